package app.brand.videos;

public class PersonalPhotosFragment extends BaseFragment {
}

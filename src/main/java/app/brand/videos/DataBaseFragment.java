package app.brand.videos;

public class DataBaseFragment extends BaseFragment {
}

package app.brand.videos;

public class SocialProfileFragment extends BaseFragment {
}

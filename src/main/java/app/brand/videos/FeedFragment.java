package app.brand.videos;

public class FeedFragment extends BaseFragment {
    public static boolean isLoaded;
}

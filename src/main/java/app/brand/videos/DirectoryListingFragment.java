package app.brand.videos;

public class DirectoryListingFragment extends BaseFragment {
}

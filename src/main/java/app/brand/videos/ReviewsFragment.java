package app.brand.videos;

public class ReviewsFragment extends BaseFragment {
}

package app.brand.videos;

public class InboxFragment extends BaseFragment {
}

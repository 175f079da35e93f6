/*
 * Shows the account's saved posts in a staggered grid, with paged loading, a text search and a
 * filter panel of paired checkboxes and chosen tags. Views are bound in initViews.
 * checkNetworkAndLoad then either starts the first load or shows a retry error state. Requests go
 * through the presenter, which reports back through showSavedPost or showSavedPostError. The
 * filter fields and selectedTags hold the panel state that fetchFilteredPosts sends. savedPosts is
 * the list the grid shows: a first page replaces it and a load-more page is appended. The two
 * hasMore flags returned with each page decide which request the next bottom swipe makes.
 */
package app.brand.videos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.SavedPostAdapter;
import app.adapters.TagSuggestionAdapter;
import app.share.callback.ItemActionListener;
import app.share.callback.RefreshListener;
import app.share.callback.VisibilityListener;
import app.view.SavedPostView;
import savedpost.presenter.SavedPostContract;
import savedpost.presenter.SavedPostPresenter;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.R;
import com.pack.rallio.AppUtils.AccountViewModel;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.DelayAutoCompleteTextView;
import com.pack.rallio.views.FontHelper;
import com.pack.rallio.views.ProgressLayout;
import com.pack.rallio.views.RCheckBox;
import com.pack.rallio.views.SpacingItemDecoration;
import com.pack.rallio.views.TagChip;
import com.pack.rallio.views.TagCloudLinkView;
import com.welleren.mvp.mvp.model.CreatePost.CreatePostResponsePojo;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPost;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPost.SavedPostPojo;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPostDetailPojo;
import com.welleren.mvp.mvp.model.Tags.Tag;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the listener for grid items, swipes, clicks, checkbox
 * changes and dialog callbacks, so most behaviour arrives through these interface methods.
 */
public class SavedPostFragment extends BaseFragment implements
        SavedPostView,
        AdapterView.OnItemClickListener,
        ItemActionListener,
        SwipyRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        RefreshListener.RefreshCompletionListener {


    public static int instanceCount = 0;
    private View rootView;
    private SearchView searchView;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private ImageView filterButton;
    private ProgressBar progressBar;
    private TagCloudLinkView tagCloud;
    /**
     * Built in onCreate with this fragment as its view, so every result returns through the
     * SavedPostView callbacks below.
     */
    private SavedPostContract presenter;
    private RCheckBox draftCheckBox, awaitingApprovalCheckBox, approvedCheckBox, withoutPhotoCheckBox, withPhotoCheckBox, withoutCopyCheckBox, withCopyCheckBox,
            withoutLinkCheckBox, withLinkCheckBox, withoutFlgCheckBox, withFlgCheckBox, withoutTwitterCheckBox, withTwitterCheckBox;
    private SwipyRefreshLayout swipeRefreshLayout;
    /**
     * The list the grid shows. It is changed in place and then followed by notifyDataSetChanged or
     * showPosts. Its last element's id is the paging cursor for bottom swipes.
     */
    private List<SavedPostPojo> savedPosts = new ArrayList<>();
    private ProgressLayout progressLayout;
    private NestedScrollView filterPanel;
    private DelayAutoCompleteTextView tagInput;
    private TextView selectedTagsView;
    /**
     * Kept in the same order as the chips in tagCloud, because the chip delete listener removes
     * entries by chip position. Duplicate names are refused when a tag is picked.
     */
    private final List<Tag> selectedTags = new ArrayList<>();

    private FontHelper fontHelper;

    /**
     * For each with/without pair, "1" is set by the "with" box, "0" by the "without" box, and null
     * by neither. The values are sent to searchSavedPosts as they are.
     */
    private String copyFilter = null;
    private String photoFilter = null;
    private String linkFilter = null;
    private String flgFilter = null;
    private String twitterFilter = null;
    /**
     * "1", "2" and "3" come from the draft, awaiting-approval and approved boxes. Unchecking a box
     * sets null, while resetFilters sets "0".
     */
    private String approvalFilter = "0";

    private SavedPostAdapter postAdapter;
    /**
     * Both flags come from the last page received. hasMoreTagged is checked first on a bottom
     * swipe, then hasMoreSearched, and with neither set the plain list is paged.
     */
    private boolean hasMoreTagged;
    private boolean hasMoreSearched;

    /**
     * Tracks the search box text on every change. It is read by the tagged paging branch and by
     * applySearchQuery.
     */
    private String searchQuery;

    /**
     * Sets the shared connectivity flag before any view work, so checkNetworkAndLoad can read it.
     * It enables the options menu callbacks and builds the presenter from the activity's static
     * access token.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkReceiver.isConnected = MediaHelper.isNetworkAvailable(requireActivity());
        setHasOptionsMenu(true);
        presenter = new SavedPostPresenter(MainActivity.accessToken, this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_saved_post, container, false);
        return rootView;
    }

    /**
     * The photo picker item opens the picker only when uploads are enabled, unless the two role
     * constants are equal, in which case it always opens. The item is consumed either way by
     * returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.m_open_photo_picker) {
            if (!AppConstants.STANDARD_ADMIN_ROLE.equals(AppConstants.STANDARD_ADMIN_ROLE_ALT)) {
                if (MainActivity.mediaUploadEnabled) {
                    showPicker(getActivity(), this, false, false, 2);
                }
            } else {
                showPicker(getActivity(), this, false, false, 2);
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The create-post item is hidden every time. The picker item's visibility follows
     * mediaUploadEnabled only when the role constants differ; otherwise it keeps whatever the menu
     * gave it.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem createPostItem = menu.findItem(R.id.m_create_post);
        MenuItem photoPickerItem = menu.findItem(R.id.m_open_photo_picker);
        createPostItem.setVisible(false);
        if (!AppConstants.STANDARD_ADMIN_ROLE.equals(AppConstants.STANDARD_ADMIN_ROLE_ALT)) {
            if (!MainActivity.mediaUploadEnabled) {
                photoPickerItem.setVisible(false);
            } else {
                photoPickerItem.setVisible(true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because checkNetworkAndLoad touches progressLayout and
        // swipeRefreshLayout.
        initViews();
        checkNetworkAndLoad();
        ((MainActivity) requireActivity()).setCallbackListener(this);

        // The ViewModel is scoped to the activity and the observer to this view's lifecycle. An
        // account change therefore closes an open filter panel and re-enables search without
        // leaking past view destruction.
        ViewModelProviders.of(getActivity())
                .get(AccountViewModel.class)
                .getAccountChange()
                .observe(getViewLifecycleOwner(), unused -> {
                    if (filterPanel != null && filterPanel.isShown()) {
                        filterButton.setImageResource(R.mipmap.filter);
                        MediaHelper.collapseView(filterPanel);
                        searchView.setEnabled(true);
                    }
                });
    }

    /**
     * Result handling is delegated with fixed arguments. Any exception it throws is caught here
     * and not passed to the framework.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            handleActivityResult(requestCode, resultCode, data, 15, false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Example: a first page of 10 posts replaces the list with those 10, and a later load-more
     * page of 5 makes 15. An empty load-more page leaves the list unchanged and shows a toast.
     */
    @Override
    public void showSavedPost(SavedPost data, boolean isLoadMore, boolean hasMoreTagged, boolean hasMoreSearched) {
        this.hasMoreTagged = hasMoreTagged;
        this.hasMoreSearched = hasMoreSearched;


        if (!isLoadMore) {
            swipeRefreshLayout.setRefreshing(false);
            // Clearing before adding makes a first page replace whatever a previous search or
            // filter left in the list.
            savedPosts.clear();
            savedPosts.addAll(data.getSavedPostSummaries());

            // An empty first page hides both the grid and the spinner and shows the empty message
            // instead of an empty grid.
            if (savedPosts.size() > 0) {
                showPosts();
            } else {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                showEmptyMessage(getString(R.string.no_data_found));


            }
            // initViews never registers the swipe listener, so swipes only start working after the
            // first page has arrived. Each first page registers it again.
            swipeRefreshLayout.setOnRefreshListener(this);

        } else {
            swipeRefreshLayout.setRefreshing(false);
            if (data.getSavedPostSummaries().size() > 0) {
                savedPosts.addAll(data.getSavedPostSummaries());
                // No adapter exists yet when no earlier page had posts, so showPosts builds one
                // over the list.
                if (postAdapter != null) {
                    postAdapter.notifyDataSetChanged();
                } else {
                    showPosts();
                }
            } else {
                Toast.makeText(getActivity(), "No more data available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showCreatePostResult(CreatePostResponsePojo data) {

    }

    @Override
    public void showSavedPostDetail(SavedPostDetailPojo data) {

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


    /**
     * Hides the grid and shows the spinner while an item action runs. onPostRemoved restores the
     * grid.
     */
    @Override
    public void onPostSelected(int type) {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

    }

    @Override
    public void onPostRemoved(int type) {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Only shows the message. The list and visibility state are left as they were.
     */
    @Override
    public void showSavedPostError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    // Bottom swipe loads the page after the last post id; top swipe resets the filters and reloads.
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipeDirection) {

        // Posting defers the work to a later pass of the UI thread, after the swipe callback has
        // returned.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (swipeDirection == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (NetworkReceiver.isConnected) {
                        if (hasMoreTagged) {
                            if (savedPosts.size() > 0) {
                                // Example: if the last post in the list has id 482, the cursor
                                // sent is "482". This branch sends searchQuery but none of the
                                // panel filters or tags.
                                fetchPostsWithCursor(true, searchQuery, String.valueOf(savedPosts.get(savedPosts.size() - 1).getSavedPostId()));
                            }
                        } else if (hasMoreSearched) {
                            if (savedPosts.size() > 0) {
                                // The searched branch reads the box text directly and, through
                                // fetchFilteredPosts, sends the current panel filters and tags
                                // along with the cursor.
                                if (!TextUtils.isEmpty(searchView.getQuery())) {
                                    fetchFilteredPosts(true, searchView.getQuery().toString(), String.valueOf(savedPosts.get(savedPosts.size() - 1).getSavedPostId()));
                                } else {
                                    fetchFilteredPosts(true, "", String.valueOf(savedPosts.get(savedPosts.size() - 1).getSavedPostId()));
                                }
                            }
                        } else {
                            if (savedPosts.size() > 0) {
                                // Here the last post id travels in fetchPosts' second argument
                                // with isLoadMore true.
                                fetchPosts(true, String.valueOf(savedPosts.get(savedPosts.size() - 1).getSavedPostId()));
                            }
                        }
                    } else {
                        // Offline, the spinner is stopped so it does not spin forever, and a
                        // network dialog is shown with this fragment as its listener.
                        swipeRefreshLayout.setRefreshing(false);
                        DialogUtils.showNetworkInfoDialog(getActivity(), SavedPostFragment.this);
                    }
                } else if (swipeDirection == SwipyRefreshLayoutDirection.TOP) {
                    // Filters and tags are dropped and the list is emptied at once, so stale posts
                    // vanish before the first unfiltered page arrives.
                    resetFilters();
                    savedPosts.clear();
                    if (postAdapter != null) {
                        postAdapter.notifyDataSetChanged();
                    }
                    // Passing false clears the query without asking the search view to submit it.
                    searchView.setQuery("", false);
                    searchView.clearFocus();
                    fetchPosts(false, "");
                }
            }
        });
    }

    @Override
    public void onEdit(String data) {
    }

    @Override
    public void onPostTagged() {

    }

    @Override
    public void onPostShared() {

    }

    /**
     * Called through the completion listener registered in onViewCreated. It closes the filter
     * panel if it is showing.
     */
    @Override
    public void onExpandDone() {
        if (filterPanel.isShown()) {
            filterButton.setImageResource(R.mipmap.filter);
            MediaHelper.collapseView(filterPanel);
            searchView.setEnabled(true);
        }
    }

    /**
     * When the fragment becomes visible, the keyboard is hidden after 500 ms. onClick also calls
     * this directly when the filter panel opens. Any exception from the helper is ignored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                MediaHelper.hideKeyboardDelayed(getActivity(), 500);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Binds every view and wires the listeners. It must run before any method that touches these
     * fields.
     */
    private void initViews() {

        fontHelper = new FontHelper(getActivity());
        recyclerView = rootView.findViewById(R.id.rv_savedPost);
        progressBar = rootView.findViewById(R.id.mProgressBar);
        emptyView = rootView.findViewById(R.id.empty_view);
        searchView = rootView.findViewById(R.id.searchView);
        filterButton = rootView.findViewById(R.id.ivFilter);
        filterPanel = rootView.findViewById(R.id.NSVFilter);
        selectedTagsView = rootView.findViewById(R.id.tv_selected_tags);
        tagCloud = rootView.findViewById(R.id.tagLayout);
        draftCheckBox = rootView.findViewById(R.id.cbDraft);
        awaitingApprovalCheckBox = rootView.findViewById(R.id.cbAwaitingApproval);
        approvedCheckBox = rootView.findViewById(R.id.cbApproved);
        Button searchFilterButton = rootView.findViewById(R.id.btn_filter_search);
        Button resetButton = rootView.findViewById(R.id.btn_reset);
        withPhotoCheckBox = rootView.findViewById(R.id.cb_withPhoto);
        withoutPhotoCheckBox = rootView.findViewById(R.id.cb_withoutPhoto);
        withCopyCheckBox = rootView.findViewById(R.id.cb_withCopy);
        withoutCopyCheckBox = rootView.findViewById(R.id.cb_withoutCopy);
        withLinkCheckBox = rootView.findViewById(R.id.cb_withLink);
        withoutLinkCheckBox = rootView.findViewById(R.id.cb_withoutLink);
        withFlgCheckBox = rootView.findViewById(R.id.cb_withFLG);
        withoutFlgCheckBox = rootView.findViewById(R.id.cb_withoutFLG);
        withTwitterCheckBox = rootView.findViewById(R.id.cb_withTwitter);
        withoutTwitterCheckBox = rootView.findViewById(R.id.cb_withoutTwitter);

        // All thirteen filter boxes share onCheckedChanged, which switches on the view id.
        withPhotoCheckBox.setOnCheckedChangeListener(this);
        withoutPhotoCheckBox.setOnCheckedChangeListener(this);
        withCopyCheckBox.setOnCheckedChangeListener(this);
        withoutCopyCheckBox.setOnCheckedChangeListener(this);
        withLinkCheckBox.setOnCheckedChangeListener(this);
        withoutLinkCheckBox.setOnCheckedChangeListener(this);
        withFlgCheckBox.setOnCheckedChangeListener(this);
        withoutFlgCheckBox.setOnCheckedChangeListener(this);
        withTwitterCheckBox.setOnCheckedChangeListener(this);
        withoutTwitterCheckBox.setOnCheckedChangeListener(this);
        approvedCheckBox.setOnCheckedChangeListener(this);
        awaitingApprovalCheckBox.setOnCheckedChangeListener(this);
        draftCheckBox.setOnCheckedChangeListener(this);
        searchFilterButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        recyclerView.setHasFixedSize(true);


        RecyclerView.LayoutManager layoutManager;

        // Large screens get three staggered columns and other screens get two.
        if (MediaHelper.isLargeScreen(requireActivity())) {
            layoutManager = new StaggeredGridLayoutManager(3, LinearLayout.VERTICAL);
        } else {
            layoutManager = new StaggeredGridLayoutManager(2, LinearLayout.VERTICAL);
        }

        recyclerView.setLayoutManager(layoutManager);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(1);
        recyclerView.addItemDecoration(itemDecoration);
        swipeRefreshLayout = rootView.findViewById(R.id.swipyrefreshlayout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.green));
        progressLayout = rootView.findViewById(R.id.progressLayout);

        filterButton.setOnClickListener(this);

        tagInput = rootView.findViewById(R.id.et_tags_prefix);
        tagInput.setOnClickListener(this);

        // Measures the display width so the tag suggestion dropdown can span the whole screen.
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;

        tagInput.setDropDownWidth(width);
        // A threshold of 1 asks for suggestions after the first typed character.
        tagInput.setThreshold(1);
        tagInput.setAdapter(new TagSuggestionAdapter(getActivity(), tagInput));
        tagInput.setLoadingIndicator(rootView.findViewById(R.id.pb_loading_indicator));
        // A picked tag is added to both selectedTags and the chip cloud, keeping their order the
        // same, and the counter label is updated. Example: picking a third distinct tag shows
        // "Selected Tags(3)". A tag whose name is already selected only gets a toast.
        tagInput.setOnItemClickListener((parent, view, position, id) -> {
            Tag selectedTag = (Tag) parent.getItemAtPosition(position);
            if (!MediaHelper.containsTag(selectedTags, selectedTag.getName())) {
                selectedTags.add(selectedTag);
                tagCloud.addChip(new TagChip(selectedTag.getId(), selectedTag.getName()));
                tagCloud.refresh();
                tagInput.setText("");
                selectedTagsView.setText("Selected Tags(" + selectedTags.size() + ")");
            } else {
                Toast.makeText(getActivity(), "Tag already selected", Toast.LENGTH_SHORT).show();
            }
            tagInput.post(() -> {
                if (!tagInput.isShown()) {
                    tagInput.showDropDown();
                }
            });
            tagInput.clearFocus();
            tagInput.isFocusableInTouchMode();

            // Hides the soft keyboard after a pick, whether or not the tag was added.
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tagInput.getWindowToken(), 0);
        });
        // Removes by chip position, which matches the list index because both were appended
        // together in the same order.
        tagCloud.setOnTagDeleteListener((tagChip, position) -> {

            selectedTags.remove(position);
            selectedTagsView.setText("Selected Tags(" + selectedTags.size() + ")");

            tagInput.clearFocus();

        });


    }


    /**
     * Offline, it shows an error state whose retry button reads the shared flag again. Retry
     * either shows the network dialog or hides the error and loads. The search view is only set up
     * once loading starts.
     */
    private void checkNetworkAndLoad() {
        if (!NetworkReceiver.isConnected) {
            progressLayout.setVisibility(View.VISIBLE);
            Drawable icon = ContextCompat.getDrawable(requireActivity(), R.mipmap.ic_no_internet);
            progressLayout.showErrorState(icon, getResources().getString(R.string.msg_no_internet), "RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkReceiver.isConnected) {
                        swipeRefreshLayout.setRefreshing(false);
                        DialogUtils.showNetworkInfoDialog(getActivity(), SavedPostFragment.this);
                    } else {
                        progressLayout.setVisibility(View.INVISIBLE);
                        loadSavedPosts();
                        setupSearchView();
                    }
                }
            });
        } else {
            loadSavedPosts();
            setupSearchView();
        }
    }

    /**
     * Looks up the platform SearchView's internal plate, close button and text views by their
     * android id names, then restyles them and attaches the query listener.
     */
    @SuppressLint("RtlHardcoded")
    private void setupSearchView() {

        searchView = rootView.findViewById(R.id.searchView);
        searchView.setQueryHint("Search");
        searchView.setIconified(true);
        searchView.setFocusableInTouchMode(true);
        searchView.setFocusable(false);
        searchView.clearFocus();

        int id = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_plate", null, null);
        View searchPlate = searchView.findViewById(id);

        int cancelBtnId = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeBtn = searchView.findViewById(cancelBtnId);
        closeBtn.setImageResource(R.drawable.close);
        // Clearing non-empty text changes the query, so the change listener's empty-text branch
        // reloads the unfiltered list.
        closeBtn.setOnClickListener(v -> {
            searchView.onActionViewExpanded();
            if (searchView.getQuery().length() > 0) {
                searchView.setQuery("", true);
            }
        });

        // The plate lookup can fail, so the text styling is skipped when no plate view is found.
        if (searchPlate != null) {

            searchPlate.setBackgroundColor(Color.WHITE);
            int searchTextId = searchView.getContext()
                    .getResources()
                    .getIdentifier("android:id/search_src_text", null, null);
            TextView searchText = searchView.findViewById(searchTextId);
            searchText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            searchText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.grey));
            searchText.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.divider3));
            Typeface tp = fontHelper.getTypeface();
            searchText.setTypeface(tp);
            searchText.setTextSize(14);
        }

        // Every edit updates searchQuery. Emptying the box reloads the plain first page, so
        // clearing a search restores the unfiltered list.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                searchQuery = newText;
                if (TextUtils.isEmpty(newText)) {
                    searchView.clearFocus();
                    loadSavedPosts();
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // applySearchQuery reads searchQuery, which the change listener has already set to
                // this text.
                applySearchQuery(query);
                searchView.clearFocus();
                return false;
            }
        });

        // When the keyboard closes, focus is dropped from the search view and its plate.
        KeyboardUtils.setKeyboardVisibilityListener(getActivity(), isOpen -> {
            if (!isOpen) {
                searchView.clearFocus();
                searchPlate.clearFocus();
            }
        });

    }


    /**
     * When online, it empties the list, closes the filter panel and asks for the first filtered
     * page with an empty cursor, the current filters and the tags. Offline, it only shows the
     * network dialog.
     */
    private void applySearchQuery(String searchText) {
        if (NetworkReceiver.isConnected) {
            if (savedPosts.size() > 0) {
                savedPosts.clear();
                if (postAdapter != null) {
                    postAdapter.notifyDataSetChanged();
                }
            }
            if (filterPanel.isShown()) {
                filterButton.setImageResource(R.mipmap.filter);
                MediaHelper.collapseView(filterPanel);
                searchView.setEnabled(true);
            }

            // A null or empty searchQuery is sent as "", so the request always carries a non-null
            // query.
            if (!TextUtils.isEmpty(searchQuery)) {
                fetchFilteredPosts(false, searchQuery, "");
            } else {
                fetchFilteredPosts(false, "", "");
            }
        } else {
            DialogUtils.showNetworkInfoDialog(getActivity(), SavedPostFragment.this);
        }


    }

    /**
     * Asks for the first unfiltered page with an empty second argument.
     */
    private void loadSavedPosts() {

        fetchPosts(false, "");
    }

    @SuppressLint("SetTextI18n")
    private void resetFilters() {
        // Unchecking each box fires onCheckedChanged, which nulls the related field.
        withoutPhotoCheckBox.setChecked(false);
        withPhotoCheckBox.setChecked(false);
        withCopyCheckBox.setChecked(false);
        withoutCopyCheckBox.setChecked(false);
        withoutLinkCheckBox.setChecked(false);
        withLinkCheckBox.setChecked(false);
        withFlgCheckBox.setChecked(false);
        withoutFlgCheckBox.setChecked(false);
        withTwitterCheckBox.setChecked(false);
        withoutTwitterCheckBox.setChecked(false);

        draftCheckBox.setChecked(false);
        awaitingApprovalCheckBox.setChecked(false);
        approvedCheckBox.setChecked(false);

        // These assignments run after the unchecking, so they set the final values, leaving
        // approvalFilter at "0" instead of the null the listener set.
        photoFilter = null;
        copyFilter = null;
        linkFilter = null;
        flgFilter = null;
        twitterFilter = null;
        approvalFilter = "0";

        // The chips, the cloud's own list and selectedTags are all cleared together, so positions
        // stay in step for later deletions.
        tagCloud.removeAllViews();
        tagCloud.clear();

        selectedTags.clear();
        selectedTagsView.setText("Selected Tags(" + 0 + ")");

    }

    /**
     * Dialog callback keyed by action string. The network action opens system settings. Gallery
     * and camera actions run at once when storage permission is held, and otherwise request it and
     * then continue with the same action.
     */
    @Override
    public void onCopy(String alertAction) {
        if (alertAction.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }

        if (alertAction.equalsIgnoreCase("ALERT_INTENT_GALLERY")) {
            if (MediaHelper.hasStoragePermissions(getContext())) {
                pickMedia();
            } else {
                requestStoragePermissions(this::pickMedia);
            }
        } else if (alertAction.equalsIgnoreCase("ALERT_INTENT_CAMERA")) {
            if (MediaHelper.hasStoragePermissions(getContext())) {
                openCamera();
            } else {
                requestStoragePermissions(this::openCamera);
            }
        }
    }

    /**
     * Camera or gallery permission is requested first. Once granted, storage permission is checked
     * the same way before opening the camera or picker.
     */
    @Override
    public void onRemove(String data) {
        if (data.equalsIgnoreCase("ALERT_NEED_CAM_PERMISSION")) {
            requestCameraPermission(() -> {
                if (MediaHelper.hasStoragePermissions(getContext())) {
                    openCamera();
                } else {
                    requestStoragePermissions(this::openCamera);
                }
            });
        } else if (data.equalsIgnoreCase("ALERT_NEED_GALLERY_PERMISSION")) {
            requestLibraryPermission(() -> {
                if (MediaHelper.hasStoragePermissions(getContext())) {
                    pickMedia();
                } else {
                    requestStoragePermissions(SavedPostFragment.this::pickMedia);
                }
            });
        }
    }

    /**
     * The choice dialog reports through a visibility listener: onShow starts video capture and
     * onHide starts image capture.
     */
    private void openCamera() {
        DialogUtils.showCameraActionDialog(getActivity(), new VisibilityListener() {
            @Override
            public void onShow() {
                captureVideoSilently();
            }

            @Override
            public void onHide() {
                captureImageSilently();
            }
        });
    }

    /**
     * Swaps the spinner and empty view for the grid, and builds a new adapter over savedPosts when
     * the list is not empty.
     */
    private void showPosts() {

        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);


        if (savedPosts.size() > 0) {
            postAdapter = new SavedPostAdapter(getActivity(), savedPosts);
            recyclerView.setAdapter(postAdapter);
            postAdapter.setOnItemClickListener(this);
            // With a single post, the panel's visibility is flipped. The next block then acts on
            // the new state: it collapses the panel (re-enabling search and hiding the keyboard)
            // or expands it (disabling search), with the filter icon matched to the result.
            if (savedPosts.size() < 2) {
                if (filterPanel.isShown()) {
                    filterPanel.setVisibility(View.GONE);
                    filterButton.setImageResource(R.mipmap.filter);
                    filterPanel.setVisibility(View.GONE);
                } else {
                    filterPanel.setVisibility(View.VISIBLE);
                    filterButton.setImageResource(R.mipmap.cross);
                }

                if (filterPanel.isShown()) {
                    filterButton.setImageResource(R.mipmap.filter);
                    MediaHelper.collapseView(filterPanel);
                    searchView.setEnabled(true);

                    InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                } else {
                    MediaHelper.expandView(filterPanel);
                    filterButton.setImageResource(R.mipmap.cross);
                    searchView.setEnabled(false);
                }


            }
        }
    }

    /**
     * Each with/without pair and the three approval boxes are mutually exclusive. Checking one box
     * first unchecks its partners, and each partner re-enters this method and nulls the shared
     * field; only then is the new value assigned. Example: with "with photo" checked ("1"),
     * checking "without photo" unchecks its partner (photoFilter becomes null) and then sets "0".
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        switch (compoundButton.getId()) {
            case R.id.cb_withPhoto: {
                if (isChecked) {
                    withoutPhotoCheckBox.setChecked(false);
                    photoFilter = "1";
                } else {
                    photoFilter = null;
                }

                break;
            }
            case R.id.cb_withoutPhoto: {
                if (isChecked) {
                    withPhotoCheckBox.setChecked(false);
                    photoFilter = "0";
                } else {
                    photoFilter = null;
                }
                break;
            }
            case R.id.cb_withCopy: {
                if (isChecked) {
                    withoutCopyCheckBox.setChecked(false);
                    copyFilter = "1";
                } else {
                    copyFilter = null;
                }
                break;
            }
            case R.id.cb_withoutCopy: {
                if (isChecked) {
                    withCopyCheckBox.setChecked(false);
                    copyFilter = "0";
                } else {
                    copyFilter = null;
                }
                break;
            }
            case R.id.cb_withLink: {
                if (isChecked) {
                    withoutLinkCheckBox.setChecked(false);
                    linkFilter = "1";
                } else {
                    linkFilter = null;
                }
                break;
            }
            case R.id.cb_withoutLink: {
                if (isChecked) {
                    withLinkCheckBox.setChecked(false);
                    linkFilter = "0";
                } else {
                    linkFilter = null;
                }
                break;
            }
            case R.id.cb_withFLG: {
                if (isChecked) {
                    withoutFlgCheckBox.setChecked(false);
                    flgFilter = "1";
                } else {
                    flgFilter = null;
                }
                break;
            }
            case R.id.cb_withoutFLG: {
                if (isChecked) {
                    withFlgCheckBox.setChecked(false);
                    flgFilter = "0";
                } else {
                    flgFilter = null;
                }
                break;
            }
            case R.id.cb_withTwitter: {
                if (isChecked) {
                    withoutTwitterCheckBox.setChecked(false);
                    twitterFilter = "1";
                } else {
                    twitterFilter = null;
                }
                break;
            }
            case R.id.cb_withoutTwitter: {
                if (isChecked) {
                    withTwitterCheckBox.setChecked(false);
                    twitterFilter = "0";
                } else {
                    twitterFilter = null;
                }
                break;
            }
            // Unchecking any approval box sets null even if another box in the trio stays checked,
            // because only the unchecked box's own case runs.
            case R.id.cbAwaitingApproval: {
                if (isChecked) {
                    approvedCheckBox.setChecked(false);
                    draftCheckBox.setChecked(false);
                    approvalFilter = "2";
                } else {
                    approvalFilter = null;
                }

                break;
            }
            case R.id.cbApproved: {
                if (isChecked) {
                    draftCheckBox.setChecked(false);
                    awaitingApprovalCheckBox.setChecked(false);
                    approvalFilter = "3";
                } else {
                    approvalFilter = null;
                }
                break;
            }
            case R.id.cbDraft: {
                if (isChecked) {
                    approvedCheckBox.setChecked(false);
                    awaitingApprovalCheckBox.setChecked(false);
                    approvalFilter = "1";
                } else {
                    approvalFilter = null;
                }
                break;
            }
        }
    }

    /**
     * Routes clicks by view id for the panel search button, the reset button, the filter icon and
     * the tag input.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the panel's visibility, then requests the first filtered page with the
            // current box text, filters and tags.
            case R.id.btn_filter_search: {
                if (filterPanel.isShown()) {
                    filterPanel.setVisibility(View.GONE);
                    filterButton.setImageResource(R.mipmap.filter);
                    filterPanel.setVisibility(View.GONE);
                } else {
                    filterPanel.setVisibility(View.VISIBLE);
                    filterButton.setImageResource(R.mipmap.cross);
                }

                if (!TextUtils.isEmpty(searchView.getQuery())) {
                    fetchFilteredPosts(false, searchView.getQuery().toString(), "");
                } else {
                    fetchFilteredPosts(false, "", "");
                }
                break;
            }
            case R.id.btn_reset: {
                // Filters are cleared before the search runs, so the request carries the reset
                // values.
                resetFilters();
                applySearchQuery(searchView.getQuery().toString());
                break;
            }
            case R.id.ivFilter: {

                // An open panel is collapsed and the keyboard hidden. A closed panel is expanded
                // with search disabled, and the delayed keyboard hide is scheduled.
                if (filterPanel.isShown()) {
                    filterButton.setImageResource(R.mipmap.filter);
                    MediaHelper.collapseView(filterPanel);
                    searchView.setEnabled(true);

                    InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                } else {
                    MediaHelper.expandView(filterPanel);
                    filterButton.setImageResource(R.mipmap.cross);
                    searchView.setEnabled(false);
                    setUserVisibleHint(true);

                }
                break;
            }
            // Each click registers a keyboard listener that drops focus from the tag input when
            // the keyboard closes.
            case R.id.et_tags_prefix: {
                KeyboardUtils.setKeyboardVisibilityListener(getActivity(), isOpen -> {
                    if (!isOpen) {
                        tagInput.clearFocus();
                    }
                });
                break;
            }
        }
    }

    /**
     * Used by the tagged paging branch. It sends the query and cursor with every filter field
     * empty and no tag list.
     */
    private void fetchPostsWithCursor(boolean isLoadMore, String query, String cursor) {
        presenter.searchSavedPosts(MainActivity.accountId, query, "", "", "", "", "", "", cursor, null, true, true, false);
    }

    /**
     * The second argument is empty for a first page and is the last post id when paging.
     */
    private void fetchPosts(boolean isLoadMore, String query) {
        presenter.loadSavedPosts(MainActivity.accountId, isLoadMore, false, query);
    }

    /**
     * Sends the current panel state. Pass an empty cursor for a first page and the last post id
     * when paging.
     */
    private void fetchFilteredPosts(boolean isLoadMore, String query, String cursor) {
        presenter.searchSavedPosts(MainActivity.accountId, query, photoFilter, linkFilter, copyFilter, flgFilter, twitterFilter, approvalFilter, cursor, selectedTags, isLoadMore, false, true);
    }

    /**
     * Only shows the text view. Callers hide the grid and spinner themselves.
     */
    private void showEmptyMessage(String msg) {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(msg);
    }

}

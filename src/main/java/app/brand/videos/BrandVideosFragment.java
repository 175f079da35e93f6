/*
 * Shows a paged, staggered grid of videos for the current account, with text search, tag
 * filtering, pull-to-refresh and a media picker. Loading starts in onViewCreated: initViews sets
 * up the tag box and grid, then checkInternet calls reloadVideos and setupSearch once the device
 * is online. Every request goes through requestVideos, which hands the shared page, query and
 * selectedTags state to the presenter. showBrandVideos takes each response, fills or extends the
 * videos list, builds the adapter and advances page. Dialog tokens arrive through onCopy and
 * onRemove, which route to storage or camera permission requests before picking or capturing
 * media.
 */
package app.brand.videos;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.BaseMediaAdapter;
import app.adapters.BrandVideosAdapter;
import app.adapters.TagSuggestionAdapter;
import app.brand.api.BrandVideosContract;
import app.brand.api.BrandVideosPresenter;
import app.share.callback.CheckedListener;
import app.share.callback.ClickListener;
import app.share.callback.DismissListener;
import app.share.callback.ItemActionListener;
import app.share.callback.ResetListener;
import app.share.callback.VisibilityListener;
import app.view.BrandVideosView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.pack.rallio.AppUtils.AccountViewModel;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.VideoDetailsActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.DelayAutoCompleteTextView;
import com.pack.rallio.views.ProgressLayout;
import com.pack.rallio.views.RButton;
import com.pack.rallio.views.RRadioButton;
import com.pack.rallio.views.SpacingItemDecoration;
import com.pack.rallio.views.TagChip;
import com.pack.rallio.views.TagCloudLinkView;
import com.welleren.mvp.mvp.model.Brand.BrandVideosPojo;
import com.welleren.mvp.mvp.model.Tags;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BrandVideosFragment extends BaseFragment implements BrandVideosView,
        AdapterView.OnItemClickListener,
        ItemActionListener, SwipyRefreshLayout.OnRefreshListener,View.OnClickListener {

    private View rootView;
    private BaseMediaAdapter adapter;
    private RecyclerView recyclerView;
    private BrandVideosContract presenter;
    private ProgressBar progressBar;
    private ProgressLayout progressLayout;
    private TextView emptyView;
    private SwipyRefreshLayout swipyRefreshLayout;
    /**
     * Search text sent with each request. It is null until the search field first changes, and
     * onQueryTextChange updates it on every keystroke.
     */
    private String query;
    private RelativeLayout filterLayout,searchLayout;
    private SearchView searchView;
    private DelayAutoCompleteTextView tagPrefixInput;
    private TagCloudLinkView tagCloudLayout;
    private TextView customTagText;
    /**
     * Backing list for the adapter. A first-page response replaces this reference, so showVideos
     * builds a fresh adapter over whichever list is current; load-more responses append to it
     * instead.
     */
    private List<BrandVideosPojo.Video> videos = new ArrayList<>();
    /**
     * 1-based page number sent with each request. showBrandVideos increments it after every
     * response, and reloadVideos, resetSearch and the IME search action set it back to 1.
     */
    private int page = 1;
    private ImageView expandIndicator;
    /**
     * Tags chosen from the suggestion drop-down. They are added together with their chips and in
     * the same order, so a chip's delete position also indexes this list.
     */
    private final List<Tags.Tag> selectedTags = new ArrayList<>();
    /**
     * Current angle of the expand arrow. rotateView keeps it at 0 or 180.
     */
    private int arrowRotation = 0;
    private LinearLayout addTagLayout;
    private LinearLayout filterBox;
    private RRadioButton allVideosRadio, myVideosRadio,brandVideosRadio;
    private TextView filterText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The presenter is built in onCreate, before any view exists, from the static access token
        // and this fragment as its view. It is used only after onViewCreated starts the first
        // load.
        presenter = new BrandVideosPresenter(MainActivity.accessToken, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_brand_videos, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Observes account changes on the activity-scoped AccountViewModel. Because the observer
        // is tied to the view lifecycle, it stops when the view is destroyed. On each change, the
        // filter box is collapsed if it is open.
        ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(AccountViewModel.class).getAccountChange().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                if (filterBox != null && filterBox.isShown()) {
                    MediaHelper.collapseView(filterBox);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the keyboard each time the fragment becomes visible to the user. Any exception is
        // swallowed, so a visibility change can never crash the screen.
        try {
            if (isVisibleToUser)
                MediaHelper.hideKeyboardDelayed(getActivity(), 0);
        } catch (Exception ignore) {
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout manager so the column count follows the new screen configuration.
        // setupRecyclerView checks the decoration count, so spacing is not added a second time.
        setupRecyclerView();
    }

    /**
     * Shows the progress bar and hides both the list and the empty view. onVideoRemoved hides the
     * progress bar again.
     */
    @Override
    public void onVideoSelected(int position) {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Hands the result to handleActivityResult with the arguments 15 and false. Any
            // exception it throws becomes a short toast rather than a crash.
            handleActivityResult(requestCode, resultCode, data, 15, false);
        } catch (Exception e) {
            showError("Unable to process the selected media");
        }
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The create-post item is always hidden on this screen. The picker item is switched only
        // for non-client logins, following MainActivity.mediaUploadEnabled. For client logins, it
        // keeps whatever visibility the menu already had.
        MenuItem postItem = menu.findItem(R.id.m_create_post);
        MenuItem pickerItem = menu.findItem(R.id.m_open_photo_picker);
        postItem.setVisible(false);
        if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            if (!MainActivity.mediaUploadEnabled) {
                pickerItem.setVisible(false);
            } else
                pickerItem.setVisible(true);
        }

    }
    /**
     * Binds views and routes all header and filter clicks to this fragment's onClick. The grid is
     * configured before checkInternet may start a request, so the layout manager exists before
     * showVideos attaches an adapter.
     */
    private void initViews() {
        addTagLayout = rootView.findViewById(R.id.ll_add_tag);
        recyclerView = rootView.findViewById(R.id.rvBrandVideos);
        progressBar = rootView.findViewById(R.id.mProgressBar);
        emptyView = rootView.findViewById(R.id.empty_view);
        expandIndicator = rootView.findViewById(R.id.iv_expand_indicator);
        LinearLayout setCustomTag = rootView.findViewById(R.id.ll_customTag);
        swipyRefreshLayout = rootView.findViewById(R.id.swipyrefreshlayout);
        swipyRefreshLayout.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.green));

        setCustomTag.setOnClickListener(this);
        filterLayout = rootView.findViewById(R.id.rt_filter);
        searchLayout = rootView.findViewById(R.id.rt_search);
        searchView = rootView.findViewById(R.id.searchView);

        filterText = rootView.findViewById(R.id.tv_filter_view);
        ImageView filterIcon = rootView.findViewById(R.id.iv_filter_click);
        ImageView searchIcon = rootView.findViewById(R.id.iv_search);
        ImageView chooseFilterIcon = rootView.findViewById(R.id.iv_choose_filter);

        filterBox = rootView.findViewById(R.id.lt_filter_box);
        ImageView closeFilterIcon = rootView.findViewById(R.id.iv_close_filter);

        RButton applyFilterBtn = rootView.findViewById(R.id.btn_filter_apply);
        allVideosRadio = rootView.findViewById(R.id.rb_all);
        myVideosRadio = rootView.findViewById(R.id.rb_my);
        brandVideosRadio = rootView.findViewById(R.id.rb_brand);

        applyFilterBtn.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        closeFilterIcon.setOnClickListener(this);
        chooseFilterIcon.setOnClickListener(this);

        // Branded videos is the default filter. updateFilterLabel below copies that choice into
        // filterText, and applyFilter reads it back later.
        brandVideosRadio.setChecked(true);


        brandVideosRadio.setText(getString(R.string.branded_videos));
        myVideosRadio.setText(getString(R.string.my_videos));
        allVideosRadio.setText(getString(R.string.all));
        updateFilterLabel(allVideosRadio, myVideosRadio, brandVideosRadio);

        setupTagViews();
        setupRecyclerView();
        checkInternet();
        // Non-client logins get only the search row, with the filter icon hidden. Client logins
        // start on the filter row and switch between the two rows with the filter and search
        // icons.
        if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            filterLayout.setVisibility(View.GONE);
            filterIcon.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
            filterIcon.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * While offline, no request is made and setupSearch is not run. Instead, a retry overlay is
     * shown. Retry checks connectivity again: if still offline, it stops the refresh spinner and
     * shows the network dialog; if online, it hides the overlay and runs the same first load and
     * search setup as the online branch.
     */
    private void checkInternet() {
        progressLayout = rootView.findViewById(R.id.progressLayout);
        if (!NetworkReceiver.isConnected) {
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.showErrorState(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.mipmap.ic_no_internet),
                    getResources().getString(R.string.msg_no_internet), "RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetworkReceiver.isConnected) {
                                swipyRefreshLayout.setRefreshing(false);
                                DialogUtils.showNetworkInfoDialog(getActivity(), BrandVideosFragment.this);
                            } else {
                                progressLayout.setVisibility(View.INVISIBLE);
                                reloadVideos();
                                setupSearch();
                            }
                        }
                    });
        } else {
            reloadVideos();
            setupSearch();
        }
    }

    /**
     * Sets up the tag picker. Suggestions appear after one typed character (threshold 1). Picking
     * a tag only updates selectedTags and the chips. The filter takes effect on the next request,
     * made by a search action, a reload or a refresh.
     */
    private void setupTagViews() {
        customTagText = rootView.findViewById(R.id.tvCustomTag);
        TextView selectedTagsLabel = rootView.findViewById(R.id.tv_selected_tags);
        selectedTagsLabel.setVisibility(View.GONE);
        tagCloudLayout = rootView.findViewById(R.id.tagLayout);
        tagPrefixInput = rootView.findViewById(R.id.et_tags_prefix);
        tagPrefixInput.setThreshold(1);
        tagPrefixInput.setAdapter(new TagSuggestionAdapter(getActivity(), tagPrefixInput));
        ProgressBar textLoader = rootView.findViewById(R.id.pb_loading_indicator);
        tagPrefixInput.setLoadingIndicator(textLoader);

        customTagText.setOnClickListener(this);
        tagPrefixInput.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Reopens the suggestion list 100 ms after a pick, so several tags can be
                        // chosen in a row.
                        tagPrefixInput.postDelayed(new Runnable() {
                            public void run() {
                                tagPrefixInput.showDropDown();
                            }
                        }, 100);
                        Tags.Tag item = (Tags.Tag) adapterView.getItemAtPosition(position);
                        // Duplicates are detected by tag name through MediaHelper.containsTag. A
                        // repeat pick shows a toast and changes nothing. A new pick updates the
                        // label with the count; for example, a second distinct tag makes it read
                        // Selected Tags(2).
                        if (!MediaHelper.containsTag(selectedTags, item.getName())) {
                            selectedTags.add(item);
                            tagCloudLayout.addChip(new TagChip(item.getId(), item.getName()));
                            tagCloudLayout.refresh();
                            tagPrefixInput.setText("");
                            customTagText.setText("Selected Tags" + "(" + selectedTags.size() + ")");
                        } else {
                            Toast.makeText(getActivity(), "Tag already selected", Toast.LENGTH_SHORT).show();
                        }
                        tagPrefixInput.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!tagPrefixInput.isShown()) {
                                    tagPrefixInput.showDropDown();
                                }
                            }
                        });
                        tagPrefixInput.clearFocus();
                        tagPrefixInput.isFocusableInTouchMode();
                    }
                }
        );

        tagCloudLayout.setOnTagDeleteListener(new TagCloudLinkView.TagDeleteListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onTagDeleted(TagChip tag, int position) {
                // Removes the tag by chip position, which relies on selectedTags and the chips
                // sharing the same order. Once the last tag is removed, the label returns to the
                // default custom-tag text.
                selectedTags.remove(position);
                if (selectedTags.size() == 0) {
                    customTagText.setText(getString(R.string.custom_tag));
                } else {
                    customTagText.setText("Selected Tags" + "(" + selectedTags.size() + ")");
                }
                tagPrefixInput.clearFocus();
            }
        });
        KeyboardUtils.setKeyboardVisibilityListener(getActivity(), new CheckedListener() {
            @Override
            public void onCheckedChange(boolean isCheck) {
                // When the keyboard is reported hidden, focus leaves the tag input.
                if (!isCheck) {
                    tagPrefixInput.clearFocus();
                }
            }
        });
    }

    /**
     * Styles the platform SearchView and wires its close button, keyboard search action and text
     * listener. It runs only from checkInternet once connected, so these listeners do not exist
     * while the offline overlay is shown.
     */
    private void setupSearch() {
        searchView = rootView.findViewById(R.id.searchView);
        searchView.setQueryHint("Search");
        searchView.setIconified(true);
        searchView.setFocusableInTouchMode(true);
        searchView.setFocusable(false);
        searchView.clearFocus();
        // The SearchView's inner views are only reachable through the platform ids
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        int closeButtonId = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        View searchPlate = searchView.findViewById(searchPlateId);
        ImageView closeButton = searchView.findViewById(closeButtonId);
        closeButton.setImageResource(R.drawable.close);
        // The close button expands the search view and clears any text with submit set. Clearing
        // the text fires onQueryTextChange, which reloads the unfiltered list when a query had
        // been set.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.onActionViewExpanded();
                if (searchView.getQuery().length() > 0) {
                    searchView.setQuery("", true);
                }
            }
        });
        // The text styling is applied only when the platform search plate is found.
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.WHITE);
            int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView searchText = searchView.findViewById(searchTextId);
            searchText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            searchText.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.grey));
            searchText.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.divider3));
            searchText.setTypeface(MainActivity.fontHelper.getTypeface());
            searchText.setTextSize(14);
        }

        int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText searchEditText = searchView.findViewById(searchTextId);
        searchEditText.requestFocusFromTouch();
        searchEditText.clearFocus();
        // The keyboard search key starts a fresh search: page returns to 1, the list is emptied,
        // and the first page is requested with the current query and tags. The tag box is
        // collapsed and the search view re-enabled, because toggleFilterBox disables it while the
        // box is open. Returning false leaves the action unconsumed.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (NetworkReceiver.isConnected) {
                        if (videos.size() > 0) {
                            videos.clear();
                        }
                        requestVideos(false);
                        searchView.clearFocus();
                        searchEditText.clearFocus();
                        MediaHelper.collapseView(addTagLayout);
                        searchView.setEnabled(true);
                    } else {
                        DialogUtils.showNetworkInfoDialog(getActivity(), BrandVideosFragment.this);
                    }
                }
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                searchEditText.clearFocus();
                return true;
            }

            // Typing alone never requests data; it only stores the text in query. A reload happens
            // only when the text becomes empty after holding a query. For example, clearing "cat"
            // sees wasSearching as true and reloads page 1 with an empty query. A null query
            // counts as empty, so the very first change never triggers a reload.
            @Override
            public boolean onQueryTextChange(String newValue) {
                boolean wasSearching = !TextUtils.isEmpty(query);
                query = newValue;
                if (TextUtils.isEmpty(newValue) && wasSearching) {
                    searchView.clearFocus();
                    searchEditText.clearFocus();
                    onQueryTextSubmit("");
                    reloadVideos();
                }
                return false;
            }
        });
        KeyboardUtils.setKeyboardVisibilityListener(getActivity(), new CheckedListener() {
            @Override
            public void onCheckedChange(boolean isCheck) {
                if (!isCheck) {
                    searchView.clearFocus();
                    searchEditText.clearFocus();
                }
            }
        });
    }

    /**
     * Starts over from page 1 with next set to false. showBrandVideos then replaces the list
     * reference and rebuilds the adapter.
     */
    private void reloadVideos() {
        if (videos.size() > 0) {
            videos.clear();
        }
        page = 1;
        requestVideos(false);
    }

    private void checkCameraPermission() {
        // Shows the camera action dialog. Its onShow callback starts a video capture and its
        // onHide callback starts an image capture.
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
     * Clears the list, search text, tags and chips, then requests page 1 with next set to true.
     * query is emptied before setQuery runs, so the text listener sees no previous search and does
     * not start a second reload.
     */
    private void resetSearch() {
        if (videos.size() > 0) {
            videos.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        query = "";
        page = 1;
        searchView.setQuery("", false);
        searchView.clearFocus();
        selectedTags.clear();
        tagCloudLayout.clear();
        customTagText.setText(getString(R.string.custom_tag));
        requestVideos(true);
    }

    /**
     * An adapter is created only when there are videos, and it is always built over the current
     * videos reference. Item clicks come back to onItemClick.
     */
    private void showVideos() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (videos.size() > 0) {
            adapter = new BrandVideosAdapter(getActivity(), videos);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(BrandVideosFragment.this);
        }
    }

    /**
     * The position indexes straight into videos, so the adapter must show that same list. The
     * detail screen receives the video itself and an image URL built from CLOUDINARY_IMAGE_URL,
     * the video's cloudinary id and ".jpg". A right-to-left slide animation is then applied.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        Intent myIntent = new Intent(getActivity(), VideoDetailsActivity.class);
        myIntent.putExtra("KEY_PHOTO_POJO", videos.get(position));
        String image_path = AppConstants.CLOUDINARY_IMAGE_URL + videos.get(position).getCloudinaryId() + ".jpg";
        myIntent.putExtra("image_name", image_path);
        startActivity(myIntent);
        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
    }

    /**
     * Uses three columns on large screens and two otherwise. This runs both at startup and on
     * every configuration change, so the spacing decoration is added only when none exists yet.
     */
    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager gridLayoutManager;
        if (MediaHelper.isLargeScreen(Objects.requireNonNull(getActivity()))) {
            gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        } else {
            gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        if (recyclerView.getItemDecorationCount() == 0) {
            SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(1);
            recyclerView.addItemDecoration(spacingItemDecoration);
        }
    }

    /**
     * Each toggle turns the arrow by 180 degrees and opens or closes the tag box. The search view
     * stays disabled while the box is open.
     */
    private void toggleFilterBox() {
        if (addTagLayout.isShown()) {
            rotateView(expandIndicator);
            MediaHelper.collapseView(addTagLayout);
            searchView.setEnabled(true);

        } else {
            rotateView(expandIndicator);
            MediaHelper.expandView(addTagLayout);
            searchView.setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The picker item opens the media picker with the arguments false, false and 2. The call
        // always falls through to the superclass handler.
        if (item.getItemId() == R.id.m_open_photo_picker) {
            showPicker(getActivity(), this, false,
                    false, 2);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps the current label text back onto the radio buttons, so reopening the filter box shows
     * the applied choice. Text matching none of the three strings leaves the radios as they are.
     */
    private void applyFilter(String selectedValue) {
        if (selectedValue.equalsIgnoreCase(getString(R.string.all))) {
            setFilterChecked(true, false,false);
        } else if (selectedValue.equalsIgnoreCase(getString(R.string.my_videos))) {
            setFilterChecked(false, true,false);
        }
        else if (selectedValue.equalsIgnoreCase(getString(R.string.branded_videos))) {
            setFilterChecked(false, false,true);
        }
    }

    /**
     * Shows the message in place of both the list and the progress bar.
     */
    private void showEmptyState(String message) {
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setText(message);
    }

    /**
     * Single click handler for the tag box, the header icons and the filter box.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_customTag:
            case R.id.tvCustomTag: {
                toggleFilterBox();
                break;
            }
            case R.id.iv_filter_click:
                searchLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_search:
                searchLayout.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_choose_filter:
                MediaHelper.expandView(filterBox);
                applyFilter(filterText.getText().toString());
                break;
            case R.id.iv_close_filter:
                MediaHelper.collapseView(filterBox);
                break;
            // Applying the filter collapses the box and refreshes the label before swapping the
            // container. The my-videos radio loads VideoListFragment and the all radio loads
            // MyVideosFragment. With branded videos checked, this fragment stays in place. Any
            // failure is reported as a toast.
            case R.id.btn_filter_apply: {
                try {
                    MediaHelper.collapseView(filterBox);
                    updateFilterLabel(allVideosRadio, myVideosRadio,brandVideosRadio);
                    if (myVideosRadio.isChecked()) {
                        replaceFragment(new VideoListFragment(), R.id.ft_videos_container);
                    } else if (allVideosRadio.isChecked()) {
                        replaceFragment(new MyVideosFragment(), R.id.ft_videos_container);
                    }
                } catch (Exception e) {
                    showError("Unable to apply the filter");
                }
            }
        }
    }

    @Override
    public void onVideoRemoved(int position) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onEdit(String token) {

    }

    /**
     * Handles tokens from the shared dialogs. The network-settings token opens the system settings
     * screen. The gallery and camera tokens first make sure storage permission is granted,
     * requesting it if needed, and only then pick media or show the camera dialog.
     */
    @Override
    public void onCopy(String token) {
        if (token.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        if (token.equalsIgnoreCase("ALERT_INTENT_GALLERY")) {
            if (MediaHelper.hasStoragePermissions(getContext())){
                pickMedia();
            }else {
                requestStoragePermissions(new ResetListener() {
                    @Override
                    public void onReset() {
                        pickMedia();
                    }
                });
            }
        } else if (token.equalsIgnoreCase("ALERT_INTENT_CAMERA")) {
            if (MediaHelper.hasStoragePermissions(getContext())){
                checkCameraPermission();
            }else {
                requestStoragePermissions(new ResetListener() {
                    @Override
                    public void onReset() {
                        checkCameraPermission();

                    }
                });
            }
        }
    }

    /**
     * Handles permission-needed tokens. The camera token requests camera permission and then
     * follows the same storage check as onCopy before showing the camera dialog. The gallery token
     * does the same for picking media, with the storage check running when the library permission
     * dialog is dismissed.
     */
    @Override
    public void onRemove(String token) {
        if (token.equalsIgnoreCase("ALERT_NEED_CAM_PERMISSION")) {
            requestCameraPermission(new ClickListener() {
                @Override
                public void onClick() {
                    if (MediaHelper.hasStoragePermissions(getContext())){
                        checkCameraPermission();
                    }else {
                        requestStoragePermissions(new ResetListener() {
                            @Override
                            public void onReset() {
                                checkCameraPermission();

                            }
                        });
                    }
                }
            });
        } else if (token.equalsIgnoreCase("ALERT_NEED_GALLERY_PERMISSION")) {
            requestLibraryPermission(new DismissListener() {
                @Override
                public void onDismiss() {
                    if (MediaHelper.hasStoragePermissions(getContext())){
                        pickMedia();
                    }else {
                        requestStoragePermissions(new ResetListener() {
                            @Override
                            public void onReset() {
                                pickMedia();

                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every load passes the static account id, the page as a string, the current query and the
     * selected tags. The next flag separates an appended page from a replacement.
     */
    private void requestVideos(boolean next) {
        presenter.loadBrandVideos(MainActivity.accountId, String.valueOf(page), query, selectedTags, next);
    }

    /**
     * For load-more responses, the refresh spinner is stopped. Non-empty results are appended and
     * either shown through the existing adapter or through a newly built one; an empty result only
     * shows a toast. For first-page responses, the list is replaced or the empty state is shown,
     * and swipe refresh is enabled only at this point. page++ runs after every response, including
     * empty ones. For example, page 1 loads and page becomes 2, and the next bottom swipe asks for
     * page 2.
     */
    @Override
    public void showBrandVideos(BrandVideosPojo response, boolean isLoadMore) {
        if (isLoadMore) {
            swipyRefreshLayout.setRefreshing(false);
            if (response.getVideos().size() > 0) {
                videos.addAll(response.getVideos());
                if (adapter != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    emptyView.setVisibility(View.GONE);
                    showVideos();
                }
            } else {
                Toast.makeText(getActivity(), "No more data available", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (response.getVideos().size() > 0) {
                videos = response.getVideos();
                showVideos();
            } else {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                showEmptyState(getString(R.string.no_results_search));
            }
            swipyRefreshLayout.setOnRefreshListener(this);
        }
        page++;
    }

    @Override
    public void onRefresh(final SwipyRefreshLayoutDirection swipeDirection) {
        // The swipe is handled on the list's message queue. A bottom swipe loads the next page
        // when online; otherwise it stops the spinner and shows the network dialog. A top swipe
        // empties the grid immediately, and resetSearch then clears the filters and reloads from
        // page 1.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (swipeDirection == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (NetworkReceiver.isConnected) {
                        requestVideos(true);
                    } else {
                        swipyRefreshLayout.setRefreshing(false);
                        DialogUtils.showNetworkInfoDialog(getActivity(), BrandVideosFragment.this);
                    }
                } else if (swipeDirection == SwipyRefreshLayoutDirection.TOP) {
                    videos.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    searchView.clearFocus();
                    resetSearch();
                }
            }
        });
    }

    /**
     * Animates the arrow from its stored angle to 180 degrees more over 500 ms. The stored angle
     * wraps modulo 360, so it alternates 0 → 180 → 0; an arrow shown at 360 degrees looks the same
     * as 0.
     */
    private void rotateView(View arrowIcon) {
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(arrowIcon, "rotation", arrowRotation, arrowRotation + 180);
        rotationAnim.setDuration(500);
        rotationAnim.start();
        arrowRotation = (arrowRotation + 180) % 360;
    }

    /**
     * Sets each radio button explicitly, so exactly the requested one ends up checked.
     */
    private void setFilterChecked(boolean isAll, boolean isMy, boolean isBrand) {
        allVideosRadio.setChecked(isAll);
        myVideosRadio.setChecked(isMy);
        brandVideosRadio.setChecked(isBrand);
    }

    /**
     * Checks the radios in the order all, my, branded, and the first checked one sets the label.
     * If none is checked, the label keeps its old text. The parameters share names with the fields
     * they are given.
     */
    private void updateFilterLabel(RadioButton allVideosRadio, RadioButton myVideosRadio, RadioButton brandVideosRadio) {
        if (allVideosRadio.isChecked()) {
            filterText.setText(getString(R.string.all));
        } else if (myVideosRadio.isChecked()) {
            filterText.setText(getString(R.string.my_videos));
        }
        else if (brandVideosRadio.isChecked()) {
            filterText.setText(getString(R.string.branded_videos));
        }
    }
}

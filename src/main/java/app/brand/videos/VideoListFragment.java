/*
 * A fragment that shows the account's videos in a staggered grid, fetched one page at a time
 * through a VideoContract presenter, which calls back into showVideoListPage. The page counter,
 * the query and the videos list are shared by the search box, pull-up paging, pull-down refresh
 * and the network-retry view: resetting to page 1 and loading without pull-to-refresh replaces the
 * list, while pull-to-refresh appends. Client logins get a filter bar whose Apply button swaps in
 * the brand or all-videos fragment. Results from the details screen replace or remove a single
 * entry, and the options menu and alert callbacks route into the media picker after the needed
 * permissions are granted.
 */
package app.brand.videos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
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

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.BaseMediaAdapter;
import app.adapters.VideoListAdapter;
import app.share.callback.CheckedListener;
import app.share.callback.ItemActionListener;
import app.share.callback.VisibilityListener;
import app.video.api.VideoContract;
import app.video.api.VideoPresenter;
import app.view.VideoUploadView;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.AccountViewModel;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.VideoLibraryDetailsActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.ProgressLayout;
import com.pack.rallio.views.RButton;
import com.pack.rallio.views.RRadioButton;
import com.pack.rallio.views.SpacingItemDecoration;
import com.welleren.mvp.mvp.model.CreateVideo.VideoListPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VideoListFragment extends BaseFragment implements ItemActionListener, View.OnClickListener,
        VideoUploadView.VideoListPresenterView, SwipyRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    //this holds the videos
    private List<VideoListPojo.Video> videos = new ArrayList<>();

    // page number for the next request
    private int page = 1;

    //this is a search keyword for applying filter to retrieve videos
    private String query;

    //a presenter to handle communication between the view and the API
    private VideoContract presenter;

    //an instance to access the view
    private View rootView;

    //ui components for initializing views
    private SearchView searchView;

    private RelativeLayout searchLayout, filterLayout;

    private TextView filterText, emptyView;

    private RecyclerView recyclerView;

    private BaseMediaAdapter adapter;

    private RRadioButton allRadio, myRadio, brandRadio;

    private LinearLayout filterBox;

    private ProgressLayout progressLayout;

    private SwipyRefreshLayout refreshLayout;
    private ProgressBar progressBar;

    /**
     * Any exception thrown while handling a result is swallowed, so a bad extra leaves the list
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request code 15 is forwarded to the base handler before this method does its own
            // handling.
            super.handleActivityResult(requestCode, resultCode, data, 15, false);

            // After a successful result for code 15 the grid is reset and reloaded from page 1.
            if (requestCode == 15 && resultCode == Activity.RESULT_OK && data != null) {
                page = 1;
                setupRecyclerView();
                clearVideos();
            }

            //result from the video details screen
            if (requestCode == 16 && resultCode == Activity.RESULT_OK && data != null) {
                // Code 16 comes back from the details screen started in onItemClick, carrying the
                // edited video as JSON and its index under image_pos.
                VideoListPojo.Video video = new Gson().fromJson(data.getStringExtra(AppConstants.EXTRA_VIDEO_JSON), VideoListPojo.Video.class);
                if (Objects.requireNonNull(data.getExtras()).getBoolean(getString(R.string.check_update))) {
                    // image_pos falls back to 0 when missing, so the first entry would be replaced
                    // or removed.
                    videos.set(data.getIntExtra(getString(R.string.image_pos), 0), video);
                    adapter.notifyDataSetChanged();
                } else if (data.getExtras().getBoolean(getString(R.string.is_delete))) {
                    videos.remove(data.getIntExtra(getString(R.string.image_pos), 0));
                    adapter.notifyDataSetChanged();
                }
            }

        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * The search and filter icons toggle between the two bars; only one is visible at a time.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                searchLayout.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_filter_click:
                searchLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_choose_filter:
                MediaHelper.expandView(filterBox);
                // Before the box opens, the radio buttons are synced to the current label so they
                // show the applied choice.
                filterByLabel(filterText.getText().toString());
                break;
            case R.id.iv_close_filter:
                MediaHelper.collapseView(filterBox);
                break;
            case R.id.btn_filter_apply:
                try {
                    MediaHelper.collapseView(filterBox);
                    // The label is updated from the radios first; brand swaps in
                    // BrandVideosFragment, all swaps in MyVideosFragment, and "my" leaves this
                    // fragment in place.
                    updateFilterLabel(allRadio, myRadio, brandRadio);
                    if (brandRadio.isChecked()) {
                        replaceFragment(new BrandVideosFragment(), R.id.ft_videos_container);
                    } else if (allRadio.isChecked()) {
                        replaceFragment(new MyVideosFragment(), R.id.ft_videos_container);
                    }
                } catch (Exception e) {
                    // take no action
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // enable menu
        setHasOptionsMenu(true);
        // Installs a VM policy with no checks enabled, replacing any policy set earlier for the
        // process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_videos, container, false);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), VideoLibraryDetailsActivity.class);
        // The chosen video goes out as JSON with its position, which the details screen returns as
        // image_pos under request code 16.
        intent.putExtra("KEY_IMAGE_LIB_POJO", new Gson().toJson(videos.get(position)));
        intent.putExtra("from", AppConstants.FROM_EDIT_IMAGE_LIBRARY);
        intent.putExtra("getPos", position);
        startActivityForResult(intent, 16);
        //starts the right to left transition
        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Non-client logins may only open the picker while media upload is enabled; client logins
        // always may. The item counts as handled either way.
        if (item.getItemId() == R.id.m_open_photo_picker) {
            if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
                if (MainActivity.mediaUploadEnabled) {
                    showPicker(getActivity(), this, false, false, 1);
                }
            } else {
                showPicker(getActivity(), this, false, false, 1);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item1 = menu.findItem(R.id.m_create_post);
        MenuItem item2 = menu.findItem(R.id.m_open_photo_picker);

        item1.setVisible(false);

        if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            if (!MainActivity.mediaUploadEnabled) {
                item2.setVisible(false);
            } else {
                item2.setVisible(true);
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop can run before the view was built, so filterBox may still be null.
        if (filterBox != null) {
            MediaHelper.collapseView(filterBox);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initViews, because initViews reaches
        // setupProgressLayout, which triggers the first load through clearVideos and loadVideos.
        presenter = new VideoPresenter(getActivity(), MainActivity.accessToken, this);
        //initialize views and fetch videos
        initViews();
        AccountViewModel accountViewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(AccountViewModel.class);
        // When the account changes, an open filter box is collapsed.
        accountViewModel.getAccountChange().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (filterBox != null) {
                    if (filterBox.isShown()) {
                        MediaHelper.collapseView(filterBox);
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                MediaHelper.hideKeyboardDelayed(getActivity(), 0);
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    @Override
    public void showVideoListPageError(String message) {
    }

    /**
     * Labels are compared without case; a label that matches none of the three strings leaves the
     * radios unchanged.
     */
    private void filterByLabel(String label) {
        if (label.equalsIgnoreCase(getString(R.string.all))) {
            setFilterChecked(true, false, false);
        } else if (label.equalsIgnoreCase(getString(R.string.my_videos))) {
            setFilterChecked(false, true, false);
        } else if (label.equalsIgnoreCase(getString(R.string.branded_videos))) {
            setFilterChecked(false, false, true);
        }
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Dialog callback by tag: the gallery and camera paths make sure storage permission is
     * granted, requesting it with a retry if not, before picking media or showing the capture
     * choices.
     */
    @Override
    public void onCopy(String tag) {
        // This check is not part of the following else-if chain, so the gallery and camera tags
        // are still tested afterwards.
        if (tag.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        if (tag.equalsIgnoreCase("ALERT_INTENT_GALLERY")) {
            if (MediaHelper.hasStoragePermissions(getContext())) {
                pickMedia();
            } else {
                requestStoragePermissions(() -> pickMedia());
            }
        } else if (tag.equalsIgnoreCase("ALERT_INTENT_CAMERA")) {
            if (MediaHelper.hasStoragePermissions(getContext())) {
                showCaptureOptions();
            } else {
                requestStoragePermissions(() -> showCaptureOptions());
            }
        }
    }

    /**
     * Camera and gallery permission requests chain into the storage permission check and run the
     * same action once both are granted.
     */
    @Override
    public void onRemove(String tag) {
        if (tag.equalsIgnoreCase("ALERT_NEED_CAM_PERMISSION")) {
            requestCameraPermission(() -> {
                if (MediaHelper.hasStoragePermissions(getContext())) {
                    showCaptureOptions();
                } else {
                    requestStoragePermissions(() -> showCaptureOptions());
                }
            });
        } else if (tag.equalsIgnoreCase("ALERT_NEED_GALLERY_PERMISSION")) {
            requestLibraryPermission(() -> {
                if (MediaHelper.hasStoragePermissions(getContext())) {
                    pickMedia();
                } else {
                    requestStoragePermissions(() -> pickMedia());
                }
            });
        }
    }

    @Override
    public void onEdit(String tag) {
    }

    private void setFilterChecked(boolean allChecked, boolean myChecked, boolean brandChecked) {
        allRadio.setChecked(allChecked);
        myRadio.setChecked(myChecked);
        brandRadio.setChecked(brandChecked);
    }

    /**
     * The radios are checked in a fixed order, all then my then brand, and the first checked one
     * sets the label; with none checked the label is left as is.
     */
    private void updateFilterLabel(RadioButton allRadio, RadioButton myRadio, RadioButton brandRadio) {
        if (allRadio.isChecked()) {
            filterText.setText(getString(R.string.all));
        } else if (myRadio.isChecked()) {
            filterText.setText(getString(R.string.my_videos));
        } else if (brandRadio.isChecked()) {
            filterText.setText(getString(R.string.branded_videos));
        }
    }

    //show or load videos from your account
    private void loadVideos(boolean isPullToRefresh) {
        //calls the get video list method from the contract class to load videos
        presenter.getVideoList(MainActivity.accountId, String.valueOf(page), query, isPullToRefresh);
    }

    //this method is called after the get VideoListMethod is called.
    @Override
    public void showVideoListPage(VideoListPojo videoList, boolean isPullToRefresh) {

        if (isPullToRefresh) {
            refreshLayout.setRefreshing(false);
            if (videoList.getVideos().size() > 0) {
                // A page with data after the first creates the adapter if none exists, for example
                // after a top refresh of an empty grid; otherwise the existing adapter is
                // notified.
                videos.addAll(videoList.getVideos());
                if (adapter == null) {
                    emptyView.setVisibility(View.GONE);
                    showVideos();
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getActivity(), "No more data available", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (videoList.getVideos().size() > 0) {
                // The list becomes the response's list object, which showVideos hands to a new
                // adapter.
                videos = videoList.getVideos();
                showVideos();
            } else {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                showEmptyMessage(getString(R.string.no_data_found));
            }
            //sets the onRefresh listener for the view
            refreshLayout.setOnRefreshListener(this);
        }
        // The counter advances after every response, even an empty one; for example the first load
        // asks for page 1, leaves page at 2, and the next bottom swipe asks for page 2 and leaves
        // page at 3.
        page++;
    }

    private void showCaptureOptions() {
        // The dialog's onShow callback starts video capture and onHide starts image capture.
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
     * The spinner replaces both the grid and the empty message until hideLoading or a response
     * handler changes them back.
     */
    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    //initialize (recycler view, progress bar)
    private void initViews() {
        //initialize recycler view, loading, emptyview, set refreshListener
        recyclerView = rootView.findViewById(R.id.rvMyVideo);
        progressBar = rootView.findViewById(R.id.mProgressBar);
        emptyView = rootView.findViewById(R.id.empty_view);
        // for pagination
        refreshLayout = rootView.findViewById(R.id.swipyrefreshlayout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.green));

        filterLayout = rootView.findViewById(R.id.rt_filter);
        searchLayout = rootView.findViewById(R.id.rt_search);
        filterText = rootView.findViewById(R.id.tv_filter_view);

        ImageView filterClick = rootView.findViewById(R.id.iv_filter_click);
        ImageView searchClick = rootView.findViewById(R.id.iv_search);
        ImageView chooseFilter = rootView.findViewById(R.id.iv_choose_filter);

        filterBox = rootView.findViewById(R.id.lt_filter_box);
        ImageView closeFilter = rootView.findViewById(R.id.iv_close_filter);

        allRadio = rootView.findViewById(R.id.rb_all);
        myRadio = rootView.findViewById(R.id.rb_my);
        brandRadio = rootView.findViewById(R.id.rb_brand);

        RButton applyFilter = rootView.findViewById(R.id.btn_filter_apply);

        applyFilter.setOnClickListener(this);
        filterClick.setOnClickListener(this);
        searchClick.setOnClickListener(this);
        closeFilter.setOnClickListener(this);
        chooseFilter.setOnClickListener(this);

        myRadio.setChecked(true);
        brandRadio.setText(getString(R.string.branded_videos));
        myRadio.setText(getString(R.string.my_videos));
        allRadio.setText(getString(R.string.all));

        updateFilterLabel(allRadio, myRadio, brandRadio);
        setupRecyclerView();
        setupSearchView();
        setupProgressLayout();

        // Non-client logins see only the search bar, with no filter icon; clients start on the
        // filter bar and reach search through its icon.
        if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            filterLayout.setVisibility(View.GONE);
            filterClick.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
            filterClick.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When offline, an error state with a retry button is shown and no load starts; retry loads
     * only once the network is back, otherwise it shows the network dialog.
     */
    private void setupProgressLayout() {
        progressLayout = rootView.findViewById(R.id.progressLayout);
        if (!(NetworkReceiver.isConnected)) {
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.showErrorState(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.mipmap.ic_no_internet), getResources().getString(R.string.msg_no_internet), "RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(NetworkReceiver.isConnected)) {
                        refreshLayout.setRefreshing(false);
                        DialogUtils.showNetworkInfoDialog(getActivity(), VideoListFragment.this);
                    } else {
                        progressLayout.setVisibility(View.INVISIBLE);
                        clearVideos();
                        setupSearchView();
                    }
                }
            });
        } else {
            // When online, the first load starts immediately from page 1.
            clearVideos();
            setupSearchView();
        }
    }

    @SuppressLint("RtlHardcoded")
    private void setupSearchView() {

        searchView = rootView.findViewById(R.id.searchView);
        searchView.setQueryHint("Search");
        searchView.setIconified(true);
        searchView.setFocusableInTouchMode(true);
        searchView.setFocusable(false);
        searchView.clearFocus();

        // The platform's internal SearchView child views are found by resource name; the plate is
        // null-checked before styling, but the close button and text field are used directly.
        int id = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_plate", null, null);
        int close = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_close_btn", null, null);
        View searchPlate = searchView.findViewById(id);
        ImageView searchClose = searchView.findViewById(close);
        searchClose.setImageResource(R.drawable.close);

        // The close button expands the view and, if there is text, clears it with submit; the
        // empty text then reaches onQueryTextChange, which reloads the full list.
        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.onActionViewExpanded();
                if (searchView.getQuery().length() > 0) {
                    searchView.setQuery("", true);
                }
            }
        });

        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.WHITE);
            int searchTextId = searchView.getContext()
                    .getResources()
                    .getIdentifier("android:id/search_src_text", null, null);
            TextView searchText = searchView.findViewById(searchTextId);
            searchText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            searchText.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.grey));
            searchText.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.divider3));
            searchText.setTypeface(MainActivity.fontHelper.getTypeface());
            searchText.setTextSize(14);
        }

        int searchTextId1 = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        final EditText searchEditText = searchView.findViewById(searchTextId1);
        searchEditText.requestFocusFromTouch();
        searchEditText.clearFocus();
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // search action from the keyboard
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard search action restarts from page 1 with the current query,
                    // which onQueryTextChange has already stored.
                    page = 1;
                    if (NetworkReceiver.isConnected) {
                        if (videos.size() > 0) {
                            videos.clear();
                        }
                        loadVideos(false);
                        searchView.clearFocus();
                        searchEditText.clearFocus();
                        searchView.setEnabled(true);
                    } else {
                        DialogUtils.showNetworkInfoDialog(getActivity(), VideoListFragment.this);
                    }
                }
                // Returning false lets the text field do its default handling of the action as
                // well.
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // A reload happens only on the change from a non-empty query to empty; for example
                // deleting the last letter of "cat" sets query to "" and calls clearVideos, while
                // typing more letters only stores the text.
                boolean cleared = TextUtils.isEmpty(newText) && !TextUtils.isEmpty(query);
                query = newText;
                if (cleared) {
                    searchView.clearFocus();
                    searchEditText.clearFocus();
                    onQueryTextSubmit("");
                    clearVideos();
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                searchEditText.clearFocus();
                return false;
            }
        });

        //clears the search focus once the keyboard is closed
        KeyboardUtils.setKeyboardVisibilityListener(getActivity(), new CheckedListener() {
            @Override
            public void onCheckedChange(boolean isOpen) {
                if (!isOpen) {
                    searchView.clearFocus();
                    searchEditText.clearFocus();
                }
            }
        });
    }

    /**
     * Loads page 1 without pull-to-refresh, so the response replaces the list instead of
     * appending.
     */
    private void clearVideos() {
        if (videos.size() > 0) {
            videos.clear();
        }
        page = 1;
        loadVideos(false);
    }

    /**
     * Top-swipe refresh: the list is emptied at once, then page 1 is loaded with pull-to-refresh
     * so results are appended to the empty list.
     */
    private void refreshList() {
        if (videos.size() > 0) {
            videos.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // query is cleared before setQuery, so the text change it causes sees an empty previous
        // query and does not start a second reload through clearVideos.
        query = "";
        page = 1;
        searchView.setQuery("", false);
        searchView.clearFocus();
        loadVideos(true);
    }

    //show my/branded videos
    private void showVideos() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (videos.size() > 0) {
            adapter = new VideoListAdapter(getActivity(), videos, false);
            setupRecyclerView();
            recyclerView.setAdapter(adapter);
            // notify the adapter of new data available.
            adapter.notifyDataSetChanged();
            // listen the click events
            adapter.setOnItemClickListener(this);
        }
    }

    // set up or initialize the recycler view
    private void setupRecyclerView() {
        // Uses three columns on large screens and two otherwise; a new layout manager is set on
        // every call.
        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager layoutManager = MediaHelper.isLargeScreen(Objects.requireNonNull(getActivity())) ?
                new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) :
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        SpacingItemDecoration decoration = new SpacingItemDecoration(1);
        // This method runs several times, so the spacing decoration is added only once to avoid
        // stacking gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    private void showEmptyMessage(String value) {
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // set the message which has to be shown
        emptyView.setText(value);
    }

    @Override
    public void onRefresh(final SwipyRefreshLayoutDirection direction) {
        // The work is posted to the grid's message queue and runs after the current frame rather
        // than inside the refresh callback.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // A bottom swipe loads the next page if online, otherwise it stops the spinner and
                // shows the network dialog; a top swipe restarts from page 1.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (NetworkReceiver.isConnected) {
                        loadVideos(true);
                    } else {
                        refreshLayout.setRefreshing(false);
                        DialogUtils.showNetworkInfoDialog(getActivity(), VideoListFragment.this);
                    }
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    refreshList();
                }
            }
        });
    }
}

/*
 * Lists the account's videos in a staggered grid, with search, pull-down refresh and pull-up
 * load-more, and returns the tapped video to the caller as an activity result. onCreate creates a
 * MediaLibraryService presenter and calls initViews. initViews builds the toolbar and grid, then
 * checkConnection either starts the first load or shows a retry panel. Every request goes through
 * loadVideos, which passes the shared page and query fields to the presenter. Results come back
 * through showLoading, hideLoading and showVideoList, which appends or replaces the videos list
 * and advances page when a response has items. Search, clearing the query and top refresh each set
 * page to 1 and empty the list before loading.
 */
package com.pack.rallio.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.BaseMediaAdapter;
import app.adapters.VideoListAdapter;
import app.share.callback.CheckedListener;
import app.share.callback.ItemActionListener;
import app.view.ImageLibraryView;
import app.media.library.MediaLibraryCallback;
import app.media.library.MediaLibraryService;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.ProgressLayout;
import com.pack.rallio.views.SpacingItemDecoration;
import com.welleren.mvp.mvp.model.CreateVideo.VideoListPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class MyVideosListActivity extends BaseActivity implements ImageLibraryView.VideoListView, SwipyRefreshLayout.OnRefreshListener,
        ItemActionListener, AdapterView.OnItemClickListener {
    private SearchView searchView;
    private RecyclerView videoList;
    private ProgressBar progressBar;
    /**
     * Found in checkConnection; holds the offline error panel with its retry button.
     */
    private ProgressLayout progressLayout;
    private TextView emptyView;
    /**
     * Created in onCreate before initViews, because checkConnection may load immediately.
     */
    private MediaLibraryCallback presenter;
    /**
     * Stays null until the first non-empty first-page response; showVideoList tests it to choose
     * between building the grid and notifying it.
     */
    private BaseMediaAdapter videoAdapter;
    /**
     * Replaced by the response's own list on a first-page load and appended to on load-more, so
     * onItemClick positions line up with the adapter built in showVideos.
     */
    private List<VideoListPojo.Video> videos = new ArrayList<>();
    /**
     * Holds the latest search text from onQueryTextChange. It is null until the user types and is
     * sent unchanged with every load.
     */
    private String query;
    /**
     * The page number of the next request. It starts at 1, is reset to 1 before any fresh load,
     * and rises by one only after a response that contains videos.
     */
    private int page = 1;
    private SwipyRefreshLayout refreshLayout;
    /**
     * True only while refreshVideos clears the search box itself, so onQueryTextChange does not
     * start a second reset and load for that programmatic change.
     */
    private boolean isClearingQuery;

    /*===============================================================================================================================
     *   Method Name         :   setupToolbar
     *   Return Type         :   void
     *   Desc                :   In This method we Set Toolbar Properties
     ===============================================================================================================================
     */
    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        // Sets the title to my_videos and hides the logo, leaving the up arrow, which
        // onOptionsItemSelected treats as cancel.
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView iv = findViewById(R.id.ivLogo);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        tvTitle.setText(getString(R.string.my_videos));
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextSize(18.0f);
        iv.setVisibility(View.GONE);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /*===============================================================================================================================
     *   Method Name         :   initViews
     *   Return Type         :   void
     *   Desc                :   In This method we Initialise Objects
     ===============================================================================================================================
     */
    private void initViews() {
        try {
            // Views are looked up before setupToolbar and setupRecyclerView use them.
            // checkConnection runs last because it triggers a load whose callbacks touch these
            // views; any exception is logged and setup stops there.
            videoList = findViewById(R.id.rv_personal_video);
            progressBar = findViewById(R.id.mProgressBar);
            emptyView = findViewById(R.id.empty_view);
            refreshLayout = findViewById(R.id.swipyrefreshlayout);
            setupToolbar();
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.green));
            setupRecyclerView();
            setupSearch();
            checkConnection();
        } catch (Exception e) {
            Log.e("MyVideosList :", String.valueOf(e.getLocalizedMessage()));
        }
    }

    /**
     * Check network connectivity
     */
    private void checkConnection() {
        progressLayout = findViewById(R.id.progressLayout);
        // Reads the shared connectivity flag. When offline, no request is made, and the error
        // panel's retry button checks the flag again.
        if (!NetworkReceiver.isConnected) {
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.showErrorState(ContextCompat.getDrawable(this, R.mipmap.ic_no_internet), getResources().getString(R.string.msg_no_internet), "RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkReceiver.isConnected) {
                        // Still offline on retry: stop any spinner and show the network dialog,
                        // with this activity as its listener so onCopy can open system settings.
                        refreshLayout.setRefreshing(false);
                        DialogUtils.showNetworkInfoDialog(MyVideosListActivity.this, MyVideosListActivity.this);
                    } else {
                        // Online now: hide the panel, load page 1, and run setupSearch again,
                        // which looks the views up afresh and sets their listeners once more.
                        progressLayout.setVisibility(View.INVISIBLE);
                        resetList();
                        setupSearch();
                    }
                }
            });
        } else {
            resetList();
            setupSearch();
        }
    }

    /**
     * Set up search functionality
     */
    @SuppressLint("RtlHardcoded")
    private void setupSearch() {
        // The platform's inner SearchView parts are found by their android resource names through
        // getIdentifier, which returns 0 when a name does not exist.
        searchView = findViewById(R.id.searchView);
        searchView.setQueryHint("Search");
        searchView.setIconified(true);
        searchView.clearFocus();
        int viewId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        int crossId = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        View plateView = searchView.findViewById(viewId);
        ImageView crossBtn = searchView.findViewById(crossId);
        crossBtn.setImageResource(R.drawable.close);
        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the view expanded. Clearing non-empty text fires onQueryTextChange with an
                // empty string, which reloads the unfiltered first page.
                searchView.onActionViewExpanded();
                if (searchView.getQuery().length() > 0) {
                    searchView.setQuery("", true);
                }
            }
        });
        if (plateView != null) {
            plateView.setBackgroundColor(Color.WHITE);
            int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView searchText = searchView.findViewById(searchTextId);
            searchText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            searchText.setTextColor(ContextCompat.getColor(this, R.color.grey));
            searchText.setHintTextColor(ContextCompat.getColor(this, R.color.divider3));
            searchText.setTypeface(MainActivity.fontHelper.getTypeface());
            searchText.setTextSize(14.0f);
        }
        int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        final EditText searchEditText = searchView.findViewById(searchTextId);
        searchEditText.requestFocusFromTouch();
        searchEditText.clearFocus();
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. It restarts at page 1 with
                // the text stored in query, and returns false so the editor's default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
                        DialogUtils.showNetworkInfoDialog(MyVideosListActivity.this, MyVideosListActivity.this);
                    }
                }
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only drops focus to close the keyboard; the load for a typed search is started
                // in the editor action listener.
                searchView.clearFocus();
                searchEditText.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke updates query, so any later load, including pull-to-refresh
                // paging, uses the current text.
                query = newText;
                // An emptied box reloads the unfiltered list. It is skipped during refreshVideos,
                // which clears the box itself and loads on its own.
                if (TextUtils.isEmpty(newText) && !isClearingQuery) {
                    searchView.clearFocus();
                    searchEditText.clearFocus();
                    // Calls its own submit handler only to clear focus; it starts no load.
                    onQueryTextSubmit("");
                    resetList();
                }
                return false;
            }
        });
        KeyboardUtils.setKeyboardVisibilityListener(this, new CheckedListener() {
            @Override
            public void onCheckedChange(boolean isChecked) {
                // A false value clears focus from the search field when the checked state reported
                // by KeyboardUtils turns off.
                if (!isChecked) {
                    searchView.clearFocus();
                    searchEditText.clearFocus();
                }
            }
        });
    }

    /**
     * Reset list
     */
    private void resetList() {
        // Starts over at page 1; the existing list is emptied before the request so nothing stale
        // is appended to.
        page = 1;
        if (videos.size() > 0) {
            videos.clear();
        }
        loadVideos(false);
    }

    /**
     * Refresh videos.
     */
    private void refreshVideos() {
        // The adapter is notified at once, so stale items vanish while the new first page loads.
        videos.clear();
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        query = "";
        page = 1;
        // setQuery with submit false clears the text without a submit. The flag stops the
        // resulting onQueryTextChange from calling resetList, so only the loadVideos below runs.
        isClearingQuery = true;
        searchView.setQuery("", false);
        isClearingQuery = false;
        loadVideos(false);
    }

    /**
     * Init Recycle View
     */
    private void setupRecyclerView() {
        videoList.setHasFixedSize(true);
        // Three columns on large screens, two otherwise, as judged by MediaHelper.isLargeScreen.
        StaggeredGridLayoutManager mLayoutManager = MediaHelper.isLargeScreen(this) ? new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) : new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoList.setLayoutManager(mLayoutManager);
        SpacingItemDecoration DividerItemDecoration = new SpacingItemDecoration(1);
        videoList.addItemDecoration(DividerItemDecoration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though setupSearch touches
        // the search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_my_videos_list);
        presenter = new MediaLibraryService(this, MainActivity.accessToken, this);
        initViews();
    }

    @Override
    public void hideLoading() {
        // Only hides the spinner; whether the list or the empty view shows is decided by
        // showVideoList.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Hides both the list and the empty view, so only the spinner shows until a result
        // arrives.
        progressBar.setVisibility(View.VISIBLE);
        videoList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showVideoListError(String message) {
    }

    @Override
    public void showVideoList(VideoListPojo data, boolean isLoadMore) {
        // A load-more response appends to the current list. If no adapter exists yet, one is
        // built; an empty response only shows a toast and the existing items stay.
        if (isLoadMore) {
            refreshLayout.setRefreshing(false);
            if (data.getVideos().size() > 0) {
                videos.addAll(data.getVideos());
                if (videoAdapter == null) {
                    showVideos();
                } else {
                    videoAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(this, "No more data available", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A first-page response replaces the list reference. An empty one hides the grid and
            // shows no_results_search in the empty view.
            if (data.getVideos().size() > 0) {
                videos = data.getVideos();
                showVideos();
            } else {
                progressBar.setVisibility(View.GONE);
                videoList.setVisibility(View.GONE);
                openUrl(getString(R.string.no_results_search));
            }
            refreshLayout.setRefreshing(false);
            // The refresh listener is registered only once a first-page response has arrived, and
            // is registered again after each one.
            refreshLayout.setOnRefreshListener(this);
        }
        // page advances only when videos came back. For example, page 1 returns items so page
        // becomes 2; a load-more then returns items, making it 3; an empty load-more leaves it at
        // 3, so the next pull asks for page 3 again.
        if (data.getVideos().size() > 0) {
            page++;
        }
    }


    /**
     * Shows the empty view with the given message.
     *
     * @param message A message.
     */
    private void openUrl(String message) {
        // Despite its name, this only shows the empty view with the given message and hides the
        // spinner and grid.
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        videoList.setVisibility(View.GONE);
        emptyView.setText(message);
    }

    /**
     * Show Videos
     */
    private void showVideos() {
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        videoList.setVisibility(View.VISIBLE);
        // A new adapter is built over the current videos list each time, so later appends to that
        // same list show through notifyDataSetChanged.
        if (videos.size() > 0) {
            videoAdapter = new VideoListAdapter(this, videos, true);
            videoList.setAdapter(videoAdapter);
            videoAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns the chosen video to the caller under RESULT_VIDEO_SELECTED: its cloudinary id as
        // KEY_URI, its resource type, its media release count and its id. The screen then closes.
        Intent intent1 = new Intent();
        intent1.putExtra("KEY_URI", videos.get(position).getCloudinaryId());
        intent1.putExtra("FType", videos.get(position).getCloudinaryResourceType());
        intent1.putExtra("media release", videos.get(position).getMediaReleases().size());
        intent1.putExtra("photoId", videos.get(position).getId());
        setResult(AppConstants.RESULT_VIDEO_SELECTED, intent1);
        finish();
        overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // get selected menu item id
        if (item.getItemId() == android.R.id.home) {
            // Backing out reports RESULT_CANCELLED with no data.
            setResult(AppConstants.RESULT_CANCELLED, null);
            finish();
            overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The argument 60 is the delay handed to MediaHelper before the keyboard is hidden on each
        // resume.
        MediaHelper.hideKeyboardDelayed(this, 60);
    }

    @Override
    public void onCopy(String type) {
        // This activity is the listener given to DialogUtils.showNetworkInfoDialog; the
        // ALERT_NETWORK_SETTINGS type opens the system Settings screen.
        if (type.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    public void onEdit(String type) {

    }

    @Override
    public void onRemove(String type) {

    }

    /**
     * Load Videos
     *
     * @param loadMore A load more.
     */
    private void loadVideos(boolean loadMore) {
        // The page goes as a string and query may be null. loadMore is forwarded so the answer can
        // tell showVideoList whether to append or replace.
        presenter.loadVideos(MainActivity.accountId, String.valueOf(page), query, loadMore);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The work is posted to the list's message queue, so it runs on the UI thread after the
        // current gesture is handled.
        videoList.post(new Runnable() {
            @Override
            public void run() {
                // A pull from the bottom requests the next page only when online. A pull from the
                // top calls refreshVideos, which clears the search and reloads page 1 without
                // checking connectivity.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (NetworkReceiver.isConnected) {
                        loadVideos(true);
                    } else {
                        refreshLayout.setRefreshing(false);
                        DialogUtils.showNetworkInfoDialog(MyVideosListActivity.this, MyVideosListActivity.this);
                    }
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    refreshVideos();
                }
            }
        });
    }
}

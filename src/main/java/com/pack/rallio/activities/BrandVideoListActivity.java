/*
 * Lists a brand's videos in a staggered grid of two or three columns. It fetches pages through
 * BrandVideosContract and gets the results back in showBrandVideos. onCreate binds the views,
 * attaches the refresh listener and builds the presenter before loadInitialData runs. That method
 * either requests page one and wires up search, or, when offline, shows a panel whose RETRY button
 * does both later. The fields page, query, videos and searchActive carry state between calls: each
 * request sends page and query, and each response increments page. Bottom pulls append the next
 * page, while top pulls, clearing the search text and keyboard searches all restart at page one.
 */
package com.pack.rallio.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

import app.adapters.VideosAdapter;
import app.brand.api.BrandVideosContract;
import app.brand.api.BrandVideosPresenter;
import app.share.callback.CheckedListener;
import app.share.callback.ItemActionListener;
import app.view.BrandVideosView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.ProgressLayout;
import com.pack.rallio.views.SpacingItemDecoration;
import com.welleren.mvp.mvp.model.Brand.BrandVideosPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Several callback interfaces meet in this activity; onEdit, onClick, onRemove and showError have
 * empty bodies, so those events have no effect.
 */
public class BrandVideoListActivity extends BaseActivity implements BrandVideosView, ItemActionListener, View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private TextView infoText;
    private ProgressBar progressBar;
    private VideosAdapter videosAdapter;
    private BrandVideosContract videosPresenter;
    /**
     * Page number sent with the next request. Restarts set it back to 1 and each response adds
     * one, so after page 1 answers, a bottom pull requests page 2.
     */
    private int page = 1;
    private ProgressLayout progressLayout;
    private SearchView searchView;
    private SwipyRefreshLayout refreshLayout;
    /**
     * Search text shared by all requests. It stays null until the search box reports a change or
     * reloadFromStart sets it to the empty string.
     */
    private String query;
    /**
     * Marks that the pending first-page request came from a keyboard search, so an empty result
     * shows the search-specific message. It is reset as soon as that message is shown.
     */
    private boolean searchActive = false;
    /**
     * List the adapter reads from. A first-page response swaps in the response's own list, and
     * later pages are appended to it.
     */
    private List<BrandVideosPojo.Video> videos = new ArrayList<>();

    /**
     * Swaps the action bar's own title for the custom title view, hides the logo and enables the
     * up arrow handled in onOptionsItemSelected.
     */
    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.tvTitle);
        ImageView ivLogo = findViewById(R.id.ivLogo);
        title.setTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        title.setText(getString(R.string.branded_videos));
        title.setVisibility(View.VISIBLE);
        title.setTextSize(18);
        ivLogo.setVisibility(View.GONE);
        title.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    private void loadInitialData() {
        try {
            // This screen finds its progress panel by the progressLayout_brandPhotos id. While
            // offline, neither the first request nor search setup happens until RETRY succeeds.
            progressLayout = findViewById(R.id.progressLayout_brandPhotos);
            if (!NetworkReceiver.isConnected) {
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.showErrorState(ContextCompat.getDrawable(this, R.mipmap.ic_no_internet),
                        getResources().getString(R.string.msg_no_internet), "RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // RETRY checks connectivity again. If it is still down, the
                                // refresh spinner is stopped and the network dialog is shown, with
                                // this activity as its second argument.
                                if (!NetworkReceiver.isConnected) {
                                    refreshLayout.setRefreshing(false);
                                    DialogUtils.showNetworkInfoDialog(BrandVideoListActivity.this, BrandVideoListActivity.this);
                                } else {
                                    // Connectivity is back, so the panel is hidden and the
                                    // connected-branch steps run: first the reset and request,
                                    // then search setup.
                                    progressLayout.setVisibility(View.INVISIBLE);
                                    resetVideos();
                                    setupSearch();
                                }
                            }
                        });
            } else {
                resetVideos();
                setupSearch();
            }
        } catch (Exception e) {
            Log.e("BrandVideoActivity :", e.getLocalizedMessage());
        }
    }

    private void setupSearch() {
        searchView = findViewById(R.id.searchView);
        searchView.setQueryHint("Search");
        searchView.setIconified(true);
        searchView.requestFocusFromTouch();
        searchView.clearFocus();
        // Look up the platform SearchView's internal views to restyle them
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        int closeBtn = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        ImageView iv_close = searchView.findViewById(closeBtn);
        iv_close.setImageResource(R.drawable.close);
        // Tapping close expands the view and, if any text is present, clears it with submit set.
        // The resulting empty-text change reaches onQueryTextChange, which reloads page one.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.onActionViewExpanded();
                if (searchView.getQuery().length() > 0) {
                    searchView.setQuery("", true);
                }
            }
        });
        // The search plate styling runs only if the platform id resolves. The text field lookup
        // after this block is unconditional, since the listeners below need it.
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.WHITE);
            int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView searchText = searchView.findViewById(searchTextId);
            searchText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            searchText.setTextColor(ContextCompat.getColor(this, R.color.grey));
            searchText.setHintTextColor(ContextCompat.getColor(this, R.color.divider3));
            searchText.setTypeface(MainActivity.fontHelper.getTypeface());
            searchText.setTextSize(14);
        }
        int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        final EditText searchEditText = searchView.findViewById(searchTextId);
        searchEditText.requestFocusFromTouch();
        searchEditText.clearFocus();
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action is what starts a search: it empties the list,
                // requests page one with the typed query and flags searchActive for the
                // empty-result message.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Because page is set before the connectivity test, it is already 1 even when
                    // only the offline dialog is shown.
                    page = 1;
                    if (NetworkReceiver.isConnected) {
                        if (videos.size() > 0) videos.clear();
                        requestVideos(false);
                        searchActive = true;
                        searchView.clearFocus();
                        searchEditText.clearFocus();
                        searchView.setEnabled(true);
                    } else {
                        DialogUtils.showNetworkInfoDialog(BrandVideoListActivity.this, BrandVideoListActivity.this);
                    }
                }
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change stores the text for later requests. Only an empty value reloads at
                // once; typed text is sent when the keyboard search action fires.
                query = newText;
                // There is no guard flag here: any change to empty text, including the one
                // reloadFromStart makes, calls resetVideos.
                if (TextUtils.isEmpty(newText)) {
                    searchView.clearFocus();
                    searchEditText.clearFocus();
                    onQueryTextSubmit("");
                    resetVideos();
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                searchEditText.clearFocus();
                // Returning true consumes the submit; requests come from the editor action
                // listener, not from here.
                return true;
            }
        });
        KeyboardUtils.setKeyboardVisibilityListener(BrandVideoListActivity.this, new CheckedListener() {
            @Override
            public void onCheckedChange(boolean checkedOpen) {
                // Focus is cleared from both the search view and its field whenever the keyboard
                // is reported closed.
                if (!checkedOpen) {
                    searchView.clearFocus();
                    searchEditText.clearFocus();
                }
            }
        });
    }

    /**
     * Starts over at page one with the current query. The list is emptied without an adapter
     * notification, and the response decides whether a new grid or a message appears.
     */
    private void resetVideos() {
        if (videos.size() > 0) videos.clear();
        page = 1;
        requestVideos(false);
    }

    /**
     * Pull-down handler. It empties the list, refreshes the adapter and resets page and query,
     * then makes sure exactly one page-one request is sent.
     */
    private void reloadFromStart() {
        videos.clear();
        query = "";
        if (videosAdapter != null) videosAdapter.notifyDataSetChanged();
        videos.clear();
        page = 1;
        // When the box holds text, clearing it fires onQueryTextChange with an empty string, and
        // that calls resetVideos. Otherwise the request is made directly. searchView is null until
        // setupSearch has run, which the null check covers.
        if (searchView != null && searchView.getQuery().length() > 0)
            searchView.setQuery("", false);
        else
            requestVideos(false);
    }

    /**
     * Shows the grid and attaches a new adapter built on the current list. With an empty list, no
     * adapter is built and any earlier one remains.
     */
    private void showVideoGrid() {
        progressBar.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (videos.size() > 0) {
            videosAdapter = new VideosAdapter(this, videos);
            recyclerView.setAdapter(videosAdapter);
        }
    }

    /**
     * The column count is three on screens MediaHelper calls large and two elsewhere, and a
     * SpacingItemDecoration of 1 separates items.
     */
    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager mLayoutManager;
        if (MediaHelper.isLargeScreen(this)) {
            mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        } else
            mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        SpacingItemDecoration decoration = new SpacingItemDecoration(1);
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Puts the given text in infoText and hides the grid and spinner. showBrandVideos calls it for
     * both empty-result cases.
     */
    private void openUrl(String linkUrl) {
        infoText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        infoText.setText(linkUrl);
    }

    /**
     * Sets AppConstants.RESULT_CODE for the caller before finishing and plays the left-right
     * animation. The up button in onOptionsItemSelected does the same without super.
     */
    @Override
    public void onBackPressed() {
        setResult(AppConstants.RESULT_CODE, null);
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
    }

    /**
     * The refresh listener is attached before any data arrives and again after each first-page
     * response. Views and presenter must exist before loadInitialData, which may request at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_video_list);
        setupToolbar();
        recyclerView = findViewById(R.id.rv_get_videos);
        infoText = findViewById(R.id.tv_info);
        progressBar = findViewById(R.id.mProgressBar);
        refreshLayout = findViewById(R.id.swipyrefreshlayout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.green));
        refreshLayout.setOnRefreshListener(this);
        setupRecyclerView();
        videosPresenter = new BrandVideosPresenter(MainActivity.accessToken, this);
        loadInitialData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            setResult(AppConstants.RESULT_CODE, null);
            finish();
            overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaHelper.hideKeyboardDelayed(this, 60);
    }

    @Override
    public void onEdit(String code) {

    }

    @Override
    public void onCopy(String edit) {
        // Only the ALERT_NETWORK_SETTINGS string, compared without regard to case, opens the
        // system Settings screen; other values do nothing.
        if (edit.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        }
    }

    @Override
    public void onVideoRemoved(int pos) {
        // Hides the spinner shown by onVideoSelected and leaves the grid's visibility as it is.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

    }

    private void requestVideos(boolean isPaginate) {
        // The request carries the account id, the page number as a string and the query, with null
        // as the fourth argument. The isPaginate flag is later seen by showBrandVideos as
        // isPaginated.
        videosPresenter.loadBrandVideos(MainActivity.accountId, String.valueOf(page), query, null, isPaginate);
    }

    @Override
    public void onRemove(String remove) {

    }

    @Override
    public void onVideoSelected(int pos) {
        // Replaces the grid and the message with the progress bar.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);
    }

    @Override
    public void showBrandVideos(BrandVideosPojo videosResponse, boolean isPaginated) {
        // Next-page results are appended. An empty page only shows a toast, and the adapter is
        // created on the first data or notified after that.
        if (isPaginated) {
            refreshLayout.setRefreshing(false);
            if (videosResponse.getVideos().size() > 0) {
                videos.addAll(videosResponse.getVideos());
                if (videosAdapter == null) showVideoGrid();
                else videosAdapter.notifyDataSetChanged();
            } else
                Toast.makeText(this, "No more data available", Toast.LENGTH_SHORT).show();
        } else {
            if (videosResponse.getVideos().size() > 0) {
                // First-page results replace the list reference and the adapter. If none come
                // back, the search message or the generic one is shown depending on searchActive.
                videos = videosResponse.getVideos();
                showVideoGrid();
            } else {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                if (searchActive) {
                    openUrl(getString(R.string.no_results_search));
                    searchActive = false;
                } else openUrl(getString(R.string.no_data_found));
            }
            refreshLayout.setRefreshing(false);
            refreshLayout.setOnRefreshListener(this);
        }
        // Every response bumps page, including an empty next page. For example, page 2 returning
        // nothing leaves page at 3, and that is what the next bottom pull requests.
        page++;
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onRefresh(final SwipyRefreshLayoutDirection direction) {
        // The handler runs later on the UI thread, posted through the RecyclerView rather than
        // inside the refresh callback itself.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // A bottom pull loads the next page when online and otherwise stops the spinner
                // and shows the dialog. A top pull always restarts through reloadFromStart.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (NetworkReceiver.isConnected)
                        requestVideos(true);
                    else {
                        refreshLayout.setRefreshing(false);
                        DialogUtils.showNetworkInfoDialog(BrandVideoListActivity.this, BrandVideoListActivity.this);
                    }
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    reloadFromStart();
                }
            }
        });
    }
}

/*
 * Shows a paged, searchable grid of image-library photos and returns the picked photo to the
 * calling screen. onCreate builds the presenter, then initViews sets up the toolbar, grid and
 * search box and checks connectivity before the first load. Every load goes through requestPhotos
 * with the shared page and searchQuery, and showImageLibraryPage renders the response. A fresh
 * load replaces photos, a bottom swipe appends to it, and page advances only after a non-empty
 * response. A top swipe or an emptied query starts again from page 1 with no filter.
 */
package com.pack.rallio.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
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
import app.adapters.PersonalPhotosAdapter2;
import app.media.library.MediaLibraryCallback;
import app.media.library.MediaLibraryService;
import app.share.callback.CheckedListener;
import app.share.callback.ItemActionListener;
import app.view.ImageLibraryView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.ProgressLayout;
import com.pack.rallio.views.SpacingItemDecoration;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryResponse;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class ImageLibraryPhotoListActivity extends BaseActivity implements ImageLibraryView.ImageLibraryListView, SwipyRefreshLayout.OnRefreshListener, ItemActionListener, AdapterView.OnItemClickListener {

    private SearchView searchView;
    /**
     * Query text sent with every request; null until the user types or refreshList resets it to an
     * empty string.
     */
    private String searchQuery;
    private RecyclerView recyclerView;
    private BaseMediaAdapter photoAdapter;
    /**
     * Backing list for the adapter; item clicks index into it, so it must stay the same list the
     * adapter shows.
     */
    private List<ImageLibraryResponse.Photo> photos = new ArrayList<>();
    private ProgressBar progressBar;
    private TextView emptyView;
    /**
     * Next page to request; starts at 1, is reset to 1 by new searches and refreshes, and is
     * incremented only after a non-empty response.
     */
    private int page = 1;
    private ProgressLayout progressLayout;
    private SwipyRefreshLayout refreshLayout;
    private MediaLibraryCallback presenter;
    /**
     * True only while refreshList clears the search text, so onQueryTextChange does not start a
     * second reload.
     */
    private boolean isClearingQuery;


    /**
     * Hides the action bar's own title and uses the custom tvTitle view in white, with the logo
     * hidden and an up arrow shown.
     */
    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.tvTitle);
        title.setTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        //noinspection ConstantConditions
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        title.setText(getString(R.string.image_library));

        ImageView iv_logo = findViewById(R.id.ivLogo);

        title.setVisibility(View.VISIBLE);
        title.setTextSize(18);
        iv_logo.setVisibility(View.GONE);

        title.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Order matters: views are looked up first, and checkConnectionState runs last because it
     * starts the first request, which needs refreshLayout and the grid ready.
     */
    private void initViews() {
        try {
            recyclerView = findViewById(R.id.rvPersonalPhotos);
            progressBar = findViewById(R.id.mProgressBar);
            emptyView = findViewById(R.id.empty_view);
            refreshLayout = findViewById(R.id.swipyrefreshlayout);

            setupToolbar();

            refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.green));

            setupRecyclerView();
            setupSearchView();
            checkConnectionState();

        } catch (Exception e) {
        }
    }

    private void checkConnectionState() {
        try {
            progressLayout = findViewById(R.id.progressLayout);

            // When offline, shows an error state whose RETRY button checks connectivity again
            // before loading anything.
            if (!NetworkReceiver.isConnected) {
                progressLayout.setVisibility(View.VISIBLE);

                progressLayout.showErrorState(ContextCompat.getDrawable(this, R.mipmap.ic_no_internet), getResources().getString(R.string.msg_no_internet), "RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!NetworkReceiver.isConnected) {

                            // Stops any refresh spinner so the screen does not stay in a loading
                            // state while the network dialog is up.
                            refreshLayout.setRefreshing(false);

                            DialogUtils.showNetworkInfoDialog(ImageLibraryPhotoListActivity.this, ImageLibraryPhotoListActivity.this);

                        } else {
                            progressLayout.setVisibility(View.INVISIBLE);

                            // page is never changed on this path, so the first load uses page 1
                            // and the default null query.
                            reloadPhotos();
                            // Runs setupSearchView again, which registers its listeners on the
                            // search view a second time.
                            setupSearchView();

                        }
                    }
                });


            } else {
                reloadPhotos();
                setupSearchView();
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("RtlHardcoded")
    private void setupSearchView() {
        searchView = findViewById(R.id.searchView);
        searchView.setQueryHint("Search");
        searchView.setIconified(true);
        searchView.clearFocus();

        // The search view's inner views are found by framework id names; getIdentifier returns 0
        // when a name does not exist, which is why searchPlateView is null-checked.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        int closeBtnId = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);

        View searchPlateView = searchView.findViewById(searchPlateId);

        ImageView closeButton = searchView.findViewById(closeBtnId);
        closeButton.setImageResource(R.drawable.close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing with submit set to true fires onQueryTextChange with empty text, which
                // reloads the unfiltered first page.
                searchView.onActionViewExpanded();
                if (searchView.getQuery().length() > 0) {
                    searchView.setQuery("", true);
                }
            }
        });

        if (null != searchPlateView) {

            searchPlateView.setBackgroundColor(Color.WHITE);

            int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);

            TextView searchText = searchView.findViewById(searchTextId);

            searchText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            searchText.setTextColor(ContextCompat.getColor(this, R.color.grey));
            searchText.setHintTextColor(ContextCompat.getColor(this, R.color.divider3));
            searchText.setTypeface(MainActivity.fontHelper.getTypeface());
            searchText.setTextSize(14);

        }

        final int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);

        final EditText searchText = searchView.findViewById(searchTextId);

        // Taking focus and dropping it right away leaves the field unfocused, so the keyboard does
        // not open on its own.
        searchText.requestFocusFromTouch();
        searchText.clearFocus();

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView pV, int actionId, KeyEvent event) {
                // On the keyboard's search key, starts again at page 1 with the current
                // searchQuery, which onQueryTextChange has already stored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    page = 1;

                    if (NetworkReceiver.isConnected) {

                        if (photos.size() > 0) {
                            photos.clear();
                        }

                        requestPhotos(false);
                        searchView.clearFocus();
                        searchText.clearFocus();
                        searchView.setEnabled(true);

                    } else {
                        DialogUtils.showNetworkInfoDialog(ImageLibraryPhotoListActivity.this, ImageLibraryPhotoListActivity.this);
                    }
                }

                // Returning false lets the search view handle the action too, which leads to
                // onQueryTextSubmit.
                return false;
            }
        });

        searchView.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {

            @Override public boolean onQueryTextSubmit(String query) {

                searchView.clearFocus();
                searchText.clearFocus();

                return false;
            }

            // Stores every change but reloads only when the text becomes empty through user edits;
            // deleting "cat" down to "" sets page to 1 and fetches the unfiltered list.
            @Override public boolean onQueryTextChange(String newText) {

                searchQuery = newText;

                if (TextUtils.isEmpty(newText) && !isClearingQuery) {

                    searchView.clearFocus();
                    searchText.clearFocus();

                    onQueryTextSubmit("");
                    // reloadPhotos does not reset page itself, so it must be set before the call.
                    page = 1;
                    reloadPhotos();
                }

                return false;
            }
        });

        // When the keyboard hides, focus is dropped so the search field does not stay active.
        KeyboardUtils.setKeyboardVisibilityListener(this, new CheckedListener() {
            @Override public void onCheckedChange(boolean isKeyboardVisible) {

                if (!isKeyboardVisible) {
                    searchView.clearFocus();
                    searchText.clearFocus();
                }
            }
        });
    }

    /**
     * Clears the list and asks for a fresh load with the current page and query; callers set page
     * first when they need the first page.
     */
    private void reloadPhotos() {

        if (photos.size() > 0) {
            photos.clear();
        }

        requestPhotos(false);
    }

    /**
     * Top-swipe refresh: empties the grid at once by notifying the adapter, resets query and page,
     * then clears the search text under the isClearingQuery guard so only this method requests
     * page 1.
     */
    private void refreshList() {

        photos.clear();
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }

        searchQuery = "";
        page = 1;

        isClearingQuery = true;
        searchView.setQuery("", false);
        isClearingQuery = false;

        requestPhotos(false);
    }

    /**
     * Builds a new adapter over photos on each call, but only for a non-empty list; when the list
     * is empty the grid keeps its previous adapter.
     */
    private void showPhotos() {

        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);

        if (photos.size() > 0) {

            photoAdapter = new PersonalPhotosAdapter2(ImageLibraryPhotoListActivity.this, photos, true);
            recyclerView.setAdapter(photoAdapter);
            photoAdapter.setOnItemClickListener(this);
        }

    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Three columns on large screens and two otherwise; the second argument 1 is
        // StaggeredGridLayoutManager.VERTICAL.
        StaggeredGridLayoutManager staggeredGridLayoutManager = MediaHelper.isLargeScreen(this) ? new StaggeredGridLayoutManager(3, 1) : new StaggeredGridLayoutManager(2, 1);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(1);
        recyclerView.addItemDecoration(spacingItemDecoration);
    }

    /**
     * Shows the given text in the empty view in place of the grid; here it is only called with the
     * no-results message.
     */
    private void openUrl(String url) {

        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setText(url);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_image_library_photo_list);

        // Created before initViews because checkConnectionState may request photos straight away.
        presenter = new MediaLibraryService(this, MainActivity.accessToken, this);

        initViews();
    }

    /**
     * Returns the photo's URL, its media-release value as a string and its id under these extra
     * keys, then closes with the slide animation.
     */
    @Override public void onItemClick(AdapterView<?> pV, View view, int position, long id) {

        Intent intent = new Intent();
        intent.putExtra("KEY_URI", photos.get(position).getUrl());
        intent.putExtra("media release", String.valueOf(photos.get(position).getMediaRelease()));
        intent.putExtra("photoId", photos.get(position).getId());
        setResult(AppConstants.RESULT_PHOTO_SELECTED, intent);

        finish();

        overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Up navigation returns RESULT_BACK with no data, so the caller can tell that nothing
            // was chosen.
            setResult(AppConstants.RESULT_BACK, null);
            finish();
            overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public void onResume() {
        super.onResume();
        // Hides the keyboard through MediaHelper with a delay argument of 60 whenever the screen
        // comes back.
        MediaHelper.hideKeyboardDelayed(this, 60);
    }

    @Override public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides the grid and empty view while loading; hideLoading only hides the spinner, so
     * showImageLibraryPage decides what to show next.
     */
    @Override public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override public void showImageLibraryError(String imageLibraryError) {

    }

    @Override
    public void onEdit(String item) {

    }

    @Override
    public void onRemove(String item) {

    }

    /**
     * Opens the system settings screen only for the "ALERT_NETWORK_SETTINGS" value, compared
     * ignoring case; any other value does nothing.
     */
    @Override
    public void onCopy(String item) {

        if(item.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            Intent dialogIntent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(dialogIntent);
        }
    }

    /**
     * isRefreshOnly true asks for a page to append (bottom swipe), false asks for a page that
     * replaces the list; showImageLibraryPage branches on a flag of this name.
     */
    private void requestPhotos(boolean isRefreshOnly) {
        presenter.loadPhotos(MainActivity.accountId, String.valueOf(page), searchQuery, isRefreshOnly);
    }

    /**
     * Appending adds the new items and builds an adapter if none exists, or notifies the existing
     * one; an empty append only shows a toast. A fresh load replaces the list or shows the
     * no-results text.
     */
    @Override public void showImageLibraryPage(ImageLibraryResponse imageLibraryResponse, boolean isRefreshOnly) {
        if (isRefreshOnly) {
            refreshLayout.setRefreshing(false);

            if (imageLibraryResponse.getPhotos().size() > 0) {
                photos.addAll(imageLibraryResponse.getPhotos());
                if (photoAdapter == null) {
                    showPhotos();
                } else {
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(this, "No more data available", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (imageLibraryResponse.getPhotos().size() > 0) {
                // photos now refers to the response's own list, so later appends and item clicks
                // use that list.
                photos = imageLibraryResponse.getPhotos();
                showPhotos();
            } else {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                openUrl(getString(R.string.no_results_search));
            }
            refreshLayout.setRefreshing(false);
            // The swipe listener is attached only after the first fresh load, so swipes before
            // then start no request.
            refreshLayout.setOnRefreshListener(this);
        }
        // Example: page 1 returns 20 photos, so page becomes 2; a bottom swipe that returns
        // nothing leaves page at 2, so the next swipe asks for page 2 again.
        if (imageLibraryResponse.getPhotos().size() > 0) {
            page++;
        }
    }

    @Override public void onRefresh(final SwipyRefreshLayoutDirection direction) {

        // Posting queues the work on the grid's message queue instead of running it inside the
        // swipe callback itself.
        recyclerView.post(new Runnable() {
            @Override public void run() {

                // A bottom swipe loads the next page when online and otherwise stops the spinner
                // and shows the network dialog; a top swipe restarts from the first page.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (NetworkReceiver.isConnected)
                        requestPhotos(true);
                    else {
                        refreshLayout.setRefreshing(false);
                        DialogUtils.showNetworkInfoDialog(ImageLibraryPhotoListActivity.this, ImageLibraryPhotoListActivity.this);
                    }

                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    refreshList();
                }
            }
        });
    }
}

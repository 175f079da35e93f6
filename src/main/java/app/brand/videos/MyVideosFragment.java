/*
 * Shows a paged, searchable grid of videos for the current account and opens a detail screen when
 * one is tapped. The data path runs from loadVideos through the SearchCallback presenter. Pages
 * come back through showBothVideos, which fills the shared videos list and advances page. Search
 * text, swipe gestures, network retries and detail-screen results all reset or extend that same
 * list and page counter. For client logins a filter bar lets the user replace this fragment with a
 * branded-only or own-only video fragment. Other logins get a search bar instead.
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
import app.adapters.MyVideosAdapter;
import app.share.callback.CheckedListener;
import app.share.callback.ClickListener;
import app.share.callback.DismissListener;
import app.share.callback.ItemActionListener;
import app.share.callback.ResetListener;
import app.share.callback.VisibilityListener;
import app.search.SearchCallback;
import app.search.SearchService;
import app.view.BothMediaView;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.AccountViewModel;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.VideoDetailsActivity;
import com.pack.rallio.activities.VideoLibraryDetailsActivity;
import com.pack.rallio.views.ProgressLayout;
import com.pack.rallio.views.RButton;
import com.pack.rallio.views.RRadioButton;
import com.pack.rallio.views.SpacingItemDecoration;
import com.pack.rallio.receivers.NetworkReceiver;
import com.welleren.mvp.utils.AppConstants;
import com.welleren.mvp.mvp.model.Both.BothImagesPojo;
import com.welleren.mvp.mvp.model.Both.BothVideosPojo;
import com.welleren.mvp.mvp.model.Brand.BrandVideosPojo;
import com.welleren.mvp.mvp.model.CreateVideo.VideoListPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the view for the search presenter, the click target for its own toolbar icons and the
 * filter apply button, and the item-click and swipe-refresh listener for the grid.
 */
public class MyVideosFragment extends BaseFragment implements ItemActionListener, View.OnClickListener,
        BothMediaView, SwipyRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Created anew by showVideoList each time a non-empty list is shown, so it stays null until
     * the first non-empty result arrives.
     */
    private BaseMediaAdapter adapter;
    private RecyclerView recyclerView;
    private SearchView searchView;
    private ProgressBar progressBar;
    private SwipyRefreshLayout swipeRefresh;
    private SearchCallback presenter;
    private RelativeLayout filterLayout, searchLayout;
    private TextView emptyView, filterLabel;
    private ProgressLayout progressLayout;
    /**
     * Backing list for the grid. After a fresh load this field points at the list inside the
     * presenter's result rather than a copy, and later clear, addAll, set and remove calls act on
     * that list.
     */
    private List<BothVideosPojo.Video> videos;
    /**
     * Next page number to request. It starts at 1, is reset to 1 before every fresh load, and is
     * raised by one after every result, so after the first page arrives a bottom swipe asks for
     * page 2.
     */
    private int page;
    /**
     * Current search text, null until the search box first reports a change. loadVideos sends it
     * as is, so the very first load sends null.
     */
    private String query;
    private View rootView;
    private LinearLayout filterBox;
    private RRadioButton allRadio, myRadio, brandRadio;

    public MyVideosFragment() {
        page = 1;
        videos = new ArrayList<>();
    }

    /**
     * Looks up and wires all views, then starts the first load through checkNetwork. rootView must
     * already be inflated and presenter already created, because checkNetwork ends in loadVideos.
     */
    private void initViews() {
        recyclerView = rootView.findViewById(R.id.rvMyVideo);
        progressBar = rootView.findViewById(R.id.mProgressBar);
        emptyView = rootView.findViewById(R.id.empty_view);
        swipeRefresh = rootView.findViewById(R.id.swipyrefreshlayout);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.green));

        filterLayout = rootView.findViewById(R.id.rt_filter);
        searchLayout = rootView.findViewById(R.id.rt_search);
        filterLabel = rootView.findViewById(R.id.tv_filter_view);
        ImageView filterImage = rootView.findViewById(R.id.iv_filter_click);
        ImageView searchImage = rootView.findViewById(R.id.iv_search);
        ImageView filterArrow = rootView.findViewById(R.id.iv_choose_filter);
        filterBox = rootView.findViewById(R.id.lt_filter_box);
        ImageView closeFilter = rootView.findViewById(R.id.iv_close_filter);
        allRadio = rootView.findViewById(R.id.rb_all);
        myRadio = rootView.findViewById(R.id.rb_my);
        brandRadio = rootView.findViewById(R.id.rb_brand);
        RButton applyButton = rootView.findViewById(R.id.btn_filter_apply);
        applyButton.setOnClickListener(this);

        filterImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        closeFilter.setOnClickListener(this);
        filterArrow.setOnClickListener(this);

        // "All" is the default filter, and the label is synced from the radios so the label text
        // and the checked radio start out matching.
        allRadio.setChecked(true);
        brandRadio.setText(getString(R.string.branded_videos));
        myRadio.setText(getString(R.string.my_videos));
        allRadio.setText(getString(R.string.all));

        updateFilterLabel(allRadio, myRadio, brandRadio);

        setupRecyclerView();
        setupSearchView();

        // Triggers the initial load, or the offline error state. The search view is also set up
        // again from there, so its listeners are attached twice on start, the second set replacing
        // the first.
        checkNetwork();

        // Non-client logins see only the search bar and no filter icon. Client logins see the
        // filter bar with the search bar hidden, and reach search through the search icon.
        if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            filterLayout.setVisibility(View.GONE);
            filterImage.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
            filterImage.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the connectivity flag once. When offline it shows a full error panel with a retry
     * action instead of loading. When online it loads the first page right away.
     */
    private void checkNetwork() {
        progressLayout = rootView.findViewById(R.id.progressLayout);
        if (!NetworkReceiver.isConnected) {
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.showErrorState(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.mipmap.ic_no_internet),
                    getResources().getString(R.string.msg_no_internet), "RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retry checks connectivity again. While still offline it stops any
                            // swipe spinner and shows the network dialog, whose answer comes back
                            // through onCopy. Once online it hides the panel and performs the same
                            // first load as the online path.
                            if (!NetworkReceiver.isConnected) {
                                swipeRefresh.setRefreshing(false);
                                DialogUtils.showNetworkInfoDialog(getActivity(), MyVideosFragment.this);
                            } else {
                                progressLayout.setVisibility(View.INVISIBLE);
                                resetVideos();
                                setupSearchView();
                            }
                        }
                    });
        } else {
            resetVideos();
            setupSearchView();
        }
    }

    /**
     * Styles the framework SearchView through its internal child views and attaches the listeners
     * that turn typing, the keyboard search key, the close button and keyboard hiding into reloads
     * or focus changes.
     */
    @SuppressLint("RtlHardcoded")
    private void setupSearchView() {

        searchView = rootView.findViewById(R.id.searchView);
        searchView.setQueryHint("Search");
        searchView.setIconified(true);
        searchView.setFocusableInTouchMode(true);
        searchView.setFocusable(false);
        searchView.clearFocus();

        // The plate and close button are looked up by their framework resource names, because
        // SearchView does not expose them directly.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        int searchCloseID = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);

        View searchPlate = searchView.findViewById(searchPlateId);
        ImageView closeButton = searchView.findViewById(searchCloseID);
        closeButton.setImageResource(R.drawable.close);
        // The close button keeps the view expanded and clears the text with submit set to true.
        // Clearing non-empty text reaches onQueryTextChange, which reloads the unfiltered list.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.onActionViewExpanded();
                if (searchView.getQuery().length() > 0) {
                    searchView.setQuery("", true);
                }
            }
        });

        // Text styling is applied only when the plate is found, so a framework layout without it
        // keeps the default look.
        if (null != searchPlate) {
            searchPlate.setBackgroundColor(Color.WHITE);
            int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView searchText = searchView.findViewById(searchTextId);
            searchText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            searchText.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.grey));
            searchText.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.divider3));
            searchText.setTypeface(MainActivity.fontHelper.getTypeface());
            searchText.setTextSize(14);
        }

        final int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        final EditText editText = searchView.findViewById(searchTextId);
        // Requesting and then clearing focus leaves the text field ready for touch without opening
        // the keyboard when the screen appears.
        editText.requestFocusFromTouch();
        editText.clearFocus();

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key starts a fresh search. It resets paging, clears the list
                // and loads page 1 with the query already stored by onQueryTextChange. When
                // offline it only shows the network dialog and leaves the list untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (NetworkReceiver.isConnected) {
                        if (videos.size() > 0)
                            videos.clear();
                        loadVideos(false);
                        searchView.clearFocus();
                        editText.clearFocus();
                        searchView.setEnabled(true);
                    } else DialogUtils.showNetworkInfoDialog(getActivity(), MyVideosFragment.this);
                }
                // Returning false lets the editor's default action handling run as well.
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchView.clearFocus();
                editText.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Captured before query is overwritten, so a reload happens only on a change from
                // some text to none. For example, "cat" to "" reloads everything, while "" to ""
                // does nothing.
                boolean wasSearching = !TextUtils.isEmpty(query);
                query = newText;
                if (TextUtils.isEmpty(newText) && wasSearching) {
                    searchView.clearFocus();
                    editText.clearFocus();
                    onQueryTextSubmit("");
                    resetVideos();
                }
                return false;
            }
        });

        // Hiding the keyboard drops focus from the search field, so the cursor does not stay
        // active with no keyboard shown.
        KeyboardUtils.setKeyboardVisibilityListener(getActivity(), new CheckedListener() {
            @Override
            public void onCheckedChange(boolean isShowing) {
                if (!isShowing) {
                    searchView.clearFocus();
                    editText.clearFocus();
                }
            }
        });
    }

    /**
     * Starts again from page 1 but keeps the current query, so a reset during a search reloads the
     * search results.
     */
    private void resetVideos() {
        if (videos.size() > 0)
            videos.clear();
        page = 1;
        loadVideos(false);
    }

    /*shows the camera action dialog*/
    private void requestCameraAccess() {
        // The two callbacks of the camera action dialog lead to the video capture path and the
        // image capture path respectively.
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
     * Full pull-to-refresh. It empties the grid at once, forgets the search text and reloads page
     * 1 with no query.
     */
    private void refreshVideos() {
        if (videos.size() > 0)
            videos.clear();
        if (null != adapter)
            adapter.notifyDataSetChanged();
        // query is cleared before setQuery. If setQuery reports the change to onQueryTextChange,
        // that callback sees no previous search and does not start a second load.
        query = "";
        page = 1;
        searchView.setQuery("", false);
        searchView.clearFocus();
        loadVideos(false);
    }

    /**
     * Uses a vertical staggered grid with 3 columns on large screens and 2 otherwise. It is called
     * again for each new adapter, which rebuilds the layout manager.
     */
    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager layoutManager;
        if (MediaHelper.isLargeScreen(Objects.requireNonNull(getActivity())))
            layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        else
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        // Without this check every call would stack one more spacing decoration and widen the gaps
        // each time the list is rebuilt.
        if (recyclerView.getItemDecorationCount() == 0) {
            SpacingItemDecoration itemDecoration = new SpacingItemDecoration(1);
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Switches from the loading or empty state to the grid. A new adapter is bound only when there
     * is data, so an empty list leaves the grid visible but unchanged.
     */
    private void showVideoList() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Item clicks from the new adapter are routed back to onItemClick with the position in
        // videos.
        if (videos.size() > 0) {
            adapter = new MyVideosAdapter(getActivity(), videos, false);
            setupRecyclerView();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener(this);
        }
    }

    /**
     * Replaces both the spinner and the grid with the given text.
     */
    private void showEmptyMessage(String message) {
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setText(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Shared result handling in the base fragment is given request code 15 first. The
            // fragment then reacts on its own to codes 15 and 16.
            handleActivityResult(requestCode, resultCode, data, 15, false);

            // A successful result for request 15 reloads the list from page 1 with the current
            // query.
            if (requestCode == 15 && resultCode == Activity.RESULT_OK && data != null) {
                page = 1;
                setupRecyclerView();
                resetVideos();
            }

            // Request 16 comes back from the library detail screen opened in onItemClick. Its JSON
            // extra holds the edited video in the library model and is converted back into the
            // grid's model.
            if (requestCode == 16 && resultCode == Activity.RESULT_OK && data != null) {
                VideoListPojo.Video objImagesLibPojo = new Gson().fromJson(data.getStringExtra(AppConstants.EXTRA_VIDEO_JSON),
                        VideoListPojo.Video.class);

                BothVideosPojo.Video objPojo = new BothVideosPojo().new Video();
                // When the update flag is set, every listed field and each media release is copied
                // into a new grid item that replaces the entry at the returned position.
                if (Objects.requireNonNull(data.getExtras()).getBoolean(getString(R.string.check_update))) {
                    objPojo.setAccountId(objImagesLibPojo.getAccountId());
                    objPojo.setCloudinaryId(objImagesLibPojo.getCloudinaryId());
                    objPojo.setCloudinaryResourceType(objImagesLibPojo.getCloudinaryResourceType());
                    objPojo.setComments(objImagesLibPojo.getComments());
                    objPojo.setAccountName(objImagesLibPojo.getAccountName());
                    objPojo.setCreatedByUserName(objImagesLibPojo.getCreatedByUserName());
                    objPojo.setFranchisorId(objImagesLibPojo.getFranchisorId());
                    objPojo.setFranchisorName(objImagesLibPojo.getFranchisorName());
                    objPojo.setBrandId(objImagesLibPojo.getBrandId());
                    objPojo.setBrandName(objImagesLibPojo.getBrandName());
                    objPojo.setOriginalFranchisorId(objImagesLibPojo.getOriginalFranchisorId());
                    objPojo.setOriginalFranchisorName(objImagesLibPojo.getOriginalFranchisorName());
                    objPojo.setName(objImagesLibPojo.getName());
                    objPojo.setCreatedAt(objImagesLibPojo.getCreatedAt());
                    objPojo.setCreatedByUserId(objImagesLibPojo.getCreatedByUserId());
                    objPojo.setId(objImagesLibPojo.getId());

                    List<BothVideosPojo.Video.MediaRelease> mediaReleases = new ArrayList<>();
                    for (VideoListPojo.Video.MediaRelease mediaRelease : objImagesLibPojo.getMediaReleases()) {
                        BothVideosPojo.Video.MediaRelease objMediaRelease = new BothVideosPojo().new Video().new MediaRelease();
                        objMediaRelease.setId(mediaRelease.getId());
                        objMediaRelease.setName(mediaRelease.getName());
                        objMediaRelease.setSignatureUrl(mediaRelease.getSignatureUrl());
                        objMediaRelease.setSignedAt(mediaRelease.getSignedAt());
                        objMediaRelease.setText(mediaRelease.getText());
                        objMediaRelease.setUserId(mediaRelease.getUserId());
                        objMediaRelease.setUrl(mediaRelease.getUrl());
                        mediaReleases.add(objMediaRelease);
                    }
                    objPojo.setMediaReleases(mediaReleases);
                    // The position extra falls back to 0 when absent, so a missing extra updates
                    // the first item.
                    videos.set(data.getIntExtra(getString(R.string.image_pos), 0), objPojo);
                    adapter.notifyDataSetChanged();

                } else if (data.getExtras().getBoolean(getString(R.string.is_delete))) {
                    // With the delete flag instead, the entry at the returned position is removed
                    // and the grid redrawn. With neither flag set nothing changes.
                    videos.remove(data.getIntExtra(getString(R.string.image_pos), 0));
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets each radio directly from the three flags, so callers are responsible for passing
     * exactly one true.
     */
    private void setFilterChecked(boolean allChecked, boolean myChecked, boolean brandedChecked) {
        allRadio.setChecked(allChecked);
        myRadio.setChecked(myChecked);
        brandRadio.setChecked(brandedChecked);
    }

    /**
     * The first checked radio, in the order all, my, branded, decides the label. With none checked
     * the label keeps its old text.
     */
    private void updateFilterLabel(RadioButton allRadio, RadioButton myRadio, RadioButton brandRadio) {
        if (allRadio.isChecked())
            filterLabel.setText(getString(R.string.all));
        else if (myRadio.isChecked())
            filterLabel.setText(getString(R.string.my_videos));
        else if (brandRadio.isChecked())
            filterLabel.setText(getString(R.string.branded_videos));
    }

    @Override
    public void onClick(View view) {
        // Dispatches the fragment's own toolbar and filter views by id. The search and filter
        // icons swap which bar is visible.
        switch (view.getId()) {
            case R.id.iv_search:
                filterLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_filter_click:
                searchLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.VISIBLE);
                break;

            // Opening the filter box re-checks the radio that matches the label, so choices left
            // unapplied from the last time the box was open are discarded.
            case R.id.iv_choose_filter:
                MediaHelper.expandView(filterBox);
                applyFilterOption(filterLabel.getText().toString());
                break;

            case R.id.iv_close_filter:
                MediaHelper.collapseView(filterBox);
                break;

            // Apply commits the radio choice to the label. Branded and my choices then swap the
            // video container to the matching fragment, while "All" keeps this fragment in place.
            case R.id.btn_filter_apply:
                try {
                    MediaHelper.collapseView(filterBox);
                    updateFilterLabel(allRadio, myRadio, brandRadio);
                    if (brandRadio.isChecked())
                        replaceFragment(new BrandVideosFragment(), R.id.ft_videos_container);
                    else if (myRadio.isChecked())
                        replaceFragment(new VideoListFragment(), R.id.ft_videos_container);
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Matches the label against the three filter strings, ignoring case. A label that matches none
     * leaves the radios as they are.
     */
    private void applyFilterOption(String filter) {
        if (filter.equalsIgnoreCase(getString(R.string.all)))
            setFilterChecked(true, false, false);
        else if (filter.equalsIgnoreCase(getString(R.string.my_videos)))
            setFilterChecked(false, true, false);
        else if (filter.equalsIgnoreCase(getString(R.string.branded_videos)))
            setFilterChecked(false, false, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Installs a VM policy built with no options, which replaces any VM policy checks set
        // earlier in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated root because all view lookups in this fragment go through it.
        rootView = inflater.inflate(R.layout.fragment_my_videos, container, false);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item's account id decides the route. Items without one open the plain details screen
        // with a brand-video copy. Items with one open the library details screen for editing and
        // report back under request 16.
        if (videos.get(position).getAccountId() == null) {
            BrandVideosPojo.Video objPojo = new BrandVideosPojo().new Video();
            objPojo.setAccountId(videos.get(position).getAccountId());
            objPojo.setCloudinaryId(videos.get(position).getCloudinaryId());
            objPojo.setAccountName(videos.get(position).getAccountName());
            objPojo.setCreatedByUserName(videos.get(position).getCreatedByUserName());
            objPojo.setFranchisorId(videos.get(position).getFranchisorId());
            objPojo.setFranchisorName(videos.get(position).getFranchisorName());
            objPojo.setBrandId(videos.get(position).getBrandId());
            objPojo.setBrandName(videos.get(position).getBrandName());
            objPojo.setOriginalFranchisorId(videos.get(position).getOriginalFranchisorId());
            objPojo.setOriginalFranchisorName(videos.get(position).getOriginalFranchisorName());
            objPojo.setCloudinaryResourceType(videos.get(position).getCloudinaryResourceType());
            objPojo.setComments(videos.get(position).getComments());
            objPojo.setName(videos.get(position).getName());
            objPojo.setCreatedAt(videos.get(position).getCreatedAt());
            objPojo.setId(videos.get(position).getId());
            objPojo.setUsedCount(videos.get(position).getUsedCount());
            Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
            intent.putExtra("KEY_PHOTO_POJO", objPojo);
            // The preview image address is formed by appending the item's cloud id and ".jpg" to
            // the configured base URL.
            intent.putExtra("image_name", AppConstants.CLOUDINARY_IMAGE_URL + videos.get(position).getCloudinaryId() + ".jpg");
            startActivity(intent);
            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_right_left_enter,
                    R.anim.anim_right_left_exit);
        } else {
            // The library screen receives a converted copy as JSON, including every media release,
            // plus the grid position so onActivityResult can update or remove the right entry.
            VideoListPojo.Video objImagesLibPojo = new VideoListPojo().new Video();
            objImagesLibPojo.setAccountId(videos.get(position).getAccountId());
            objImagesLibPojo.setAccountName(videos.get(position).getAccountName());
            objImagesLibPojo.setCreatedByUserName(videos.get(position).getCreatedByUserName());
            objImagesLibPojo.setFranchisorId(videos.get(position).getFranchisorId());
            objImagesLibPojo.setFranchisorName(videos.get(position).getFranchisorName());
            objImagesLibPojo.setBrandId(videos.get(position).getBrandId());
            objImagesLibPojo.setBrandName(videos.get(position).getBrandName());
            objImagesLibPojo.setOriginalFranchisorId(videos.get(position).getOriginalFranchisorId());
            objImagesLibPojo.setOriginalFranchisorName(videos.get(position).getOriginalFranchisorName());
            objImagesLibPojo.setCloudinaryId(videos.get(position).getCloudinaryId());
            objImagesLibPojo.setCloudinaryResourceType(videos.get(position).getCloudinaryResourceType());
            objImagesLibPojo.setComments(videos.get(position).getComments());
            objImagesLibPojo.setName(videos.get(position).getName());
            objImagesLibPojo.setCreatedAt(videos.get(position).getCreatedAt());
            // The creator id is cast to Integer, so it must hold an Integer or null for this
            // branch to proceed.
            objImagesLibPojo.setCreatedByUserId((Integer) videos.get(position).getCreatedByUserId());
            objImagesLibPojo.setId(videos.get(position).getId());
            objImagesLibPojo.setUsedCount(videos.get(position).getUsedCount());
            List<VideoListPojo.Video.MediaRelease> mediaReleases = new ArrayList<>();
            for (BothVideosPojo.Video.MediaRelease mediaRelease : videos.get(position).getMediaReleases()) {
                VideoListPojo.Video.MediaRelease objMediaRelease = new VideoListPojo().new Video().new MediaRelease();
                objMediaRelease.setId(mediaRelease.getId());
                objMediaRelease.setName(mediaRelease.getName());
                objMediaRelease.setSignatureUrl(mediaRelease.getSignatureUrl());
                objMediaRelease.setSignedAt(mediaRelease.getSignedAt());
                objMediaRelease.setText(mediaRelease.getText());
                objMediaRelease.setUserId(mediaRelease.getUserId());
                objMediaRelease.setUrl(mediaRelease.getUrl());
                mediaReleases.add(objMediaRelease);
            }
            objImagesLibPojo.setMediaReleases(mediaReleases);
            Intent intent = new Intent(getActivity(), VideoLibraryDetailsActivity.class);
            intent.putExtra("KEY_IMAGE_LIB_POJO", new Gson().toJson(objImagesLibPojo));
            intent.putExtra("from", AppConstants.FROM_EDIT_IMAGE_LIBRARY);
            intent.putExtra("getPos", position);
            startActivityForResult(intent, 16);
            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_right_left_enter,
                    R.anim.anim_right_left_exit);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Non-client logins get the media picker only while uploads are enabled. Client logins
        // always get it. The menu click counts as handled either way.
        if (item.getItemId() == R.id.m_open_photo_picker) {
            if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
                if (MainActivity.mediaUploadEnabled)
                    showPicker(getActivity(), this, false, false, 1);
            } else
                showPicker(getActivity(), this, false, false, 1);
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Create-post is always hidden here. The picker item's visibility is set only for
        // non-client logins and follows the upload flag, so clients keep the menu's own setting.
        MenuItem itemCreate = menu.findItem(R.id.m_create_post);
        MenuItem itemImage = menu.findItem(R.id.m_open_photo_picker);
        itemCreate.setVisible(false);
        if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            if (!MainActivity.mediaUploadEnabled)
                itemImage.setVisible(false);
            else
                itemImage.setVisible(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initViews, because initViews reaches loadVideos through
        // checkNetwork.
        presenter = new SearchService(getActivity(), this);
        initViews();
        // Whenever the shared account value changes, an open filter box is collapsed. The observer
        // is tied to the view lifecycle, so it stops when the view is destroyed.
        ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(AccountViewModel.class).getAccountChange().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (null != filterBox && filterBox.isShown())
                    MediaHelper.collapseView(filterBox);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming the visible page hides any keyboard left open, with no delay.
        if (isVisibleToUser) {
            try {
                MediaHelper.hideKeyboardDelayed(getActivity(), 0);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onCopy(String from) {
        // Receives the positive answer from several dialogs, keyed by a tag. The network dialog
        // opens system settings. The gallery and camera dialogs go straight to their action when
        // storage access is held, and otherwise run it once the storage permission request reports
        // back.
        if (from.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        if (from.equalsIgnoreCase("ALERT_INTENT_GALLERY")) {
            if (MediaHelper.hasStoragePermissions(getContext())) {
                pickMedia();
            } else {
                requestStoragePermissions(new ResetListener() {
                    @Override
                    public void onReset() {
                        pickMedia();
                    }
                });
            }
        } else if (from.equalsIgnoreCase("ALERT_INTENT_CAMERA")) {
            if (MediaHelper.hasStoragePermissions(getContext())) {
                requestCameraAccess();
            } else {
                requestStoragePermissions(new ResetListener() {
                    @Override
                    public void onReset() {
                        requestCameraAccess();
                    }
                });
            }
        }
    }

    @Override
    public void onRemove(String from) {
        // Receives the answer from the permission-needed dialogs. It first requests camera or
        // library access, then applies the same storage-permission check before starting camera
        // capture or media picking.
        if (from.equalsIgnoreCase("ALERT_NEED_CAM_PERMISSION")) {
            requestCameraPermission(new ClickListener() {
                @Override
                public void onClick() {
                    if (MediaHelper.hasStoragePermissions(getContext())) {
                        requestCameraAccess();
                    } else {
                        requestStoragePermissions(new ResetListener() {
                            @Override
                            public void onReset() {
                                requestCameraAccess();
                            }
                        });
                    }
                }
            });
        } else if (from.equalsIgnoreCase("ALERT_NEED_GALLERY_PERMISSION")) {
            requestLibraryPermission(new DismissListener() {
                @Override
                public void onDismiss() {
                    if (MediaHelper.hasStoragePermissions(getContext())) {
                        pickMedia();
                    } else {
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

    /**
     * Handles each page of results. Load-more results are appended, or reported with a toast when
     * empty. Fresh results replace the list, or switch to the empty message. Either way the page
     * counter moves on.
     */
    @Override
    public void showBothVideos(BothVideosPojo objPojo, boolean isLoadMore) {
        if (isLoadMore) {
            swipeRefresh.setRefreshing(false);
            if (objPojo.getVideos().size() > 0) {
                videos.addAll(objPojo.getVideos());
                // On a load-more, a missing adapter means the list was empty until now, so the
                // whole grid is built through showVideoList instead of just redrawn.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                else
                    showVideoList();
            } else
                Toast.makeText(getActivity(), "No more data available", Toast.LENGTH_SHORT).show();
        } else {
            if (objPojo.getVideos().size() > 0) {
                // The field is pointed at the result's own list rather than copying into the
                // existing one.
                videos = objPojo.getVideos();
                showVideoList();
            } else {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                showEmptyMessage(getString(R.string.no_data_found));
            }
            swipeRefresh.setRefreshing(false);
            // Swipe refresh is attached only after the first fresh result, so swipes do nothing
            // until the initial load has answered.
            swipeRefresh.setOnRefreshListener(this);
        }
        // Runs even when a page comes back empty, so each empty bottom swipe asks for a higher
        // page number than the last.
        page++;
    }

    @Override
    public void showBothImages(BothImagesPojo pojo, boolean isBackground) {
    }

    @Override
    public void hideLoading() {
        // Hides only the spinner. The grid or empty state shown by the result handlers decides
        // what appears next.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Shows only the spinner while a request is running, hiding both the grid and the empty
        // message.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onEdit(String from) {

    }

    @Override
    public void onRefresh(final SwipyRefreshLayoutDirection direction) {
        // Runs the handling on a later pass of the UI thread through the list's message queue. A
        // bottom swipe loads the next page when online and otherwise stops the spinner and shows
        // the network dialog. A top swipe does a full refresh.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (NetworkReceiver.isConnected)
                        loadVideos(true);
                    else {
                        swipeRefresh.setRefreshing(false);
                        DialogUtils.showNetworkInfoDialog(getActivity(), MyVideosFragment.this);
                    }
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    refreshVideos();
                }
            }
        });
    }

    /**
     * Every load goes through here with the shared page and query fields and the active account
     * id, so callers set page and query before calling.
     */
    private void loadVideos(boolean isLoadMore) {
        presenter.loadVideos(MainActivity.accountId, String.valueOf(page), query, isLoadMore);
    }
}

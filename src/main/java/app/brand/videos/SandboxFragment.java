/*
 * Shows a paged activity feed inside a fragment, with a collapsible filter panel (peer, platform,
 * date range, post category) and a search box. These switch requests from the plain feed to a
 * filtered one. Setup runs from onViewCreated through initViews and checkConnectionAndLoad, which
 * request the first page and, through initDateRange, fill the date fields and spinners and ask for
 * peers; presenter replies return through the SandboxView and AccountView callbacks. Page counter,
 * feed list and peer list are static, so every instance shares them and they outlive a single
 * view. A local broadcast, registered only between onResume and onPause, reloads account details,
 * which either reset the feed or hand control to the StateListener.
 */
package app.brand.videos;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountModel;
import app.account.AccountModelImpl;
import app.adapters.PeerArrayAdapter;
import app.adapters.SandboxFeedAdapter;
import app.sandbox.SandboxRemoteSource;
import app.sandbox.SandboxSource;
import app.share.callback.CheckedListener;
import app.share.callback.ItemActionListener;
import app.share.callback.RefreshListener;
import app.share.callback.StateListener;
import app.share.callback.VisibilityListener;
import app.view.AccountView;
import app.view.SandboxView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.SplashScreenActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.ProgressLayout;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.PeersPojo;
import com.welleren.mvp.mvp.model.Sandbox.SandboxPojo;
import com.welleren.mvp.mvp.model.login.SignInResponse;
import com.welleren.mvp.utils.AppConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Serves as the view for both presenters and as the listener for its own clicks, for
 * pull-to-refresh in both directions, and for the dialog callbacks that DialogUtils reports back
 * with string keys.
 */
public class SandboxFragment extends BaseFragment implements AccountView, View.OnClickListener,
        SandboxView, ItemActionListener, SwipyRefreshLayout.OnRefreshListener, RefreshListener.RefreshCompletionListener {
    /**
     * Next page to request; set to 1 on setup and on resets, and incremented by renderFeed after
     * every rendered response, so after the first page arrives it holds 2. Being static, it
     * carries over into a new instance until initViews resets it.
     */
    private static int currentPage = 1;

    /**
     * Backing list of the feed adapter; renderFeed replaces this reference on a full load and
     * appends to it on pagination, and a new adapter is built on each replacement so the adapter
     * and this field keep pointing at the same list.
     */
    public static List<SandboxPojo.ActivityFeedEntry> activityFeedEntries = new ArrayList<SandboxPojo.ActivityFeedEntry>();

    /**
     * Spinner data for peers: setupSpinners puts a placeholder with id 0 at index 0 and showPeers
     * appends loaded peers after it, so the spinner position indexes this list directly in
     * requestFilteredFeed.
     */
    private static final List<PeersPojo.Peer> peers = new ArrayList<>();

    /**
     * Pattern of the two date texts; it matches the pattern handed to the date pickers in onClick
     * and the date part that requestFilteredFeed parses.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

    //layout views
    private SandboxFeedAdapter feedAdapter;
    private View rootView;
    private RecyclerView recyclerView;
    private Spinner peerSpinner, platformSpinner;
    private TextView fromDateText, toDateText, errorView;
    private RelativeLayout searchFilterLayout;
    private ProgressBar feedProgressBar, peersProgressBar;
    private LinearLayout peersLayout, filterLayout;
    private RadioGroup postCategoryGroup;
    private RadioButton allPostsRadio;
    private ProgressLayout progressLayout;
    private ImageView filterIcon, closeFilterIcon;
    private SearchView searchView;
    //presenters
    private SandboxSource feedPresenter;
    private AccountModel updatePresenter;
    // other data
    private PeerArrayAdapter peerAdapter;
    /**
     * searchQuery holds the latest search box text and is sent only with filtered requests;
     * postType is "0" for all posts or "1" for the other radio choice, kept in step by the radio
     * listener.
     */
    private String searchQuery, postType = "0";
    /**
     * Receives onStateReady when account details report no sandbox access, so it has to be set
     * through setSandboxCallback before such a response arrives.
     */
    private StateListener sandboxCallback;
    private SwipyRefreshLayout swipeRefreshLayout;
    /**
     * Copied from the isFilterRequest flag of the latest feed response, so a bottom pull continues
     * the filtered query when true and the plain feed when false.
     */
    private static boolean hasMoreData;
    /**
     * Page number sent by the last filtered request; onRefresh compares it with currentPage so
     * another filtered bottom pull goes out only after the previous page rendered and advanced the
     * counter.
     */
    private int lastRequestedPage;
    /**
     * Registered in onResume and removed in onPause, so account details reload only while the
     * fragment is resumed; the reply arrives in showAccountMeta.
     */
    private final BroadcastReceiver uiUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pack.rallio.action.UI_UPDATE".equals(intent.getAction())) {
                updatePresenter.getAccountMetaDetails(String.valueOf(MainActivity.accountId));
            }
        }
    };

    /**
     * Shows a one-week range ending today, then rebuilds the spinners before asking for peers, so
     * the placeholder already sits at index 0 when showPeers appends the loaded peers.
     */
    private void initDateRange() {
        //date related
        Calendar cal = Calendar.getInstance();
        toDateText.setText(dateFormat.format(cal.getTime()));
        //lets go back one week
        cal.add(Calendar.DATE, -7);
        fromDateText.setText(dateFormat.format(cal.getTime()));
        setupSpinners();
        feedPresenter.loadPeers(MainActivity.accountId);
    }

    /**
     * Binds views, wires listeners and then loads; any exception along the way is swallowed and
     * the remaining steps are skipped. Resetting currentPage here makes a recreated view start
     * from page 1 despite the static counter.
     */
    private void initViews() {
        try {
            currentPage = 1;
            FeedFragment.isLoaded = false;
            //adjust recycler view...
            recyclerView = rootView.findViewById(R.id.rv_sb);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            // layout views
            peerSpinner = rootView.findViewById(R.id.sprPeers);
            platformSpinner = rootView.findViewById(R.id.sprPlatforms);
            RelativeLayout layoutFromDate = rootView.findViewById(R.id.LFDate);
            RelativeLayout layoutToDate = rootView.findViewById(R.id.LToDate);
            fromDateText = rootView.findViewById(R.id.tvFDate);
            toDateText = rootView.findViewById(R.id.tvTD);
            searchFilterLayout = rootView.findViewById(R.id.rt_search_filter);
            feedProgressBar = rootView.findViewById(R.id.progressBar_sb);
            peersProgressBar = rootView.findViewById(R.id.pb_peers);
            peersLayout = rootView.findViewById(R.id.ll_filter);
            Button filterSearchButton = rootView.findViewById(R.id.btn_filter_search);
            postCategoryGroup = rootView.findViewById(R.id.RG_PostCatagory);
            allPostsRadio = rootView.findViewById(R.id.rbAP);
            errorView = rootView.findViewById(R.id.tv_error_view);
            swipeRefreshLayout = rootView.findViewById(R.id.swipyrefreshlayout_sb);
            swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(
                    Objects.requireNonNull(getActivity()), R.color.green));
            filterLayout = rootView.findViewById(R.id.lt_filter);
            filterIcon = rootView.findViewById(R.id.iv_filter_click);
            closeFilterIcon = rootView.findViewById(R.id.iv_close_filter);
            filterIcon.setOnClickListener(this);
            closeFilterIcon.setOnClickListener(this);
            RelativeLayout closeFilterBtnLayout = rootView.findViewById(R.id.RL_CloseFilter);
            SplashScreenActivity.deepLinkFlag = 0;
            //handle click events
            layoutFromDate.setOnClickListener(this);
            layoutToDate.setOnClickListener(this);
            filterSearchButton.setOnClickListener(this);
            closeFilterBtnLayout.setOnClickListener(this);
            //enable title and disable logo on title toolbar
            TextView titleView = getActivity().findViewById(R.id.tvTitle);
            ImageView ivLogo = getActivity().findViewById(R.id.ivLogo);
            titleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            ivLogo.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.sandbox));
            setupSearch();
            checkConnectionAndLoad();
            setupPostCategoryListener();
            ((MainActivity) getActivity()).setCallbackListener(this);
        } catch (Exception ignored) {
        }
    }

    private void registerUiReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.pack.rallio.action.UI_UPDATE");
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).registerReceiver(uiUpdateReceiver,
                intentFilter);
    }

    /**
     * Loads only when NetworkReceiver.isConnected is true; otherwise shows a retry view
     * whose button checks the flag again, reopening the network dialog or hiding the view and
     * running the same three loading steps as the connected branch.
     */
    private void checkConnectionAndLoad() {
        // setup retry view
        progressLayout = rootView.findViewById(R.id.progressLayout);
        if (!NetworkReceiver.isConnected) {
            progressLayout.setVisibility(View.VISIBLE);
            //show error
            progressLayout.showErrorState(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.mipmap.ic_no_internet),
                    getResources().getString(R.string.msg_no_internet), "RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetworkReceiver.isConnected) {
                                DialogUtils.showNetworkInfoDialog(getActivity(), SandboxFragment.this);
                            } else {
                                progressLayout.setVisibility(View.INVISIBLE);
                                refreshFeed();
                                initDateRange();
                                setupSearch();
                            }
                        }
                    });
        } else {
            refreshFeed();
            initDateRange();
            setupSearch();
        }
    }

    /**
     * Keeps postType in step with the checked radio button; any other id leaves it unchanged.
     * resetAndReload relies on this listener when it checks the all-posts button to put postType
     * back to "0".
     */
    private void setupPostCategoryListener() {
        postCategoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checked) {
                switch (checked) {
                    case R.id.rbAP:
                        postType = "0";
                        break;
                    case R.id.rbTPP:
                        postType = "1";
                        break;
                }
            }
        });
    }

    /**
     * Styles the platform SearchView by finding its inner views through the android: resource ids,
     * then attaches three listeners: the keyboard search action starts a filtered request on a
     * cleared list, an emptied query reloads the plain feed, and a hidden keyboard drops focus.
     */
    @SuppressLint("RtlHardcoded")
    private void setupSearch() {
        searchView = rootView.findViewById(R.id.searchView);
        searchView.setQueryHint("Search");
        searchView.setIconified(true);
        searchView.setFocusableInTouchMode(true);
        searchView.setFocusable(false);
        searchView.clearFocus();
        int id = searchView.getContext().getResources().
                getIdentifier("android:id/search_plate", null, null);
        int closeIcon = searchView.getContext().getResources().
                getIdentifier("android:id/search_close_btn", null, null);
        View searchPlate = searchView.findViewById(id);
        ImageView closeButtonImage = searchView.findViewById(closeIcon);
        // Keeps the view expanded on close and clears any query with submit set, which fires
        // onQueryTextChange with empty text and so reloads the plain feed.
        closeButtonImage.setImageResource(R.drawable.close);
        closeButtonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.onActionViewExpanded();
                if (searchView.getQuery().length() > 0) {
                    searchView.setQuery("", true);
                }
            }
        });
        // When search_plate is not found the styling is skipped; the text view lookup further down
        // still depends on search_src_text.
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.WHITE);
            int searchTextId = searchView.getContext().getResources().
                    getIdentifier("android:id/search_src_text", null, null);
            TextView searchTextView = searchView.findViewById(searchTextId);
            searchTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            searchTextView.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.grey));
            searchTextView.setHintTextColor(
                    ContextCompat.getColor(getActivity(), R.color.divider3));
            searchTextView.setTypeface(MainActivity.fontHelper.getTypeface());
            searchTextView.setTextSize(14.0F);
        }
        //Set listener for search on keyboard
        int searchSrcTextId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        final EditText searchEditText = searchView.findViewById(searchSrcTextId);
        searchEditText.requestFocusFromTouch();
        searchEditText.clearFocus();
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled, and returning false lets the editor
                // still process it. currentPage is set to 0, so the filtered request asks for page
                // 0 and the render that follows advances the counter to 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        currentPage = 0;
                        if (NetworkReceiver.isConnected) {
                            if (activityFeedEntries.size() > 0) {
                                activityFeedEntries.clear();
                            }
                            feedAdapter.refresh();
                            requestFilteredFeed(false);
                            searchView.clearFocus();
                            searchEditText.clearFocus();
                            searchView.setEnabled(true);
                        } else {
                            //show dialog
                            DialogUtils.showNetworkInfoDialog(getActivity(), SandboxFragment.this);
                        }
                    } catch (Exception e) {
                        Log.e("SandBox :", Objects.requireNonNull(e.getLocalizedMessage()));
                    }
                }
                return false;
            }
        });
        //Set listener for query text changes, including clearing with the x button
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Storing every change lets the next filtered request send the current text; empty
                // text means the box was cleared, which sends a plain feed request for page 1
                // instead of a filtered one.
                searchQuery = newText;
                if (TextUtils.isEmpty(newText)) {
                    currentPage = 1;
                    searchView.clearFocus();
                    searchEditText.clearFocus();
                    onQueryTextSubmit("");
                    refreshFeed();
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
        // Dropping focus when the keyboard hides keeps the search box from holding the cursor
        // after the keyboard is dismissed.
        KeyboardUtils.setKeyboardVisibilityListener(getActivity(), new CheckedListener() {
            @Override
            public void onCheckedChange(boolean isVisible) {
                if (!isVisible) {
                    searchView.clearFocus();
                    searchEditText.clearFocus();
                }
            }
        });
    }


    private void refreshFeed() {
        requestFeed(false);
    }

    /**
     * Used for a top pull: starts again at page 1 and requests the plain feed with pagination set,
     * which appends to the now empty list. It then resets dates, spinners and peers through
     * initDateRange and checks the all-posts button so postType returns to "0".
     */
    private void resetAndReload() {
        currentPage = 1;
        if ((activityFeedEntries.size() > 0) || (peers.size() > 0)) {
            activityFeedEntries.clear();
            peers.clear();
        }
        requestFeed(true);
        initDateRange();
        allPostsRadio.setChecked(true);
    }

    /**
     * The dialog's onShow callback starts silent video capture and onHide starts silent image
     * capture, both inherited from BaseFragment.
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
     * Called once account details confirm sandbox access. Lists and page reset only when either
     * list has entries; with both empty, currentPage keeps its value. It then runs the full
     * connection check and load.
     */
    private void resetFeed() {
        if ((activityFeedEntries.size() > 0) || (peers.size() > 0)) {
            activityFeedEntries.clear();
            peers.clear();
            currentPage = 1;
        }
        checkConnectionAndLoad();
    }

    /**
     * Leaves only the placeholder (id 0) in the peer list and fills the platform spinner from the
     * platforms array; requestFilteredFeed matches the selected platform text against fixed
     * English labels.
     */
    private void setupSpinners() {
        if (peers.size() > 0) {
            peers.clear();
        }
        PeersPojo.Peer peer = new PeersPojo().new Peer();
        peer.setName(getString(R.string.prombt_speers));
        peer.setId(0);
        peers.add(peer);
        peerAdapter = new PeerArrayAdapter(getActivity(), R.id.tvPeerName, peers);
        peerSpinner.setAdapter(peerAdapter);
        List<String> platformList = Arrays.asList(getResources().getStringArray(R.array.platforms));
        ArrayAdapter<String> platformAdapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()),
                R.layout.spr_white, platformList);
        platformAdapter.setDropDownViewResource(R.layout.spr_dropdown_white);
        platformSpinner.setAdapter(platformAdapter);
    }

    /**
     * Used when a non-paginated response has no entries: swaps the list for the no-results text
     * and stops any refresh spinner.
     */
    private void showNoResults() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(R.string.no_results_search);
        recyclerView.setVisibility(View.GONE);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void unregisterUiReceiver() {
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(uiUpdateReceiver);
    }


    /**
     * Passes the result to the inherited handler with fixed arguments; any exception it throws is
     * swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            handleActivityResult(requestCode, resultCode, data, 15, false);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each picker writes into its own text view and receives both current date texts plus
            // the display pattern.
            case R.id.LFDate:
                DialogUtils.showDatePicker(getActivity(), fromDateText, "IS_FROM_SB", null,
                        String.valueOf(fromDateText.getText()),
                        String.valueOf(toDateText.getText()), "MM/dd/yyyy");
                break;
            case R.id.LToDate:
                DialogUtils.showDatePicker(getActivity(), toDateText, "IS_FROM_SB1", null,
                        String.valueOf(fromDateText.getText()),
                        String.valueOf(toDateText.getText()), "MM/dd/yyyy");
                break;
            // Opening and closing the panel swap which icon is clickable, so only the action
            // matching the panel's state responds.
            case R.id.iv_filter_click:
                closeFilterIcon.setClickable(true);
                filterIcon.setClickable(false);
                searchView.clearFocus();
                searchView.setClickable(false);
                MediaHelper.expandView(filterLayout);
                break;
            case R.id.iv_close_filter:
                closeFilterIcon.setClickable(false);
                filterIcon.setClickable(true);
                searchView.setClickable(true);
                searchFilterLayout.setVisibility(View.VISIBLE);
                MediaHelper.collapseView(filterLayout);
                break;
            // Starts the filtered search at page 1 with pagination off, so renderFeed replaces the
            // list; onSandboxIndexSelected(1) first hides the error text and shows the feed
            // progress bar.
            case R.id.btn_filter_search:
                if (!NetworkReceiver.isConnected) {
                    //show dialog
                    DialogUtils.showNetworkInfoDialog(getActivity(), this);
                } else {
                    errorView.setVisibility(View.GONE);
                    onSandboxIndexSelected(1);
                    currentPage = 1;
                    requestFilteredFeed(false);
                }
                break;
        }
    }

    /**
     * Runs before the view exists: refreshes the shared network flag every load checks and builds
     * both presenters with this fragment as their view. The empty VmPolicy builder replaces the
     * process-wide VM policy with one that enables no checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        NetworkReceiver.isConnected = MediaHelper.isNetworkAvailable(
                Objects.requireNonNull(getActivity()));
        feedPresenter = new SandboxRemoteSource(MainActivity.accessToken, this);
        updatePresenter = new AccountModelImpl(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sandbox, container, false);
        return rootView;
    }

    /**
     * The picker item opens the inherited picker directly when the two role constants are equal;
     * otherwise only when MainActivity.mediaUploadEnabled is true, in line with the visibility set
     * in onPrepareOptionsMenu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.m_create_post:
                openCreatePost();
                return true;
            case R.id.m_open_photo_picker:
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

    @Override
    public void onPause() {
        super.onPause();
        unregisterUiReceiver();
    }

    /**
     * Create post is always hidden here. The picker's visibility follows mediaUploadEnabled only
     * when the two role constants differ; when they are equal the item keeps its existing
     * visibility.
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

    /**
     * Registering before super.onResume pairs with the unregister in onPause, so the receiver is
     * registered once per resume.
     */
    @Override
    public void onResume() {
        registerUiReceiver();
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Shows the inherited loading dialog, which onInit dismisses.
     */
    @Override
    public void onAccountLoading() {
        loadingDialog.show();
    }

    /**
     * Dialog callback keyed by strings. The settings key opens system settings; gallery and camera
     * keys check storage permission first and, when it is missing, request it with the same action
     * to run once granted.
     */
    @Override
    public void onCopy(String intentName) {
        if (intentName.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        if (intentName.equalsIgnoreCase("ALERT_INTENT_GALLERY")) {
            if (MediaHelper.hasStoragePermissions(getContext())) {
                pickMedia();
            } else {
                requestStoragePermissions(this::pickMedia);
            }
        } else if (intentName.equalsIgnoreCase("ALERT_INTENT_CAMERA")) {
            if (MediaHelper.hasStoragePermissions(getContext())) {
                openCamera();
            } else {
                requestStoragePermissions(this::openCamera);
            }
        }
    }

    @Override
    public void onEdit(String postId) {

    }

    @Override
    public void onLogout() {

    }

    /**
     * Permission chain: camera or library permission is asked first, and its callback then checks
     * storage permission, requesting it too when missing, before opening the camera or picking
     * media.
     */
    @Override
    public void onRemove(String intentName) {
        if (intentName.equalsIgnoreCase("ALERT_NEED_CAM_PERMISSION")) {
            requestCameraPermission(() -> {
                if (MediaHelper.hasStoragePermissions(getContext())) {
                    openCamera();
                } else {
                    requestStoragePermissions(this::openCamera);
                }
            });
        } else if (intentName.equalsIgnoreCase("ALERT_NEED_GALLERY_PERMISSION")) {
            requestLibraryPermission(() -> {
                if (MediaHelper.hasStoragePermissions(getContext())) {
                    pickMedia();
                } else {
                    requestStoragePermissions(this::pickMedia);
                }
            });
        }
    }

    /**
     * Runs when the filter panel animation ends and hides the panel if it is still shown, so it
     * takes no space.
     */
    @Override
    public void onExpandDone() {
        if (filterLayout.isShown()) {
            filterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInit() {
        loadingDialog.dismiss();
    }


    /**
     * Renders a non-empty response. Pagination appends entries and refreshes the adapter; a full
     * load swaps in the response list, builds a new adapter on it and only then sets the pull
     * listener, so pulling works after a first full load. The page always advances, so page 1
     * rendered leaves currentPage at 2.
     */
    private void renderFeed(SandboxPojo sandboxPojo, boolean isPagination, boolean isFilterRequest) {
        feedProgressBar.setVisibility(View.GONE);
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (isPagination) {
            if (sandboxPojo.getActivityFeedEntries().size() > 0) {
                activityFeedEntries.addAll(sandboxPojo.getActivityFeedEntries());
                feedAdapter.refresh();
            }
        } else {
            activityFeedEntries = sandboxPojo.getActivityFeedEntries();
            feedAdapter = new SandboxFeedAdapter(getActivity(), activityFeedEntries,
                    recyclerView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(feedAdapter);
            feedAdapter.refresh();
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        //ready pagination for next page...
        currentPage++;
    }

    /**
     * Must be called before an account response without sandbox access arrives, since
     * showAccountMeta calls this listener then.
     */
    public void setSandboxCallback(StateListener callback) {
        sandboxCallback = callback;
    }

    /**
     * Feed reply from the presenter. hasMoreData is set before any check, so even a null or empty
     * reply changes which kind of request a bottom pull sends. A null reply or entry list is
     * ignored; an empty page toasts and stops the spinner when paginating, or shows the no-results
     * view otherwise.
     */
    @Override
    public void showSandbox(SandboxPojo sp, boolean isPagination, boolean isFilterRequest) {
        hasMoreData = isFilterRequest;
        if ((sp != null) && (sp.getActivityFeedEntries() != null)) {
            if (sp.getActivityFeedEntries().size() > 0) {
                renderFeed(sp, isPagination, isFilterRequest);
            } else {
                if (isPagination) {
                    Toast.makeText(getActivity(), "No more data available", Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    showNoResults();
                }
            }
        }
    }

    /**
     * Hides the list behind the error text; the list stays hidden until renderFeed shows it again.
     */
    @Override
    public void showSandboxError(String errorMessage) {
        errorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        errorView.setText(errorMessage);
    }

    /**
     * Index 1 stands for the feed progress bar and 2 for the peers progress bar with its filter
     * layout; other values do nothing. onSandboxIndexSelected uses the same numbering.
     */
    @Override
    public void onSandboxIndexRemoved(int index) {
        if (index == 1) {
            feedProgressBar.setVisibility(View.GONE);
        } else if (index == 2) {
            peersProgressBar.setVisibility(View.GONE);
            peersLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index 1 also hides a previous error text before showing the feed progress bar.
     */
    @Override
    public void onSandboxIndexSelected(int index) {
        if (index == 1) {
            errorView.setVisibility(View.GONE);
            feedProgressBar.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            peersProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends loaded peers after the placeholder and rebuilds the adapter; a null reply only hides
     * the progress bar. Two replies without setupSpinners between them add the same peers twice.
     */
    @Override
    public void showPeers(PeersPojo peersPojo) {
        peersProgressBar.setVisibility(View.GONE);
        peersLayout.setVisibility(View.VISIBLE);
        if (peersPojo != null) {
            peers.addAll(peersPojo.getPeers());
            peerAdapter = new PeerArrayAdapter(getActivity(), R.id.tvPeerName, peers);
            peerSpinner.setAdapter(peerAdapter);
        }
    }

    /**
     * Plain feed page: every filter argument is empty and the last flag is false, unlike
     * requestFilteredFeed, which passes true.
     */
    private void requestFeed(boolean isPagination) {
        feedPresenter.loadSandboxDetails(MainActivity.accountId, String.valueOf(currentPage), "", "", "", "", "", isPagination, false);
    }

    /**
     * Builds a filtered request from the panel: selected peer id, platform key, a from,to
     * timestamp pair, postType and the search text. Recording lastRequestedPage first lets
     * onRefresh hold back another bottom pull until this page renders.
     */
    private void requestFilteredFeed(boolean isPagination) {
        lastRequestedPage = currentPage;
        int peerPosition = peerSpinner.getSelectedItemPosition();
        // The placeholder at position 0 sends "0" as the peer id.
        String _displayPeerName = peers.get(peerPosition).getId().toString();
        String category = "All";
        String selectedCat = platformSpinner.getSelectedItem().toString();
        int selectedCat2 = -1;
        // Label to index to lowercase key, e.g. "Twitter" gives 1 and then "twitter"; a label
        // outside these five leaves -1, no case below matches and category stays "All".
        switch (selectedCat) {
            case "All":
                selectedCat2 = 4;
                break;
            case "Facebook":
                selectedCat2 = 0;
                break;
            case "Twitter":
                selectedCat2 = 1;
                break;
            case "Linkedin":
                selectedCat2 = 2;
                break;
            case "Instagram":
                selectedCat2 = 3;
                break;
        }
        switch (selectedCat2) {
            case 0:
                category = "facebook";
                break;
            case 1:
                category = "twitter";
                break;
            case 2:
                category = "linkedin";
                break;
            case 3:
                category = "instagram";
                break;
            case 4:
                category = "All";
                break;
        }
        // The to date gets a fixed end-of-day time and is turned from milliseconds into seconds,
        // e.g. 1,700,000,000,999 ms becomes 1,700,000,000; the from date goes through
        // MediaHelper.toUnixTimestamp and the two are joined with a comma. Text that fails to
        // parse is logged and no request is sent.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        try {
            Date dateDestination = dateFormat.parse(toDateText.getText().toString() + " 11:59:00 PM");
            feedPresenter.loadSandboxDetails(MainActivity.accountId, String.valueOf(currentPage),
                    searchQuery, _displayPeerName, category, MediaHelper.toUnixTimestamp(fromDateText.getText().toString())
                            + "," + (dateDestination.getTime() / 1000L),
                    postType, isPagination, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posted to the RecyclerView so it runs on the UI thread after pending work. A bottom pull
     * loads the next page of whichever query produced the last reply; a top pull clears the list
     * and reloads from page 1.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkReceiver.isConnected) {
                    if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                        // Example: filtered page 1 sent sets lastRequestedPage to 1, its render
                        // moves currentPage to 2, so the next pull sends page 2; if the page has
                        // not rendered or came back empty, both still equal 1 and the spinner is
                        // just stopped.
                        if (hasMoreData) {
                            if (lastRequestedPage != currentPage) {
                                requestFilteredFeed(true);
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } else {
                            requestFeed(true);
                        }
                    } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                        if (activityFeedEntries.size() > 0) {
                            activityFeedEntries.clear();
                        }
                        feedAdapter.refresh();
                        resetAndReload();
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    //show dialog
                    DialogUtils.showNetworkInfoDialog(getActivity(), SandboxFragment.this);
                }
            }
        });
    }

    @Override
    public void showSignIn(SignInResponse signInResponse) {

    }

    /**
     * Applies reloaded account details: shows the account name in the activity's location title
     * and copies meta, feature and access flags into MainActivity's static fields. sandboxAccess
     * is unboxed, so it must be non-null; without access the StateListener is notified, with
     * access the feed is reset and reloaded.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showAccountMeta(AccountMetaDetailsPojo accountMeta) {
        //set new activity title
        ((MainActivity) Objects.requireNonNull(getActivity())).locationTitle.
                setText("( " + accountMeta.getAccount().getName() + " )");
        // reassign default data
        MainActivity.accountMetaDetails = accountMeta;
        MainActivity.customPostsLocked = accountMeta.getMeta().getCustomPostsLocked();
        MainActivity.corporatePostsAutoApproved = accountMeta.getMeta().getCorporatePostsAutoApproved();
        MainActivity.mediaReleaseText = accountMeta.getMeta().getMediaReleaseText();
        MainActivity.inboxResponsesLocked = accountMeta.getMeta().getInboxResponsesLocked();
        MainActivity.directoryListingEnabled = accountMeta.getAccount().getFeatures().getDirectoryListings();
        MainActivity.directoryListingsVisible = accountMeta.getAccount().getFeatures().getDirectoryListingsVisible();
        MainActivity.activateEnabled = accountMeta.getAccount().getFeatures().getActivate();
        Boolean sandboxAccess = accountMeta.getAccess().getActivityFeedSandboxAccess();
        MainActivity.setSandboxVisible(sandboxAccess);
        //when sandbox is not accessible, notify the callback; otherwise reload the feed
        if (!sandboxAccess) {
            sandboxCallback.onStateReady();
        } else {
            resetFeed();
        }
    }
}

/*
 * The app's main screen: a navigation drawer with a searchable list of accounts and menu entries,
 * a toolbar title, and a container (FLContainer) whose fragment is replaced for each drawer
 * choice. onCreate fixes the login type and builds the presenters, then checks the network;
 * initViews binds the views, toolbar and drawer before asking the accounts presenter to load.
 * showBoostLocation picks the current account from saved preferences or from a pushed account id
 * and copies its feature switches into public static fields. It then requests account meta
 * details, and showAccountMeta stores more flags and opens the first fragment. Many callback
 * methods only forward to a handler that a fragment registered through one of the setters near the
 * end.
 */
package com.pack.rallio.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountModel;
import app.account.AccountModelImpl;
import app.accounts.AccountsPresenter;
import app.accounts.AccountsPresenterImpl;
import app.login.LoginPresenter;
import app.login.LoginPresenterImpl;
import app.view.AccountView;
import app.view.BoostLocationView;
import app.view.SignInView;
import app.adapters.BoostLocationAdapter;
import app.share.callback.AccountChangeListener;
import app.share.callback.AccountEditListener;
import app.share.callback.AccountSelectionListener;
import app.share.callback.AccountUpdateListener;
import app.share.callback.BackListener;
import app.share.callback.CheckedListener;
import app.share.callback.CompletionListener;
import app.share.callback.IndexedListener;
import app.share.callback.IndexedReceiver;
import app.share.callback.ItemActionListener;
import app.share.callback.MarkerInterface;
import app.share.callback.MessageCallback;
import app.share.callback.MessageListener;
import app.share.callback.MessageReceiver;
import app.share.callback.ProgressListener;
import app.share.callback.RefreshListener;
import app.share.callback.StateListener;
import app.brand.videos.CalendarFragment;
import app.brand.videos.CreatePostFragment;
import app.brand.videos.DataBaseFragment;
import app.brand.videos.InboxFragment;
import app.brand.videos.LeaderboardFragment;
import app.brand.videos.QueueFragment;
import app.brand.videos.ReviewsFragment;
import app.brand.videos.RewardsFragment;
import app.brand.videos.SandboxFragment;
import app.brand.videos.SettingsFragment;

import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.FcmNotify.MyFirebaseMessagingService;
import com.pack.rallio.R;
import com.pack.rallio.application.MyApplication;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.receivers.StatusReceiver;
import com.pack.rallio.views.FontHelper;
import com.pack.rallio.views.ItemDecorationHelper;
import com.pack.rallio.views.ProgressLayout;
import com.pack.rallio.views.TypefaceSpan;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.Accounts.BoostLocation;
import com.welleren.mvp.mvp.model.login.WellerenAccessToken;
import com.welleren.mvp.mvp.model.login.SignInResponse;
import com.welleren.mvp.utils.AppConstants;
import com.welleren.mvp.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Implements many callback interfaces so that the presenters, the account adapter and the hosted
 * fragments can all call back into this one object; several of those methods pass the call
 * straight on to a registered handler.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, SignInView, BoostLocationView, View.OnClickListener, ItemActionListener, MarkerInterface, AccountView, StatusReceiver.Listener, BackListener, RefreshListener, CompletionListener, ProgressListener, MessageReceiver, AccountEditListener, AccountSelectionListener, IndexedReceiver, MessageCallback {

    public static Bitmap logoBitmap = null;
    /**
     * Static fields are shared by every instance of the class; customPostsLocked and
     * corporatePostsAutoApproved are overwritten by showAccountMeta each time account meta details
     * arrive.
     */
    public static boolean stateFlag, customPostsLocked = false, corporatePostsAutoApproved = false, isFiltered;
    public static boolean inboxResponsesLocked = false;
    /**
     * Feature switches copied from the selected account in showBoostLocation;
     * calendarSchedulingEnabled, employeeLeaderBoardEnabled and activateEnabled decide which
     * drawer entries updateMenuVisibility shows.
     */
    public static boolean mediaUploadEnabled = false, personalProfilesEnabled = false, calendarSchedulingEnabled = false, directoryListingEnabled = false, directoryListingsVisible = false, activateEnabled = false, employeeLeaderBoardEnabled = false;
    /**
     * accountAddress is set from the selected account in showBoostLocation; mediaReleaseText is
     * set from the meta block in showAccountMeta.
     */
    public static String accountAddress, mediaReleaseText;
    public static AccountMetaDetailsPojo accountMetaDetails = new AccountMetaDetailsPojo();
    /**
     * Zero means no usable account is selected; onNavigationItemSelected then allows only
     * Settings, and showBoostLocation opens the settings screen and a notice dialog instead of
     * loading meta details.
     */
    public static int accountId;
    /**
     * Rebuilt with this activity as its context in initViews and again in applyNavigationFonts, so
     * the instance always belongs to the latest setup.
     */
    @SuppressLint("StaticFieldLeak")
    public static FontHelper fontHelper;
    /**
     * Read from preferences in onCreate and used both to build the accounts presenter and for
     * fetchUserInformation in showAccountMeta.
     */
    public static String accessToken;
    /**
     * Static so that the static setSandboxVisible can reach the drawer menu; it is assigned in
     * setupDrawerAndNav, so every method that indexes the menu must run after that.
     */
    public static NavigationView navigationView;
    /**
     * Filled by showSignIn; isEmployeeAdvocate becomes true when any feature name equals "employee
     * advocacy" ignoring case, or when the user or feature list is missing.
     */
    public List<String> features = new ArrayList<>();
    public boolean isEmployeeAdvocate = false;
    public LoginPresenter logoutPresenter;
    /**
     * These three fields hold one deferred request: onLoginStateChanged fills them and onBack runs
     * it once; a second request before onBack replaces the first.
     */
    private boolean hasPendingAction = false;
    private String pendingFragmentTag;
    private boolean pendingFlag = false;
    public CoordinatorLayout coordinatorLayout;

    public TextView titleText, locationTitle;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private FragmentManager fragmentManager;
    private AccountsPresenter dataPresenter;
    /**
     * Replaced by the list from each showBoostLocation response and then filtered in place; the
     * search listener and the adapter both work on this list.
     */
    private List<BoostLocation.Account> accounts = new ArrayList<>();
    private BoostLocationAdapter adapter;
    private RefreshListener.RefreshCompletionListener listener;
    /**
     * Event time of the last back press that showed the exit toast; onKeyDown compares the next
     * press against it.
     */
    private long lastBackPressTime;
    private ProgressBar progressBar;
    private ImageView logoImage, imgLogout;
    private RecyclerView rv_branchList;
    private RelativeLayout rl_locations, rv_searchbar, RFooter;
    private ProgressLayout progressLayout;
    /**
     * Each handler is set by the matching setter near the end of the class, and the forwarding
     * methods call it without a null check, so a fragment must register before any event for it
     * arrives.
     */
    private MessageListener responseHandler;
    private AccountChangeListener pojoHandler;
    private IndexedListener statusHandler;
    private MessageCallback resultHandler;
    private AccountUpdateListener accountHandler;
    private Button btnRefreshLocations;
    private AccountModel featurePresenter;
    private SearchView searchView;

    /**
     * Drawer entries are addressed by position, not id, so positions 6, 7 and 8 must stay in step
     * with the order of main_drawer; runs after showBoostLocation copies the flags and again from
     * onComplete.
     */
    private void updateMenuVisibility() {
        Log.e("Activate :", String.valueOf(activateEnabled));
        navigationView.getMenu().getItem(6).setVisible(calendarSchedulingEnabled);
        navigationView.getMenu().getItem(7).setVisible(employeeLeaderBoardEnabled);
        navigationView.getMenu().getItem(8).setVisible(activateEnabled);
    }

    /**
     * Installs the layout's toolbar as the action bar and turns off its built-in title, because
     * the title is drawn by the tvTitle view instead.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        // 16 is the ActionBar custom-view flag; setDisplayOptions replaces all options at once, so
        // every other display flag ends up cleared.
        getSupportActionBar().setDisplayOptions(16);
    }

    /**
     * Binds the title views, wires the drawer toggle and navigation menu, sets the starting title
     * and checked entry for the login type, styles the menu fonts and prepares the account list.
     */
    private void setupDrawerAndNav() {

        drawerLayout = findViewById(R.id.drawer_layout);
        titleText = findViewById(R.id.tvTitle);
        locationTitle = findViewById(R.id.tvLocationTitle);
        titleText.setTextColor(ContextCompat
                .getColor(this, R.color.white));

        logoImage = findViewById(R.id.ivLogo);

        // Subclassed so that opening the drawer also hides the soft keyboard, passing a delay
        // argument of 200 to the helper.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                MediaHelper.hideKeyboardDelayed(MainActivity.this, 200);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

        };

        drawerLayout.setDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Inflated here rather than in the layout, so every getItem(position) call in this class
        // refers to the order of items in main_drawer.
        navigationView.inflateMenu(R.menu.main_drawer);

        if (navigationView != null) {
            // The first child of a NavigationView is its internal menu list, a RecyclerView
            // subclass, which is why a RecyclerView item decoration can be added to it; the lint
            // suppression is needed because that class is library-internal.
            @SuppressLint("RestrictedApi") NavigationMenuView navigationMenu = (NavigationMenuView) navigationView
                    .getChildAt(0);
            ItemDecorationHelper menuDivider = new ItemDecorationHelper(this);
            navigationMenu.addItemDecoration(menuDivider);
        }

        // Non-client logins hide positions 0 to 4 and start on the database entry (position 5);
        // client logins show them and start on the queue entry (position 1).
        if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            setMenuItemsVisible(false);
            titleText.setText(getString(R.string.database));
            navigationView.getMenu().getItem(5).setChecked(true);

        } else {
            titleText.setText(getString(R.string.queue));
            setMenuItemsVisible(true);
            navigationView.getMenu().getItem(1).setChecked(true);
        }

        // A section left by a push notification overrides the starting title, matched ignoring
        // case; showAccountMeta later opens the fragment that belongs to the same section.
        if (MyFirebaseMessagingService.notificationSection != null && MyFirebaseMessagingService.notificationSection.equalsIgnoreCase("reward")) {
            titleText.setText(getString(R.string.rewards));
        }
        if (MyFirebaseMessagingService.notificationSection != null && MyFirebaseMessagingService.notificationSection.equalsIgnoreCase("inbox")) {
            titleText.setText(getString(R.string.inbox));
        }

        applyNavigationFonts(navigationView);

        setupBranchList();
    }

    /**
     * Without a network, shows the progress layout's error state with a RETRY action instead of
     * building the screen; with a network, builds it at once.
     */
    private void checkConnectionAndLoad() {
        progressLayout = findViewById(R.id.progressLayout);

        if (!MediaHelper.isNetworkAvailable(this)) {
            progressLayout.setVisibility(View.VISIBLE);
            // progressDialog is dismissed before the error state is shown so that the error view
            // is not left behind a dialog.
            progressDialog.dismiss();
            progressLayout.showErrorState(ContextCompat.getDrawable(this,
                    R.mipmap.ic_no_internet), getResources().getString(R.string.msg_no_internet), "RETRY",
                    view -> {
                        // The retry action checks again: still offline shows the network dialog
                        // and leaves the error in place, while online hides the error view and
                        // runs the full initViews.
                        if (!MediaHelper.isNetworkAvailable(this)) {
                            DialogUtils.showNetworkInfoDialog(MainActivity.this, this);
                        } else {
                            progressLayout.setVisibility(View.INVISIBLE);
                            initViews();
                        }
                    });

        } else {
            initViews();
        }
    }

    /**
     * Binds the views and click listeners, then sets up the toolbar, drawer, search and the
     * account load.
     */
    private void initViews() {

        fontHelper = new FontHelper(this);

        fragmentManager = getSupportFragmentManager();
        progressBar = findViewById(R.id.pb_locations);
        imgLogout = findViewById(R.id.iv_logout);
        rl_locations = findViewById(R.id.rl_locations);

        searchView = findViewById(R.id.searchView);
        rv_searchbar = findViewById(R.id.rt_search_location);
        RFooter = findViewById(R.id.RFooter);
        LinearLayout LLogout = findViewById(R.id.LLogout), LHelp = findViewById(R.id.LHelp);
        btnRefreshLocations = findViewById(R.id.btn_refresh_locations);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        LHelp.setOnClickListener(this);
        LLogout.setOnClickListener(this);
        btnRefreshLocations.setOnClickListener(this);


        // The order matters: the drawer toggle needs the toolbar field that setupToolbar assigns,
        // and setupDrawerAndNav assigns navigationView and rv_branchList, which showBoostLocation
        // and the search listeners use.
        setupToolbar();
        setupDrawerAndNav();

        // Runs only after the views above are bound, because the account callbacks fill
        // rv_branchList and change the drawer menu.
        fetchData();
        setupSearch();


    }

    /**
     * Configures the platform SearchView that filters the account list, and keeps the footer and
     * list visible whenever the search is closed, submitted, emptied or the keyboard hides.
     */
    private void setupSearch() {

        searchView.setQueryHint("Search");
        searchView.setIconified(true);
        searchView.requestFocusFromTouch();
        searchView.clearFocus();
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // The platform SearchView's inner plate, close button and text field have no public
        // accessors, so they are found by their framework resource names and then restyled.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);

        View searchPlate = searchView.findViewById(searchPlateId);

        //Search Cross icon
        int closeButtonId = searchView.getContext().getResources().
                getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeButtonImage = searchView.findViewById(closeButtonId);
        closeButtonImage.setImageResource(R.drawable.close);


        // Replaces the close button's default action: it keeps the view expanded, empties any
        // query and shows the footer and list again.
        closeButtonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.onActionViewExpanded();
                if (searchView.getQuery().length() > 0) {
                    // Emptying the query changes the text, so onQueryTextChange below runs with an
                    // empty string and resets the adapter filter.
                    searchView.setQuery("", true);
                }
                searchView.clearFocus();
                RFooter.setVisibility(View.VISIBLE);
                rv_branchList.setVisibility(View.VISIBLE);
            }
        });

        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
            int searchTextId = searchView.getContext().getResources()
                    .getIdentifier("android:id/search_src_text", null, null);

            TextView searchText = searchView.findViewById(searchTextId);

            searchText.setTextColor(ContextCompat.getColor(this, R.color.grey));
            searchText.setHintTextColor(ContextCompat.getColor(this, R.color.divider3));
            searchText.setTypeface(fontHelper.getTypeface());


            searchText.setTextSize(14f);
        }


        // When the keyboard hides, the search loses focus and the footer and account list come
        // back even if text is still typed.
        KeyboardUtils.setKeyboardVisibilityListener(this, new CheckedListener() {
            @Override
            public void onCheckedChange(boolean visible) {
                if (!visible) {
                    searchView.clearFocus();
                    RFooter.setVisibility(View.VISIBLE);

                    rv_branchList.setVisibility(View.VISIBLE);
                }


            }
        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                RFooter.setVisibility(View.VISIBLE);
                rv_branchList.setVisibility(View.VISIBLE);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Filtering runs only when accounts were loaded; for example, with two
                    // accounts and the text "ma", the adapter's filter receives "ma".
                    if (accounts.size() > 0 && newText != null) {
                        adapter.getFilter().filter(newText);
                        if (TextUtils.isEmpty(newText)) {
                            searchView.clearFocus();
                            RFooter.setVisibility(View.VISIBLE);
                            rv_branchList.setVisibility(View.VISIBLE);
                        }
                    }
                    // Any non-empty text, even when no accounts are loaded, hides the footer and
                    // list until one of the restore paths shows them again.
                    if(newText!=null && newText.length()>0){
                        RFooter.setVisibility(View.GONE);
                        rv_branchList.setVisibility(View.GONE);
                    }
                } catch (NullPointerException ignored) {
                }
                // Returning true marks the change as handled, including after a
                // NullPointerException has been swallowed above.
                return true;
            }
        });
    }


    /**
     * The presenter was built in onCreate with this activity passed as its view arguments; it is
     * called again by the refresh button.
     */
    private void fetchData() {

        dataPresenter.loadAccounts();

    }

    /**
     * Used when no account is available: hides entries 0 to 8, checks Settings at position 9,
     * hides the search bar and location panel, and opens SettingsFragment.
     */
    private void showSettingsScreen() {
        navigationView.getMenu().getItem(0).setVisible(false); //Create Post
        navigationView.getMenu().getItem(1).setVisible(false); // Queue
        navigationView.getMenu().getItem(2).setVisible(false); //inbox
        navigationView.getMenu().getItem(3).setVisible(false); // Sandbox
        navigationView.getMenu().getItem(4).setVisible(false); // Reviews
        navigationView.getMenu().getItem(5).setVisible(false); // Database
        navigationView.getMenu().getItem(6).setVisible(false); // Calendar
        navigationView.getMenu().getItem(7).setVisible(false); // Leaderboard
        navigationView.getMenu().getItem(8).setVisible(false); // Rewards
        navigationView.getMenu().getItem(9).setChecked(true);
        updateTitleForNavItem(R.id.nav_settings);
        rv_searchbar.setVisibility(View.GONE);
        rl_locations.setVisibility(View.GONE);
        // Clearing the toolbar menu removes the action items inflated in onCreateOptionsMenu while
        // the settings screen is shown.
        toolbar.getMenu().clear();
        replaceFragment(new SettingsFragment());
    }

    private void showLogoutConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_logout);
        builder.setMessage(R.string.msg_logout);

        // Only the positive button starts the logout sequence, through the presenter's webhook
        // unsubscribe; both buttons dismiss the dialog.
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            logoutPresenter.unsubscribeWebhook();
            dialog.dismiss();
        });

        builder.setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss());

        builder.show();
    }


    /**
     * Toggles the first five drawer entries, by position, together; positions 5 and up are left to
     * other methods.
     */
    private void setMenuItemsVisible(boolean isVisible) {
        navigationView.getMenu().getItem(0).setVisible(isVisible); //Create Post
        navigationView.getMenu().getItem(1).setVisible(isVisible); // Queue
        navigationView.getMenu().getItem(2).setVisible(isVisible); //inbox
        navigationView.getMenu().getItem(3).setVisible(isVisible); // Sandbox
        navigationView.getMenu().getItem(4).setVisible(isVisible); // Reviews
    }


    /**
     * Making every entry non-checkable also clears the checked highlight; onNavigationItemSelected
     * sets checkable back on an entry when an account exists.
     */
    private void uncheckAllMenuItems() {
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            navigationView.getMenu().getItem(i).setCheckable(false);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupBranchList() {
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
            // The action views defined for these menu items are cast to RelativeLayout, so the
            // menu's action layouts must use that type and contain a view with the id text.
            RelativeLayout counter = (RelativeLayout) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_queue));
            RelativeLayout review = (RelativeLayout) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_database));
            TextView counterTextView1 = counter.findViewById(R.id.text);
            counterTextView1.setText("8");
            TextView review1 = review.findViewById(R.id.text);
            review1.setText("18");
        }

        rv_branchList = findViewById(R.id.rvBranchList);


        if (rv_branchList != null) {

            rv_branchList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

            ItemDecorationHelper dividerItemDecoration = new ItemDecorationHelper(
                    this,
                    R.drawable.nv_divider

            );

            rv_branchList.addItemDecoration(dividerItemDecoration);
        }


    }


    /**
     * Create-post entries show a white title and Settings shows a blue one; for every other entry
     * both the title and the logo are hidden.
     */
    private void updateTitleForNavItem(int itemId) {
        if (itemId == R.id.m_create_post || itemId == R.id.nav_create_post) {
            titleText.setText(R.string.create_post);
            titleText.setTextColor(ContextCompat
                    .getColor(this, R.color.white));

            titleText.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.GONE);
        } else if (itemId == R.id.nav_settings) {
            titleText.setText(R.string.title_settings);
            titleText.setTextColor(ContextCompat
                    .getColor(this, R.color.r_blue));
            titleText.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.GONE);
        } else {
            titleText.setText(R.string.welleren);
            titleText.setVisibility(View.GONE);
            logoImage.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the dialog deferred by onLoginStateChanged with the saved tag and flag, then clears the
     * flag so the same request runs only once.
     */
    @Override
    public void onBack() {
        // run the action that was deferred by onLoginStateChanged
        if (hasPendingAction) {
            showUpdateDialog(pendingFragmentTag, pendingFlag);
            hasPendingAction = false;
        }
    }

    /**
     * Switches to the database screen and checks its drawer entry at position 5 so the highlight
     * matches the shown fragment.
     */
    @Override
    public void onDone() {
        replaceFragment(new DataBaseFragment());
        updateTitleForNavItem(R.id.nav_database);
        navigationView.getMenu().getItem(5).setChecked(true);
    }

    @Override
    public void onInit() {
        progressDialog.dismiss();

    }

    /**
     * Builds the device logout request from the stored user id, the current Firebase device token
     * and this platform's device-type string, then hands it to the presenter.
     */
    @Override
    public void onLoginClicked() {

        WellerenAccessToken wellerenAccessToken = new WellerenAccessToken();

        wellerenAccessToken.setUserId(PrefsHelper.getInstance(this).getInt("KEY_WELLEREN_USER_ID"));
        wellerenAccessToken.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
        wellerenAccessToken.setDeviceType(getString(R.string.android));
        logoutPresenter.logOutDevice(wellerenAccessToken);
    }

    @Override
    public void onLogout() {
        progressDialog.dismiss();
    }


    @Override
    public void onLocationSelected() {
        rl_locations.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        imgLogout.setVisibility(View.VISIBLE);
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the task before LoginActivity starts, so back cannot return
     * to this screen; finish ends this instance as well.
     */
    @Override
    public void onSignUpClicked() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
        finish();
    }

    /**
     * Forwards the result to the fragment in the container first, then reloads a screen depending
     * on the request code; errors are only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A null fragment here throws into the catch below, so the request-code branches run
            // only while a fragment is in the container.
            getSupportFragmentManager().findFragmentById(R.id.FLContainer).onActivityResult(requestCode, resultCode, data);
            if (requestCode == AppConstants.REQUEST_CODE_QUEUE) {
                if (resultCode == RESULT_OK) {

                    // For queue results with RESULT_OK, QueueFragment reloads when there is no
                    // data or its update-status extra is false; data without extras throws into
                    // the catch.
                    if (data != null && !Objects.requireNonNull(data.getExtras()).getBoolean(getString(R.string.getUpdateStatus))) {
                        replaceFragment(new QueueFragment());
                    }
                    if (data == null) {
                        replaceFragment(new QueueFragment());
                    }

                }

            } else if (requestCode == AppConstants.REQUEST_CODE_SANDBOX) {
                replaceFragment(new SandboxFragment());
            } else if (requestCode == AppConstants.REQUEST_CODE_CREATE_POST) {
                // A create-post result reloads the database screen only when the "test" extra is
                // true, while the create-post test mode is reset in every case.
                if (data != null && Objects.requireNonNull(data.getExtras()).getBoolean("test")) {
                    replaceFragment(new DataBaseFragment());
                }
                CreatePostActivity.testMode = false;


            } else if (requestCode == AppConstants.REQUEST_CODE_SETTINGS) {
                replaceFragment(new SettingsFragment());

            } else if (requestCode == AppConstants.REQUEST_CODE_POST_RESULT) {
                if (resultCode == RESULT_OK) {
                    if (data != null && Objects.requireNonNull(data.getExtras()).getBoolean("test")) {
                        replaceFragment(new QueueFragment());
                    }
                }
                CreatePostActivity.testMode = false;
            }
        } catch (Exception e) {
            Log.e("MainActivity :", String.valueOf(e.getLocalizedMessage()));
        }
    }


    /**
     * Wires callbacks into fragments as they attach, which also covers fragments that the
     * FragmentManager recreates rather than ones built by replaceFragment.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof CalendarFragment) {
            CalendarFragment calendarFragment = (CalendarFragment) fragment;
            calendarFragment.setParentHost(this);
        }
        if (fragment instanceof LeaderboardFragment) {
            LeaderboardFragment leaderboardFragment = (LeaderboardFragment) fragment;
            leaderboardFragment.setHomeController(this);
        }
        if (fragment instanceof RewardsFragment) {
            RewardsFragment rewardsFragment = (RewardsFragment) fragment;
            rewardsFragment.setTabListener(this);
        }
        if (fragment instanceof SandboxFragment) {
            SandboxFragment sandboxFragment = (SandboxFragment) fragment;
            // When the sandbox reports it is ready, the screen switches to the queue and checks
            // drawer position 1.
            sandboxFragment.setSandboxCallback(new StateListener() {
                @Override
                public void onStateReady() {
                    replaceFragment(new QueueFragment());
                    updateTitleForNavItem(R.id.nav_queue);
                    navigationView.getMenu().getItem(1).setChecked(true);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The drawer takes the back press first; only when it is closed does the default back
        // handling run.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        if (accountId != 0) {
            // Checkable is set again here because uncheckAllMenuItems may have turned it off on
            // earlier taps made without an account.
            item.setCheckable(true);

            int id = item.getItemId();

            switch (id) {
                case R.id.nav_settings:
                    updateTitleForNavItem(id);
                    replaceFragment(new SettingsFragment());
                    break;

                case R.id.nav_create_post:
                    updateTitleForNavItem(id);
                    replaceFragment(CreatePostFragment.newInstance(AppConstants.SCREEN_QUICK_POST,
                            null, AppConstants.SOURCE_LINK, null));
                    break;

                case R.id.nav_queue:
                    updateTitleForNavItem(id);
                    replaceFragment(new QueueFragment());
                    break;
                case R.id.nav_inbox:
                    replaceFragment(new InboxFragment());
                    updateTitleForNavItem(id);
                    break;

                case R.id.nav_reviews:
                    replaceFragment(new ReviewsFragment());
                    updateTitleForNavItem(id);
                    break;
                case R.id.nav_database:
                    replaceFragment(new DataBaseFragment());
                    updateTitleForNavItem(id);
                    break;
                case R.id.nav_calendar:
                    replaceFragment(new CalendarFragment());
                    updateTitleForNavItem(id);
                    break;
                case R.id.nav_leaderboard:
                    replaceFragment(new LeaderboardFragment());
                    updateTitleForNavItem(id);
                    break;
                case R.id.nav_reward:
                    replaceFragment(new RewardsFragment());
                    updateTitleForNavItem(id);
                    break;
                case R.id.nav_sandbox:
                    replaceFragment(new SandboxFragment());
                    updateTitleForNavItem(id);
                    break;
            }

        } else {
            // With accountId 0 (no account yet), Settings is the only destination allowed.
            if (item.getItemId() == R.id.nav_settings) {
                updateTitleForNavItem(item.getItemId());
                replaceFragment(new SettingsFragment());
            } else {
                item.setCheckable(false);
                uncheckAllMenuItems();
                MediaHelper.showSnackbar(getString(R.string.text_choose_your_account), coordinatorLayout);
            }
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Always swaps in a new fragment instance rather than reusing one; commitAllowingStateLoss
     * lets this run after the state is saved instead of throwing, but that change can be lost if
     * the activity is restored.
     */
    private void replaceFragment(Fragment newFragment) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.FLContainer, newFragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the drawer footer's help and logout rows and the refresh-locations button.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.LHelp:
                intent = new Intent(MainActivity.this, ActualPostActivity.class);
                intent.putExtra("web", "http://help.example/support/home");
                intent.putExtra("PageType", getString(R.string.help));
                startActivity(intent);
                overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.LLogout:
                // Logout and refresh both need NetworkReceiver.isConnected, which onCreate seeds
                // and the network receiver updates; offline, a network dialog is shown instead.
                if (NetworkReceiver.isConnected) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    showLogoutConfirmation();
                } else {
                    DialogUtils.showNetworkInfoDialog(MainActivity.this, this);

                }
                break;
            case R.id.btn_refresh_locations:
                if (NetworkReceiver.isConnected) {
                    fetchData();
                } else {
                    DialogUtils.showNetworkInfoDialog(MainActivity.this, this);
                }
                break;
        }
    }


    /**
     * Fixes the login type before any view setup reads it, seeds the connection flag, builds the
     * presenters with the stored access token, starts the status monitor, and only then checks the
     * network and builds the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // AppConstants.loginType is a shared global read by the drawer setup, the options menu,
        // showAccountMeta and setSandboxVisible, so it must be set before all of them.
        if (PrefsHelper.getInstance(this).getBoolean("KEY_EMPLOYEE_LOGIN")) {
            AppConstants.loginType = AppConstants.TYPE_EMPLOYEE;
        } else {
            AppConstants.loginType = AppConstants.TYPE_CLIENT;
        }

        NetworkReceiver.isConnected = MediaHelper.isNetworkAvailable(this);

        logoutPresenter = new LoginPresenterImpl(this, this);

        // ADJUST_PAN moves the window instead of resizing it when the keyboard opens over the
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        accessToken = PrefsHelper.getInstance(this).getString("KEY_WELLEREN_ACCESS_TOKEN");
        dataPresenter = new AccountsPresenterImpl(accessToken, this, this);

        featurePresenter = new AccountModelImpl(this, this);

        MyApplication.initTasks();

        // The status monitor reports to this activity through StatusReceiver.Listener.
        StatusReceiver.Builder monitorBuilder = StatusReceiver.with(this);
        monitorBuilder.setListener(this);
        monitorBuilder.start();

        checkConnectionAndLoad();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cp, menu);

        if (AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            menu.getItem(0).setVisible(true);
        } else {
            menu.getItem(1).setVisible(false);
        }
        menu.getItem(2).setVisible(false);
        menu.getItem(3).setVisible(false);
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                    return true;
                }

                // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500
                // gives 1500, below 2000, so the task moves back and the activity finishes, while
                // a press at 12500 gives 2500 and shows the toast again.
                if (event.getDownTime() - lastBackPressTime < 2000) {
                    moveTaskToBack(true);
                    finish();
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), "Press again to exit.", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = event.getEventTime();

                    return true;
                }

            }
        }

        return false;
    }

    /**
     * Registering in onResume and unregistering in onPause keeps the network receiver paired;
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.onPauseTasks();
        unregisterReceiver(MyApplication.networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.onResumeTasks();
        registerReceiver(MyApplication.networkReceiver, MyApplication.networkFilter);
    }


    /**
     * Dismisses the shared photo-chooser dialog if it is showing, so it is not left attached to
     * this window across a save and recreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (DialogUtils.photoChooserDialog != null) {
                if (DialogUtils.photoChooserDialog.isShowing()) {
                    DialogUtils.photoChooserDialog.dismiss();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLocationCleared() {
        rl_locations.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        imgLogout.setVisibility(View.GONE);
    }


    @Override
    public void onAccountLoading() {
        progressDialog.show();
    }

    @Override
    public void onComplete() {
        updateMenuVisibility();
    }


    @Override
    public void showBoostLocation(BoostLocation response) {
        accounts = response.getAccounts();

        Iterator<BoostLocation.Account> iterator = accounts.iterator();

        // Removing through the iterator avoids ConcurrentModificationException while filtering the
        // response list in place.
        while (iterator.hasNext()) {
            BoostLocation.Account location = iterator.next();
            if (!location.getFeatures().getMobileAppLogin()) {
                iterator.remove();
            }
        }


        if (accounts.size() > 0) {
            BoostLocation.Account account = accounts.get(0);

            int accountId_, accountPos;
            accountId_ = PrefsHelper.getInstance(this).getInt("ACCOUNT_ID_MAPPING");

            accountPos = PrefsHelper.getInstance(this).getInt("ACCOUNT_POS");
            // A stored position beyond the filtered list is reset to -1 and saved, so the first
            // account is used unless the id match below finds another.
            if (accountPos >= accounts.size()) {
                accountPos = -1;
                PrefsHelper.getInstance(this).setInt("ACCOUNT_POS", accountPos);
            }

            if (accountPos != -1) {
                account = accounts.get(PrefsHelper.getInstance(this).getInt("ACCOUNT_POS"));
            }

            // The stored account id overrides the stored position. Example: ids [11, 22, 33] with
            // ACCOUNT_POS 2 and ACCOUNT_ID_MAPPING 22 first pick 33, then the scan finds 22 at
            // index 1, saves ACCOUNT_POS 1 and selects 22.
            if (accountId_ != -1) {
                for (BoostLocation.Account account1 : accounts) {
                    if (account1.getId() == accountId_) {
                        accountPos = accounts.indexOf(account1);

                        PrefsHelper.getInstance(this).setInt("ACCOUNT_POS", accountPos);

                        account = account1;
                    }
                }

            }
            // Only the chosen account's values reach the static fields; updateMenuVisibility then
            // applies the three drawer switches.
            accountId = account.getId();
            accountAddress = account.getAddress();

            mediaUploadEnabled = account.getFeatures().getMediaUpload();
            personalProfilesEnabled = account.getFeatures().getPersonalProfiles();
            calendarSchedulingEnabled = account.getFeatures().getCalendarScheduling();
            directoryListingEnabled = account.getFeatures().getDirectoryListing();
            directoryListingsVisible = account.getFeatures().getDirectoryListingsVisible();
            activateEnabled = account.getFeatures().getActivate();
            employeeLeaderBoardEnabled = account.getFeatures().getEmployeeLeaderBoard();

            updateMenuVisibility();
        } else {
            accountId = 0;
        }

        if (accounts.size() > 0) {
            adapter = new BoostLocationAdapter(this, accounts, drawerLayout);
            rv_branchList.setAdapter(adapter);
            adapter.setRefreshListener(this);
            adapter.setUpdateListener(this);
            // The adapter's selected row gets status 1 and its name is saved as KEY_LOCATION,
            // using index 0 when no position is stored.
            if (PrefsHelper.getInstance(this).getInt("ACCOUNT_POS") == -1) {

                PrefsHelper.getInstance(this).
                        setString("KEY_LOCATION", accounts.get(0).getName());

                accounts.get(0).setStatus(1);
            } else {

                PrefsHelper.getInstance(this).
                        setString("KEY_LOCATION", accounts.get(PrefsHelper.getInstance(this).getInt("ACCOUNT_POS")).getName());

                accounts.get(PrefsHelper.getInstance(this).getInt("ACCOUNT_POS")).setStatus(1);
            }
            // A pushed account id different from the current one reselects the list: the matching
            // row gets status 1 and becomes accountId, KEY_LOCATION and ACCOUNT_POS, and every
            // other row gets status 0; with no match, all rows end with 0.
            if (MyFirebaseMessagingService.accountId != 0 && MyFirebaseMessagingService.accountId != accountId) {
                for (int i = 0; i < accounts.size(); i++) {
                    if (MyFirebaseMessagingService.accountId == accounts.get(i).getId()) {
                        accountId = accounts.get(i).getId();
                        PrefsHelper.getInstance(this).
                                setString("KEY_LOCATION", accounts.get(i).getName());
                        PrefsHelper.getInstance(this).setInt("ACCOUNT_POS", i);
                        accounts.get(i).setStatus(1);
                    } else {
                        accounts.get(i).setStatus(0);
                    }
                }

            }

            adapter.notifyDataSetChanged();
            btnRefreshLocations.setVisibility(View.GONE);


        }

        // The last branch is reached only when the pushed id was not found in the filtered list,
        // because a match above makes accountId equal to it.
        if (accountId != 0) {

            if (MyFirebaseMessagingService.accountId == 0) {
                featurePresenter.getAccountMetaDetails(String.valueOf(accountId));
            } else if (MyFirebaseMessagingService.accountId == accountId) {
                featurePresenter.getAccountMetaDetails(String.valueOf(accountId));

            } else {
                featurePresenter.getAccountMetaDetails(String.valueOf(MyFirebaseMessagingService.accountId));
            }

            // Clearing the pushed id makes the notification's account choice apply to a single
            // load.
            MyFirebaseMessagingService.accountId = 0;

        } else {
            showSettingsScreen();
        }

        // Shown when the login has no usable account: the message contains a tappable span that
        // opens an email chooser, and the span's start and end offsets are fixed numbers that must
        // be recomputed whenever the text changes.
        if (accountId == 0) {
            SpannableString ss = new SpannableString("Sorry, this Acmeco login does not have any account data. If you are receiving this message in error, please contact Acmeco support at help@brand.example");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent email = new Intent(android.content.Intent.ACTION_SEND);
                    email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"help@brand.example"});
                    email.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                    email.putExtra(android.content.Intent.EXTRA_TEXT, "");
                    email.setType("message/rfc822");
                    startActivity(Intent.createChooser(email, "Choose an Email client :"));

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(MainActivity.this, R.color.link_color));

                }
            };
            // the span covers the support address at the end of the message
            ss.setSpan(clickableSpan, 134, 152, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ss);
            builder.setPositiveButton("OK", null);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The message TextView exists only once the dialog is shown, and LinkMovementMethod is
            // needed for the ClickableSpan to react to taps.
            TextView textView = dialog.findViewById(android.R.id.message);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    @Override
    public void showBoostError(String message) {

    }

    @Override
    public void showSignIn(SignInResponse user) {

    }

    @Override
    public void showSignInResult(SignInResponse response) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onEmailEntered(String message) {

    }

    @Override
    public void onClearForm() {

    }

    /**
     * Saves the user as JSON, works out isEmployeeAdvocate from the feature names, and opens the
     * database screen when isReward is true, as showAccountMeta requests through
     * fetchUserInformation.
     */
    @Override
    public void showSignIn(SignInResponse response, boolean isReward) {
        Log.e("UserDetails :", new Gson().toJson(response));
        if(response.getUser()!=null && response.getUser().getFeatures()!=null){
            String json = new Gson().toJson(response.getUser());
            PrefsHelper.getInstance(this).setString("KEY_USER_JSON",json);

            features = response.getUser().getFeatures();
            if (features.size() > 0) {
                isEmployeeAdvocate = false;
                for (int i = 0; i < features.size(); i++) {
                    if (features.get(i).equalsIgnoreCase("employee advocacy")) {
                        isEmployeeAdvocate = true;
                        break;
                    }
                }
            } else {
                isEmployeeAdvocate = false;

            }
        }else{
            // A response without a user or feature list is treated as an employee-advocacy login.
            isEmployeeAdvocate = true;
        }
        if (isReward) {
            replaceFragment(new DataBaseFragment());

        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showAccountMeta(AccountMetaDetailsPojo account) {

        locationTitle.setText("( " + account.getAccount().getName() + " )");
        accountMetaDetails = account;
        customPostsLocked = account.getMeta().getCustomPostsLocked();
        corporatePostsAutoApproved = account.getMeta().getCorporatePostsAutoApproved();
        mediaReleaseText = account.getMeta().getMediaReleaseText();
        inboxResponsesLocked = account.getMeta().getInboxResponsesLocked();

        // Example routing: section "reward" opens Rewards at position 8, "inbox" opens Inbox at 2,
        // and null or "queue" fall through to the deep-link and login-type checks; any other
        // section opens the database screen.
        if (MyFirebaseMessagingService.notificationSection == null || MyFirebaseMessagingService.notificationSection.equalsIgnoreCase("queue")
                || MyFirebaseMessagingService.notificationSection.equalsIgnoreCase("reward")
                || MyFirebaseMessagingService.notificationSection.equalsIgnoreCase("inbox")
        ) {
            if (MyFirebaseMessagingService.notificationSection != null && MyFirebaseMessagingService.notificationSection.equalsIgnoreCase("reward")) {
                navigationView.getMenu().getItem(8).setChecked(true);
                replaceFragment(new RewardsFragment());
            } else {
                if (MyFirebaseMessagingService.notificationSection != null && MyFirebaseMessagingService.notificationSection.equalsIgnoreCase("inbox")) {
                    navigationView.getMenu().getItem(2).setChecked(true);
                    replaceFragment(new InboxFragment());
                } else if (SplashScreenActivity.deepLinkFlag == 1) {
                    navigationView.getMenu().getItem(5).setChecked(true);
                    replaceFragment(new DataBaseFragment());
                } else {
                    // Non-client logins fetch user information first, and that result decides what
                    // opens; client logins open the queue directly.
                    if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
                        logoutPresenter.fetchUserInformation(accessToken, true);

                    } else {
                        replaceFragment(new QueueFragment());
                    }
                }
            }
        } else {
            navigationView.getMenu().getItem(5).setChecked(true);
            replaceFragment(new DataBaseFragment());
        }
        setSandboxVisible(account.getAccess().getActivityFeedSandboxAccess());
    }

    /**
     * Employee logins always hide the sandbox entry at position 3; other logins follow the
     * permission, and a null permission fails on unboxing and is absorbed by the catch.
     */
    public static void setSandboxVisible(Boolean permission) {

        try {
            // Compares by reference, which matches because onCreate assigns the TYPE_EMPLOYEE
            // constant itself to loginType.
            if (AppConstants.loginType == AppConstants.TYPE_EMPLOYEE) {
                navigationView.getMenu().getItem(3).setVisible(false);
            } else {
                navigationView.getMenu().getItem(3).setVisible(permission);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {

        progressDialog.dismiss();

    }

    @Override
    public void onLoginStateChanged(String tag, boolean isCP) {
        hasPendingAction = true;
        pendingFragmentTag = tag;
        pendingFlag = isCP;


    }

    @Override
    public void onCopy(String msg) {
        // Only the "ALERT_NETWORK_SETTINGS" message, matched ignoring case, opens the system
        // settings screen; any other message is ignored.
        if (msg.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            Intent dialogIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            startActivity(dialogIntent);
        }

    }


    @Override
    public void onEdit(String action) {

    }

    @Override
    public void onRemove(String action) {

    }

    /**
     * The registered listener is told when the adapter reports an expand; with none registered,
     * onExpand does nothing.
     */
    public void setCallbackListener(RefreshListener.RefreshCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onExpand() {
        if (listener != null)
            listener.onExpandDone();
    }


    @Override
    public void onAccountSelected(AccountMetaDetailsPojo selectedLocation, boolean isDiff) {
        accountHandler.onAccountUpdated(selectedLocation, true);
    }

    public void setPojoHandler(AccountChangeListener listener) {
        pojoHandler = listener;
    }

    public void setResponseHandler(MessageListener listener) {
        responseHandler = listener;
    }

    public void setStatusHandler(IndexedListener listener) {
        statusHandler = listener;
    }

    public void setAccountHandler(AccountUpdateListener listener) {
        accountHandler = listener;
    }

    @Override
    public void onAccountEdited(AccountMetaDetailsPojo selectedLocation, boolean isUpdate) {
        pojoHandler.onAccountChanged(selectedLocation, isUpdate);
    }

    @Override
    public void onForgotPassword() {
        logoutPresenter.doLogout(PrefsHelper.getInstance(this).getString("KEY_WELLEREN_ACCESS_TOKEN"));

    }

    @Override
    public void onIndexedEvent(int index, String status) {
        statusHandler.onIndexed(index, status);
    }

    @Override
    public void receiveMessage(int type, String message) {
        responseHandler.showMessage(type, message);
    }

    @Override
    public void onPasswordEntered(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleMessage(int NATION, String state) {
        resultHandler.handleMessage(NATION, state);
    }

    public void setResultHandler(MessageCallback listener) {
        resultHandler = listener;
    }


    /*
     * APPLYING FONT STYLING TO NAVIGATION MENU
     **/
    private void applyNavigationFonts(NavigationView navigationView) {

        // Builds a fresh font helper and applies its typeface to each of the ten drawer entries,
        // looked up by id, so entry order does not matter here.
        fontHelper = new FontHelper(this);
        Typeface typeface = fontHelper.getTypeface();

        applyFontToItem(navigationView.getMenu().findItem(R.id.nav_create_post), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.nav_queue), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.nav_inbox), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.nav_sandbox), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.nav_reviews), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.nav_database), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.nav_calendar), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.nav_leaderboard), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.nav_reward), typeface);
        applyFontToItem(navigationView.getMenu().findItem(R.id.nav_settings), typeface);
    }

    private void applyFontToItem(MenuItem item, Typeface typeface) {
        // Wraps the current title in a span covering its full length with the given typeface and a
        // size argument of 16, then sets it back as the title.
        SpannableString mNewTitle = new SpannableString(item.getTitle());
        mNewTitle.setSpan(new TypefaceSpan("", typeface, 16), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(mNewTitle);
    }

}

/*
 * Builds the settings screen: a tab row and a pager whose pages depend on the login type, the
 * current account id and whether directory listings are visible. Pages are built once the storage
 * check passes: always on Android 10 and later, otherwise after permission is granted. They are
 * rebuilt whenever fresh account metadata arrives. A local broadcast triggers that reload, and the
 * metadata is copied into MainActivity's static fields that the tab logic reads. Tab changes swap
 * each tab's icon and text brightness, and leaving a tab notifies the host activity through three
 * callback interfaces.
 */
package app.brand.videos;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.account.AccountModel;
import app.account.AccountModelImpl;
import app.share.callback.IndexedReceiver;
import app.share.callback.MessageCallback;
import app.share.callback.MessageReceiver;
import app.view.AccountView;

import com.google.android.material.tabs.TabLayout;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.AppUtils.PermissionUtils;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.SplashScreenActivity;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.login.SignInResponse;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SettingsFragment extends BaseFragment
        implements AccountView, TabLayout.OnTabSelectedListener {

    /**
     * Reacts only to the UI_UPDATE action by asking the presenter to reload metadata for
     * MainActivity's current account id. It is registered only between onResume and onPause, after
     * initViews has created the presenter, so the presenter is set whenever this runs.
     */
    private final BroadcastReceiver uiUpdateReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if ("com.pack.rallio.action.UI_UPDATE".equals(intent.getAction())) {
                accountPresenter.getAccountMetaDetails(String.valueOf(MainActivity.accountId));
            }
        }
    };

    /**
     * Static, so other code can reach the pager without a fragment reference; onDestroyView clears
     * it only when it still points at this fragment's own pager.
     */
    @SuppressLint("StaticFieldLeak")
    public static ViewPager viewPager;
    private TabLayout tabLayout;
    private View rootView;
    private TabPagerAdapter pagerAdapter;
    private Dialog progressDialog;
    /**
     * These three are all the host context, cast in onAttach, so the host must implement every one
     * of these interfaces.
     */
    private MessageReceiver businessProfileListener;
    private IndexedReceiver directoryListingListener;
    private MessageCallback userProfileListener;
    /**
     * Built in initViews with this fragment as its AccountView.
     */
    private AccountModel accountPresenter;

    /**
     * Filled by setupViewPager from inflated tab layouts; updateTabIcons needs them set, so it
     * must not run before the pager has been set up.
     */
    private ImageView businessTabImage, directoryTabImage, socialTabImage, userTabImage;
    private TextView businessTabText, directoryTabText, socialTabText, userTabText;

    /**
     * Runs from onViewCreated, so rootView is already inflated; it also restyles the activity's
     * shared title bar for this screen.
     */
    private void initViews() {
        viewPager = rootView.findViewById(R.id.viewpager);
        tabLayout = rootView.findViewById(R.id.tabs);

        TextView tvPackage = rootView.findViewById(R.id.tv_package);
        tvPackage.setText("Version: 4.6");
        SplashScreenActivity.deepLinkFlag = 0;

        TextView tvTitle = requireActivity().findViewById(R.id.tvTitle);
        ImageView ivLogo = getActivity().findViewById(R.id.ivLogo);
        tvTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        ivLogo.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.settings));

        // Android 10 and later skip the storage check. Older versions build the pager only with
        // permission; otherwise onRequestPermissionsResult builds it once the user grants access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionUtils.hasStoragePermission(getActivity())) {
            setupViewPager(viewPager);
        } else {
            checkLibraryPermission();
        }

        tvPackage.setText("Version: 4.6");

        // Created after the pager setup call, so a metadata reply cannot arrive before the tab
        // fields exist on the already-permitted path.
        accountPresenter = new AccountModelImpl(getActivity(), this);
        // Hides the tab row while the soft keyboard is open and shows it again when it closes.
        KeyboardUtils.setKeyboardVisibilityListener(getActivity(), isOpen -> {
            if (isOpen) tabLayout.setVisibility(View.GONE);
            else tabLayout.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app process reach the
     * receiver.
     */
    private void registerUiUpdateReceiver() {
        IntentFilter f = new IntentFilter("com.pack.rallio.action.UI_UPDATE");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(uiUpdateReceiver, f);
    }

    private void unregisterUiUpdateReceiver() {
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(uiUpdateReceiver);
    }

    /**
     * Exceptions are caught so a missing tab view (for example, a pager not yet built) cannot
     * crash the tab callback.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            updateTabIconsForPosition(tab.getPosition());
            Log.e("TabSelected :", tab.getPosition() + "Selected");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the host callback by comparing the text of the tab being left with the page titles,
     * ignoring case. The directory branch also requires listings to be visible; a tab matching
     * none of the titles sends nothing.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {
            Log.e("Tab Tile :", tab.getText().toString());
            if (tab.getText().toString().equalsIgnoreCase(getString(R.string.business_profile))) {
                businessProfileListener.receiveMessage(1, tab.getText().toString());

            } else if (MainActivity.directoryListingsVisible && tab.getText().toString().equalsIgnoreCase(getString(R.string.directory_listing))) {
                directoryListingListener.onIndexedEvent(1, tab.getText().toString());

            } else if (tab.getText().toString().equalsIgnoreCase(getString(R.string.user_profile))) {
                userProfileListener.handleMessage(3, tab.getText().toString());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a tab position to the highlighted icon, following the page order that setupViewPager
     * builds. Example: a client with a nonzero account id and hidden listings has pages business,
     * social, user, so position 1 lights the social icon. Positions with no case change nothing.
     */
    public void updateTabIconsForPosition(int position) {
        if (AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            if (MainActivity.accountId != 0) {
                if (MainActivity.directoryListingsVisible) {
                    switch (position) {
                        case 0:
                            updateTabIcons(true, false, false, false);
                            break;
                        case 1:
                            updateTabIcons(false, true, false, false);
                            break;
                        case 2:
                            updateTabIcons(false, false, true, false);
                            break;
                        case 3:
                            updateTabIcons(false, false, false, true);
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            updateTabIcons(true, false, false, false);
                            break;
                        case 1:
                            updateTabIcons(false, false, true, false);
                            break;
                        case 2:
                            updateTabIcons(false, false, false, true);
                            break;
                    }
                }
            } else {
                // Without an account, or for non-client logins, only the user page exists, so
                // position 0 is the user tab.
                switch (position) {
                    case 0:
                        updateTabIcons(false, false, false, true);
                        break;
                }
            }
        } else {
            switch (position) {
                case 0:
                    updateTabIcons(false, false, false, true);
                    break;
            }
        }
    }

    /**
     * Forwards the result to the page on screen. If the adapter or pager is still null (permission
     * pending), the exception is swallowed and the result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            pagerAdapter.getItem(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * A host that lacks any of the three interfaces fails here with a ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        businessProfileListener = (MessageReceiver) context;
        directoryListingListener = (IndexedReceiver) context;
        userProfileListener = (MessageCallback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any view exists, so onAccountLoading and onInit can show or
        // dismiss it.
        progressDialog = DialogUtils.createProgressDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        return rootView;
    }

    /**
     * A grant builds the pager. A denial shows a toast and asks again, so the pager stays empty
     * until the permission is given.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == READ_WRITE_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setupViewPager(viewPager);
            } else {
                Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
                checkLibraryPermission();
            }
        }
    }

    /**
     * Pairs with onPause so the broadcast receiver is only live while the screen is in the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerUiUpdateReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterUiUpdateReceiver();
    }

    /**
     * The identity check keeps a pager that another instance has since stored in the static field
     * from being cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewPager == rootView.findViewById(R.id.viewpager)) {
            viewPager = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Paired with onInit, which dismisses the same dialog.
     */
    @Override
    public void onAccountLoading() {
        progressDialog.show();
    }

    @Override
    public void onLogout() {}

    /**
     * Page order decides tab positions. Client with account: business, then directory if listings
     * are visible, then social, then user. Any other case gets only the user page. All pages are
     * added before setAdapter because addFragment does not notify the adapter.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // All four custom tab views are inflated even when their page is absent, so updateTabIcons
        // never touches a null view after setup.
        View businessTab = inflater.inflate(R.layout.item_tab_settings, null);
        businessTab.setTag(getResources().getString(R.string.business_profile));

        View directoryTab = inflater.inflate(R.layout.item_tab_settings, null);
        directoryTab.setTag(getResources().getString(R.string.directory_listing));

        View userTab = inflater.inflate(R.layout.item_tab_settings, null);
        userTab.setTag(getResources().getString(R.string.user_profile_tab));

        View socialTab = inflater.inflate(R.layout.item_tab_settings, null);
        socialTab.setTag(getResources().getString(R.string.social_profile_tab));

        businessTabText = businessTab.findViewById(R.id.tab_text);
        businessTabImage = businessTab.findViewById(R.id.tab_image);
        businessTabText.setText(getResources().getString(R.string.business_profile));
        businessTabImage.setImageResource(R.drawable.business_profile);

        directoryTabText = directoryTab.findViewById(R.id.tab_text);
        directoryTabImage = directoryTab.findViewById(R.id.tab_image);
        directoryTabText.setText(getResources().getString(R.string.directory_listing));
        directoryTabImage.setImageResource(R.drawable.directory_listings);

        userTabText = userTab.findViewById(R.id.tab_text);
        userTabImage = userTab.findViewById(R.id.tab_image);
        userTabText.setText(getResources().getString(R.string.user_profile_tab));
        userTabImage.setImageResource(R.drawable.user_profile);

        socialTabText = socialTab.findViewById(R.id.tab_text);
        socialTabImage = socialTab.findViewById(R.id.tab_image);
        socialTabText.setText(getResources().getString(R.string.social_profile_tab));
        socialTabImage.setImageResource(R.drawable.social_profiles);

        if (AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            if (MainActivity.accountId != 0) {

                pagerAdapter.addFragment(new BusinessProfileFragment(), getResources().getString(R.string.business_profile));
                if (MainActivity.directoryListingsVisible) {
                    pagerAdapter.addFragment(new DirectoryListingFragment(), getResources().getString(R.string.directory_listing));
                }
            } else {
                // A single tab needs no selection marker, so the indicator is made transparent.
                tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            }
        } else {
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        }

        if (AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            if (MainActivity.accountId != 0) {
                pagerAdapter.addFragment(new SocialProfileFragment(), getResources().getString(R.string.social_profile));
            } else {
                tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            }
        } else {
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        }

        // The user page is added in every case, so tab 0 always exists below.
        pagerAdapter.addFragment(new UserProfileFragment(), getResources().getString(R.string.user_profile));


        // With at most four pages, a limit of four keeps every page alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager rebuilds the tabs from the page titles. Custom views therefore have
        // to be attached after this call, in the same order the pages were added.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        if (AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            if (MainActivity.accountId != 0) {
                if (MainActivity.directoryListingsVisible) {
                    if (tabLayout.getTabAt(0) != null)
                        Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(businessTab);
                    if (tabLayout.getTabAt(1) != null)
                        Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(directoryTab);
                    if (tabLayout.getTabAt(2) != null)
                        Objects.requireNonNull(tabLayout.getTabAt(2)).setCustomView(socialTab);
                    if (tabLayout.getTabAt(3) != null)
                        Objects.requireNonNull(tabLayout.getTabAt(3)).setCustomView(userTab);
                } else {
                    if (tabLayout.getTabAt(0) != null)
                        Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(businessTab);
                    if (tabLayout.getTabAt(1) != null)
                        Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(socialTab);
                    if (tabLayout.getTabAt(2) != null)
                        Objects.requireNonNull(tabLayout.getTabAt(2)).setCustomView(userTab);
                }

            } else {

                if (tabLayout.getTabAt(0) != null) Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(userTab);

            }
        } else {

            if (tabLayout.getTabAt(0) != null) Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(userTab);
        }

        // select the first tab and tag it
        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
        // getTabAt(0) is non-null here because the user page is always present. The tag value is
        // stored as given.
        tabLayout.getTabAt(0).setTag("1");
    }

    @Override
    public void onInit() {
        progressDialog.dismiss();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Log.e("TabSelected :", tab.getPosition() + "Selected");
        updateTabIconsForPosition(tab.getPosition());
    }

    @Override
    public void showSignIn(SignInResponse signInResponse) {
    }

    /**
     * Sets the location title from the account name, then copies the metadata flags into
     * MainActivity's statics before rebuilding the pager. setupViewPager reads accountId and
     * directoryListingsVisible.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showAccountMeta(AccountMetaDetailsPojo response) {
        ((MainActivity) requireActivity()).locationTitle.setText("( " + response.getAccount().getName() + " )");
        MainActivity.accountMetaDetails = response;
        MainActivity.customPostsLocked = response.getMeta().getCustomPostsLocked();
        MainActivity.corporatePostsAutoApproved = response.getMeta().getCorporatePostsAutoApproved();
        MainActivity.mediaReleaseText = response.getMeta().getMediaReleaseText();
        MainActivity.inboxResponsesLocked = response.getMeta().getInboxResponsesLocked();
        MainActivity.directoryListingEnabled = response.getAccount().getFeatures().getDirectoryListings();
        MainActivity.directoryListingsVisible = response.getAccount().getFeatures().getDirectoryListingsVisible();
        MainActivity.activateEnabled = response.getAccount().getFeatures().getActivate();
        // A rebuild can change which page sits at index 1 (directory or social), so when that
        // index was showing, the pager is moved back to the first page.
        if (viewPager.getCurrentItem() == 1) {
            setupViewPager(viewPager);
            viewPager.setCurrentItem(0);
        } else {
            setupViewPager(viewPager);
        }

        // Non-client logins also reload user information through the activity's presenter.
        if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            ((MainActivity) requireActivity()).logoutPresenter
                    .fetchUserInformation(MainActivity.accessToken, false);
        }

        MainActivity.setSandboxVisible(response.getAccess().getActivityFeedSandboxAccess());
    }

    /**
     * Each flag chooses full alpha and the active drawable when true, or 0.4 alpha and the plain
     * drawable when false. Example: (false, false, true, false) dims business, directory and user
     * and highlights social.
     */
    public void updateTabIcons(boolean isBusiness, boolean isDirectory, boolean isSocial, boolean isUser) {
        if (isBusiness) {
            businessTabText.setAlpha(1.0f);
            businessTabImage.setImageResource(R.drawable.business_profile_active);
        } else {
            businessTabText.setAlpha(0.4f);
            businessTabImage.setImageResource(R.drawable.business_profile);
        }

        if (isDirectory) {
            directoryTabText.setAlpha(1.0f);
            directoryTabImage.setImageResource(R.drawable.directory_listings_active);
        } else {
            directoryTabText.setAlpha(0.4f);
            directoryTabImage.setImageResource(R.drawable.directory_listings);
        }

        if (isSocial) {
            socialTabText.setAlpha(1.0f);
            socialTabImage.setImageResource(R.drawable.social_profiles_active);
        } else {
            socialTabText.setAlpha(0.4f);
            socialTabImage.setImageResource(R.drawable.social_profiles);
        }

        if (isUser) {
            userTabText.setAlpha(1.0f);
            userTabImage.setImageResource(R.drawable.user_profile_active);
        } else {
            userTabText.setAlpha(0.4f);
            userTabImage.setImageResource(R.drawable.user_profile);
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both at once, so
     * index i in each refers to the same page.
     */
    static class TabPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) { super(fm); }

        /**
         * Returns the stored instance instead of creating one, so repeated calls for a position
         * give the same fragment.
         */
        @Override public Fragment getItem(int position) { return fragments.get(position); }

        @Override public int getCount() { return fragments.size(); }

        @Override public CharSequence getPageTitle(int position) { return titles.get(position); }

        /**
         * No duplicate check: adding the same title twice creates two tabs.
         */
        void addFragment(Fragment fragment, String title) { fragments.add(fragment); titles.add(title); }
    }
}

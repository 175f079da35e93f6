package app.brand.videos;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.account.AccountModel;
import app.account.AccountModelImpl;
import app.share.callback.ItemActionListener;
import app.share.callback.ProgressListener;
import app.share.callback.VisibilityListener;
import app.view.AccountView;

import com.google.android.material.tabs.TabLayout;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.FcmNotify.MyFirebaseMessagingService;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.login.SignInResponse;
import com.welleren.mvp.utils.AppConstants;

import java.util.Objects;

public class RewardsFragment extends BaseFragment implements AccountView, ItemActionListener , TabLayout.OnTabSelectedListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View rootView;
    private SettingsFragment.TabPagerAdapter pagerAdapter;
    private ProgressListener tabListener;
    private AccountModel rewardsPresenter;

    @Override
    public void onInit() {
        loadingDialog.dismiss();
    }

    @Override
    public void onCopy(String value) {
        if (value.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        if (value.equalsIgnoreCase("ALERT_INTENT_GALLERY")) {
            if (MediaHelper.hasStoragePermissions(getContext())) {
                pickMedia();
            } else {
                requestStoragePermissions(() -> pickMedia());
            }
        } else if (value.equalsIgnoreCase("ALERT_INTENT_CAMERA")) {
            if (MediaHelper.hasStoragePermissions(getContext())) {
                openCamera();
            } else {
                requestStoragePermissions(() -> openCamera());
            }
        }
    }

    @Override
    public void onEdit(String postId) {
    }


    @Override
    public void onRemove(String uid) {
        if (uid.equalsIgnoreCase("ALERT_NEED_CAM_PERMISSION")) {
            requestCameraPermission(() -> {
                if (MediaHelper.hasStoragePermissions(getContext())) {
                    openCamera();
                } else {
                    requestStoragePermissions(() -> openCamera());
                }
            });
        } else if (uid.equalsIgnoreCase("ALERT_NEED_GALLERY_PERMISSION")) {
            requestLibraryPermission(() -> {
                if (MediaHelper.hasStoragePermissions(getContext())) {
                    pickMedia();
                } else {
                    requestStoragePermissions(() -> pickMedia());
                }
            });
        }
    }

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

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            handleActivityResult(requestCode, resultCode, data, 15, false);
        } catch (Exception uie) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        NetworkReceiver.isConnected = MediaHelper.isNetworkAvailable(Objects.requireNonNull(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rewards, container, false);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.m_open_photo_picker) {
            if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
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
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuCreate = menu.findItem(R.id.m_create_post);
        MenuItem menuPicker = menu.findItem(R.id.m_open_photo_picker);
        menuCreate.setVisible(false);
        if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            if (!MainActivity.mediaUploadEnabled) {
                menuPicker.setVisible(false);
            } else {
                menuPicker.setVisible(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyFirebaseMessagingService.notificationSection = null;
        registerUiReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterUiReceiver();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onAccountLoading() {
        loadingDialog.show();
    }


    private void setupViews() {
        viewPager = rootView.findViewById(R.id.viewpager);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        TextView tvTitle = Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle);
        ImageView ivLogo = getActivity().findViewById(R.id.ivLogo);
        tvTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        ivLogo.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);

        tvTitle.setText(getString(R.string.rewards));
        setupTabs(viewPager);
        rewardsPresenter = new AccountModelImpl(getActivity(), this);
    }

    private void setupTabs(ViewPager viewPager) {
        pagerAdapter = new SettingsFragment.TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(new RewardsOngoingFragment(), getResources().getString(R.string.on_going));
        pagerAdapter.addFragment(new RewardsHistoryFragment(), getResources().getString(R.string.history));
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view1 = inflater.inflate(R.layout.item_tab, null);
        View view2 = inflater.inflate(R.layout.item_tab, null);
        TextView tab1 = view1.findViewById(R.id.item);
        TextView tab2 = view2.findViewById(R.id.item);
        tab1.setText(getResources().getString(R.string.on_going));
        tab2.setText(getResources().getString(R.string.history));
        if (tabLayout.getTabAt(0) != null) {
            Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(view1);
        }
        if (tabLayout.getTabAt(1) != null) {
            Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(view2);
        }
        if (MyFirebaseMessagingService.lastType != null) {
            if (MyFirebaseMessagingService.lastType.equalsIgnoreCase("RP_ACHIEVER_NOTIFICATION")) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showAccountMeta(AccountMetaDetailsPojo detailsPojo) {
        ((MainActivity) Objects.requireNonNull(getActivity())).locationTitle.setText("( " + detailsPojo.getAccount().getName() + " )");
        MainActivity.accountMetaDetails = detailsPojo;
        MainActivity.customPostsLocked = detailsPojo.getMeta().getCustomPostsLocked();
        MainActivity.corporatePostsAutoApproved = detailsPojo.getMeta().getCorporatePostsAutoApproved();
        MainActivity.mediaReleaseText = detailsPojo.getMeta().getMediaReleaseText();
        MainActivity.inboxResponsesLocked = detailsPojo.getMeta().getInboxResponsesLocked();
        MainActivity.directoryListingEnabled = detailsPojo.getAccount().getFeatures().getDirectoryListings();
        MainActivity.directoryListingsVisible = detailsPojo.getAccount().getFeatures().getDirectoryListingsVisible();
        MainActivity.activateEnabled = detailsPojo.getAccount().getFeatures().getActivate();
        if (MainActivity.activateEnabled) {
            setupTabs(viewPager);
        } else {
            tabListener.onDone();
        }
        MainActivity.setSandboxVisible(detailsPojo.getAccess().getActivityFeedSandboxAccess());
    }

    @Override
    public void showSignIn(SignInResponse signInResponse) {

    }


    public void setTabListener(ProgressListener listener) {
        tabListener = listener;

    }

    @Override
    public void onLogout() {

    }

    private void registerUiReceiver() {
        IntentFilter filter = new IntentFilter("com.pack.rallio.action.UI_UPDATE");
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).registerReceiver(uiUpdateReceiver, filter);
    }

    private void unregisterUiReceiver() {
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(uiUpdateReceiver);
    }

    private final BroadcastReceiver uiUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pack.rallio.action.UI_UPDATE".equals(intent.getAction())) {
                if (viewPager != null) {
                    rewardsPresenter.getAccountMetaDetails(String.valueOf(MainActivity.accountId));
                }
            }
        }
    };
}

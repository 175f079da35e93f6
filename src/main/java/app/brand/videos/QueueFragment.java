/*
 * Shows the scheduled-post queue for the account in MainActivity.accountId, pages through it and
 * lets the user create posts or pick media. After the view is created, setupViews binds the layout
 * and asks SchedulePostsRepository for page one. The repository answers through the
 * SchedulePostsView callbacks, which build or extend the adapter and advance pageNumber. A local
 * UI_UPDATE broadcast reloads account metadata, and showScheduleAccount then copies its flags into
 * MainActivity statics and restarts paging from page one. For non-employee logins it also fetches
 * the user profile and may run a permission-then-phone-number dialog flow that saves the phone and
 * an enrollment timestamp.
 */
package app.brand.videos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ScheduledPostsAdapter;
import app.login.UserPhoneRepositoryImpl;
import app.schedule.SchedulePostsRepository;
import app.share.callback.BackListener;
import app.share.callback.ItemActionListener;
import app.share.callback.VisibilityListener;
import app.view.SchedulePostsView;
import app.view.UserDetailsView;
import app.view.UserView;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.FcmNotify.MyFirebaseMessagingService;
import com.pack.rallio.R;
import com.pack.rallio.activities.CreatePostActivity;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.SplashScreenActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.ProgressLayout;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPostDetailPojo;
import com.welleren.mvp.mvp.model.login.SchedulePosts;
import com.welleren.mvp.mvp.model.login.User;
import com.welleren.mvp.utils.AppConstants;
import com.welleren.mvp.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class QueueFragment extends BaseFragment implements SchedulePostsView, ItemActionListener, View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Static flag set to true in setupViews, so it is shared by every instance and by any code
     * that reads the class.
     */
    public static boolean queueVisible;
    private RecyclerView postsRecyclerView;
    private RelativeLayout emptyQueueLayout;
    private BackListener activityCallback;
    /**
     * Created in onCreate, before any view exists, so setupViews and the broadcast receiver can
     * rely on it being non-null.
     */
    private SchedulePostsRepository postPresenter;
    private SwipyRefreshLayout swipeRefreshLayout;
    private int screenHeight;
    private int screenWidth;
    /**
     * Both paddings stay 0 until onViewCreated computes them from the screen size; setupAdapter
     * passes whatever values they hold at the moment it runs.
     */
    private int horizontalPadding = 0;
    private int verticalPadding = 0;
    private ScheduledPostsAdapter queueAdapter;
    /**
     * Holds the loaded posts; a first-page response replaces the reference with the response's own
     * list, and later pages are appended to it.
     */
    private List<SchedulePosts.ScheduledPost> scheduledPosts = new ArrayList<>();
    /**
     * Page to request next: starts at 1, goes up by one after every posts response and goes back
     * to 1 when account metadata arrives.
     */
    private int pageNumber = 1;
    private LinearLayout emptyStateView;
    @Nullable
    private View rootView;
    private User currentUser;

    private ProgressLayout progressLayout;
    /**
     * Registered in onResume and unregistered in onPause; any UI_UPDATE broadcast reloads the
     * metadata for the current account, and that response restarts the queue from page one.
     */
    private final BroadcastReceiver uiUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pack.rallio.action.UI_UPDATE".equals(intent.getAction())) {
                postPresenter.loadAccountMetaDetails(String.valueOf(MainActivity.accountId));
            }
        }
    };

    private void hideKeyboard() {
        // Only hides the keyboard when some view holds focus, because the window token comes from
        // that focused view.
        if (Objects.requireNonNull(getActivity()).getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getActivity().getCurrentFocus()).getWindowToken(), 0);
        }
    }

    private void registerUiReceiver() {
        IntentFilter filter = new IntentFilter("com.pack.rallio.action.UI_UPDATE");
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).registerReceiver(uiUpdateReceiver, filter);
    }

    private void setupNoInternetView() {
        progressLayout = this.rootView.findViewById(R.id.progressLayout);
        // The check reads the static flag that onCreate filled, so the error overlay only appears
        // when there was no network at creation or a later change cleared the flag.
        if (!NetworkReceiver.isConnected) {
            this.progressLayout.setVisibility(View.VISIBLE);
            this.progressLayout.showErrorState(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.mipmap.ic_no_internet), this.getResources().getString(R.string.msg_no_internet), "RETRY", view -> {
                // Retry checks the network again: while still offline it stops the spinner and
                // shows the network dialog; once online it hides the overlay and reloads page one.
                if (!NetworkReceiver.isConnected) {
                    swipeRefreshLayout.setRefreshing(false);
                    DialogUtils.showNetworkInfoDialog(getActivity(), this);
                } else {
                    this.progressLayout.setVisibility(View.INVISIBLE);
                    this.loadPosts();
                }
            });
        }
    }

    private void readScreenSize() {
        // Uses the real screen size, so the values feed the padding calculation in onViewCreated.
        final Point dim = MediaHelper.getRealScreenSize(getActivity());
        screenWidth = dim.x;
        screenHeight = dim.y;
    }

    private void setupViews() {
        queueVisible = true;
        // Resets the deep-link flag in SplashScreenActivity each time the queue view is set up.
        SplashScreenActivity.deepLinkFlag = 0;
        postsRecyclerView = rootView.findViewById(R.id.rv_queue_post);
        emptyQueueLayout = rootView.findViewById(R.id.rl_queue_post);
        swipeRefreshLayout = rootView.findViewById(R.id.swipyrefreshlayout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.green));
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        postsRecyclerView.setLayoutManager(llm);
        emptyStateView = rootView.findViewById(R.id.empty_view);
        Button btnCreatePost = rootView.findViewById(R.id.btn_create_post);
        // Title and logo live in the host activity's layout, not the fragment's, so they are
        // looked up through getActivity().
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        ImageView ivLogo = getActivity().findViewById(R.id.ivLogo);
        btnCreatePost.setOnClickListener(this);
        // The first page is requested before the offline overlay is set up, so a request is made
        // even when the overlay then appears.
        loadPosts();
        setupNoInternetView();
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.queue));
        tvTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        ivLogo.setVisibility(View.GONE);
        boolean isEmployeeLogin = PrefsHelper.getInstance(requireContext()).getBoolean("KEY_EMPLOYEE_LOGIN");
        // Employee logins skip the profile fetch and, with it, the phone-number permission prompt.
        if (!isEmployeeLogin) fetchUserProfile();
    }

    private void loadPosts() {
        fetchPosts(false);
    }

    private void requestCameraAccess() {
        // The dialog reports the chosen action through VisibilityListener: onShow starts a video
        // capture and onHide starts an image capture.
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

    private void setupAdapter() {
        // A null or empty list leaves the previous adapter in place; showEmptyState handles the
        // no-posts case instead.
        if (scheduledPosts != null && scheduledPosts.size() != 0) {
            // A new adapter is built on every first-page load and receives the current padding
            // values.
            queueAdapter = new ScheduledPostsAdapter(getActivity(),
                    scheduledPosts, verticalPadding, horizontalPadding);
            postsRecyclerView.setAdapter(queueAdapter);
            queueAdapter.notifyItemRangeChanged(0, scheduledPosts.size());
            queueAdapter.notifyDataSetChanged();
        }
    }

    private void unregisterUiReceiver() {
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(uiUpdateReceiver);
    }

    /**
     * Hides the posts container, closes the loading dialog and shows the empty-state view with its
     * create-post button.
     */
    public void showEmptyState() {
        emptyQueueLayout.setVisibility(View.GONE);
        loadingDialog.dismiss();
        emptyStateView.setVisibility(View.VISIBLE);
    }

    void savePhoneNumber(String userPhone) {
        // The button labels are passed in; the dialog reports back through ItemActionListener,
        // where onCopy submits the string it delivers as the phone number with permission granted,
        // and onEdit or onRemove go back to the permission prompt.
        DialogUtils.showPhoneNumberDialog(getContext(), userPhone, "SAVE", "BACK", new ItemActionListener() {

            @Override
            public void onEdit(String action) {
                showPermissionDialog();
            }

            @Override
            public void onCopy(String action) {
                submitPhoneNumber(action, false);
            }

            @Override
            public void onRemove(String action) {
                showPermissionDialog();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Delegates to the base class with fixed arguments and drops any exception it throws,
            // so a failure there leaves the screen unchanged.
            handleActivityResult(requestCode,
                    resultCode, data, 15, false);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The cast needs the host activity to implement BackListener, otherwise attaching throws
        // ClassCastException; showSchedulePosts calls it after every response.
        this.activityCallback = (BackListener) activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_create_post) {
            Intent intent = new Intent(getActivity(), CreatePostActivity.class);
            intent.putExtra(AppConstants.CREATE_POST_FOR_KEY, 2);
            // The create-post button sends an empty SavedPostDetailPojo, while the menu's create
            // action sends none.
            intent.putExtra("SAVED_POST_POJO", new SavedPostDetailPojo());
            startActivityForResult(intent, AppConstants.REQUEST_CODE_POST_RESULT);
            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A builder with nothing enabled yields a VM policy with no checks, and setting it
        // replaces the VM policy for the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Seeds the shared connectivity flag that setupNoInternetView and onRefresh read later.
        NetworkReceiver.isConnected = MediaHelper.isNetworkAvailable(Objects.requireNonNull(getActivity()));
        postPresenter = new SchedulePostsRepository(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_the_queue, container, false);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.m_open_photo_picker:
                // When the two role constants differ, the picker opens only if
                // MainActivity.mediaUploadEnabled is true; when they are equal it always opens.
                if (!AppConstants.STANDARD_ADMIN_ROLE.equals(AppConstants.STANDARD_ADMIN_ROLE_ALT)) {
                    if (MainActivity.mediaUploadEnabled)
                        showPicker(getActivity(), this, false, false, 2);
                } else {
                    showPicker(getActivity(), this, false, false, 2);
                }
                return true;
            case R.id.m_create_post:
                Intent intent = new Intent(getActivity(), CreatePostActivity.class);
                intent.putExtra(AppConstants.CREATE_POST_FOR_KEY, 2);
                startActivityForResult(intent, AppConstants.REQUEST_CODE_POST_RESULT);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // The create-post menu item is always hidden on this screen; the picker item follows
        // mediaUploadEnabled only when the two role constants differ, and otherwise keeps its menu
        // default.
        MenuItem bookmarkItem = menu.findItem(R.id.m_create_post);
        MenuItem addTaskItem = menu.findItem(R.id.m_open_photo_picker);
        bookmarkItem.setVisible(false);
        if (!AppConstants.STANDARD_ADMIN_ROLE.equals(AppConstants.STANDARD_ADMIN_ROLE_ALT)) {
            addTaskItem.setVisible(MainActivity.mediaUploadEnabled);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the pending notification section on every resume.
        MyFirebaseMessagingService.notificationSection = null;
        registerUiReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterUiReceiver();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String userJson = PrefsHelper.getInstance(requireContext())
                .getString("KEY_USER_JSON");
        if (userJson != null && !userJson.isEmpty()) {
            // The cached user JSON is optional; with nothing stored, currentUser stays null until
            // fetchUserProfile returns.
            currentUser = new Gson().fromJson(userJson, User.class);
        }
        setupViews();
        readScreenSize();
        // Example: a 1080 x 1920 screen gives horizontalPadding (int)(1920 * .0666) = 127 and
        // verticalPadding (int)(1080 * .025) = 27.
        horizontalPadding = (int) (screenHeight * .0666);
        verticalPadding = (int) (screenWidth * .025);
    }

    void showPermissionDialog() {
        // Only a stored phone of exactly 10 characters is carried forward; anything else becomes
        // an empty string.
        String savedPhone = currentUser != null
                && currentUser.getMobilePhone() != null
                && currentUser.getMobilePhone().length() == 10
                ? currentUser.getMobilePhone() : "";
        DialogUtils.showAlertDialog(getContext(),
                getString(R.string.messagePermissionText),
                "Allow",
                "Deny",
                (dialog, which) -> savePhoneNumber(savedPhone),
                (dialog, which) -> submitPhoneNumber(savedPhone, true));

    }

    void fetchUserProfile() {
        Context context = getContext();
        UserPhoneRepositoryImpl phoneRepo = new UserPhoneRepositoryImpl(new UserDetailsView() {
            @Override
            public void showUserDetails(@Nullable User user) {
                // The response may arrive after the fragment has detached, in which case nothing
                // is stored or shown.
                if (getActivity() == null)
                    return;

                final String userJsonBinding = new Gson().toJson(user);
                // The response is cached even when user is null, but currentUser is replaced only
                // by a non-null user.
                PrefsHelper.getInstance(requireActivity()).setString("KEY_USER_JSON",
                        userJsonBinding);
                if (user != null) currentUser = user;
                boolean hasEnrolledDate = currentUser != null &&
                        currentUser.getWellerenLocalAssetsNotificationEnrolledAt() != null
                        && !currentUser.getWellerenLocalAssetsNotificationEnrolledAt().isEmpty();

                boolean hasSavedPhone = currentUser != null &&
                        currentUser.getMobilePhone() != null
                        && !currentUser.getMobilePhone().isEmpty();
                // The prompt appears only for a user flagged by getRlcAccount who has neither an
                // enrollment date nor a phone; it is posted with a 100 ms delay.
                if (!hasEnrolledDate && !hasSavedPhone && currentUser != null && currentUser.getRlcAccount()) {
                    new Handler().postDelayed(QueueFragment.this::showPermissionDialog, 100);
                }
            }

            @Override
            public void onUserReset() {

            }
        });
        // The stored user id is sent as a decimal string, along with the shared cached string.
        int userId = PrefsHelper.getInstance(context).getInt("KEY_WELLEREN_USER_ID");
        phoneRepo.fetchUserInformation(AppConstants.CACHED_STRING, userId + "");
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
        // While loading, the posts container is hidden and the keyboard is closed.
        emptyQueueLayout.setVisibility(View.GONE);
        hideKeyboard();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
        // Ending a load hides the empty state and shows the posts container again, so an empty
        // result depends on showEmptyState running afterwards.
        if (emptyStateView.getVisibility() == View.VISIBLE)
            emptyStateView.setVisibility(View.GONE);
        emptyQueueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCopy(String action) {
        // This check is separate from the else-if chain below, so the network settings action is
        // compared against the gallery and camera actions too, and matches neither.
        if (action.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        if (action.equalsIgnoreCase("ALERT_INTENT_GALLERY")) {
            // Both branches check storage permission first and, if it is missing, pass the next
            // step as a callback to run after the request.
            boolean hasPermission = MediaHelper.hasStoragePermissions(getContext());
            if (hasPermission) {
                pickMedia();
            } else {
                requestStoragePermissions(this::pickMedia);
            }
        } else if (action.equalsIgnoreCase("ALERT_INTENT_CAMERA")) {
            boolean hasPermission = MediaHelper.hasStoragePermissions(getContext());
            if (hasPermission)
                requestCameraAccess();
            else
                requestStoragePermissions(this::requestCameraAccess);
        }
    }

    @Override
    public void onRemove(String action) {
        if (action.equalsIgnoreCase("ALERT_NEED_CAM_PERMISSION")) {
            // For the camera case, camera permission is requested first and the storage check runs
            // after it, so the capture dialog needs both.
            requestCameraPermission(() -> {
                boolean hasPermission = MediaHelper.hasStoragePermissions(getContext());
                if (hasPermission)
                    requestCameraAccess();
                else
                    requestStoragePermissions(this::requestCameraAccess);
            });

        } else if (action.equalsIgnoreCase("ALERT_NEED_GALLERY_PERMISSION")) {
            requestLibraryPermission(() -> {
                boolean hasPermission = MediaHelper.hasStoragePermissions(getContext());
                if (hasPermission)
                    pickMedia();
                else
                    requestStoragePermissions(this::pickMedia);
            });
        }
    }

    private void fetchPosts(boolean refresh) {
        // Every page request goes through here; refresh tells showSchedulePosts to append rather
        // than replace.
        postPresenter.loadSchedulePosts(MainActivity.accountId, String.valueOf(pageNumber), refresh);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showScheduleAccount(AccountMetaDetailsPojo accountMe) {
        ((MainActivity) Objects.requireNonNull(getActivity()))
                .locationTitle.setText("( " + accountMe.getAccount().getName() + " )");
        // Copies account metadata and feature flags into static MainActivity fields that other
        // code reads, such as mediaUploadEnabled checks elsewhere in the menus.
        MainActivity.accountMetaDetails = accountMe;
        MainActivity.customPostsLocked = accountMe.getMeta().getCustomPostsLocked();
        MainActivity.corporatePostsAutoApproved = accountMe.getMeta().getCorporatePostsAutoApproved();
        MainActivity.mediaReleaseText = accountMe.getMeta().getMediaReleaseText();
        MainActivity.inboxResponsesLocked = accountMe.getMeta().getInboxResponsesLocked();
        MainActivity.directoryListingEnabled = accountMe.getAccount().getFeatures().getDirectoryListings();
        MainActivity.directoryListingsVisible = accountMe.getAccount().getFeatures().getDirectoryListingsVisible();
        MainActivity.activateEnabled = accountMe.getAccount().getFeatures().getActivate();

        // A new account means a new queue, so paging restarts and page one is requested without
        // append mode.
        pageNumber = 1;
        fetchPosts(false);
        MainActivity.setSandboxVisible(accountMe.getAccess().getActivityFeedSandboxAccess());
    }

    @Override
    public void showSchedulePosts(SchedulePosts schedulePosts, boolean isRefreshing) {
        // Refresh mode appends the page to the existing list; with nothing loaded yet it only
        // shows a toast and adds nothing.
        if (isRefreshing) {
            swipeRefreshLayout.setRefreshing(false);
            if (scheduledPosts.size() > 0) {
                scheduledPosts.addAll(schedulePosts.getScheduledPosts());
                // The adapter from the last first-page load is reused and receives the full merged
                // list.
                queueAdapter.replaceItems(scheduledPosts);
            } else {
                Toast.makeText(getActivity(), "No more data available", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A first-page response with posts replaces the list and rebuilds the adapter; a null
            // or empty one shows the empty state.
            if ((schedulePosts.getScheduledPosts() != null) && (schedulePosts.getScheduledPosts().size() > 0)) {
                if (scheduledPosts.size() > 0) {
                    scheduledPosts.clear();
                }
                Calendar calendar = Calendar.getInstance();
                scheduledPosts = schedulePosts.getScheduledPosts();
                setupAdapter();
            } else {
                scheduledPosts.clear();
                if (queueAdapter != null) queueAdapter.replaceItems(scheduledPosts);
                showEmptyState();
            }
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        // Incremented on both paths, so after page one arrives the next top swipe requests page
        // two.
        pageNumber++;
        activityCallback.onBack();
    }

    @Override
    public void showSchedulePostsError(String message) {
        try {
            // Needs MainActivity's coordinator layout; any failure, including a different host
            // activity, is only logged.
            MediaHelper.showSnackbar(message, ((MainActivity) Objects.requireNonNull(getActivity())).coordinatorLayout);
        } catch (Exception exception) {
            Log.e("Queue :", String.valueOf(exception.getLocalizedMessage()));
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Posted to the RecyclerView so the work runs on the UI thread after the current layout
        // pass.
        postsRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Swiping from the bottom loads nothing and only stops the spinner; swiping from
                // the top requests the next page in append mode when connected.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), "Swipe from top.", Toast.LENGTH_SHORT).show();
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    if (NetworkReceiver.isConnected) {
                        fetchPosts(true);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        DialogUtils.showNetworkInfoDialog(getActivity(), getActivity());
                    }
                }
            }
        });
    }

    void submitPhoneNumber(String userPhone, Boolean isNotPermitted) {
        String cleanedPhone = "";
        // Strips formatting characters, e.g. "(555) 123-4567" becomes "5551234567"; null or empty
        // input stays empty.
        if (userPhone != null && !userPhone.isEmpty())
            cleanedPhone = userPhone
                    .replace("(", "")
                    .replace(")", "")
                    .replace("-", "")
                    .replace(" ", "");
        Context context = getContext();
        UserPhoneRepositoryImpl phoneRepo = new UserPhoneRepositoryImpl(new UserView() {
            @Override
            public void showUser(User user) {
                // The server's copy of the user replaces the cached JSON that onViewCreated reads
                // later.
                final String userJsonBinding = new Gson().toJson(user);
                PrefsHelper.getInstance(context).setString("KEY_USER_JSON",
                        userJsonBinding);
            }

            @Override
            public void onUserCleared() {

            }
        });
        int userId = PrefsHelper.getInstance(context).getInt("KEY_WELLEREN_USER_ID");
        String enrolledDate;
        // The current time is recorded as the enrollment date only for a non-empty phone with
        // permission granted; otherwise the fixed earliest date is sent.
        if (!cleanedPhone.isEmpty() && !isNotPermitted) {
            enrolledDate = MediaHelper.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Date());
        } else enrolledDate = "0001-01-01T00:00:00.000Z";

        // The other profile fields are read from currentUser so they are sent back along with the
        // new phone and date.
        phoneRepo.updatePhoneNumber(AppConstants.CACHED_STRING, userId + "",
                cleanedPhone, enrolledDate,
                currentUser.getFirstName(), currentUser.getLastName(), currentUser.getEmail(),
                currentUser.getFacebookProfileUrl(), currentUser.getInstagramProfileUrl(),
                currentUser.getTwitterProfileUrl(), currentUser.getLinkedinProfileUrl()
        );
    }

    @Override
    public void onEdit(String action) {

    }
}

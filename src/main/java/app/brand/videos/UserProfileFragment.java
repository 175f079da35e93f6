/*
 * Shows and edits the signed-in user's profile: names, email, four social profile links, and a
 * phone number tied to a notification switch. The user is read from the JSON cached in PrefsHelper
 * under KEY_USER_JSON and bound into the inputs by bindProfile. fetchUserDetails then refreshes it
 * from the server, rewrites the cache and rebinds. Saving validates the links and phone, then goes
 * through sendProfileUpdate or saveUserProfile into postProfileUpdate, which sends every field in
 * one repository call and refetches on success. The shared user field is the baseline that
 * hasProfileChanges compares the inputs against before the discard prompt, and camera and gallery
 * actions are routed through permission checks to the inherited picker and capture methods.
 */
package app.brand.videos;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.share.callback.ItemActionListener;
import app.share.callback.VisibilityListener;
import app.login.UserPhoneRepositoryImpl;
import app.view.UserDetailsView;
import app.view.UserView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.ActualPostActivity;
import com.pack.rallio.activities.MainActivity;
import com.welleren.mvp.mvp.model.login.User;
import com.welleren.mvp.utils.AppConstants;
import com.welleren.mvp.utils.PrefsHelper;

import java.util.Date;

/**
 * Implements ItemActionListener itself so media dialogs can call back onCopy and onRemove with
 * action strings. The lint suppression covers the switch touch listener, which returns false
 * without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class UserProfileFragment extends BaseFragment
        implements View.OnClickListener,ItemActionListener {

    /**
     * Inflated layout from onCreateView; every findViewById in bindProfile goes through it, so
     * bindProfile cannot run before onCreateView.
     */
    private View rootView;
    SwitchCompat notificationSwitch;
    /**
     * Baseline profile: loaded from cached JSON in bindProfile, replaced by the server copy in
     * fetchUserDetails, and compared against the inputs by hasProfileChanges. bindProfile strips
     * its phone down to bare digits.
     */
    private User user;
    /**
     * Set only by a real touch on the switch, so the change listener can ignore the setChecked
     * call that bindProfile makes; it is reset after each handled change.
     */
    private Boolean switchTouched =false;
    Button saveButton;
    /**
     * Assigned in bindProfile and null until it first runs.
     */
    TextInputEditText firstNameInput,lastNameInput,fbProfileInput,instagramProfileInput,
            twitterProfileInput, linkedinProfileInput, phoneInput;
    private TextWatcher phoneWatcher;

    /**
     * Binds from the cache at once, then fetches fresh details, which rebind again when they
     * arrive.
     */
    @Override
    public void onViewCreated(View v, @Nullable Bundle state) {
        super.onViewCreated(v, state);
        bindProfile();
        fetchUserDetails(true);
    }

    /**
     * Shared by both name inputs: the save button is enabled at full opacity only when first and
     * last name are both non-empty; otherwise it is disabled and dimmed to 0.4.
     */
    TextWatcher saveButtonWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // Guards text changes that arrive before bindProfile has looked up the button.
            if(saveButton==null) return;
            if(firstNameInput.getText().toString().isEmpty() || lastNameInput.getText().toString().isEmpty()){
                saveButton.setEnabled(false);
                saveButton.setAlpha(0.4f);
            }else {
                saveButton.setEnabled(true);
                saveButton.setAlpha(1.0f);
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }
    };

    /**
     * Shown when leaving with unsaved edits. The no handler moves SettingsFragment.viewPager to
     * page index 3 and leaves the inputs alone. The yes handler rebinds from the cached JSON,
     * which overwrites the inputs and so discards the edits.
     */
    private void showDiscardDialog(){
        final AlertDialog.Builder alert = new AlertDialog.Builder(requireContext());
        alert.setMessage("Are you sure, Do you want to discard changes?");
        alert.setCancelable(false);
        alert.setNegativeButton(getString(R.string.no), (dialog, whichButton) -> {
            SettingsFragment.viewPager.setCurrentItem(3);
            dialog.dismiss();
        });
        alert.setPositiveButton(getString(R.string.yes), (dialog, whichButton) -> {
            try {
                bindProfile();
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        alert.show();
    }

    /**
     * The camera choice dialog calls onShow to record a video and onHide to take a still image.
     */
    private void openCamera(){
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
     * Binds the cached user into the inputs and wires every listener and the phone and
     * notification controls. It runs on view creation, after a fetch with fetchUser true, on a
     * user reset, on discard, and when the phone dialog is dismissed, so it runs repeatedly on the
     * same views.
     */
    private void bindProfile() {
        String userJson = PrefsHelper.getInstance(requireContext()).getString("KEY_USER_JSON");
        // When no JSON is cached, the previous value of the user field is kept.
        if(userJson!=null && !userJson.isEmpty()){
            Gson gson = new Gson();
            user = gson.fromJson(userJson, User.class);
        }
        TextView profileTitle = rootView.findViewById(R.id.tvUserProfileTitle);
        // Moves focus to the title so that no input holds focus once the form is bound.
        profileTitle.requestFocus();
        firstNameInput = rootView.findViewById(R.id.firstNameTextInputEditText);
        lastNameInput = rootView.findViewById(R.id.lastNameTextInputEditText);
        TextInputEditText emailInput = rootView.findViewById(R.id.emailTextInputEditText);
        fbProfileInput = rootView.findViewById(R.id.fbProfileTextInputEditText);
        instagramProfileInput = rootView.findViewById(R.id.instagramProfileTextInputEditText);
        twitterProfileInput = rootView.findViewById(R.id.twrProfileTextInputEditText);
        linkedinProfileInput = rootView.findViewById(R.id.linkedInProfileTextInputEditText);
        phoneInput = rootView.findViewById(R.id.enterPhoneNumberTextInputEditText);
        phoneInput.removeTextChangedListener(phoneWatcher);
        phoneWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = s.toString();
                // Hands every change, with the field itself, to DialogUtils.formatPhoneInput.
                DialogUtils.formatPhoneInput(string, phoneInput);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) { }
        };
        phoneInput.addTextChangedListener(phoneWatcher);
        firstNameInput.setText(user.getFirstName());
        lastNameInput.setText(user.getLastName());
        emailInput.setText(user.getEmail());
        fbProfileInput.setText(user.getFacebookProfileUrl());
        instagramProfileInput.setText(user.getInstagramProfileUrl());
        twitterProfileInput.setText(user.getTwitterProfileUrl());
        linkedinProfileInput.setText(user.getLinkedinProfileUrl());

        saveButton = rootView.findViewById(R.id.btnSave);
        // Validates the four links in order and stops at the first bad one, marking only that
        // field. A link passes if it is empty, matches Patterns.WEB_URL, or is accepted by
        // URLUtil.isValidUrl.
        saveButton.setOnClickListener(view -> {
            String fbUrl = fbProfileInput.getText().toString();
            if(!fbUrl.isEmpty() && !Patterns.WEB_URL.matcher(fbUrl).matches() && !URLUtil.isValidUrl(fbUrl)) {
                fbProfileInput.setError(getString(R.string.invalid_url));
                return;
            }
            String iUrl = instagramProfileInput.getText().toString();
            if(!iUrl.isEmpty() && !Patterns.WEB_URL.matcher(iUrl).matches() && !URLUtil.isValidUrl(iUrl)) {
                instagramProfileInput.setError(getString(R.string.invalid_url));
                return;
            }

            String tUrl = twitterProfileInput.getText().toString();
            if(!tUrl.isEmpty() && !Patterns.WEB_URL.matcher(tUrl).matches() && !URLUtil.isValidUrl(tUrl)) {
                twitterProfileInput.setError(getString(R.string.invalid_url));
                return;
            }

            String lnUrl = linkedinProfileInput.getText().toString();
            if(!lnUrl.isEmpty() && !Patterns.WEB_URL.matcher(lnUrl).matches() && !URLUtil.isValidUrl(lnUrl)) {
                linkedinProfileInput.setError(getString(R.string.invalid_url));
                return;
            }
            // 14 is the length of the formatted form built further down: "(123) 456-7890" is
            // 1+3+2+3+1+4 characters. While the field is shown and enabled, any other length,
            // including an empty field, blocks the save.
            if(phoneInput.isShown() && phoneInput.isEnabled() && phoneInput.length() != 14){
                phoneInput.setError("Invalid Phone Number");
            }else {
                // Passes the switch state as disableNotification, so a fresh enrollment timestamp
                // is sent only while notifications are switched on.
                sendProfileUpdate(phoneInput.getText().toString(), !notificationSwitch.isChecked(),
                        firstNameInput.getText().toString(), lastNameInput.getText().toString(),
                        emailInput.getText().toString(), fbProfileInput.getText().toString(),
                        instagramProfileInput.getText().toString(), twitterProfileInput.getText().toString(),
                        linkedinProfileInput.getText().toString());
            }
        });
        firstNameInput.removeTextChangedListener(saveButtonWatcher);
        firstNameInput.addTextChangedListener(saveButtonWatcher);
        lastNameInput.removeTextChangedListener(saveButtonWatcher);
        lastNameInput.addTextChangedListener(saveButtonWatcher);

        // When the keyboard closes, all editable inputs lose focus.
        KeyboardUtils.setKeyboardVisibilityListener(getActivity(), isOpen -> {
            if(!isOpen) {
                firstNameInput.clearFocus();
                lastNameInput.clearFocus();
                fbProfileInput.clearFocus();
                twitterProfileInput.clearFocus();
                instagramProfileInput.clearFocus();
                linkedinProfileInput.clearFocus();
                phoneInput.clearFocus();
            }
        });

        ((MainActivity) requireActivity()).setResultHandler((resultCode, resultMessage) -> {
            // MainActivity reports navigation through this handler. The discard prompt appears
            // only for a message equal to the user_profile string, ignoring case, and only when
            // there are unsaved edits.
            if (resultMessage != null && resultMessage.equalsIgnoreCase(getString(R.string.user_profile))) {
                if (hasProfileChanges()) {
                    showDiscardDialog();
                }
            }
        });

        Button btn_changePwd = rootView.findViewById(R.id.btn_changePwd);
        TextView tv_package = rootView.findViewById(R.id.tv_package);
        notificationSwitch = rootView.findViewById(R.id.switchOnOff);
        TextInputLayout enterPhoneNumberTextField = rootView.findViewById(R.id.enterPhoneNumberTextField);
        tv_package.setText("Version: 4.6");
        btn_changePwd.setOnClickListener(this);
        // Notifications count as on only when a phone is stored and the enrollment time is present
        // and is not the fixed placeholder timestamp that the save methods send to mean disabled.
        boolean hasNotificationsOn = user!=null && user.getMobilePhone()!=null
                && !user.getMobilePhone().isEmpty() && user.getWellerenLocalAssetsNotificationEnrolledAt()!=null
                && !user.getWellerenLocalAssetsNotificationEnrolledAt().equalsIgnoreCase("0001-01-01T00:00:00.000Z");
        boolean hasPhoneNumber = user!=null && user.getMobilePhone()!=null && !user.getMobilePhone().isEmpty();
        if(hasPhoneNumber) {
            // Normalizes the stored phone to bare digits, e.g. "(123) 456-7890" becomes
            // "1234567890", so later length checks and hasProfileChanges compare digits to digits.
            String phone = user.getMobilePhone().replace("(", "").replace(") ", "").replace("-", "").replace(" ", "");
            user.setMobilePhone(phone);
        }
        // Cleared before setChecked so that the programmatic change below does not reach
        // updatePhoneNotification.
        switchTouched = false;
        notificationSwitch.setChecked(hasNotificationsOn);
        // The switch and phone field appear only for an RLC account that did not log in as an
        // employee; otherwise both are hidden.
        if(!PrefsHelper.getInstance(requireContext()).getBoolean("KEY_EMPLOYEE_LOGIN")&& user.getRlcAccount()) {
            notificationSwitch.setVisibility(View.VISIBLE);
            enterPhoneNumberTextField.setVisibility(View.VISIBLE);
            // The phone field is usable only when a number exists and notifications are on.
            if(!hasPhoneNumber || !hasNotificationsOn) {
                enterPhoneNumberTextField.setAlpha(0.6f);
                enterPhoneNumberTextField.setEnabled(false);
            }else {
                enterPhoneNumberTextField.setAlpha(1.0f);
                enterPhoneNumberTextField.setEnabled(true);
            }
            phoneInput.setFocusable(hasPhoneNumber && hasNotificationsOn);
            // Returns false so the touch still toggles the switch; it only marks the next checked
            // change as made by the user.
            notificationSwitch.setOnTouchListener((v, event) -> {
                switchTouched = true;
                return false;
            });
            notificationSwitch.setOnCheckedChangeListener(
                    (buttonView, isChecked) -> {
                        if(switchTouched){
                            updatePhoneNotification(isChecked);
                            switchTouched = false;
                        }
                    });
            if(hasPhoneNumber) {
                String string = user.getMobilePhone().replace(" ", "");
                // Only a ten-digit number is formatted back, e.g. "1234567890" becomes "(123)
                // 456-7890"; other lengths leave the field's current text in place.
                if (string.length() == 10) {
                    String str = "(" + string.substring(0, 3) + ") " + string.substring(3, 6) + "-" + string.substring(6);
                    phoneInput.setText(str);
                }
            }
        }else {
            notificationSwitch.setVisibility(View.GONE);
            enterPhoneNumberTextField.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true at the first field whose trimmed input differs from the stored value, ignoring
     * case. A null stored value counts as changed only when the input is non-empty. With no user
     * loaded it returns false.
     */
    private boolean hasProfileChanges() {
        if(user!=null) {
            if (user.getFirstName() != null && !firstNameInput.getText().toString().trim()
                    .equalsIgnoreCase(user.getFirstName().trim())) {
                return true;
            }
            if(user.getFirstName() == null && firstNameInput.getText().toString().trim().length()>0){
                return true;
            }
            if (user.getLastName() != null && !lastNameInput.getText().toString().trim()
                    .equalsIgnoreCase(user.getLastName().trim())) {
                return true;
            }
            if(user.getLastName() == null && lastNameInput.getText().toString().trim().length()>0){
                return true;
            }
            if (user.getFacebookProfileUrl() != null && !fbProfileInput.getText().toString().trim()
                    .equalsIgnoreCase(user.getFacebookProfileUrl().trim())) {
                return true;
            }
            if(user.getFacebookProfileUrl() == null && fbProfileInput.getText().toString().trim().length()>0){
                return true;
            }
            if (user.getInstagramProfileUrl() != null && !instagramProfileInput.getText().toString()
                    .trim().equalsIgnoreCase(user.getInstagramProfileUrl().trim())) {
                return true;
            }
            if(user.getInstagramProfileUrl() == null && instagramProfileInput.getText().toString().trim().length()>0){
                return true;
            }
            if (user.getTwitterProfileUrl() != null && !twitterProfileInput.getText().toString().trim()
                    .equalsIgnoreCase(user.getTwitterProfileUrl().trim())) {
                return true;
            }
            if(user.getTwitterProfileUrl() == null && twitterProfileInput.getText().toString().trim().length()>0){
                return true;
            }
            if (user.getLinkedinProfileUrl() != null && !linkedinProfileInput.getText().toString()
                    .trim().equalsIgnoreCase(user.getLinkedinProfileUrl().trim())) {
                return true;
            }
            if(user.getLinkedinProfileUrl() == null && linkedinProfileInput.getText().toString().trim().length()>0){
                return true;
            }
            // Strips formatting the same way bindProfile normalized the stored phone, so "(123)
            // 456-7890" compares equal to "1234567890".
            String phone = phoneInput.getText()!=null && !phoneInput.getText().toString().isEmpty() ?
                    phoneInput.getText().toString().replace("(", "").replace(") ", "").replace("-", "").replace(" ", "") : "";
            if (user.getMobilePhone() != null && !phone.equalsIgnoreCase(user.getMobilePhone().trim())) {
                return true;
            }
            if(user.getMobilePhone() == null && phone.length()>0){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onEdit(String phone) {

    }

    /**
     * Acts as a dispatcher: ALERT_INTENT_GALLERY opens the media picker and ALERT_INTENT_CAMERA
     * opens the camera dialog, each only after storage permission is requested if missing. Other
     * actions are ignored.
     */
    @Override
    public void onCopy(String action) {
        if (action.equalsIgnoreCase("ALERT_INTENT_GALLERY")) {
            if (MediaHelper.hasStoragePermissions(getContext())) {
                pickMedia();
            } else {
                requestStoragePermissions(this::pickMedia);
            }
        }else if (action.equalsIgnoreCase("ALERT_INTENT_CAMERA")) {
            if (MediaHelper.hasStoragePermissions(getContext())) {
                openCamera();
            } else {
                requestStoragePermissions(this::openCamera);
            }
        }
    }

    /**
     * Asks for a phone number. The dialog's onCopy value is saved through saveUserProfile with
     * notifications kept on, while onEdit and onRemove rebind, which returns the switch to its
     * stored state.
     */
    void promptSaveChanges(String phoneNumber){
        DialogUtils.showPhoneNumberDialog(getContext(), phoneNumber, "SAVE", "BACK", new ItemActionListener() {
            @Override
            public void onEdit(String value) {
                bindProfile();
            }

            @Override
            public void onCopy(String value) {
                saveUserProfile(value, false);
            }

            @Override
            public void onRemove(String value) {
                bindProfile();
            }
        });
    }

    @Override
    public void onRemove(String action) {
        // Requests the camera or library permission first, then storage if it is still missing,
        // before opening the camera or the picker.
        if (action.equalsIgnoreCase("ALERT_NEED_CAM_PERMISSION")) {
            requestCameraPermission(() -> {
                if (MediaHelper.hasStoragePermissions(getContext())) {
                    openCamera();
                } else {
                    requestStoragePermissions(this::openCamera);
                }
            });
        }else if (action.equalsIgnoreCase("ALERT_NEED_GALLERY_PERMISSION")) {
            requestLibraryPermission(() -> {
                if (MediaHelper.hasStoragePermissions(getContext())) {
                    pickMedia();
                } else {
                    requestStoragePermissions(this::pickMedia);
                }
            });
        }
    }

    /* handle result */
    @Override
    public void onActivityResult(int rC, int rS, @Nullable Intent data) {
        handleActivityResult(rC, rS, data, 15, false);
    }

    /* handle user action */
    @Override
    public void onClick(View v) {
        // Opens the password page in ActualPostActivity with a right-to-left slide transition.
        if (v.getId() == R.id.btn_changePwd) {
            Intent intent = new Intent(getActivity(), ActualPostActivity.class);
            intent.putExtra("web", "https://app.profilehub.example/users/password/new");
            intent.putExtra("PageType", getString(R.string.settings));
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_profile, container, false);
        return rootView;
    }


    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        // The options menu is enabled only when MainActivity.accountId is non-zero.
        if(MainActivity.accountId!=0)setHasOptionsMenu(true);
        // Replaces the process-wide VM policy with one built from a fresh builder, which enables
        // no checks.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Resize mode lets the layout shrink above the keyboard.
        requireActivity().getWindow().setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.m_create_post:
                openCreatePost();
                return true;
            case R.id.m_open_photo_picker: {
                // When the two role constants are equal, the picker opens regardless of
                // MainActivity.mediaUploadEnabled; otherwise that flag must be true.
                if (AppConstants.STANDARD_ADMIN_ROLE.equals(AppConstants.STANDARD_ADMIN_ROLE_ALT)) {
                    showPicker(getActivity(), this, false, false, 2);
                }else {
                    if(MainActivity.mediaUploadEnabled)showPicker(getActivity(), this, false, false, 2);
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem m_create_post = menu.findItem(R.id.m_create_post);
        MenuItem m_open_photo_picker = menu.findItem(R.id.m_open_photo_picker);
        // Create post is always hidden here. The picker item keeps its menu default when the role
        // constants are equal.
        m_create_post.setVisible(false);
        if (!AppConstants.STANDARD_ADMIN_ROLE.equals(AppConstants.STANDARD_ADMIN_ROLE_ALT)) {
            m_open_photo_picker.setVisible(MainActivity.mediaUploadEnabled);
        }
    }

    void updatePhoneNotification(boolean isChecked){
        // Uses the stored phone only when it is exactly ten characters, as bindProfile leaves it
        // after stripping; otherwise the user is asked for a number.
        String phone = user!=null && user.getMobilePhone()!=null && user.getMobilePhone().length()== 10 ? user.getMobilePhone() : "";
        if(phone.isEmpty()){
            promptSaveChanges(phone);
        }else {
            // Unchecking passes disableNotification as true, which makes saveUserProfile send the
            // placeholder enrollment time.
            saveUserProfile(phone, !isChecked);
        }
    }

    /**
     * Sends the stored profile fields unchanged; only the phone and enrollment time are new.
     * enrolledAt is the current time in the yyyy-MM-dd'T'HH:mm:ss.SSS'Z' pattern when a number is
     * given and notifications stay on, and the fixed placeholder otherwise.
     */
    void saveUserProfile(String number, Boolean disableNotification){
        String str = "";
        if(number!=null && !number.isEmpty()){
            str = number.replace("(", "").replace(") ", "").replace("-", "").replace(" ", "");
        }
        int userId = PrefsHelper.getInstance(getContext()).getInt("KEY_WELLEREN_USER_ID");
        String enrolledAt = !str.isEmpty() && !disableNotification ? MediaHelper.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Date()) : "0001-01-01T00:00:00.000Z";
        postProfileUpdate(AppConstants.CACHED_STRING, userId + "", str, enrolledAt, user.getFirstName(), user.getLastName(),
                user.getEmail(), user.getFacebookProfileUrl(), user.getInstagramProfileUrl(), user.getTwitterProfileUrl(), user.getLinkedinProfileUrl());
    }

    /**
     * Follows the same number stripping and enrollment rule as saveUserProfile, but sends the
     * values typed into the form instead of the stored ones.
     */
    void sendProfileUpdate(String number, Boolean disableNotification, String firstName, String lastName,
                           String email, String fbUrl, String instagramUrl, String twitterUrl, String linkedinUrl){
        String str = "";
        if(number!=null && !number.isEmpty()){
            str = number.replace("(", "").replace(") ", "").replace("-", "").replace(" ", "");
        }
        int userId = PrefsHelper.getInstance(getContext()).getInt("KEY_WELLEREN_USER_ID");
        String enrolledAt = !str.isEmpty() && !disableNotification ? MediaHelper.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Date()) : "0001-01-01T00:00:00.000Z";
        postProfileUpdate(AppConstants.CACHED_STRING, userId + "", str, enrolledAt, firstName, lastName,
                email, fbUrl, instagramUrl, twitterUrl, linkedinUrl);
    }

    void postProfileUpdate(String authToken, String userId, String number, String enrolledAt,
                           String firstName, String lastName, String email, String fbUrl, String instagramUrl, String twitterUrl, String linkedinUrl){
        // On success it shows a toast, makes the phone field follow the switch, then refetches
        // without rebinding. This brings the cache and the user baseline in line with the server
        // while the inputs keep their text.
        UserPhoneRepositoryImpl userPhoneRepository = new UserPhoneRepositoryImpl(new UserView() {
            @Override
            public void showUser(User responseUser) {
                try {
                    showToast("Profile updated successfully!");
                    phoneInput.setEnabled(notificationSwitch.isChecked());
                    fetchUserDetails(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUserCleared() {

            }
        });
        userPhoneRepository.updatePhoneNumber(authToken, userId + "", number, enrolledAt, firstName, lastName,
                email, fbUrl, instagramUrl, twitterUrl, linkedinUrl);
    }

    /**
     * Loads the user from the server; the response is written back to KEY_USER_JSON and becomes
     * the baseline user. With fetchUser true it also rebinds the views, as on view creation, and a
     * reset always rebinds from whatever is cached.
     */
    void fetchUserDetails(Boolean fetchUser){
        int userId = PrefsHelper.getInstance(getContext()).getInt("KEY_WELLEREN_USER_ID");
        UserPhoneRepositoryImpl userPhoneRepository = new UserPhoneRepositoryImpl(new UserDetailsView() {
            @Override
            public void showUserDetails(User userDetails) {
                try {
                    Gson gson = new Gson();
                    String str = gson.toJson(userDetails);
                    Log.e("user-details response", str);
                    // Caching before rebinding matters because bindProfile reads the user from
                    // this JSON, not from the field.
                    PrefsHelper.getInstance(requireContext()).setString("KEY_USER_JSON", str);
                    user = userDetails;
                    if(fetchUser) {
                        bindProfile();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onUserReset() {
                bindProfile();
            }
        });
        userPhoneRepository.fetchUserInformation(AppConstants.CACHED_STRING, userId + "");
    }
}

/*
 * Login screen that collects email and password and hands them to a LoginPresenter, acting as its
 * SignInView. The presenter reports back through the view methods. showLoading and hideLoading
 * swap the sign-in button for a spinner, and the error callbacks re-enable the form and show a
 * snackbar. showSignInResult adds device details and asks the presenter to register the device,
 * and onSignUpClicked moves on to MainActivity. A StatusReceiver started in onCreate feeds
 * onLoginStateChanged, and onDestroy detaches the presenter.
 */
package com.pack.rallio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.login.LoginPresenter;
import app.login.LoginPresenterImpl;
import app.view.SignInView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.receivers.StatusReceiver;
import com.welleren.mvp.mvp.model.login.SignInResponse;
import com.welleren.mvp.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements SignInView, View.OnClickListener, StatusReceiver.Listener {

    private EditText emailEdit, passwordEdit;
    private ImageView facebookLoginButton, signInButton;
    private TextView forgotPasswordView;
    private List<String> connectedBizs = new ArrayList<>();
    private LoginPresenter presenter;
    private CoordinatorLayout coordinatorLayout;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        // The presenter is created after initViews, so its callbacks find the views already in
        // place.
        presenter = new LoginPresenterImpl(this, this);
        // The receiver's listener is this activity, and its messages reach showUpdateDialog
        // through onLoginStateChanged.
        StatusReceiver.Builder receiverBuilder = StatusReceiver.with(this);
        receiverBuilder.setListener(this);
        receiverBuilder.start();
    }

    private void initViews() {
        progressBar = findViewById(R.id.progress);
        emailEdit = findViewById(R.id.etEmail);
        passwordEdit = findViewById(R.id.etPwd);
        signInButton = findViewById(R.id.ivSign_in);
        facebookLoginButton = findViewById(R.id.iv_fbLogin);
        forgotPasswordView = findViewById(R.id.tvForgotPwd);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        signInButton.setOnClickListener(this);
        facebookLoginButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        emailEdit.setSelection(emailEdit.getText().length());
        emailEdit.setFocusable(false);
        emailEdit.setFocusableInTouchMode(true);
        passwordEdit.setFocusable(false);
        passwordEdit.setFocusableInTouchMode(true);
        // Stores -1 under ACCOUNT_POS each time the login screen opens, replacing any previously
        // stored position.
        PrefsHelper.getInstance(this).setInt("ACCOUNT_POS",-1);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        signInButton.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        signInButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmailEntered(String errorView) {
        enableForm();
        Log.e("Error :", "" + errorView);
        MediaHelper.showSnackbar(errorView, coordinatorLayout);
    }

    @Override
    public void onPasswordEntered(String errorView) {
        Log.e("Error :", "" + errorView);
        enableForm();
        MediaHelper.showSnackbar(errorView, coordinatorLayout);
    }

    @Override
    public void showSignIn(SignInResponse signInResponse, boolean status) {
    }

    @Override
    public void showSignInResult(SignInResponse signInResponse) {
        // The device type and the current Firebase messaging token are attached to the user before
        // logInDevice passes the response on.
        signInResponse.getUser().setDeviceType(getString(R.string.android));
        signInResponse.getUser().setDeviceToken(FirebaseInstanceId.getInstance().getToken());
        presenter.logInDevice(signInResponse);
    }

    @Override
    public void onSignUpClicked() {
        enableForm();
        // finish removes the login screen from the back stack, so pressing back in MainActivity
        // does not return here.
        startActivityWithTransition(new Intent(new Intent(this, MainActivity.class)));
        finish();
        overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
    }

    @Override
    public void onLoginClicked() {
    }

    @Override
    public void onClearForm() {
        enableForm();
        MediaHelper.showSnackbar(getString(R.string.username_error), coordinatorLayout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSign_in:
                // The network check runs before the form is disabled, so an offline tap leaves it
                // editable. While a request is pending, the fields stay disabled until an error
                // callback or onSignUpClicked calls enableForm.
                if (MediaHelper.isNetworkAvailable(getApplicationContext())) {
                    disableForm();
                    presenter.login(emailEdit.getText().toString(), passwordEdit.getText().toString());
                } else MediaHelper.showSnackbar(getString(R.string.title_nw_connection_error), coordinatorLayout);
                break;
            case R.id.tvForgotPwd:
                // Password recovery opens as a web page inside ActualPostActivity, with PageType
                // marking it as the forgot-password view.
                Intent intent = new Intent(this, ActualPostActivity.class);
                intent.putExtra("web", "https://app.brandhub.example/users/password/new");
                intent.putExtra("PageType", getString(R.string.f_pwd));
                startActivity(intent);
                overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                break;
        }
    }

    /**
     * The sign-in button is left alone here, because showLoading hides it instead.
     */
    private void disableForm() {
        emailEdit.setEnabled(false);
        passwordEdit.setEnabled(false);
        facebookLoginButton.setEnabled(false);
        forgotPasswordView.setEnabled(false);
        forgotPasswordView.setAlpha(.5f);
    }

    private void enableForm() {
        emailEdit.setEnabled(true);
        passwordEdit.setEnabled(true);
        facebookLoginButton.setEnabled(true);
        forgotPasswordView.setEnabled(true);
        forgotPasswordView.setAlpha(1f);
    }

    @Override
    public void onLoginStateChanged(String message, boolean status) {
        showUpdateDialog(message, status);
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onSessionExpired() {
        enableForm();
        MediaHelper.showSnackbar(getString(R.string.password_error), coordinatorLayout);
    }

    @Override
    public void onForgotPassword() {
        presenter.subscribeWebhook();
    }
}

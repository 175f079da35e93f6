/*
 * Connects a SignInView to a LoginRepositoryImpl. Each action method shows the view's loading
 * state, then starts a repository call with this presenter as its LoginCallback. The repository
 * answers later through one callback method, which hides loading and passes the result or message
 * to a particular view method. The view reference is nullable and detach clears it, so every view
 * call is guarded. Responses that arrive after detach change nothing on screen, though the
 * requests themselves still finish.
 */
package app.login;

import android.content.Context;

import androidx.annotation.Nullable;

import app.view.SignInView;

import com.welleren.mvp.mvp.model.login.WellerenAccessToken;
import com.welleren.mvp.mvp.model.login.SignInResponse;

public class LoginPresenterImpl implements LoginPresenter, LoginRepository.LoginCallback {

    private LoginRepository repository;
    /**
     * Set in the constructor and set to null by detach; every access checks it first.
     */
    private @Nullable SignInView view;

    /**
     * Builds its own repository from the given Context, which the repository keeps for reading and
     * writing preferences.
     */
    public LoginPresenterImpl(SignInView signInView, Context context) {
        view = signInView;
        repository = new LoginRepositoryImpl(context);
    }

    @Override
    public void login(String email, String password) {
        if (view != null) {
            view.showLoading();
        }
        // An empty or malformed email or an empty password makes the repository call back
        // synchronously, so the loading state shown above is hidden again before this call
        // returns.
        repository.login(email, password, this);
    }

    @Override
    public void unsubscribeWebhook() {
        if (view != null) {
            view.showLoading();
        }
        repository.unsubscribeWebhook(this);
    }

    /**
     * Ends up here for network failures, exceptions while handling a response, and non-success
     * statuses from every call except login and the device calls; the message goes to
     * onPasswordEntered.
     */
    @Override
    public void onRequestError(String errorMessage) {
        if (view != null) {
            view.onPasswordEntered(errorMessage);
            view.hideLoading();
        }
    }

    @Override
    public void onEmptyPassword() {
        if (view != null) {
            view.onSessionExpired();
            view.hideLoading();
        }
    }

    @Override
    public void onWebhookSubscribed() {
        if (view != null) {
            view.hideLoading();
            view.onSignUpClicked();
        }
    }

    @Override
    public void doLogout(String accessToken) {
        if (view != null) {
            view.showLoading();
        }
        repository.logout(accessToken, this);
    }

    @Override
    public void subscribeWebhook() {
        if (view != null) {
            view.showLoading();
        }
        repository.subscribeWebhook(this);
    }

    @Override
    public void onEmailError() {
        if (view != null) {
            view.onClearForm();
            view.hideLoading();
        }
    }

    @Override
    public void onDeviceStatusUpdated() {
        if (view != null) {
            view.hideLoading();
            view.onForgotPassword();
        }
    }

    @Override
    public void onLogoutComplete() {
        if (view != null) {
            view.hideLoading();
            view.onSignUpClicked();
        }
    }

    @Override
    public void onWebhookUnsubscribed() {
        if (view != null) {
            view.hideLoading();
            view.onLoginClicked();
        }
    }


    @Override
    public void detach() {
        // Requests already enqueued are not cancelled; when their callbacks run they find the view
        // null and skip it.
        view = null;
    }

    @Override
    public void logInDevice(SignInResponse accessToken) {
        if (view != null) {
            view.showLoading();
        }
        repository.logInDevice(accessToken, this);
    }

    /**
     * Left empty: the login and logout paths call this just before onLoggedIn or onLogoutComplete,
     * and those two update the view.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onLoggedIn(SignInResponse response) {
        if (view != null) {
            view.hideLoading();
            view.showSignInResult(response);
        }
    }

    @Override
    public void logOutDevice(WellerenAccessToken token) {
        if (view != null) {
            view.showLoading();
        }
        repository.logOutDevice(token, this);
    }

    @Override
    public void fetchUserInformation(String accessToken, boolean isNavigationRequired) {
        if (view != null) {
            view.showLoading();
        }
        repository.fetchUserInformation(accessToken, this, isNavigationRequired);
    }

    @Override
    public void onLoginError(String message) {
        if (view != null) {
            view.hideLoading();
            view.onEmailEntered(message);
        }
    }

    @Override
    public void onUserInfoReceived(SignInResponse response, boolean isNavigationRequired) {
        if (view != null) {
            view.hideLoading();
            view.showSignIn(response, isNavigationRequired);
        }
    }
}

/*
 * Declares the asynchronous login operations and the callback interface they report to; each
 * operation takes a LoginCallback and finishes by calling one or more of its methods.
 */
package app.login;

import com.welleren.mvp.mvp.model.login.WellerenAccessToken;
import com.welleren.mvp.mvp.model.login.SignInResponse;

public interface LoginRepository {
    void logInDevice(SignInResponse token, LoginCallback callback);
    void logOutDevice(WellerenAccessToken token, LoginCallback callback);
    void login(String email, String password, LoginCallback callback);
    void fetchUserInformation(String token, LoginCallback loginCallback, boolean isNavigationRequired);
    void subscribeWebhook(LoginCallback callback);
    void unsubscribeWebhook(LoginCallback callback);
    void logout(String token, LoginCallback callback);

    /**
     * Receives the outcome of every repository operation; the implementation calls onSuccess right
     * before onLoggedIn and right before onLogoutComplete, and reports input checks through
     * onEmailError and onEmptyPassword.
     */
    interface LoginCallback {
        void onLoggedIn(SignInResponse response);
        void onUserInfoReceived(SignInResponse response, boolean isNavigationRequired);
        void onWebhookSubscribed();
        void onWebhookUnsubscribed();
        void onLogoutComplete();
        void onEmailError();
        void onEmptyPassword();
        void onRequestError(final String message);
        void onLoginError(final String message);
        void onDeviceStatusUpdated();
        void onSuccess();

    }
}

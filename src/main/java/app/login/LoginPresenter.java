/*
 * Declares the login screen's actions: email sign-in, fetching user data, logout, device log-in
 * and log-out, webhook subscription, and detach to drop the view.
 */
package app.login;

import com.welleren.mvp.mvp.model.login.WellerenAccessToken;
import com.welleren.mvp.mvp.model.login.SignInResponse;

public interface LoginPresenter {

    void login(String email, String password);

    void fetchUserInformation(String accessToken, boolean isNavigationRequired);

    void doLogout(String accessToken);

    void logInDevice(SignInResponse accessToken);

    void logOutDevice(WellerenAccessToken token);

    void detach();

    void subscribeWebhook();

    void unsubscribeWebhook();
}

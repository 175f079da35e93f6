/*
 * Callbacks for sign-in: the response with a forgot-password flag, a result, button and
 * field-entry notices, form clearing and session expiry.
 */
package app.view;

import com.welleren.mvp.mvp.model.login.SignInResponse;

public interface SignInView extends BaseView {

    void showSignIn(SignInResponse response, boolean showForgotPassword);

    void showSignInResult(SignInResponse signIn);

    void onLoginClicked();

    void onSignUpClicked();

    void onForgotPassword();

    void onEmailEntered(String email);

    void onPasswordEntered(String password);

    void onClearForm();

    void onSessionExpired();

}

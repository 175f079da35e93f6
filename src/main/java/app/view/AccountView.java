/*
 * Callback contract for an account screen: account metadata and a sign-in response, plus loading,
 * init and logout notices.
 */
package app.view;

import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.login.SignInResponse;

public interface AccountView {

    void showAccountMeta(AccountMetaDetailsPojo accountMetaDetailsPojo);

    void showSignIn(SignInResponse signIn);

    void onAccountLoading();

    void onInit();

    void onLogout();

}

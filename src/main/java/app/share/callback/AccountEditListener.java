/*
 * Callback passing an edited AccountMetaDetailsPojo and a boolean success flag.
 */
package app.share.callback;

import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;

public interface AccountEditListener {
    void onAccountEdited(AccountMetaDetailsPojo editedAccount, boolean success);
}

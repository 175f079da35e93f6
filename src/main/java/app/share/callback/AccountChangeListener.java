/*
 * Callback taking an AccountMetaDetailsPojo plus a boolean flag named isDuration.
 */
package app.share.callback;

import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;

public interface AccountChangeListener {
    void onAccountChanged(AccountMetaDetailsPojo sourceHeader, boolean isDuration);
}

/*
 * Callback delivering a selected AccountMetaDetailsPojo with a boolean flag named isName.
 */
package app.share.callback;

import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;

public interface AccountSelectionListener {
    void onAccountSelected(AccountMetaDetailsPojo selectedSource, boolean isName);
}

/*
 * Callback delivering an AccountMetaDetailsPojo along with a boolean isHydrated flag.
 */
package app.share.callback;

import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;

public interface AccountUpdateListener {
    void onAccountUpdated(AccountMetaDetailsPojo selectedAccount, boolean isHydrated);
}

/*
 * Declares the single operation a screen calls to start loading accounts.
 */
package app.accounts;

public interface AccountsPresenter {
    void loadAccounts();
}

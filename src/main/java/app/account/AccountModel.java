/*
 * Declares two account requests: editing a person's profile and loading account metadata.
 */
package app.account;

public interface AccountModel {
    void onEdit(String person_id);

    void getAccountMetaDetails(String account_id);
}

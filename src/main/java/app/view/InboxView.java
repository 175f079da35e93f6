/*
 * Callbacks for an inbox list: the inbox data with flags for a changed total count and for a
 * refresh, per-position item actions, errors and a refresh notice.
 */
package app.view;

import com.welleren.mvp.mvp.model.Inbox.InboxPojo;

public interface InboxView {

    void showInbox(InboxPojo inboxPojo, boolean totalItemsCountChanged, boolean shouldRefresh);

    void onItemRead(int position);

    void onItemArchived(int position);

    void onItemRemoved(int position);

    void onItemSelected(int position);

    void onItemStarred(int position);

    void onItemFlagged(int position);

    void showInboxError(String message);

    void onRefresh();

}

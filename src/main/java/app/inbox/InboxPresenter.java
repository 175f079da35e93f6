/*
 * Declares the inbox operations: loading a filtered page of items, replying to an item, and
 * liking, deleting or retweeting one item given its id and list position.
 */
package app.inbox;

import com.welleren.mvp.mvp.model.Inbox.InboxPageRequestMessagePojo;

public interface InboxPresenter {

    void loadInboxDetails(int pageNo, String page, String searchText, String platform, String dateRange, boolean showProgress, boolean isLoadMore);

    void replyToInbox(String id, InboxPageRequestMessagePojo inboxReplyMsg);

    void likeInboxItem(String id, int position);

    void deleteInboxItem(String item, int position);

    void retweetInboxItem(String id, int position);

}

/*
 * Declares the comment operations for one post: paged loading, marking comments read, replying to
 * a comment or to the post, and deleting or liking a comment at a position, with end selecting an
 * optional range.
 */
package app.inbox.comments;

import com.welleren.mvp.mvp.model.Inbox.CommentsIDPojo;
import com.welleren.mvp.mvp.model.Inbox.InboxPageRequestMessagePojo;

public interface InboxCommentsPresenter {

    void loadComments(String item, String pageNo, boolean isLoadMore);

    void markCommentsAsRead(String item, CommentsIDPojo commentsIDPojo);

    void replyToComment(String commentId, InboxPageRequestMessagePojo inboxReplyMessage);

    void replyToPost(String item, InboxPageRequestMessagePojo inboxReplyMsg);

    void deleteComment(String item, int position, int end);

    void likeComment(String item, int position, int end);

}

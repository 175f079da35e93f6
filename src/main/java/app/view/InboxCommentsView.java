/*
 * Callbacks for a comment thread: a comment list with its meta and a pull-to-refresh flag, range
 * show and hide, per-position post, edit and flag notices, and scroll, end-of-list and empty-state
 * signals.
 */
package app.view;

import com.welleren.mvp.mvp.model.Inbox.InboxCommentsPojo;

import java.util.List;

public interface InboxCommentsView {

    void showComments(List<InboxCommentsPojo.Comment> commentList, InboxCommentsPojo.Meta meta, boolean pullToRefresh);

    /**
     * start and end bound a range of comments; hideCommentRange takes the same pair of bounds to
     * hide that range.
     */
    void showCommentRange(int start, int end);

    void hideCommentRange(int start, int end);

    void onCommentPosted(int position);

    void onCommentEdited(int position);

    void onCommentReplied();

    void onCommentLiked();

    void onCommentFlagged(int position);

    void onCommentDeleted();

    void onScrollBottom();

    void showCommentsEnd();

    void onScrollTop();

    void showEmptyState();

}

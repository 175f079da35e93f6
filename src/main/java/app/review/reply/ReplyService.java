/*
 * Declares the reply and internal-note operations, each keyed by an int id and returning nothing,
 * so every result must reach the caller by other means; ReplyServiceImpl reports them through view
 * callbacks.
 */
package app.review.reply;

import com.welleren.mvp.mvp.model.Review.RequestInternalNotePojo;
import com.welleren.mvp.mvp.model.Review.RequestMessagePojo;

public interface ReplyService {

    void approveReply(int replyId, RequestMessagePojo requestMessagePojo);

    void rejectReply(int replyId, RequestMessagePojo requestMessagePojo);

    void requestReplyApproval(int replyId, RequestMessagePojo requestMessagePojo);

    void likeComment(int replyId, RequestMessagePojo requestMessagePojo);

    /**
     * In ReplyServiceImpl the third argument, when true, keeps the loading indicator from being
     * shown.
     */
    void loadInternalNotes(int replyId, int pageNumber, boolean fromPopUp);

    void updateReply(int replyId, RequestMessagePojo requestMessagePojo);

    void addInternalNotes(int replyId, RequestInternalNotePojo requestInternalNotePojo);

    void addReply(int replyId, RequestMessagePojo requestMessagePojo);

    void deleteGoogleReply(int replyId);
}

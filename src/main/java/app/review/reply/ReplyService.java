package app.review.reply;

import com.welleren.mvp.mvp.model.Review.RequestInternalNotePojo;
import com.welleren.mvp.mvp.model.Review.RequestMessagePojo;

public interface ReplyService {

    void approveReply2(int replyId, RequestMessagePojo requestMessagePojo);

    void rejectReply2(int replyId, RequestMessagePojo requestMessagePojo);

    void requestReplyApproval2(int replyId, RequestMessagePojo requestMessagePojo);

    void likeComment(int replyId, RequestMessagePojo requestMessagePojo);

    void loadInternalNotes(int replyId, int pageNumber, boolean fromPopUp);

    void updateReply(int replyId, RequestMessagePojo requestMessagePojo);

    void addInternalNotes2(int replyId, RequestInternalNotePojo requestInternalNotePojo);

    void addReply2(int replyId, RequestMessagePojo requestMessagePojo);

    void deleteGoogleReply2(int replyId);
}

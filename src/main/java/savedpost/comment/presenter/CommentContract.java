/*
 * Declares the four requests CommentPresenter implements: loading and posting comments on a post,
 * cancelling an awaiting approval, and reading a comment by id.
 */
package savedpost.comment.presenter;

import com.welleren.mvp.mvp.model.CreatePost.CreatePostRequestPojo;
import com.welleren.mvp.mvp.model.login.CommentsPojo;

public interface CommentContract {
    void loadComments(String postId);
    void postComment(CommentsPojo.SavedPostComment commentText,String postId);
    void cancelAwaitingApproval(String conversationID, CreatePostRequestPojo createPostRequestPojo);
    void readComment(int commentId);
}

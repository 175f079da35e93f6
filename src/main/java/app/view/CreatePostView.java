/*
 * Callbacks for composing a post: publish, discard and clear notices, comment data, a saved
 * comment and the create-post response, without the loading pair.
 */
package app.view;

import com.welleren.mvp.mvp.model.CreatePost.CreatePostResponsePojo;
import com.welleren.mvp.mvp.model.login.CommentsPojo;

public interface CreatePostView {

    void onPostPublished();

    void onPostDiscarded();

    void onPostCleared();

    void showComments(CommentsPojo commentsPojo);

    void showSavedPostComment(CommentsPojo.SavedPostComment savedPostComment);

    void showCreatePostResult(CreatePostResponsePojo createPostResponsePojo);

}

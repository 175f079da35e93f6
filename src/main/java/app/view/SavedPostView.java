/*
 * Callbacks for saved posts: the list, one post's details, errors, per-position selection and
 * removal, tag and share notices, and a create-post response.
 */
package app.view;

import com.welleren.mvp.mvp.model.CreatePost.CreatePostResponsePojo;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPost;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPostDetailPojo;

public interface SavedPostView {

    /**
     * Three flags travel with the list: whether it came from pull-to-refresh, whether tagged posts
     * were requested, and whether it came from the home tab.
     */
    void showSavedPost(SavedPost savedPost, boolean fromPullToRefresh, boolean getTaggedPost, boolean fromHomeTab);

    void showSavedPostDetail(SavedPostDetailPojo savedPostDetailPojo);

    void showSavedPostError(String message);

    void onPostSelected(int position);

    void onPostTagged();

    void onPostShared();

    void onPostRemoved(int position);

    void showCreatePostResult(CreatePostResponsePojo createPostResponsePojo);

}

/*
 * Callbacks for scheduling one post: schedule details or a single scheduled post, the create-post
 * response, Facebook business pages and saved-post details, plus the loading pair.
 */
package app.view;

import com.welleren.mvp.mvp.model.CreatePost.CreatePostResponsePojo;
import com.welleren.mvp.mvp.model.FacebookBusinessPage;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPostDetailPojo;
import com.welleren.mvp.mvp.model.login.SchedulePostDetails;

import java.util.List;

public interface SchedulePostView extends BaseView {

    void showSchedulePost(SchedulePostDetails schedulePostDetails);

    void showScheduledPost(SchedulePostDetails.ScheduledPost schedulePost);

    void showCreatePostResult(CreatePostResponsePojo createPostResponsePojo);

    /**
     * The selected page comes as a separate string alongside the full list of pages.
     */
    void showFacebookPages(List<FacebookBusinessPage> facebookPageList, String selectedFacebookPage);

    void showSavedPost(SavedPostDetailPojo savedPostDetailPojo);

}

/*
 * Declares the post-editing requests: loading a saved post, saving or updating a created post,
 * changing a scheduled post's time or content, and listing business pages for a person.
 */
package app.createpost;

import com.welleren.mvp.mvp.model.CreatePost.CreatePostRequestPojo;
import com.welleren.mvp.mvp.model.ScheduleTimePojo;
import com.welleren.mvp.mvp.model.login.SchedulePosts;

public interface CreatePostModel {
    void getSavedPostDetail(int savedPostId);

    void saveCreatedPost(int personID, CreatePostRequestPojo postToDb);

    void updateCreatedPost(String savedPostId, CreatePostRequestPojo postToDb);

    void updateScheduleTime(String schedulePostId, ScheduleTimePojo.ScheduledPost schedulePost);

    void updateSchedulePost(SchedulePosts.ScheduledPost schedulePost, String schedulePostId, String source);

    void getFacebookBusinessPages(String person_id);
}

/*
 * Callbacks for one scheduled post: its details, an update flagged as a delete or not, and
 * confirm, cancel and clear notices.
 */
package app.view;

import com.welleren.mvp.mvp.model.login.SchedulePostDetails;

public interface ScheduledPostView {

    void showScheduledPost(SchedulePostDetails.ScheduledPost schedulePost);

    void showScheduledPostUpdate(boolean scheduledPostDeleted, SchedulePostDetails.ScheduledPost schedulePost);

    void onScheduleConfirmed();

    void onScheduleCancelled();

    void onScheduleCleared();

}

/*
 * Callbacks for the scheduled-posts list: account metadata, the posts with a swipe-to-refresh
 * flag, and errors, plus the loading pair.
 */
package app.view;

import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.login.SchedulePosts;

public interface SchedulePostsView extends BaseView {

    void showScheduleAccount(AccountMetaDetailsPojo accountMetaDetailsPojo);

    void showSchedulePosts(SchedulePosts schedulePosts, boolean swipeToRefresh);

    void showSchedulePostsError(String message);

}

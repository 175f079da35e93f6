/*
 * Callbacks that deliver a User for display and signal a reset.
 */
package app.view;

import com.welleren.mvp.mvp.model.login.User;

public interface UserDetailsView {

    void showUserDetails(User user);

    void onUserReset();

}

/*
 * Callbacks that deliver a User and signal that it was cleared.
 */
package app.view;

import com.welleren.mvp.mvp.model.login.User;

public interface UserView {

    void showUser(User user);

    void onUserCleared();

}

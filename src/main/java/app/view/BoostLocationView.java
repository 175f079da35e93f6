/*
 * Callbacks for a boost-location screen, adding the location result, errors, and cleared and
 * selected notices to the loading pair.
 */
package app.view;

import com.welleren.mvp.mvp.model.Accounts.BoostLocation;

public interface BoostLocationView extends BaseView {

    void showBoostLocation(BoostLocation boostLocation);

    void showBoostError(String message);

    void onLocationCleared();

    void onLocationSelected();

}

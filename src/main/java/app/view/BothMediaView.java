/*
 * Callbacks that deliver image and video results, each with a flag saying whether the empty state
 * applies, plus a plain message and the loading pair.
 */
package app.view;

import com.welleren.mvp.mvp.model.Both.BothImagesPojo;
import com.welleren.mvp.mvp.model.Both.BothVideosPojo;

public interface BothMediaView extends BaseView {

    void showMessage(String message);

    void showBothImages(BothImagesPojo bothImages, boolean emptyState);

    void showBothVideos(BothVideosPojo bothVideos, boolean emptyState);

}

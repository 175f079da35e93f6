/*
 * Callbacks for a brand-video list: results with a loading-ended flag, selection and removal by
 * position, and errors, without the loading pair.
 */
package app.view;

import com.welleren.mvp.mvp.model.Brand.BrandVideosPojo;

public interface BrandVideosView {

    void showBrandVideos(BrandVideosPojo brandVideosPojo, boolean loadingEnded);

    void onVideoSelected(int position);

    void onVideoRemoved(int position);

    void showError(String message);

}

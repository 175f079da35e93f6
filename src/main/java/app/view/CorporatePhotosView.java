/*
 * Callbacks for a corporate-photo list: results with a loading-ended flag, selection and removal
 * by position, and errors, without the loading pair.
 */
package app.view;

import com.welleren.mvp.mvp.model.Brand.CorporatePhotosPojo;

public interface CorporatePhotosView {

    void showCorporatePhotos(CorporatePhotosPojo corporatePhotosPojo, boolean loadingEnded);

    void onPhotoSelected(int position);

    void onPhotoRemoved(int position);

    void showError(String message);

}

/*
 * Callbacks for editing a business profile: account metadata with a default-meta flag,
 * sub-categories, country, time-zone and listing lists, save results, and general and per-field
 * errors. Cover-photo uploads go through three callbacks: one takes a signed upload request, one
 * takes byte progress, and one takes the uploaded image response. The signed-request and
 * uploaded-image callbacks also carry a cover-photo string, and the progress callback carries a
 * local file path.
 */
package app.view;

import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.BusinessProfile.Countries;
import com.welleren.mvp.mvp.model.BusinessProfile.SubCategories;
import com.welleren.mvp.mvp.model.BusinessProfile.TimeZones;
import com.welleren.mvp.mvp.model.BusinessProfile.ViewListings;
import com.welleren.mvp.mvp.model.CreateImage.CloudinaryImageResponse;
import com.welleren.mvp.mvp.model.CreateVideo.UploadSignedRequest;

import java.util.List;

public interface BusinessProfileView extends BaseView {

    void showAccountMeta(AccountMetaDetailsPojo accountMetaDetailsPojo, boolean isDefaultMeta);

    void showSubCategories(SubCategories subCategories, boolean emptySubCategory);

    void showUploadSignature(UploadSignedRequest uploadSignedRequest, String coverPhoto);

    /**
     * The byte counts are longs, so large files are not held to int range; the fraction done is
     * bytes / totalBytes, so 512 of 2048 is a quarter.
     */
    void showUploadProgress(String action, long bytes, long totalBytes, String localFilePath);

    void showUploadedImage(CloudinaryImageResponse cloudinaryUpload, String coverPhoto);

    void showSaveResult(String response, String message);

    void showErrorMessage(String error);

    void showCountries(List<Countries> countriesList);

    void showTimeZones(List<TimeZones> timeZonesList);

    void showListings(List<ViewListings.Listing> listingList);

    /**
     * Ties an error to one named field, while showErrorMessage carries a single error string with
     * no field.
     */
    void showFieldError(String field, String error);

}

/*
 * Defines the calls the business-profile screen makes for lookups, listings, profile updates and
 * the two-step signed video upload; each result goes back through the view.
 */
package app.businessprofile;

import com.welleren.mvp.mvp.model.BusinessProfile.BusinessProfileRequestPojo;
import com.welleren.mvp.mvp.model.CreateVideo.UploadSignedRequest;

public interface BusinessProfilePresenter {
    void loadCountries();

    void loadAccountMetaDetails(String accountId);

    void loadTimeZones();

    void loadViewListings(int page);

    void loadAdditionalCategories(boolean isAdditional);

    /**
     * The implementation sends the second argument to the signature endpoint as the file
     * extension.
     */
    void requestVideoSignature(String accountId, String fileName,String fieldName);

    void uploadVideo(UploadSignedRequest uploadSignedRequest,
                     String selectedImage,boolean isInit,String fieldName);

    void updateBusinessProfile(BusinessProfileRequestPojo.AccountPojo accountPojo, String accountId);
}

/*
 * Requests one page of corporate photos for a user and passes the result to a CorporatePhotosView.
 * The constructor stores the token in the shared static AppConstants.CACHED_STRING, which the
 * request reads. Each load refreshes the tagNames field when tags are given, builds the query map
 * and enqueues an asynchronous call. The callback clears the progress signal through
 * onPhotoRemoved(1) on failure, success and error alike, then shows the photos or an error.
 */
package app.brand.api;

import android.text.TextUtils;
import android.util.Log;

import app.view.CorporatePhotosView;

import com.welleren.mvp.mvp.model.APIError;
import com.welleren.mvp.mvp.model.Brand.CorporatePhotosPojo;
import com.welleren.mvp.mvp.model.Tags;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.ApiErrorParser;
import com.welleren.mvp.utils.AppConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CorporatePhotosPresenter implements CorporatePhotosContract {
    /**
     * Survives between loads; when tags is null the names from the previous load are sent again.
     */
    private String[] tagNames = new String[]{};
    private CorporatePhotosView view;
    private CorporatePhotosPojo photosResponse;

    public CorporatePhotosPresenter(String token, CorporatePhotosView view) {
        this.view = view;
        // Shared static: whichever presenter was constructed last supplies the token for later
        // requests.
        AppConstants.CACHED_STRING = token;
    }

    @Override
    public void loadCorporatePhotos(int currentUserId, String page, String filter, List<Tags.Tag> tags, boolean isFetching) {

        // When isFetching is true no onPhotoSelected(1) is sent, though onPhotoRemoved(1) still
        // follows the reply.
        if (view != null && !isFetching) {
            view.onPhotoSelected(1);
        }

        ApiInterface apiInterface = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        if (tags != null) {
            updateTagNames(tags);
        }
        Map<String, String> query = buildBrandParams(page, filter);
        apiInterface.getCorporatePostDetail(AppConstants.CACHED_STRING, currentUserId, query, tagNames).enqueue(new Callback<CorporatePhotosPojo>() {
            @Override
            public void onFailure(Call<CorporatePhotosPojo> call, Throwable t) {
                if (view != null) {
                    view.onPhotoRemoved(1);
                }
            }

            @Override
            public void onResponse(Call<CorporatePhotosPojo> call, Response<CorporatePhotosPojo> response) {


                try {

                    if (response.isSuccessful()) {
                        if (view != null) {
                            view.onPhotoRemoved(1);
                        }

                        // Any 2xx passes isSuccessful, but the body reaches the view only on 200;
                        // other 2xx codes just clear the progress signal.
                        if (response.code() == 200) {
                            photosResponse = response.body();
                            view.showCorporatePhotos(photosResponse, isFetching);
                        }
                    } else {

                        APIError mError = ApiErrorParser.parseError(response);
                        view.onPhotoRemoved(1);
                        view.showError(mError.toString());
                    }
                } catch (Exception ex) {
                    // The exception is logged with its stack trace; String.valueOf turns a null
                    // message into the text "null" instead of failing.
                    Log.e("CorporatePhotosPresenter", "Failed to handle corporate photos response", ex);
                    view.onPhotoRemoved(1);
                    view.showError(String.valueOf(ex.getMessage()));
                }
            }
        });
    }

    private Map<String, String> buildBrandParams(String page, String search) {
        Map<String, String> params = new HashMap<>();


        // This check on a non-empty literal always passes, so every query carries source=brand;
        // e.g. page "1" and search "cup" give {source=brand, page=1, search=cup}.
        if (!TextUtils.isEmpty("brand")) {
            params.put("source", "brand");
        }
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }

        if (!TextUtils.isEmpty(search)) {
            params.put("search", search);
        }

        return params;
    }

    private void updateTagNames(List<Tags.Tag> tags) {
        if (tags != null ) {
            if (tags.size() > 0) {
                tagNames = toTagArray(tags);
            }else {
                tagNames = new String[0];
            }
        }
    }

    private String[] toTagArray(List<Tags.Tag> tags) {
        // Writes the field directly as well as returning it, so the assignment in updateTagNames
        // stores the same array.
        tagNames = new String[tags.size()];
        for (int i = 0; i < tags.size(); i++) {
            tagNames[i] = tags.get(i).getName();
        }
        //Return string array
        return tagNames;
    }

}

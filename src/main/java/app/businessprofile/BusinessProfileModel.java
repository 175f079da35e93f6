/*
 * Backs the business-profile screen by fetching and saving data over Retrofit and passing each
 * result to a BusinessProfileView. Every REST method shows the loading indicator, enqueues its
 * call, and on HTTP 200 hides the indicator and hands the body to one view method. A non-success
 * status is parsed into an APIError whose message is shown, and a transport failure only hides the
 * indicator. Video upload takes two steps: requestVideoSignature gets an UploadSignedRequest for
 * the view, and the caller passes it back to uploadVideo, which dispatches a signed Cloudinary
 * upload. Upload events reach the view tagged with the caller's fieldName, so one screen can tell
 * several upload fields apart.
 */
package app.businessprofile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import app.view.BusinessProfileView;

import com.cloudinary.android.MediaManager;
import com.cloudinary.android.UploadRequest;
import com.cloudinary.android.callback.ErrorInfo;
import com.cloudinary.android.callback.UploadCallback;
import com.cloudinary.android.policy.GlobalUploadPolicy;
import com.cloudinary.android.policy.TimeWindow;
import com.cloudinary.android.policy.UploadPolicy;
import com.google.gson.Gson;
import com.welleren.mvp.mvp.model.APIError;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.BusinessProfile.BusinessProfileRequestPojo;
import com.welleren.mvp.mvp.model.BusinessProfile.Countries;
import com.welleren.mvp.mvp.model.BusinessProfile.SubCategories;
import com.welleren.mvp.mvp.model.BusinessProfile.TimeZones;
import com.welleren.mvp.mvp.model.BusinessProfile.ViewListings;
import com.welleren.mvp.mvp.model.CreateImage.CloudinaryImageResponse;
import com.welleren.mvp.mvp.model.CreateVideo.UploadSignedRequest;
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

public class BusinessProfileModel implements BusinessProfilePresenter {

    private final BusinessProfileView view;
    private final Context context;
    /**
     * Replaced on every startUpload call, so it holds only the callback of the most recent upload;
     * earlier uploads keep their own callback objects through their requests.
     */
    private UploadCallback uploadCallback;

    /**
     * The context is kept for MediaManager.init and for dispatching upload requests; the view
     * receives every result and error.
     */
    public BusinessProfileModel(Context context, BusinessProfileView view) {

        this.context = context;
        this.view = view;
    }

    @Override
    public void loadCountries() {
        // Each request passes AppConstants.CACHED_STRING as its first argument, ahead of any
        // endpoint-specific parameters.
        Call<List<Countries>> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class)
                .getCountries(AppConstants.CACHED_STRING);
        view.showLoading();
        call.enqueue(new Callback<List<Countries>>() {
            @Override
            public void onResponse(Call<List<Countries>> call, Response<List<Countries>> response) {
                try {
                    // A successful status other than 200, such as 204, falls through both
                    // branches, so nothing is shown and the loading indicator stays visible.
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            view.hideLoading();
                            view.showCountries(response.body());
                        }
                    } else {
                        view.hideLoading();
                        // ApiErrorParser turns the error body into an APIError, and only its
                        // message reaches the view.
                        APIError apiError = ApiErrorParser.parseError(response);
                        view.showErrorMessage(apiError.message());
                    }
                } catch (Exception e) {
                    view.hideLoading();
                    // Runs if parsing the error or a view call throws; it shows the HTTP reason
                    // phrase instead of the parsed message.
                    view.showErrorMessage(response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Countries>> call, Throwable t) {
                // A network or conversion failure shows no message; the indicator is only hidden.
                view.hideLoading();
            }
        });
    }

    @Override
    public void loadAccountMetaDetails(String accountId) {
        Call<AccountMetaDetailsPojo> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class)
                .getAccountMetaDetails(AppConstants.CACHED_STRING, accountId);
        view.showLoading();
        call.enqueue(new Callback<AccountMetaDetailsPojo>() {
            @Override
            public void onResponse(Call<AccountMetaDetailsPojo> call, Response<AccountMetaDetailsPojo> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            view.hideLoading();
                            AccountMetaDetailsPojo viewProfile = response.body();
                            // The false flag marks a plain load; updateBusinessProfile passes true
                            // for the same view method, so the view can tell a fetch from a save.
                            view.showAccountMeta(viewProfile, false);
                        }
                    } else {
                        view.hideLoading();
                        APIError apiError = ApiErrorParser.parseError(response);
                        view.showErrorMessage(apiError.message());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<AccountMetaDetailsPojo> call, Throwable t) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void loadTimeZones() {
        Call<List<TimeZones>> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class)
                .getTimeZones(AppConstants.CACHED_STRING);
        view.showLoading();
        call.enqueue(new Callback<List<TimeZones>>() {
            @Override
            public void onResponse(Call<List<TimeZones>> call, Response<List<TimeZones>> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            view.hideLoading();
                            view.showTimeZones(response.body());
                        }
                    } else {
                        view.hideLoading();
                        APIError apiError = ApiErrorParser.parseError(response);
                        view.showErrorMessage(apiError.message());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<List<TimeZones>> call, Throwable t) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void loadViewListings(int page) {
        Call<ViewListings> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class)
                .getViewListings(AppConstants.CACHED_STRING, page);
        view.showLoading();
        call.enqueue(new Callback<ViewListings>() {
            @Override
            public void onResponse(Call<ViewListings> call, Response<ViewListings> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            view.hideLoading();
                            ViewListings viewListings = response.body();
                            // Only the listings list is passed on, not the rest of the
                            // ViewListings wrapper. A null body throws here after the indicator is
                            // already hidden, and the empty catch swallows it.
                            view.showListings(viewListings.getListings());
                        }
                    } else {
                        view.hideLoading();
                        APIError apiError = ApiErrorParser.parseError(response);
                        view.showErrorMessage(apiError.message());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ViewListings> call, Throwable t) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void loadAdditionalCategories(boolean isAdditional) {
        Call<SubCategories> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class)
                .getAdditionalCategories(AppConstants.CACHED_STRING);
        view.showLoading();
        call.enqueue(new Callback<SubCategories>() {
            @Override
            public void onResponse(Call<SubCategories> call, Response<SubCategories> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            view.hideLoading();
                            view.showSubCategories(response.body(),isAdditional);
                        }
                    } else {
                        view.hideLoading();
                        APIError apiError = ApiErrorParser.parseError(response);
                        view.showErrorMessage(apiError.message());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<SubCategories> call, Throwable t) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void requestVideoSignature(String accountId,String extension,String fieldName) {
        view.showLoading();
        Call<UploadSignedRequest> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class)
                .getVideoSignature(AppConstants.CACHED_STRING, accountId,extension);
        call.enqueue(new Callback<UploadSignedRequest>() {
            @SuppressLint("ShowToast")
            @Override
            public void onResponse(Call<UploadSignedRequest> call, Response<UploadSignedRequest> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        view.hideLoading();
                        view.showUploadSignature(response.body(),fieldName);
                    }
                } else {
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure(Call<UploadSignedRequest> call, Throwable t) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void uploadVideo(UploadSignedRequest uploadSignedRequest, String selectedImage,boolean isInit,String fieldName) {
        view.showLoading();
        Map config = new HashMap();
        config.put("cloud_name", "YOUR_CLOUD_NAME");
        config.put("api_key", uploadSignedRequest.getApiKey());
        // System.getProperty returns null when the property is unset, and that null is stored as
        // the upload_prefix.
        config.put("upload_prefix", System.getProperty("rallio.cloudinary.url"));
        // MediaManager and its global policy are set up only when not yet initialised
        if (!isInit) {
            MediaManager.init(context, config);
            // The global policy allows up to 4 uploads at once on any network type; startUpload
            // derives each request's policy from it.
            MediaManager.get().setGlobalUploadPolicy(new
                    GlobalUploadPolicy.Builder().maxConcurrentRequests(4).networkPolicy(UploadPolicy.NetworkType.ANY).build());
        }
        startUpload(selectedImage, uploadSignedRequest,fieldName);
    }

    /**
     * Builds the callback first, then the signed upload request, and dispatches it. Cloudinary
     * later calls onStart, then onProgress repeatedly, then either onSuccess or onError.
     * onReschedule is ignored.
     */
    private void startUpload(String filepath, UploadSignedRequest uploadSignedRequest,String fieldName) {
        uploadCallback = new UploadCallback() {
            @Override
            public void onStart(String requestId) {
                // The request id is handed to the view as soon as the upload starts, paired with
                // the field it belongs to.
                view.showSaveResult(requestId,fieldName);
            }

            @Override
            public void onProgress(String requestId, long bytes, long totalBytes) {
                // Called on every progress event; the first one replaces the spinner from
                // uploadVideo with the progress display.
                view.hideLoading();
                view.showUploadProgress(requestId,bytes, totalBytes,fieldName);
            }

            @Override
            public void onSuccess(String requestId, Map resultData) {
                view.hideLoading();
                Gson gson = new Gson();
                // Converts the untyped result map into a typed object by writing it to JSON and
                // parsing it back. Keys whose names match fields of CloudinaryImageResponse fill
                // those fields, and other keys are dropped.
                CloudinaryImageResponse res = gson.fromJson(gson.toJson(resultData), CloudinaryImageResponse.class);
                view.showUploadedImage(res,fieldName);
            }

            @Override
            public void onError(String requestId, ErrorInfo error) {
                // Only the error description is shown, under the field that started the upload.
                view.showFieldError(error.getDescription(),fieldName);
                view.hideLoading();
            }

            @Override
            public void onReschedule(String requestId, ErrorInfo error) {

            }
        };
        // The eager transformations from the server are joined into one option string; for
        // example, two entries "a" and "b" become "a,b".
        String eager = String.join(",", uploadSignedRequest.getEager());
        // selectedImage must be a URI string, since it goes through Uri.parse.
        // TimeWindow.immediate allows the request to run now, and resource_type auto lets
        // Cloudinary detect image or video. The server-issued signature and timestamp, together
        // with the api_key in the MediaManager config, make this a signed upload.
        UploadRequest uploadRequest = MediaManager.get().upload(Uri.parse(filepath))
                .constrain(TimeWindow.immediate())
                .option("resource_type", "auto")
                .option("eager", eager)
                .option("signature", uploadSignedRequest.getSignature())
                .option("timestamp", uploadSignedRequest.getTimestamp());
        // Each timeout is 600000 ms, or 10 minutes. The size cap is 500 * 1024 * 1024 = 524288000
        // bytes. The per-request policy copies the global one but allows at most 2 retries.
        // dispatch queues the request, and progress then arrives through uploadCallback.
        uploadRequest
                .option("connect_timeout", 600000)
                .option("write_timeout", 600000)
                .option("read_timeout", 600000)
                .maxFileSize(500 * 1024 * 1024)
                .callback(uploadCallback)
                .policy(MediaManager.get().getGlobalUploadPolicy()
                        .newBuilder()
                        .maxRetries(2)
                        .build())
                .dispatch(context);
    }

    @Override
    public void updateBusinessProfile(BusinessProfileRequestPojo.AccountPojo accountPojo, String accountId) {
        Call<AccountMetaDetailsPojo> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class)
                .updateBusinessProfileDetails(AppConstants.CACHED_STRING, accountId, accountPojo);
        view.showLoading();
        call.enqueue(new Callback<AccountMetaDetailsPojo>() {
            @Override
            public void onResponse(Call<AccountMetaDetailsPojo> call, Response<AccountMetaDetailsPojo> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            view.hideLoading();
                            AccountMetaDetailsPojo viewProfile = response.body();
                            // The true flag marks the result of a save, unlike the false used by
                            // loadAccountMetaDetails.
                            view.showAccountMeta(viewProfile, true);
                        }
                    } else {
                        view.hideLoading();
                        APIError apiError = ApiErrorParser.parseError(response);
                        view.showErrorMessage(apiError.message());
                    }
                } catch (Exception e) {
                    // As in loadCountries, a failure while handling the error falls back to the
                    // HTTP reason phrase.
                    view.hideLoading();
                    view.showErrorMessage(response.message());
                }
            }

            @Override
            public void onFailure(Call<AccountMetaDetailsPojo> call, Throwable t) {
                view.hideLoading();
            }
        });
    }
}

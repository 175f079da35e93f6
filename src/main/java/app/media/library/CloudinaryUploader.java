/*
 * Runs a signed media upload to Cloudinary in two stages and reports each stage through an
 * UploadEventListener. fetchUploadSignature asks the app's API to sign a file name and request
 * type, then passes the result to onSignatureReady. startUpload takes such a signature,
 * initialises MediaManager when asked, and has dispatchUpload send the file. The uploadCallback
 * field links the two halves: dispatchUpload replaces it on every upload and cancelUpload
 * unregisters it.
 */
package app.media.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import com.cloudinary.android.MediaManager;
import com.cloudinary.android.UploadRequest;
import com.cloudinary.android.callback.ErrorInfo;
import com.cloudinary.android.callback.UploadCallback;
import com.cloudinary.android.policy.GlobalUploadPolicy;
import com.cloudinary.android.policy.TimeWindow;
import com.cloudinary.android.policy.UploadPolicy;
import com.google.gson.Gson;
import com.welleren.mvp.mvp.model.CreateImage.CloudinaryImageResponse;
import com.welleren.mvp.mvp.model.CreateVideo.UploadSignedRequest;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.AppConstants;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CloudinaryUploader implements UploadController
{

    private Context context;
    /**
     * Holds the callback of the most recent dispatchUpload, so cancelUpload can unregister only
     * the latest one.
     */
    private UploadCallback uploadCallback;
    private UploadEventListener listener;

    public CloudinaryUploader(Context mContext, UploadEventListener mListener) {
        context = mContext;
        this.listener = mListener;
    }

    @Override
    public void fetchUploadSignature( String fileName, String requestType){
        listener.showLoading();

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<UploadSignedRequest> call = apiService.getVideoSignature(AppConstants.CACHED_STRING, fileName, requestType);
        call.enqueue(new Callback<UploadSignedRequest>() {
            @Override
            public void onFailure(Call<UploadSignedRequest> call, Throwable t) {
                listener.hideLoading();
                listener.onUploadError(t.getMessage());
            }

            @SuppressLint("ShowToast")
            @Override
            public void onResponse(Call<UploadSignedRequest> call, Response<UploadSignedRequest> response) {
                // The signature is delivered only for code 200. Other 2xx codes leave loading as
                // it was. A non-2xx answer hides loading and does not call onUploadError.
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        listener.hideLoading();
                        listener.onSignatureReady(response.body());
                    }
                } else {
                    listener.hideLoading();
                }
            }

        });
    }

    @Override
    public void cancelUpload(String jobId) {
        try {
            // jobId is the id that onStart forwards through onUploadStarted. Any exception from
            // the cancel or the unregister is caught and ignored.
            MediaManager.get().cancelRequest(jobId);
            if (uploadCallback != null)
                MediaManager.get().unregisterCallback(uploadCallback);
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void startUpload(UploadSignedRequest signature, String filePath, boolean hasUploaded){
        listener.showLoading();
        // Settings for MediaManager.init: the api key comes from the fetched signature and the
        // upload prefix from a JVM system property.
        Map map = new HashMap();
        map.put("cloud_name", "YOUR_CLOUD_NAME");
        map.put("api_key", signature.getApiKey());
        map.put("upload_prefix", System.getProperty("rallio.cloudinary.url"));
        // MediaManager is initialised only once per process
        if (!hasUploaded) {
            MediaManager.init(context, map);

            // Allows at most four uploads at a time, on any network type. dispatchUpload builds
            // each request's policy from this one.
            MediaManager.get().setGlobalUploadPolicy(new GlobalUploadPolicy.Builder()
                    .maxConcurrentRequests(4)
                    .networkPolicy(UploadPolicy.NetworkType.ANY)
                    .build());
        }
        dispatchUpload(filePath, signature);

    }

    private void dispatchUpload(String filePath, UploadSignedRequest signature) {
        uploadCallback = new UploadCallback() {
            @Override
            public void onStart(String jobId) {
                listener.onUploadStarted(jobId);
            }

            @Override
            public void onProgress(String jobId, long bytes, long progress) {
                // The spinner that startUpload shows is dismissed at the first progress event.
                // bytes and progress reach the listener unchanged.
                listener.hideLoading();
                listener.onUploadProgress(jobId, bytes, progress);
            }

            @Override
            public void onSuccess(String jobId, Map map) {
                listener.hideLoading();
                Gson gson = new Gson();

                // Round-trips the untyped result map through JSON so Gson can fill
                // CloudinaryImageResponse by matching JSON keys to its fields.
                CloudinaryImageResponse resultData = gson.fromJson(new Gson().toJson(map), CloudinaryImageResponse.class);
                listener.onUploadSuccess(resultData);
            }

            @Override
            public void onError(String jobId, ErrorInfo errorInfo) {
                listener.onUploadError(errorInfo.getDescription());
                listener.hideLoading();
            }

            @Override
            public void onReschedule(String jobId, ErrorInfo errorInfo) {

            }
        };

        // Joins the eager transformations into one comma-separated string, so two entries a and b
        // become "a,b".
        String tags = String.join(",", signature.getEager());
        // resource_type auto leaves detection of the file kind to Cloudinary, and signature and
        // timestamp are sent together as returned by the signing call. The size limit is 500 ×
        // 1024 × 1024 = 524,288,000 bytes, which still fits in an int. The request policy copies
        // the global one and adds two retries.
        UploadRequest request = MediaManager.get().upload(Uri.parse(filePath))
                .constrain(TimeWindow.immediate())
                .option("resource_type", "auto")
                .option("eager", tags)
                .option("signature", signature.getSignature())
                .option("timestamp", signature.getTimestamp())
                .option("connect_timeout", 600000)
                .option("write_timeout", 600000)
                .option("read_timeout", 600000)
                .maxFileSize(500 * 1024 * 1024)
                .callback(uploadCallback)
                .policy(MediaManager.get().getGlobalUploadPolicy().newBuilder()
                        .maxRetries(2)
                        .build());
        request.dispatch(context);
    }
}

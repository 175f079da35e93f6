/*
 * Drives video screens by calling the app's REST API through Retrofit to create, update, fetch,
 * list and delete videos and to get an upload signature, and by uploading files through
 * Cloudinary's MediaManager. Each constructor sets one of three view kinds, and each reporting
 * method talks only to its own kind. view serves signature, upload, create, update and fetch,
 * listCallback serves getVideoList, and deleteCallback serves deleteVideo. An upload follows
 * requestUploadSignature, whose signed reply is then passed to uploadVideo, and all API calls send
 * the token held in AppConstants.CACHED_STRING.
 */
package app.video.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.view.VideoUploadView;

import com.cloudinary.Transformation;
import com.cloudinary.android.MediaManager;
import com.cloudinary.android.UploadRequest;
import com.cloudinary.android.callback.ErrorInfo;
import com.cloudinary.android.callback.UploadCallback;
import com.cloudinary.android.policy.GlobalUploadPolicy;
import com.cloudinary.android.policy.TimeWindow;
import com.cloudinary.android.policy.UploadPolicy;
import com.google.gson.Gson;
import com.welleren.mvp.mvp.model.APIError;
import com.welleren.mvp.mvp.model.CreateVideo.CloudinaryVideoResponse;
import com.welleren.mvp.mvp.model.CreateVideo.UploadSignedRequest;
import com.welleren.mvp.mvp.model.CreateVideo.VideoListPojo;
import com.welleren.mvp.mvp.model.CreateVideo.VideoRequestPojo;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.ApiErrorParser;
import com.welleren.mvp.utils.AppConstants;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPresenter implements VideoContract {
    private Context context;
    private VideoUploadView view;
    private VideoUploadView.VideoListPresenterView listCallback;
    private VideoUploadView.VideoUploadDoneView deleteCallback;
    /**
     * Callback of the most recent upload; startUpload replaces it on each upload, and cancelUpload
     * unregisters it from the media manager.
     */
    private UploadCallback uploadCallback;

    /**
     * Only this constructor sets view, which requestUploadSignature, uploadVideo, createVideo and
     * updateVideo call without a null check, so those need a presenter built here.
     */
    public VideoPresenter(VideoUploadView view, Context context) {
        this.view = view;
        this.context = context;
    }


    /**
     * Sets only listCallback, for use by getVideoList.
     */
    public VideoPresenter(Context context, String  id, VideoUploadView.VideoListPresenterView view) {
        this.context = context;
        this.listCallback = view;
    }

    /**
     * Sets only deleteCallback, which deleteVideo reports to through showLoading, hideLoading and
     * onUploadDone.
     */
    public VideoPresenter(Context context, String  id, VideoUploadView.VideoUploadDoneView view) {
        this.context = context;
        this.deleteCallback = view;
    }

    @Override
    public void requestUploadSignature(String type, String timeStamp) {
        view.showLoading();
        ApiInterface apiInterface = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // The signed reply carries the api key, signature, timestamp and eager list that
        // uploadVideo and startUpload read.
        apiInterface.getVideoSignature(AppConstants.CACHED_STRING, type, timeStamp).enqueue(new Callback<UploadSignedRequest>() {
            @Override
            public void onFailure(Call<UploadSignedRequest> call, Throwable t) {
                view.hideLoading();
                // t.getMessage() can be null, and that null is passed to the view unchanged.
                view.showVideoError(t.getMessage());
            }

            @SuppressLint("ShowToast")
            @Override
            public void onResponse(Call<UploadSignedRequest> call, Response<UploadSignedRequest> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        view.hideLoading();
                        view.showVideoUploadSignature(response.body());
                    }
                } else {
                    view.hideLoading();
                }
            }
        });
    }

    @Override
    public void cancelUpload(String errorStr) {
        // Any exception from the media manager is caught here, so cancelling never throws to the
        // caller.
        try {
            // errorStr is passed as the id of the upload request to cancel.
            MediaManager.get().cancelRequest(errorStr);
            // Unregistering stops the latest upload's callback from reaching the view after the
            // cancel.
            if (uploadCallback != null)
                MediaManager.get().unregisterCallback(uploadCallback);
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void uploadVideo(UploadSignedRequest body, String path, boolean isShowing) {
        view.showLoading();
        // Raw map as MediaManager.init takes it: api_key comes from the signed request, and
        // upload_prefix is read from a system property, which is null when unset.
        Map config = new HashMap();
        config.put("cloud_name", "YOUR_CLOUD_NAME");
        config.put("api_key", body.getApiKey());
        config.put("upload_prefix", System.getProperty("rallio.cloudinary.url"));

        // The media manager is only set up when it has not been set up before
        if (!isShowing) {
            // MediaManager.get() in startUpload needs an initialised manager, so the first upload
            // must pass isShowing as false.
            MediaManager.init(context, config);
            // Allows up to four uploads at once over any network type; startUpload derives each
            // request's policy from this one.
            GlobalUploadPolicy policy = new GlobalUploadPolicy.Builder()
                    .maxConcurrentRequests(4)
                    .networkPolicy(UploadPolicy.NetworkType.ANY)
                    .build();
            MediaManager.get().setGlobalUploadPolicy(policy);
        }
        startUpload(path, body);

    }

    private void startUpload(String path, UploadSignedRequest body) {
        // A new callback per upload, kept in the field so cancelUpload can reach it.
        uploadCallback = new UploadCallback() {
            @Override
            public void onStart(String requestId) {
                // The request id is handed to the view when the upload starts; cancelUpload takes
                // this same id.
                view.onVideoTitleChanged(requestId);

            }

            @Override
            public void onProgress(String requestId, long bytes, long totalBytes) {
                // Loading is hidden on every progress event, so the view leaves its loading state
                // once bytes begin to move; e.g. bytes 5 of totalBytes 20 is a quarter done.
                view.hideLoading();
                view.showUploadProgress(requestId, bytes, totalBytes);
            }

            @Override
            public void onSuccess(String requestId, Map resultData) {
                view.hideLoading();
                // Convert the raw result map into the typed response via JSON
                CloudinaryVideoResponse video = new Gson().fromJson(new Gson().toJson(resultData), CloudinaryVideoResponse.class);
                String photoUrl = MediaManager.get().url().transformation(new Transformation().aspectRatio("2.0").crop("crop")).generate(video.getPublicId() + ".jpg");
                view.showCloudinaryVideo(video);
                // Unregistering after success or error stops this callback from receiving events
                // for later uploads.
                MediaManager.get().unregisterCallback(this);
            }

            @Override
            public void onError(String requestId, ErrorInfo error) {
                view.hideLoading();
                view.onVideoDescriptionChanged(error.getDescription());
                MediaManager.get().unregisterCallback(this);
            }

            @Override
            public void onReschedule(String requestId, ErrorInfo error) {

            }
        };

        // The request is only configured here and starts at dispatch below.
        UploadRequest uploadRequest = MediaManager.get().upload(Uri.parse(path));
        // The eager transformations are joined with commas, e.g. ["a", "b"] becomes "a,b".
        String eager = String.join(",", body.getEager());
        // Each timeout is 600 * 1000 = 600000 ms, ten minutes; the size limit is 500 * 1024 * 1024
        // = 524288000 bytes, which still fits an int; retries are capped at 2 on a copy of the
        // global policy.
        uploadRequest.constrain(TimeWindow.immediate())
                .option("resource_type", "auto")
                .option("eager", eager)
                .option("signature", body.getSignature())
                .option("timestamp", body.getTimestamp())
                .option("connect_timeout", 600 * 1000)
                .option("write_timeout", 600 * 1000)
                .option("read_timeout", 600 * 1000)
                .maxFileSize(500 * 1024 * 1024)
                .callback(uploadCallback)
                .policy(MediaManager.get().getGlobalUploadPolicy().newBuilder().maxRetries(2).build())
                .dispatch(context);

        // The callback is also registered globally; it unregisters itself on success or error, and
        // cancelUpload unregisters the latest one.
        if (uploadCallback != null ) {
            MediaManager.get().registerCallback(uploadCallback);
        }
    }

    @Override
    public void createVideo(int userId, VideoRequestPojo requestPojo) {
        // Loading is shown at once and every outcome below hides it; only a 200 passes the
        // returned list to the view.
        view.showLoading();
        ApiInterface apiInterface = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        apiInterface.createVideo(AppConstants.CACHED_STRING, String.valueOf(userId), requestPojo).enqueue(new Callback<VideoListPojo>() {
            @Override
            public void onFailure(Call<VideoListPojo> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onResponse(Call<VideoListPojo> call, Response<VideoListPojo> response) {
                try {

                    if (response.isSuccessful()) {
                        view.hideLoading();
                        if (response.code() == 200) {
                            VideoListPojo feedBack = response.body();
                            view.showVideoListUpdate(feedBack);

                        }
                    } else {
                        view.hideLoading();
                        // A non-2xx body is parsed into an APIError, and its text is shown.
                        APIError mError = ApiErrorParser.parseError(response);
                        view.showVideoError(mError.toString());
                    }
                } catch (Exception ex) {
                    view.hideLoading();
                }
            }
        });
    }

    @Override
    public void getVideoList(int userId, String page, String search, boolean isFetching) {

        // isFetching true skips showLoading, but hideLoading is still called when the reply comes.
        if (listCallback != null && !isFetching){
            listCallback.showLoading();
        }

        ApiInterface apiInterface = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // Empty page or search is left out, e.g. page "2" with search "" gives {page=2}.
        Map<String, String> params = buildQueryMap(page,  search);

        apiInterface.getListOfVideos(AppConstants.CACHED_STRING, String.valueOf(userId), params).enqueue(new Callback<VideoListPojo>() {
            @Override
            public void onFailure(Call<VideoListPojo> call, Throwable t) {
                if (listCallback != null)
                    listCallback.hideLoading();
            }

            @Override
            public void onResponse(Call<VideoListPojo> call, Response<VideoListPojo> response) {
                try {
                    if (response.isSuccessful()) {
                        if (listCallback != null)
                            listCallback.hideLoading();
                        if (response.code() == 200) {

                            VideoListPojo feedBack = response.body();
                            listCallback.showVideoListPage(feedBack, isFetching);
                        }
                    } else {
                        APIError mError = ApiErrorParser.parseError(response);
                        listCallback.hideLoading();
                        // Errors reach the list through showVideoListPageError; a network failure
                        // only hides loading.
                        listCallback.showVideoListPageError(mError.toString());
                    }
                } catch (Exception ex) {
                    listCallback.hideLoading();
                }
            }
        });
    }

    @Override
    public void deleteVideo(String videoId) {
        if (deleteCallback != null) {
            deleteCallback.showLoading();
        }

        ApiInterface apiInterface = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        apiInterface.deleteVideo(AppConstants.CACHED_STRING, videoId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (deleteCallback != null)
                    deleteCallback.hideLoading();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        deleteCallback.hideLoading();
                        // Only a 200 counts as done; another 2xx or an error status hides loading
                        // without calling onUploadDone or showing a message.
                        if (response.code() == 200) {
                            deleteCallback.onUploadDone();
                        }
                    } else {
                        deleteCallback.hideLoading();

                    }
                } catch (Exception ex) {
                    deleteCallback.hideLoading();
                }
            }
        });
    }

    @Override
    public void updateVideo(String videoId, VideoRequestPojo requestPojo) {
        // Same flow as createVideo, but addressed by videoId; on 200 the updated result goes to
        // showVideoListUpdate.
        view.showLoading();
        ApiInterface apiInterface = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        apiInterface.updateVideo(AppConstants.CACHED_STRING, videoId, requestPojo).enqueue(new Callback<VideoListPojo>() {
            @Override
            public void onFailure(Call<VideoListPojo> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onResponse(Call<VideoListPojo> call, Response<VideoListPojo> response) {
                try {

                    if (response.isSuccessful()) {
                        view.hideLoading();
                        if (response.code() == 200) {
                            VideoListPojo feedBack = response.body();
                            view.showVideoListUpdate(feedBack);

                        }
                    } else {
                        view.hideLoading();
                        APIError mError = ApiErrorParser.parseError(response);
                        view.showVideoError(mError.toString());
                    }
                } catch (Exception ex) {
                    view.hideLoading();
                }
            }
        });
    }

    @Override
    public void fetchVideo(String videoId) {

        // Unlike createVideo and updateVideo, this checks view before showing loading; a 200 reply
        // goes to showVideoList, and an error status only hides loading.
        if (view != null) {
            view.showLoading();
        }

        ApiInterface apiInterface = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        apiInterface.fetchVideo(AppConstants.CACHED_STRING, videoId).enqueue(new Callback<VideoListPojo>() {
            @Override
            public void onFailure(Call<VideoListPojo> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onResponse(Call<VideoListPojo> call, Response<VideoListPojo> response) {
                try {
                    if (response.isSuccessful()) {
                        view.hideLoading();
                        if (response.code() == 200) {
                            VideoListPojo feedBack = response.body();
                            view.showVideoList(feedBack);
                        }
                    } else {
                        view.hideLoading();
                    }
                } catch (Exception ex) {
                    view.hideLoading();
                }
            }
        });

    }

    /**
     * Adds only page and search, leaving out empty or null values; an empty map sends no query
     * parameters.
     */
    private Map<String, String> buildQueryMap(String page, String search) {
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }

        if (!TextUtils.isEmpty(search)) {
            params.put("search", search);
        }

        return params;
    }
}

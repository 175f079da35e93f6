/*
 * Runs the media library's Retrofit calls asynchronously and reports their results to view
 * callbacks. Each constructor stores the auth token in the static AppConstants.CACHED_STRING,
 * which most requests send first. Each constructor also keeps exactly one listener, and each
 * method talks to only one listener. loadPhotos uses the list view, loadVideos the video view,
 * deletePhoto the retry view and cropInstagramImages the upload callback. The remaining methods
 * use ImageLibraryView. Most methods show loading before enqueuing and hide it in the response or
 * failure callback.
 */
package app.media.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.view.ImageLibraryView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryDetailsPojo;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryRequestPojo;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryResponse;
import com.welleren.mvp.mvp.model.CreateImage.ImageUploadPojo;
import com.welleren.mvp.mvp.model.CreatePost.PadCropInstagramRequestPojo;
import com.welleren.mvp.mvp.model.CreateVideo.VideoListPojo;
import com.welleren.mvp.mvp.model.PostResponse;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.ApiErrorParser;
import com.welleren.mvp.utils.AppConstants;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediaLibraryService implements MediaLibraryCallback
{

    /**
     * Receives the latest page delivered to loadPhotos. The shown code only ever writes it.
     */
    private ImageLibraryResponse imageLibraryResponse;
    private ImageLibraryView activityView;
    private ImageLibraryView.ImageUploadCallback instagramImageslistener;
    private ImageLibraryView.VideoListView videoListlistener;
    private ImageLibraryView.ImageRetryView deleteListener;
    private ImageLibraryView.ImageLibraryListView imageListlistener;
    /**
     * The library that addPhoto adds to. Only the ImageLibraryView constructor sets it; with any
     * other constructor it stays null.
     */
    private String mediaLibraryId;

    public MediaLibraryService(Context context, String authToken, ImageLibraryView listener, String mediaLibraryId) {
        this.activityView = listener;
        // The token is static, so building any instance replaces the token that every later
        // request sends, including requests made by other instances.
        AppConstants.CACHED_STRING = authToken;
        this.mediaLibraryId = mediaLibraryId;
    }

    public MediaLibraryService(Context context, String authToken, ImageLibraryView.ImageUploadCallback listener) {
        this.instagramImageslistener = listener;
        AppConstants.CACHED_STRING = authToken;
    }

    public MediaLibraryService(Context context, String authToken, ImageLibraryView.VideoListView listener) {
        this.videoListlistener = listener;
        AppConstants.CACHED_STRING = authToken;
    }

    public MediaLibraryService(Context context, String authToken, ImageLibraryView.ImageRetryView listener) {
        this.deleteListener = listener;
        AppConstants.CACHED_STRING = authToken;
    }


    public MediaLibraryService(Context context, String authToken, ImageLibraryView.ImageLibraryListView listener) {
        this.imageListlistener = listener;
        AppConstants.CACHED_STRING = authToken;
    }

    /**
     * Adds each argument only when it is neither null nor empty. Offset "2" with query "" gives
     * {page=2}; null with "cat" gives {search=cat}.
     */
    private Map<String, String> buildParams(String offset, String query) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(offset)) {
            params.put("page", offset);
        }
        if (!TextUtils.isEmpty(query)) {
            params.put("search", query);
        }
        return params;
    }

    @Override
    public void loadPhotos(int pageNumber, String offset, String query, boolean isLoadmore) {
        // Load-more requests skip the spinner, and so does an instance that has no list listener.
        if (this.imageListlistener != null && !isLoadmore)
            this.imageListlistener.showLoading();

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // The third parameter, named libraryId in MediaLibraryCallback, is sent here as the search
        // text. offset goes out as the page parameter, alongside the numeric pageNumber.
        Call<ImageLibraryResponse> call = apiService.getPhotos(AppConstants.CACHED_STRING, pageNumber, buildParams(offset, query));
        call.enqueue(new Callback<ImageLibraryResponse>() {
            @Override
            public void onFailure(Call<ImageLibraryResponse> call, Throwable t) {
                if (imageListlistener != null)
                    imageListlistener.hideLoading();
            }

            @Override
            public void onResponse(Call<ImageLibraryResponse> call, Response<ImageLibraryResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (imageListlistener != null)
                            imageListlistener.hideLoading();
                        int statusCode = response.code();
                        // isLoadmore is passed through so the view can tell a further page from
                        // the first one. Other 2xx codes only hide loading.
                        if (statusCode == 200) {
                            imageLibraryResponse = response.body();
                            imageListlistener.showImageLibraryPage(imageLibraryResponse, isLoadmore);
                        }
                    } else {
                        imageListlistener.hideLoading();
                        // Non-2xx answers are turned into an error object by ApiErrorParser and
                        // shown as its text.
                        imageListlistener.showImageLibraryError(ApiErrorParser.parseError(response).toString());
                    }
                } catch (Exception e) {
                    imageListlistener.hideLoading();
                }
            }

        });
    }

    @Override
    public void uploadImageUrl(String urlString) {
        activityView.showLoading();
        // The URL travels as a single body with the multipart form content type.
        RequestBody hash = RequestBody.create(MultipartBody.FORM, urlString);
        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ImageUploadPojo> call = apiService.uploadImageUrl(AppConstants.CACHED_STRING,
                hash);

        call.enqueue(new Callback<ImageUploadPojo>() {
            @Override
            public void onFailure(Call<ImageUploadPojo> call, Throwable t) {
                activityView.hideLoading();
                activityView.showLibraryError(t.getMessage());
            }

            @SuppressLint("ShowToast")
            @Override
            public void onResponse(Call<ImageUploadPojo> call, Response<ImageUploadPojo> response) {
                // Logs the body as JSON before the success check. A failed response's null body is
                // logged as "null".
                Log.e("ImageUpload :", new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    // The result reaches the view only for code 200. A non-2xx answer hides
                    // loading without a message.
                    if (response.code() == 200) {
                        activityView.hideLoading();
                        ImageUploadPojo result = response.body();
                        activityView.showImageUpload(result);
                    }
                } else {
                    activityView.hideLoading();
                }
            }

        });
    }

    @Override
    public void uploadImageFile(LinkedHashMap<String, RequestBody> fileMap, byte[] filePath, SSLSocketFactory sslSocketFactory, String mediaType) {
        activityView.showLoading();

        // The array named filePath holds the file's bytes, sent as one body typed by mediaType.
        // fileMap is passed alongside it unchanged.
        RequestBody filePart = RequestBody.create(MediaType.parse(mediaType), filePath);
        // Uses the uploads Retrofit built with the given socket factory instead of the app
        // Retrofit, and sends no auth token.
        ApiInterface apiService = RetrofitClient.getUploadsRetrofit(sslSocketFactory).create(ApiInterface.class);
        Call<PostResponse> call = apiService.uploadImage(fileMap, filePart);

        call.enqueue(new Callback<PostResponse>() {
            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                activityView.hideLoading();
                activityView.showLibraryError(t.getMessage());
            }

            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                Log.e("ImageUpload1 :", new Gson().toJson(response.body()));
                // Here any 2xx code delivers the PostResponse; there is no separate check for 200.
                if (response.isSuccessful()) {
                    activityView.hideLoading();
                    PostResponse result = response.body();
                    activityView.showPostResponse(result);

                } else {
                    activityView.hideLoading();
                }
            }

        });
    }

    @Override
    public void loadPhotoDetails(String id) {
        if (activityView != null)
            activityView.showLoading();

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ImageLibraryDetailsPojo> call = apiService.getPhotoDetails(AppConstants.CACHED_STRING, id);
        call.enqueue(new Callback<ImageLibraryDetailsPojo>() {
            @Override
            public void onFailure(Call<ImageLibraryDetailsPojo> call, Throwable t) {
                if (activityView != null)
                    activityView.hideLoading();
            }

            @Override
            public void onResponse(Call<ImageLibraryDetailsPojo> call, Response<ImageLibraryDetailsPojo> response) {
                try {
                    if (response.isSuccessful()) {
                        activityView.hideLoading();
                        int statusCode = response.code();
                        if (statusCode == 200) {
                            activityView.showImageDetails(response.body());
                        }
                    } else {
                        // A 404 only hides loading, so a missing photo shows no error. Every other
                        // failure shows the parsed error body.
                        if (response.code() == 404) {
                            activityView.hideLoading();
                        } else {
                            activityView.hideLoading();
                            activityView.showLibraryError(ApiErrorParser.parseError(response).toString());
                        }
                    }
                } catch (Exception e) {
                    activityView.hideLoading();
                }
            }

        });
    }

    @Override
    public void addPhoto(ImageLibraryRequestPojo pojo) {
        activityView.showLoading();

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // mediaLibraryId comes from the ImageLibraryView constructor. On code 200 the returned
        // library goes to showImageLibrary.
        Call<ImageLibraryResponse> call = apiService.addNewPhoto(AppConstants.CACHED_STRING, mediaLibraryId, pojo);
        call.enqueue(new Callback<ImageLibraryResponse>() {
            @Override
            public void onFailure(Call<ImageLibraryResponse> call, Throwable t) {
                if (activityView != null)
                    activityView.hideLoading();
            }

            @Override
            public void onResponse(Call<ImageLibraryResponse> call, Response<ImageLibraryResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        activityView.hideLoading();
                        int statusCode = response.code();
                        if (statusCode == 200) {
                            activityView.showImageLibrary(response.body());
                        }
                    } else {
                        activityView.hideLoading();
                        activityView.showLibraryError(ApiErrorParser.parseError(response).toString());
                    }
                } catch (Exception e) {

                }
            }

        });
    }

    @Override
    public void loadVideos(int pageNumber, String offset, String query, boolean isLoadmore) {
        if (this.videoListlistener != null && !isLoadmore)
            this.videoListlistener.showLoading();

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // The video endpoint takes the page number as text, so 3 is sent as "3". Offset and query
        // go through the same buildParams as loadPhotos.
        Call<VideoListPojo> call = apiService.getListOfVideos(AppConstants.CACHED_STRING, String.valueOf(pageNumber), buildParams(offset, query));
        call.enqueue(new Callback<VideoListPojo>() {
            @Override
            public void onFailure(Call<VideoListPojo> call, Throwable t) {
                if (videoListlistener != null)
                    videoListlistener.hideLoading();
            }

            @Override
            public void onResponse(Call<VideoListPojo> call, Response<VideoListPojo> response) {
                try {
                    if (response.isSuccessful()) {
                        if (videoListlistener != null)
                            videoListlistener.hideLoading();
                        int statusCode = response.code();
                        if (statusCode == 200) {
                            // isLoadmore is passed through as in loadPhotos.
                            videoListlistener.showVideoList(response.body(), isLoadmore);
                        }
                    } else {
                        videoListlistener.hideLoading();
                        videoListlistener.showVideoListError(ApiErrorParser.parseError(response).toString());
                    }
                } catch (Exception e) {
                    videoListlistener.hideLoading();
                }
            }

        });
    }

    @Override
    public void deletePhoto(String imageId) {
        if (deleteListener != null)
            deleteListener.showLoading();

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.deleteLibraryImage(AppConstants.CACHED_STRING, imageId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (deleteListener != null)
                    deleteListener.hideLoading();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any 2xx answer counts as done and calls onDone, without reading the body. A
                    // non-2xx answer only hides loading.
                    if (response.isSuccessful()) {
                        deleteListener.hideLoading();
                        deleteListener.onDone();
                    } else {
                        deleteListener.hideLoading();
                    }
                } catch (Exception e) {
                    deleteListener.hideLoading();
                }
            }

        });
    }

    @Override
    public void updatePhoto(String mediaId, ImageLibraryRequestPojo pojo) {
        activityView.showLoading();

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // mediaId names the photo to change. As in addPhoto, code 200 sends the returned library
        // to showImageLibrary.
        Call<ImageLibraryResponse> call = apiService.updatePhoto(AppConstants.CACHED_STRING, mediaId, pojo);
        call.enqueue(new Callback<ImageLibraryResponse>() {
            @Override
            public void onFailure(Call<ImageLibraryResponse> call, Throwable t) {
                if (activityView != null)
                    activityView.hideLoading();
            }

            @Override
            public void onResponse(Call<ImageLibraryResponse> call, Response<ImageLibraryResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        activityView.hideLoading();
                        int statusCode = response.code();
                        if (statusCode == 200) {
                            activityView.showImageLibrary(response.body());
                        }
                    } else {
                        activityView.hideLoading();
                        activityView.showLibraryError(ApiErrorParser.parseError(response).toString());
                    }
                } catch (Exception e) {

                }
            }

        });
    }

    @Override
    public void cropInstagramImages(List<String> imageUrls, String mode) {
        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);

        // InstagramPhotoPreview is an inner class, so it is created through requestPojo.new and
        // then attached to that same request.
        PadCropInstagramRequestPojo requestPojo = new PadCropInstagramRequestPojo();
        PadCropInstagramRequestPojo.InstagramPhotoPreview instagramPhotoPreview = requestPojo.new InstagramPhotoPreview();
        instagramPhotoPreview.setMode(mode);
        instagramPhotoPreview.setUrls(imageUrls);
        requestPojo.setInstagramPhotoPreview(instagramPhotoPreview);
        Log.e("request", new Gson().toJson(requestPojo));
        // This call shows no loading state. Any 2xx answer hands the raw JSON object to
        // showJsonResult. Failures reach showUploadError as the exception message or the parsed
        // error body.
        Call<JsonObject> call = apiService.padCropInstagramImages(AppConstants.CACHED_STRING, requestPojo);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()));
                instagramImageslistener.showUploadError(t.getMessage());
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("json", "" + response.body());
                if (response.isSuccessful()) {
                    instagramImageslistener.showJsonResult(response.body());
                } else {
                    instagramImageslistener.showUploadError(ApiErrorParser.parseError(response).toString());
                }
            }

        });
    }
}

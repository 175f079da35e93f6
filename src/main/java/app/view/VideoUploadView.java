/*
 * Callbacks for uploading a video: a signed upload request, byte progress, the resulting video
 * response, video lists and updates, title and description edits, and errors. Two nested contracts
 * cover a paged video list and an upload-done notice, and each of them extends only BaseView.
 */
package app.view;

import com.welleren.mvp.mvp.model.CreateVideo.CloudinaryVideoResponse;
import com.welleren.mvp.mvp.model.CreateVideo.UploadSignedRequest;
import com.welleren.mvp.mvp.model.CreateVideo.VideoListPojo;

public interface VideoUploadView extends BaseView {

    void showCloudinaryVideo(CloudinaryVideoResponse cloudinaryVideoResponse);

    void showVideoUploadSignature(UploadSignedRequest responsePojo);

    void showVideoList(VideoListPojo videoListPojo);

    void showVideoError(String error);

    /**
     * Progress comes as long byte counts, with no file path, unlike the business-profile progress
     * callback.
     */
    void showUploadProgress(String action, long bytes, long totalBytes);

    void showVideoListUpdate(VideoListPojo videoListPojo);

    void onVideoTitleChanged(String videoTitle);

    void onVideoDescriptionChanged(String videoDescription);

    /**
     * Each page of videos comes with an emptyState flag, and errors come as a plain message.
     */
    interface VideoListPresenterView extends BaseView {

        void showVideoListPage(VideoListPojo videoListPojo, boolean emptyState);

        void showVideoListPageError(String message);

    }

    interface VideoUploadDoneView extends BaseView {
        void onUploadDone();
    }

}

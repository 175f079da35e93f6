/*
 * Declares the video operations a presenter offers: creating, updating, deleting, fetching and
 * listing videos on the server, plus getting an upload signature, uploading a file through
 * Cloudinary and cancelling an upload.
 */
package app.video.api;

import com.welleren.mvp.mvp.model.CreateVideo.UploadSignedRequest;
import com.welleren.mvp.mvp.model.CreateVideo.VideoRequestPojo;

public interface VideoContract {
    void createVideo(int userId, VideoRequestPojo requestPojo);

    void deleteVideo(String id);

    void updateVideo(String id, VideoRequestPojo requestPojo);

    void requestUploadSignature(String type, String timeStamp);

    void uploadVideo(UploadSignedRequest uploadSignedRequest, String path, boolean isShowing);

    void getVideoList(int userId, String page, String search, boolean isFetching);

    void fetchVideo(String videoId);

    void cancelUpload(String errorStr);
}

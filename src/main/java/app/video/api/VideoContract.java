package app.video.api;

import com.welleren.mvp.mvp.model.CreateVideo.UploadSignedRequest;
import com.welleren.mvp.mvp.model.CreateVideo.VideoRequestPojo;

public interface VideoContract {
    void createVideo2(int userId, VideoRequestPojo requestPojo);

    void deleteVideo2(String id);

    void updateVideo2(String id, VideoRequestPojo requestPojo);

    void requestUploadSignature(String type, String timeStamp);

    void uploadVideo(UploadSignedRequest uploadSignedRequest, String path, boolean isShowing);

    void getVideoList(int userId, String page, String search, boolean isFetching);

    void fetchVideo2(String videoId);

    void cancelUpload(String errorStr);
}

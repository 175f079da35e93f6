/*
 * Callbacks for the image library: image details, a library response, an upload result, a generic
 * post response and errors, plus the loading pair. The nested interfaces split narrower contracts
 * off the main one, so a screen can implement only the callbacks it needs.
 */
package app.view;

import com.google.gson.JsonObject;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryDetailsPojo;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryResponse;
import com.welleren.mvp.mvp.model.CreateImage.ImageUploadPojo;
import com.welleren.mvp.mvp.model.CreateVideo.VideoListPojo;
import com.welleren.mvp.mvp.model.PostResponse;

public interface ImageLibraryView extends BaseView {

    void showImageDetails(ImageLibraryDetailsPojo imageLibraryDetailsPojo);

    void showImageLibrary(ImageLibraryResponse imageLibraryResponse);

    void showImageUpload(ImageUploadPojo imageUploadPojo);

    void showPostResponse(PostResponse postResponse);

    void showLibraryError(String error);

    /**
     * An upload callback that receives a raw Gson JsonObject rather than a typed model; it is the
     * one nested contract here that does not extend BaseView.
     */
    interface ImageUploadCallback {
        void showJsonResult(JsonObject result);

        void showUploadError(String error);
    }


    /**
     * A paged library contract in which each page arrives with an emptyState flag, and errors come
     * as a plain message.
     */
    interface ImageLibraryListView extends BaseView {
        void showImageLibraryPage(ImageLibraryResponse imageLibraryResponse, boolean emptyState);

        void showImageLibraryError(String message);
    }



    /**
     * Only a completion notice on top of the loading pair.
     */
    interface ImageRetryView extends BaseView {
        void onDone();
    }

    /**
     * A video-list contract nested in the image library view; its emptyState flag works the same
     * way as the one on the image page callback.
     */
    interface VideoListView extends BaseView {

        void showVideoList(VideoListPojo videoListPojo, boolean emptyState);

        void showVideoListError(String message);
    }

}

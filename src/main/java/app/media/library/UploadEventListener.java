/*
 * Receives each stage of an upload: signature ready, start, progress, success or error, plus
 * loading show and hide.
 */
package app.media.library;

import com.welleren.mvp.mvp.model.CreateImage.CloudinaryImageResponse;
import com.welleren.mvp.mvp.model.CreateVideo.UploadSignedRequest;

public interface UploadEventListener {

    void onSignatureReady(UploadSignedRequest signature);

    void onUploadStarted(String jobId);

    void onUploadProgress(String jobId, long value, long total);

    void onUploadError(String message);

    void onUploadSuccess(CloudinaryImageResponse resultData);

    void showLoading();

    void hideLoading();
}

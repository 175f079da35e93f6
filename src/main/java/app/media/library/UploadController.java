/*
 * The upload steps a caller drives: fetch a signature, start an upload with it, or cancel a
 * running job.
 */
package app.media.library;

import com.welleren.mvp.mvp.model.CreateVideo.UploadSignedRequest;

public interface UploadController {
    void fetchUploadSignature(String fileName, String type);

    void cancelUpload(String jobId);

    void startUpload(UploadSignedRequest signature, String filePath, boolean isInitialized);
}

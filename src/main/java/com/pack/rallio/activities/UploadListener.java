/*
 * Adapts VideoComposer callbacks for the video library details activity. Completion, failure and
 * progress are posted to the activity's UI thread as SuccessRunnable, FailureRunnable and
 * ProgressRunnable. Those runnables read the activity, the output file and the signed request from
 * this listener's fields.
 */
package com.pack.rallio.activities;

import android.view.View;

import app.media.compose.composer.VideoComposer;

import com.welleren.mvp.mvp.model.CreateVideo.UploadSignedRequest;

import java.io.File;

class UploadListener implements VideoComposer.Listener {
    final  VideoLibraryDetailsActivity activity;
    final  File file;
    final UploadSignedRequest request;
    UploadListener(VideoLibraryDetailsActivity activity, File file,  UploadSignedRequest request){
        this.activity=activity;
        this.file=file;
        this.request=request;
    }

    @Override
    public void onCompleted() {
        activity.runOnUiThread(new SuccessRunnable(this));

    }

    @Override
    public void onFailed(Exception error) {
        activity.runOnUiThread(new FailureRunnable(this));
    }

    @Override
    public void onProgress(float progress) {
        activity.runOnUiThread(new ProgressRunnable(this,progress));

    }

    @Override
    public void transcodeStarted() {

    }

    @Override
    public void onCancelled() {
        // Cancelling only clears the saving flag and hides the overlay; there is no toast, and the
        // screen stays open.
        activity.saving = false;
        activity.saveVideoLayout.setVisibility(View.GONE);
    }
}

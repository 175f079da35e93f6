/*
 * Runs on the UI thread when composing completes. It always hides the saving overlay; only while a
 * save is still in progress does it clear the flag, store the output file's URI, and ask the
 * presenter to upload it.
 */
package com.pack.rallio.activities;

import android.net.Uri;
import android.view.View;

import com.pack.rallio.application.MyApplication;

class SuccessRunnable implements Runnable {
    final UploadListener listener;
    SuccessRunnable(UploadListener listener){
        this.listener=listener;
    }

    public void run() {
        listener.activity.saveVideoLayout.setVisibility(View.GONE);
        if (listener.activity.saving) {
            listener.activity.saving=false;
            listener.activity.videoUri= Uri.fromFile(listener.file).toString();
                // hasUploaded is read before it is set to true, so only the first upload in the
                // process receives false.
                listener. activity.presenter.uploadVideo(listener.request, listener.activity.videoUri, MyApplication.hasUploaded);
                if(!MyApplication.hasUploaded)
                    MyApplication.hasUploaded =true;
        }
    }
}

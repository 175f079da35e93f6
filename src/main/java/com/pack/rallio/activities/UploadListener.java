package com.pack.rallio.activities;

import android.view.View;

import c.c.a.f.g;

import com.welleren.mvp.mvp.model.CreateVideo.UploadSignedRequest;

import java.io.File;

class UploadListener implements g.c_2 {
    final  VideoLibraryDetailsActivity activity;
    final  File file;
    final UploadSignedRequest request;
    UploadListener(VideoLibraryDetailsActivity activity, File file,  UploadSignedRequest request){
        this.activity=activity;
        this.file=file;
        this.request=request;
    }

    @Override
    public void b() {
        activity.runOnUiThread(new SuccessRunnable(this));

    }

    @Override
    public void a(Exception error) {
        activity.runOnUiThread(new FailureRunnable(this));
    }

    @Override
    public void a(double progress) {
        activity.runOnUiThread(new ProgressRunnable(this,progress));

    }

    @Override
    public void a(long bytes) {

    }

    @Override
    public void a() {
        activity.saving = false;
        activity.saveVideoLayout.setVisibility(View.GONE);
    }
}

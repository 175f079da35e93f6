/*
 * Runs on the UI thread after composing fails: it clears the activity's saving flag, shows a retry
 * toast, and closes the screen with the left-to-right exit animation.
 */
package com.pack.rallio.activities;

import android.widget.Toast;

import com.pack.rallio.R;

class FailureRunnable implements Runnable {
        final  UploadListener listener;

    FailureRunnable(UploadListener listener){
            this.listener=listener;
        }
    @Override
    public void run() {
        listener.activity.saving=false;
        Toast.makeText(listener.activity, "Video saving failed,Please retry.", Toast.LENGTH_SHORT).show();
        listener.activity.finish();
        listener.activity.overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
    }
}

/*
 * Moves composer progress, a fraction, onto the save progress bar as a percent; for example, 0.42
 * becomes 42.
 */
package com.pack.rallio.activities;

class ProgressRunnable implements Runnable {

    final UploadListener listener;
    final double progress;
    ProgressRunnable( UploadListener listener, double progress){
        this.listener=listener;
        this.progress=progress;
    }

    @Override
    public void run() {
        listener.activity.saveProgressBar.setProgress((int) (progress * 100));

    }
}

/*
 * Single no-argument completion callback named onDone.
 */
package app.share.callback;

public interface ProgressListener {
    void onDone();
}

/*
 * Single no-argument callback; implementations define what onBack does.
 */
package app.share.callback;

public interface BackListener {

    void onBack();
}

/*
 * Two no-argument callbacks, onShow and onHide, for paired visibility events.
 */
package app.share.callback;

public interface VisibilityListener {
    void onShow();
    void onHide();
}

/*
 * Two callbacks: onExpand here, and onExpandDone in an implicitly static nested interface.
 */
package app.share.callback;

public interface RefreshListener {
    void onExpand();
    interface RefreshCompletionListener {
        void onExpandDone();
    }
}

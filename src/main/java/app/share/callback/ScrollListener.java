/*
 * Two callbacks, one per scroll direction, each receiving an int scrollY.
 */
package app.share.callback;

public interface ScrollListener {

    void onScrollUp(int scrollY);

    void onScrollDown(int scrollY);
}

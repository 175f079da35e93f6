/*
 * Callback that receives an int code alongside a String message.
 */
package app.share.callback;

public interface MessageListener {
    void showMessage(int code, String message);
}

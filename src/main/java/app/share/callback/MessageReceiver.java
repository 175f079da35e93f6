/*
 * Callback receiving an int code and a String message through receiveMessage.
 */
package app.share.callback;

public interface MessageReceiver {
    void receiveMessage(int code, String message);
}

package app.share.callback;

/**
 * Interface for handling a message together with a code.
 */
public interface MessageCallback {

    /**
     * Called when a message needs to be handled.
     *
     * @param code    Code that comes with the message
     * @param message Message text
     */
    void handleMessage(int code, String message);
}

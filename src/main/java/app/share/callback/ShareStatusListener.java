/*
 * Five status callbacks, ranging from a bare int code up to message, details and two ints.
 */
package app.share.callback;

public interface ShareStatusListener {
    void notifyCode(int code);
    void notifyMessage(String message, int code);
    void notifyDetails(String message, String details, int code, int Code);
    void notifyFailure(String message, int code);
    void notifyFailureDetails(String message, String details, int code, int Code);
}

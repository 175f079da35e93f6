/*
 * Four reporting callbacks; the plain forms take two ints, and the Details forms add two Strings
 * first.
 */
package app.share.callback;

public interface ShareResultListener {
    void reportResult(int message, int duration);
    void reportResultDetails(String System, String err_no_data_found, int error, int LENGTH_SHORT);
    void reportFailure(int message, int duration);
    void reportFailureDetails(String System, String err_no_data_found, int error, int LENGTH_SHORT);
}

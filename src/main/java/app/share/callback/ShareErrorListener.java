/*
 * Share outcome callbacks: success and cancel take two ints, while the error and detail variants
 * add Strings such as err_no_data_found.
 */
package app.share.callback;

public interface ShareErrorListener {
    void onShareSuccess(int message, int duration);
    void onShareError(String System, int LENGTH_SHORT);
    void onShareErrorDetails(String System, String err_no_data_found, int error, int LENGTH_SHORT);
    void onShareCancel(int message, int duration);
    void onShareCancelDetails(String System, String err_no_data_found, int error, int LENGTH_SHORT);
}

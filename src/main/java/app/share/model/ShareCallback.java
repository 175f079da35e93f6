/*
 * Callback contract reporting either the filled ShareData or the failure exception.
 */
package app.share.model;

public interface ShareCallback {

    void onSuccess(ShareData shareData);

    void onFailure(Exception ex);

}

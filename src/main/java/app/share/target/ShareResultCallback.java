package app.share.target;

/**
 * Callback interface to handle the result of share actions across platforms.
 */
public interface ShareResultCallback {
    /**
     * Called when the target app is not installed.
     * @param title title string resource
     * @param message message string resource
     * @param platform name of the platform
     */
    void onShareResult(int title, int message, String platform);
}

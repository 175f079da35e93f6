package app.share.callback;

/**
 * Interface for handling reset events.
 */
public interface ResetListener {
    /**
     * Called when a reset event occurs.
     */
    void onReset();
}

package app.share.callback;

/**
 * Interface for notifying when an operation completes.
 */
public interface CompletionListener {
    /**
     * Called when the operation completes.
     */
    void onComplete();
}

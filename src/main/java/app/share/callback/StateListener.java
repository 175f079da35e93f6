package app.share.callback;

/**
 * Interface to notify when a state is ready.
 */
public interface StateListener {

    /**
     * Called when the state is ready for use.
     */
    void onStateReady();
}

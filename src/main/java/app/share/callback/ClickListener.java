package app.share.callback;

/**
 * Interface to handle click events.
 */
public interface ClickListener {

    /**
     * Called when the clickable view is clicked.
     */
    void onClick();
}

package app.share.callback;

/**
 * Interface for notifying a checked state change.
 */
public interface CheckedListener {

    /**
     * Called when the checked state changes.
     *
     * @param isChecked whether the item is now checked (true) or unchecked (false)
     */
    void onCheckedChange(boolean isChecked);
}

package app.share.callback;

/**
 * Functional interface for notifying indexed items.
 */
public interface IndexedListener {
    /**
     * Called with an item's index and label.
     *
     * @param index The index of the item.
     * @param label The label associated with the item.
     */
    void onIndexed(int index, String label);
}

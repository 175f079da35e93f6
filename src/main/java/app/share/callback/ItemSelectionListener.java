package app.share.callback;

/**
 * Interface for handling item selection and highlighting events.
 */

public interface ItemSelectionListener {

    /**
     * Called when an item is selected.
     */
    void onSelect(int index);

    /**
     * Called when an item is selected with a specific label.
     */
    void onSelectWithLabel(int index, String label);

    /**
     * Called when an item is deselected.
     */
    void onDeselect(int index, String label);

    /**
     * Called when an item is highlighted.
     */
    void onHighlight(final int index, final String label);

    /**
     * Called when an item is unhighlighted.
     */
    void onUnhighlight(final int index, final String label);
}

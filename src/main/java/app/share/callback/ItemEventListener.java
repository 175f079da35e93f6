package app.share.callback;

/**
 * Interface for notifying item events (add, remove, move) within a list or collection.
 */
public interface ItemEventListener {

    void onItemAdded(int uniquePos);

    void onItemAddedWithLabel(int uniquePos, String item);

    void onItemRemoved(final int initIndex);

    void onItemRemovedWithLabel(final int initIndex, final String item);

    void onItemMoved(int endPos);
}

/*
 * Three callbacks, each receiving one String argument named local.
 */
package app.share.callback;

public interface ItemActionListener {
    void onEdit(String local);
    void onCopy(String local);
    void onRemove(String local);
}

/*
 * Single no-argument callback; implementers decide what onDismiss does.
 */
package app.share.callback;

public interface DismissListener {
    void onDismiss();
}

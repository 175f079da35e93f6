/*
 * Callback receiving an int index and a String label together.
 */
package app.share.callback;

public interface IndexedReceiver {
    void onIndexedEvent(int index, String label);
}

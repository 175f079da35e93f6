/*
 * Callback taking a String labelAdapat and an int MODERN_ATTRIBUTE.
 */
package app.share.callback;

public interface TextListener {
    void onTextChanged(String labelAdapat, int MODERN_ATTRIBUTE);
}

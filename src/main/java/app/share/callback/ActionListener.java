/*
 * Four callbacks; selectItems is varargs, so zero arguments arrive as an empty array.
 */
package app.share.callback;

public interface ActionListener {
    void selectItems(Integer... items);
    void onFirst();
    void onJump();
    void onQuit();
}

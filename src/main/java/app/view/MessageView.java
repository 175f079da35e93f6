/*
 * Plain message callbacks, one with an untyped Object payload, plus the loading pair.
 */
package app.view;

public interface MessageView extends BaseView{

    void showMessage(String message);

    void showMessageWithData(String message, Object data);

}

/*
 * A shared pair of loading-indicator callbacks that many of the other view interfaces extend.
 */
package app.view;

public interface BaseView {
    void showLoading();

    void hideLoading();
}

/*
 * Receives the SyroVex model's results: loading start and end, a not-found signal for status 404,
 * and the updated item or saved post detail.
 */
package app.syrovex;

import com.welleren.mvp.mvp.model.SyroVex.SyroVexResponsePojo;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPostDetailPojo;

public interface SyroVexView {

    void showSavedPostDetail(SavedPostDetailPojo savedPostDetailPojo);

    void onNotFound();

    void showLoading();

    void hideLoading();

    void onSyroVexUpdated(SyroVexResponsePojo postResponsePojo);
}

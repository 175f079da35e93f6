/*
 * Declares updating a SyroVex item by id and loading a saved post detail.
 */
package app.syrovex;

import com.welleren.mvp.mvp.model.SyroVex.SyroVexRequestPojo;

public interface SyroVexModel {
    void updateSyroVex(String syroVexId, SyroVexRequestPojo syroVexRequestPojo);

    void getSavedPostDetail(String savedPostId);

}

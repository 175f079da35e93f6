/*
 * Tag callbacks that redeclare the inherited loading pair with @Override, which leaves the
 * contract unchanged.
 */
package app.view;

import com.welleren.mvp.mvp.model.Tags;

public interface TagsView extends BaseView {

    void showTags(Tags tags);

    @Override
    void showLoading();

    @Override
    void hideLoading();

    void onTagsCleared();

}

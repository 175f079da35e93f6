/*
 * Declares the saved-post requests SavedPostPresenter implements: paged listing and filtered
 * search, detail fetch, delete, comment read and approval cancel, each keyed by a page number or
 * an id.
 */
package savedpost.presenter;

import com.welleren.mvp.mvp.model.CreatePost.CreatePostRequestPojo;
import com.welleren.mvp.mvp.model.Tags;

import java.util.List;

public interface SavedPostContract {
    void loadSavedPosts(int page,boolean isRefresh,boolean mFirstPage,String sortby);

    void loadSavedPostDetail(int id);

    void deleteSavedPost(int id);

    void readComment(int commentId);

    /**
     * isFilter decides whether the filter query keys are sent, while isRefresh and mFirstPage are
     * passed back to the view along with the results.
     */
    void searchSavedPosts(int page, String query, String with_photo, String with_link_list, String with_copy, String with_long_copy, String with_short_copy, String status, String sortby, List<Tags.Tag> tags,boolean isRefresh, boolean mFirstPage, boolean isFilter);

    void cancelAwaitingApproval(String id, CreatePostRequestPojo post);
}

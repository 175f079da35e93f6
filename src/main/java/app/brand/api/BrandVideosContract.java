/*
 * Declares the one operation that loads a page of brand videos for a user.
 */
package app.brand.api;

import com.welleren.mvp.mvp.model.Tags;

import java.util.List;

public interface BrandVideosContract {
    void loadBrandVideos(int currentUserId, String page, String filter, List<Tags.Tag> tags, boolean isFetching);
}

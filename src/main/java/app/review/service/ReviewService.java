/*
 * Declares loading of review lists and stats for a business, plus single-review actions keyed by
 * review id; every method is void, and the position argument lets the implementation hand a list
 * index back to the view together with the result.
 */
package app.review.service;

import com.welleren.mvp.mvp.model.Review.RequestMessagePojo;

public interface ReviewService {

    void loadReviewDetails(int businessId, String page, String text, String network, String dateRange,
                           String rating, String hasReply, String recommended, boolean showPb, boolean isRefreshing);

    void loadReviewStats(int businessId, String page, String text, String network, String dateRange,
                         String rating, String hasReply, String recommended, boolean showPb, boolean isRefreshing);

    void handleReview(int reviewId, RequestMessagePojo requestMessagePojo, int position);

    void completeReview(int reviewId, RequestMessagePojo requestMessagePojo, int position);

    void likeReview(int reviewId, int position);
}

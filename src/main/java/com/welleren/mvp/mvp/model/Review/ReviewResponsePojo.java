/*
 * Wraps a single review under the JSON key review, reusing ReviewListPojo.Review so that a single
 * review and a list entry share one field layout.
 */
package com.welleren.mvp.mvp.model.Review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewResponsePojo {

    @SerializedName("review")
    @Expose
    private ReviewListPojo.Review review;

    public ReviewListPojo.Review getReview() {
        return review;
    }

    public void setReview(ReviewListPojo.Review review) {
        this.review = review;
    }
}

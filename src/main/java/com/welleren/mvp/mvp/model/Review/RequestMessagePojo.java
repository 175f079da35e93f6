/*
 * Holds the body of a review message: an approval flag, message text, a comment id and a nested
 * Review with completed and handled flags. Gson maps each field to the snake_case key named in its
 * annotation.
 */
package com.welleren.mvp.mvp.model.Review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestMessagePojo {

    @SerializedName("is_approval")
    @Expose
    private Boolean isApproval;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("comment_id")
    private String commentId;
    @SerializedName("review")
    @Expose
    private Review review;

    public String getCommentId() {
        return commentId;
    }

    public Boolean getIsApproval() {
        return isApproval;
    }

    public String getMessage() {
        return message;
    }

    public Review getReview() {
        return review;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setIsApproval(Boolean isApproval) {
        this.isApproval = isApproval;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    /**
     * Non-static inner class, so code that builds one needs an enclosing instance, as in outer.new
     * Review().
     */
    public class Review {

        /**
         * Boxed Boolean stays null when the key is absent, and unboxing it in a condition then
         * throws NullPointerException.
         */
        @SerializedName("completed")
        @Expose
        private Boolean completed;
        @SerializedName("handled")
        @Expose
        private Boolean handled;

        public Boolean getCompleted() {
            return completed;
        }

        public Boolean getHandled() {
            return handled;
        }

        public void setCompleted(Boolean completed) {
            this.completed = completed;
        }

        public void setHandled(Boolean handled) {
            this.handled = handled;
        }

    }
}

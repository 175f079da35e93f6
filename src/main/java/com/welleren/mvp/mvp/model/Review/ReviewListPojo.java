/*
 * Models the JSON for a list of reviews: a top-level reviews array of Review objects. Each Review
 * carries account, location, reviewer, rating, reply and status data, plus its own list of Comment
 * objects. Gson fills the annotated fields by their snake_case keys, and the getters and setters
 * only read and write those fields, with no checks or conversion. Review and Comment are
 * non-static inner classes, so creating one in code needs an enclosing instance. Timestamps stay
 * as the raw strings taken from JSON.
 */
package com.welleren.mvp.mvp.model.Review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReviewListPojo {

    /**
     * Starts null and stays null when the response has no reviews key, so callers must check for
     * null before iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("reviews")
    @Expose
    private List<Review> reviews = null;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<Review> getReviews() {
        return reviews;
    }

    /**
     * Replaces the list reference as a whole; passing null restores the no-reviews state that
     * callers of getReviews must handle.
     */
    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }

    /**
     * One review entry; ReviewResponsePojo reuses this class for a single review, so changing its
     * fields changes both JSON shapes.
     */
    public class Review {

        /**
         * Boxed Integer, so a missing or null account_id leaves null rather than 0.
         */
        @SerializedName("account_id")
        @Expose
        private Integer accountId;
        @SerializedName("account_name")
        @Expose
        private String accountName;
        /**
         * Null when the comments key is absent; nothing here ties its size to commentsCount.
         */
        @SerializedName("comments")
        @Expose
        private List<Comment> comments = null;
        /**
         * Primitive int, so a missing comments_count reads as 0 and can't be told apart from a
         * real zero.
         */
        @SerializedName("comments_count")
        @Expose
        private int commentsCount;
        @SerializedName("complete_url")
        @Expose
        private String completeUrl;
        /**
         * Boxed Boolean; a missing value stays null, and unboxing it, for example in if
         * (getCompleted()), throws NullPointerException.
         */
        @SerializedName("completed")
        @Expose
        private Boolean completed;
        @SerializedName("delete_reply_url")
        @Expose
        private String deleteReplyUrl;
        @SerializedName("foreign_id")
        @Expose
        private String foreignId;
        @SerializedName("handle_url")
        @Expose
        private String handleUrl;
        /**
         * Same null rule as completed: check for null before unboxing.
         */
        @SerializedName("handled")
        @Expose
        private Boolean handled;
        /**
         * Boxed, so comparing two ids needs equals, since == compares Integer references outside
         * the small cached range.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Primitive like commentsCount, so an absent key reads as 0.
         */
        @SerializedName("internal_notes_count")
        @Expose
        private int internalNotesCount;
        /**
         * Stored as a String, though getLikeUrl hands it out typed as Object.
         */
        @SerializedName("like_url")
        @Expose
        private String likeUrl;
        @SerializedName("liked")
        @Expose
        private Boolean liked;
        @SerializedName("location_image_url")
        @Expose
        private String locationImageUrl;
        @SerializedName("location_name")
        @Expose
        private String locationName;
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("network")
        @Expose
        private String network;
        @SerializedName("notes")
        @Expose
        private String notes;
        /**
         * Kept as the raw text from JSON; no parsing or time zone handling happens here.
         */
        @SerializedName("posted_at")
        @Expose
        private String postedAt;
        /**
         * Boxed; null when no rating is sent, so guard before arithmetic or comparisons.
         */
        @SerializedName("rating")
        @Expose
        private Integer rating;
        @SerializedName("recommended")
        @Expose
        private Boolean recommended;
        /**
         * reply, reply_status, reply_url, review_reply and review_reply_at are separate keys, each
         * set only from its own JSON value; nothing here derives one from another.
         */
        @SerializedName("reply")
        @Expose
        private String reply;
        @SerializedName("reply_status")
        @Expose
        private String replyStatus;
        @SerializedName("reply_url")
        @Expose
        private String replyUrl;
        @SerializedName("review_reply")
        @Expose
        private String reviewReply;
        @SerializedName("review_reply_at")
        @Expose
        private String reviewReplyAt;
        @SerializedName("social_medium_id")
        @Expose
        private String socialMediumId;
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("user_image")
        @Expose
        private String userImage;
        @SerializedName("user_name")
        @Expose
        private String userName;

        public Integer getAccountId() {
            return accountId;
        }

        public String getAccountName() {
            return accountName;
        }

        public List<Comment> getComments() {
            return comments;
        }

        public int getCommentsCount() {
            return commentsCount;
        }

        public String getCompleteUrl() {
            return completeUrl;
        }

        public Boolean getCompleted() {
            return completed;
        }

        public String getDeleteReplyUrl() {
            return deleteReplyUrl;
        }

        public String getForeignId() {
            return foreignId;
        }

        public String getHandleUrl() {
            return handleUrl;
        }

        public Boolean getHandled() {
            return handled;
        }

        public Integer getId() {
            return id;
        }

        /**
         * Returns an Integer from an int field by autoboxing, so the result is never null, unlike
         * getId or getRating.
         */
        public Integer getInternalNotesCount() {
            return internalNotesCount;
        }

        /**
         * The declared return type is Object, so callers need a cast or toString() to use it as
         * text; the value is always the String field or null.
         */
        public Object getLikeUrl() {
            return likeUrl;
        }

        /**
         * May return null when liked was missing, unlike Comment.getLiked, which always has a
         * value.
         */
        public Boolean getLiked() {
            return liked;
        }

        public String getLocationImageUrl() {
            return locationImageUrl;
        }

        public String getLocationName() {
            return locationName;
        }

        public String getMessage() {
            return message;
        }

        public String getNetwork() {
            return network;
        }

        public String getNotes() {
            return notes;
        }

        public String getPostedAt() {
            return postedAt;
        }

        public Integer getRating() {
            return rating;
        }

        public Boolean getRecommended() {
            return recommended;
        }

        public String getReply() {
            return reply;
        }

        public String getReplyStatus() {
            return replyStatus;
        }

        public String getReplyUrl() {
            return replyUrl;
        }

        public String getReviewReply() {
            return reviewReply;
        }

        public String getReviewReplyAt() {
            return reviewReplyAt;
        }

        public String getSocialMediumId() {
            return socialMediumId;
        }

        public String getUrl() {
            return url;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getUserName() {
            return userName;
        }

        public void setAccountId(Integer accountId) {
            this.accountId = accountId;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        /**
         * Stores the given list reference as it is, so later changes to the caller's list show up
         * here.
         */
        public void setComments(List<Comment> comments) {
            this.comments = comments;
        }

        public void setCommentsCount(int commentsCount) {
            this.commentsCount = commentsCount;
        }

        public void setCompleteUrl(String completeUrl) {
            this.completeUrl = completeUrl;
        }

        public void setCompleted(Boolean completed) {
            this.completed = completed;
        }

        public void setDeleteReplyUrl(String deleteReplyUrl) {
            this.deleteReplyUrl = deleteReplyUrl;
        }

        public void setForeignId(String foreignId) {
            this.foreignId = foreignId;
        }

        public void setHandleUrl(String handleUrl) {
            this.handleUrl = handleUrl;
        }

        public void setHandled(Boolean handled) {
            this.handled = handled;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * Takes a primitive int to match the field; a caller passing an Integer gets it unboxed,
         * which throws if that Integer is null.
         */
        public void setInternalNotesCount(int internalNotesCount) {
            this.internalNotesCount = internalNotesCount;
        }

        public void setLikeUrl(String likeUrl) {
            this.likeUrl = likeUrl;
        }

        public void setLiked(Boolean liked) {
            this.liked = liked;
        }

        public void setLocationImageUrl(String locationImageUrl) {
            this.locationImageUrl = locationImageUrl;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setPostedAt(String postedAt) {
            this.postedAt = postedAt;
        }

        public void setRating(Integer rating) {
            this.rating = rating;
        }

        public void setRecommended(Boolean recommended) {
            this.recommended = recommended;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public void setReplyStatus(String replyStatus) {
            this.replyStatus = replyStatus;
        }

        public void setReplyUrl(String replyUrl) {
            this.replyUrl = replyUrl;
        }

        public void setReviewReply(String reviewReply) {
            this.reviewReply = reviewReply;
        }

        public void setReviewReplyAt(String reviewReplyAt) {
            this.reviewReplyAt = reviewReplyAt;
        }

        public void setSocialMediumId(String socialMediumId) {
            this.socialMediumId = socialMediumId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * One comment on a review; a non-static inner class of Review, so code creating one needs
         * a Review instance, as in review.new Comment().
         */
        public class Comment {

            @SerializedName("created_at")
            @Expose
            private String createdAt;
            @SerializedName("foreign_id")
            @Expose
            private String foreignId;
            /**
             * Primitive boolean, so a missing liked key reads as false, unlike Review.liked, which
             * stays null.
             */
            @SerializedName("liked")
            @Expose
            private boolean liked;
            @SerializedName("message")
            @Expose
            private String message;
            /**
             * Boxed; null when reply_count is missing.
             */
            @SerializedName("reply_count")
            @Expose
            private Integer replyCount;
            @SerializedName("user_image")
            @Expose
            private String userImage;
            @SerializedName("user_name")
            @Expose
            private String userName;

            private String replyStatus = "rejected";

            public String getCreatedAt() {
                return createdAt;
            }

            public String getForeignId() {
                return foreignId;
            }

            /**
             * Returns the boolean boxed as a Boolean typed as Object, never null; callers must
             * cast it to test it.
             */
            public Object getLiked() {
                return liked;
            }

            public String getMessage() {
                return message;
            }

            public Integer getReplyCount() {
                return replyCount;
            }

            public String getReplyStatus() {
                return replyStatus;
            }

            public String getUserImage() {
                return userImage;
            }

            public String getUserName() {
                return userName;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setForeignId(String foreignId) {
                this.foreignId = foreignId;
            }

            public void setLiked(boolean liked) {
                this.liked = liked;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setReplyCount(Integer replyCount) {
                this.replyCount = replyCount;
            }

            /**
             * Accepts any string, including null; nothing checks it against a set of allowed
             * statuses.
             */
            public void setReplyStatus(String replyStatus) {
                this.replyStatus = replyStatus;
            }

            public void setUserImage(String userImage) {
                this.userImage = userImage;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

        }
    }
}

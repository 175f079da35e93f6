package com.welleren.mvp.mvp.model.Review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InternalNotes {

    @SerializedName("review_internal_notes")
    @Expose
    private List<ReviewInternalNote> reviewInternalNotes = null;

    public List<ReviewInternalNote> getReviewInternalNotes() {
        return reviewInternalNotes;
    }

    public class ReviewInternalNote {

        @SerializedName("body")
        @Expose
        private String body;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        @SerializedName("user_name")
        @Expose
        private String userName;

        public String getBody() {
            return body;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getUserName() {
            return userName;
        }
    }
}

/*
 * Gson maps the JSON key review_internal_note onto one InternalNotes.ReviewInternalNote, giving
 * callers a typed wrapper around that single nested object.
 */
package com.welleren.mvp.mvp.model.Review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InternalNoteResponse {

    @SerializedName("review_internal_note")
    @Expose
    private InternalNotes.ReviewInternalNote reviewInternalNote;

    public InternalNotes.ReviewInternalNote getReviewInternalNote() {
        return reviewInternalNote;
    }

    /**
     * Gson writes the field directly, so the name of this setter plays no part in JSON mapping.
     */
    public void setInternalNote(InternalNotes.ReviewInternalNote reviewInternalNote) {
        this.reviewInternalNote = reviewInternalNote;
    }
}

package com.welleren.mvp.mvp.model.Review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestInternalNotePojo {

    @SerializedName("review_internal_note")
    @Expose
    private AddInternalNote internalNote;

    public void setInternalNote(AddInternalNote internalNote) {
        this.internalNote = internalNote;
    }

    public class AddInternalNote {

        @SerializedName("body")
        @Expose
        private String body;

        public void setBody(String body) {
            this.body = body;
        }
    }
}

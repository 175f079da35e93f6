/*
 * Maps JSON shaped as scheduled_post containing scheduled_for to a holder whose inner
 * ScheduledPost keeps the time as an unparsed string.
 */
package com.welleren.mvp.mvp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScheduleTimePojo {
    @SerializedName("scheduled_post")
    @Expose
    private ScheduledPost scheduledPost;

    public ScheduledPost getScheduledPost() {
        return scheduledPost;
    }

    public void setScheduledPost(ScheduledPost scheduledPost) {
        this.scheduledPost = scheduledPost;
    }

    public class ScheduledPost {

        @SerializedName("scheduled_for")
        @Expose
        private String scheduledFor;

        public String getScheduledFor() {
            return scheduledFor;
        }

        public void setScheduledFor(String scheduledFor) {
            this.scheduledFor = scheduledFor;
        }


    }
}

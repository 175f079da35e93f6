/*
 * Maps a JSON reply whose "event_statuses" array lists the possible statuses, each an id paired
 * with a label, into a list of inner EventStatus objects. The list stays null when the key is
 * absent, so callers must check it before iterating.
 */
package com.welleren.mvp.mvp.model.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventStatusPojo {

        @SerializedName("event_statuses")
        @Expose
        private List<EventStatus> eventStatuses = null;

        public List<EventStatus> getEventStatuses() {
            return eventStatuses;
        }

        public void setEventStatuses(List<EventStatus> eventStatuses) {
            this.eventStatuses = eventStatuses;
        }
    /**
     * Separate from EventOccurrenceResponse.EventStatus although both read the same two keys.
     */
    public class EventStatus {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("event_status")
        @Expose
        private String eventStatus;

        public Integer getId() {
            return id;
        }

        public String getEventStatus() {
            return eventStatus;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setEventStatus(String eventStatus) {
            this.eventStatus = eventStatus;
        }
    }
}

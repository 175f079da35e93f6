/*
 * Models a JSON body with one occurrence object holding calendar_event_id, start and end datetimes
 * and notes. It is filled through setters and written by Gson under the annotated keys.
 */
package com.welleren.mvp.mvp.model.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventOccurrenceRequest {

    /**
     * Null until setOccurrence is called. Occurrence is an inner class, so it is built as
     * request.new Occurrence().
     */
    @SerializedName("occurrence")
    @Expose
    private Occurrence occurrence;

    public Occurrence getOccurrence() {
        return occurrence;
    }

    public void setOccurrence(Occurrence occurrence) {
        this.occurrence = occurrence;
    }

    public class Occurrence {

        /**
         * An Integer, so leaving it unset gives null, which Gson's default output leaves out
         * rather than sending 0.
         */
        @SerializedName("calendar_event_id")
        @Expose
        private Integer calendarEventId;
        /**
         * Datetimes go into the JSON as plain strings, with no check on their format or order.
         */
        @SerializedName("end_datetime")
        @Expose
        private String endDatetime;
        @SerializedName("notes")
        @Expose
        private String notes;
        @SerializedName("start_datetime")
        @Expose
        private String startDatetime;

        public Integer getCalendarEventId() {
            return calendarEventId;
        }

        public String getEndDatetime() {
            return endDatetime;
        }

        public String getNotes() {
            return notes;
        }

        public String getStartDatetime() {
            return startDatetime;
        }

        public void setCalendarEventId(Integer calendarEventId) {
            this.calendarEventId = calendarEventId;
        }

        public void setEndDatetime(String endDatetime) {
            this.endDatetime = endDatetime;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setStartDatetime(String startDatetime) {
            this.startDatetime = startDatetime;
        }

    }
}

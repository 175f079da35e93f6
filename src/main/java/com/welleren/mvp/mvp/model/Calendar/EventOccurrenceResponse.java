/*
 * Holds the parsed form of a JSON reply whose top-level "occurrence" key wraps one calendar event
 * occurrence. Gson fills each field from the key named in its @SerializedName, and a key missing
 * from the reply leaves its field null. A caller reads getOccurrence() and then the Occurrence
 * getters, reaching the status through the nested EventStatus object. Nothing here checks or
 * converts values, so date-times stay as the server's strings.
 */
package com.welleren.mvp.mvp.model.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventOccurrenceResponse {
    @SerializedName("occurrence")
    @Expose
    private Occurrence occurrence;

    public Occurrence getOccurrence() {
        return occurrence;
    }

    public void setOccurrence(Occurrence occurrence) {
        this.occurrence = occurrence;
    }

    /**
     * Non-static inner class, so creating one by hand in Java needs an enclosing instance, as in
     * response.new Occurrence().
     */
    public class Occurrence {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("calendar_event_id")
        @Expose
        private Integer calendarEventId;
        /**
         * Start, end and reminder times are kept as raw strings in whatever format the JSON sends;
         * parse them before comparing, because string order need not match time order.
         */
        @SerializedName("start_datetime")
        @Expose
        private String startDatetime;
        @SerializedName("end_datetime")
        @Expose
        private String endDatetime;
        @SerializedName("reminder_datetime")
        @Expose
        private String reminderDatetime;
        @SerializedName("notes")
        @Expose
        private String notes;
        /**
         * Mapped as an object rather than an id, so the reply's "event_status" value must be a
         * JSON object with id and event_status keys; a plain string there makes Gson fail the
         * whole parse.
         */
        @SerializedName("event_status")
        @Expose
        private EventStatus eventStatus;
        /**
         * Boxed, so it is null when the key is absent; unboxing it to int in that case throws
         * NullPointerException.
         */
        @SerializedName("modified_by_user_id")
        @Expose
        private Integer modifiedByUserId;

        public Integer getId() {
            return id;
        }

        public Integer getCalendarEventId() {
            return calendarEventId;
        }

        public String getStartDatetime() {
            return startDatetime;
        }

        public String getEndDatetime() {
            return endDatetime;
        }

        public String getReminderDatetime() {
            return reminderDatetime;
        }

        public String getNotes() {
            return notes;
        }

        public EventStatus getEventStatus() {
            return eventStatus;
        }

        public Integer getModifiedByUserId() {
            return modifiedByUserId;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setCalendarEventId(Integer calendarEventId) {
            this.calendarEventId = calendarEventId;
        }

        public void setStartDatetime(String startDatetime) {
            this.startDatetime = startDatetime;
        }

        public void setEndDatetime(String endDatetime) {
            this.endDatetime = endDatetime;
        }

        public void setReminderDatetime(String reminderDatetime) {
            this.reminderDatetime = reminderDatetime;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setEventStatus(EventStatus eventStatus) {
            this.eventStatus = eventStatus;
        }

        public void setModifiedByUserId(Integer modifiedByUserId) {
            this.modifiedByUserId = modifiedByUserId;
        }
    }

    /**
     * A different type from EventStatusPojo.EventStatus even though both read the same two keys,
     * so a value of one cannot be assigned to the other.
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

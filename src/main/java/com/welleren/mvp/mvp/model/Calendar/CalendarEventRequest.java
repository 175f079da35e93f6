/*
 * Models a JSON body built around a calendar_event object, with each field mapped to its key by
 * the Gson annotations. The caller fills it through setters, and Gson writes each field under its
 * @SerializedName name. CalendarEvent can carry one Occurrence under the occurrence key. No method
 * validates or converts anything, so values reach the JSON exactly as they were set. CalendarEvent
 * and Occurrence are inner (non-static) classes, so building one by hand needs an enclosing
 * instance, as in request.new CalendarEvent().
 */
package com.welleren.mvp.mvp.model.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalendarEventRequest {

    /**
     * Stays null until setCalendarEvent is called. With Gson's default settings a null field is
     * left out of the output, so the calendar_event key is then missing from the body altogether.
     */
    @SerializedName("calendar_event")
    @Expose
    private CalendarEvent calendarEvent;

    public CalendarEvent getCalendarEvent() {
        return calendarEvent;
    }

    public void setCalendarEvent(CalendarEvent calendarEvent) {
        this.calendarEvent = calendarEvent;
    }

    /**
     * Start and end of a single occurrence, both kept as raw strings. No parsing or range check
     * happens here, so the JSON gets whatever text was set, even an end that falls before the
     * start.
     */
    public class Occurrence {

        @SerializedName("end_datetime")
        @Expose
        private String endDatetime;
        @SerializedName("start_datetime")
        @Expose
        private String startDatetime;

        public String getEndDatetime() {
            return endDatetime;
        }

        public String getStartDatetime() {
            return startDatetime;
        }

        public void setEndDatetime(String endDatetime) {
            this.endDatetime = endDatetime;
        }

        public void setStartDatetime(String startDatetime) {
            this.startDatetime = startDatetime;
        }

    }



    /**
     * Fields use boxed types (String, Boolean, Integer), so an unset field is null. Unboxing one,
     * for example assigning getEventTypePost() to a boolean, throws NullPointerException when it
     * was never set.
     */
    public class CalendarEvent {

        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("end_datetime")
        @Expose
        private String endDatetime;
        /**
         * The three event_type_* flags are independent Booleans rather than a single choice, and
         * nothing here limits how many of them are true at once.
         */
        @SerializedName("event_type_event")
        @Expose
        private Boolean eventTypeEvent;
        @SerializedName("event_type_post")
        @Expose
        private Boolean eventTypePost;
        @SerializedName("event_type_promotion")
        @Expose
        private Boolean eventTypePromotion;
        @SerializedName("notes")
        @Expose
        private String notes;
        @SerializedName("occurrence")
        @Expose
        private Occurrence occurrence;
        @SerializedName("recurrence")
        @Expose
        private Integer recurrence;
        /**
         * recurrence_type_id and reminder_type_id are sent as bare Integer ids, whereas
         * CalendarEventResponse reads them back as nested RecurrenceType and ReminderType objects.
         */
        @SerializedName("recurrence_type_id")
        @Expose
        private Integer recurrenceTypeId;
        @SerializedName("reminder_type_id")
        @Expose
        private Integer reminderTypeId;
        @SerializedName("start_datetime")
        @Expose
        private String startDatetime;
        @SerializedName("title")
        @Expose
        private String title;

        //JSONArray Integers
        @SerializedName("weekdays")
        @Expose
        private List<Integer> weekdays = null;

        public String getAddress() {
            return address;
        }

        public String getDescription() {
            return description;
        }

        public String getEndDatetime() {
            return endDatetime;
        }

        public Boolean getEventTypeEvent() {
            return eventTypeEvent;
        }

        public Boolean getEventTypePost() {
            return eventTypePost;
        }

        public Boolean getEventTypePromotion() {
            return eventTypePromotion;
        }

        public String getNotes() {
            return notes;
        }

        public Occurrence getOccurrence() {
            return occurrence;
        }

        public Integer getRecurrence() {
            return recurrence;
        }

        public Integer getRecurrenceTypeId() {
            return recurrenceTypeId;
        }

        public Integer getReminderTypeId() {
            return reminderTypeId;
        }

        public String getStartDatetime() {
            return startDatetime;
        }

        public String getTitle() {
            return title;
        }

        public List<Integer> getWeekdays() {
            return weekdays;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEndDatetime(String endDatetime) {
            this.endDatetime = endDatetime;
        }

        public void setEventTypeEvent(Boolean eventTypeEvent) {
            this.eventTypeEvent = eventTypeEvent;
        }

        public void setEventTypePost(Boolean eventTypePost) {
            this.eventTypePost = eventTypePost;
        }

        public void setEventTypePromotion(Boolean eventTypePromotion) {
            this.eventTypePromotion = eventTypePromotion;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        /**
         * The parameter is CalendarEventRequest.Occurrence, a different type from the Occurrence
         * classes in the response models even though they share the name.
         */
        public void setOccurrence(Occurrence occurrence) {
            this.occurrence = occurrence;
        }

        public void setRecurrence(Integer recurrence) {
            this.recurrence = recurrence;
        }

        public void setRecurrenceTypeId(Integer recurrenceTypeId) {
            this.recurrenceTypeId = recurrenceTypeId;
        }

        public void setReminderTypeId(Integer reminderTypeId) {
            this.reminderTypeId = reminderTypeId;
        }

        public void setStartDatetime(String startDatetime) {
            this.startDatetime = startDatetime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Keeps the caller's list reference, not a copy, so later changes to that list show up in
         * what Gson writes. CalendarEventResponse reads weekdays as List<String>, so values taken
         * from a response must be converted to Integers before they fit here.
         */
        public void setWeekdays(List<Integer> weekdays) {
            this.weekdays = weekdays;
        }

    }
}

/*
 * Maps a JSON payload whose calendar_events key holds an array of events into Gson objects, each
 * event with its occurrences and guests. The shape follows the single-event model in
 * CalendarEventResponse, but several types are looser. created_by_user_id, event_status and
 * reminder_type are plain Object, and the recurrence id is a Double, so callers receive Gson's
 * generic values (Double, Map, String) for them. Keys this event class does not declare, such as
 * weekdays or the event_type flags, are ignored when parsing. The nested classes are inner
 * classes, so hand-built instances need an enclosing CalendarEvents.
 */
package com.welleren.mvp.mvp.model.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalendarEvents {

    /**
     * Null if the payload has no calendar_events key, while an empty JSON array gives an empty
     * list. The null check therefore tells an absent key apart from zero events.
     */
    @SerializedName("calendar_events")
    @Expose
    private List<CalendarEvent> calendarEvents = null;

    public List<CalendarEvent> getCalendarEvents() {
        return calendarEvents;
    }

    public void setCalendarEvents(List<CalendarEvent> calendarEvents) {
        this.calendarEvents = calendarEvents;
    }

    /**
     * id is a Double, so a JSON 3 reads as 3.0. Comparing it with an Integer id from another model
     * needs intValue() or a numeric comparison, because Double.equals(Integer) is false.
     */
    public class RecurrenceType {

        @SerializedName("id")
        @Expose
        private Double id;
        @SerializedName("recurrence_type")
        @Expose
        private String recurrenceType;

        public Double getId() {
            return id;
        }

        public String getRecurrenceType() {
            return recurrenceType;
        }

        public void setId(Double id) {
            this.id = id;
        }

        public void setRecurrenceType(String recurrenceType) {
            this.recurrenceType = recurrenceType;
        }

    }

    /**
     * Same fields as CalendarEventResponse.Occurrence but a distinct class, so an instance of one
     * cannot be assigned to the other.
     */
    public class Occurrence {

        @SerializedName("calendar_event_id")
        @Expose
        private Integer calendarEventId;
        @SerializedName("end_datetime")
        @Expose
        private String endDatetime;
        /**
         * Uses this file's EventStatus class, while CalendarEvent in this file keeps its own
         * event_status as a raw Object.
         */
        @SerializedName("event_status")
        @Expose
        private EventStatus eventStatus;
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Object-typed: a number comes back as a Double, a string as a String, and a JSON null as
         * null.
         */
        @SerializedName("modified_by_user_id")
        @Expose
        private Object modifiedByUserId;
        @SerializedName("notes")
        @Expose
        private Object notes;
        /**
         * Raw datetime string, kept exactly as sent, with nothing here parsing or checking it.
         */
        @SerializedName("reminder_datetime")
        @Expose
        private String reminderDatetime;
        @SerializedName("start_datetime")
        @Expose
        private String startDatetime;

        public Integer getCalendarEventId() {
            return calendarEventId;
        }

        public String getEndDatetime() {
            return endDatetime;
        }

        public EventStatus getEventStatus() {
            return eventStatus;
        }

        public Integer getId() {
            return id;
        }

        public Object getModifiedByUserId() {
            return modifiedByUserId;
        }

        public Object getNotes() {
            return notes;
        }

        public String getReminderDatetime() {
            return reminderDatetime;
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

        public void setEventStatus(EventStatus eventStatus) {
            this.eventStatus = eventStatus;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setModifiedByUserId(Object modifiedByUserId) {
            this.modifiedByUserId = modifiedByUserId;
        }

        public void setNotes(Object notes) {
            this.notes = notes;
        }

        public void setReminderDatetime(String reminderDatetime) {
            this.reminderDatetime = reminderDatetime;
        }

        public void setStartDatetime(String startDatetime) {
            this.startDatetime = startDatetime;
        }

    }

    /**
     * Typed status used only by Occurrence. The event-level status in this file is not mapped onto
     * this class.
     */
    public class EventStatus {

        @SerializedName("event_status")
        @Expose
        private String eventStatus;
        @SerializedName("id")
        @Expose
        private Integer id;

        public String getEventStatus() {
            return eventStatus;
        }

        public Integer getId() {
            return id;
        }

        public void setEventStatus(String eventStatus) {
            this.eventStatus = eventStatus;
        }

        public void setId(Integer id) {
            this.id = id;
        }

    }

    /**
     * List entry for one event, with fewer fields than CalendarEventResponse.CalendarEvent. A
     * value read here may therefore have a different Java type than the same key in the
     * single-event model.
     */
    public class CalendarEvent {

        @SerializedName("account_id")
        @Expose
        private Integer accountId;
        @SerializedName("address")
        @Expose
        private String address;
        /**
         * Object here, so a numeric user id arrives as a Double (42 becomes 42.0). Casting it to
         * Integer throws ClassCastException, while going through Number.intValue() does not.
         */
        @SerializedName("created_by_user_id")
        @Expose
        private Object createdByUserId;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("end_datetime")
        @Expose
        private String endDatetime;
        @SerializedName("event_created")
        @Expose
        private Boolean eventCreated;
        @SerializedName("event_requested")
        @Expose
        private Boolean eventRequested;
        /**
         * Object rather than a status class: a JSON object here becomes a Gson Map of its keys,
         * not an EventStatus, so reading it means casting to Map and looking up entries.
         */
        @SerializedName("event_status")
        @Expose
        private Object eventStatus;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("modified_by_user_id")
        @Expose
        private Object modifiedByUserId;
        @SerializedName("notes")
        @Expose
        private String notes;
        @SerializedName("recurrence")
        @Expose
        private Integer recurrence;
        /**
         * Uses this file's RecurrenceType, whose id is a Double.
         */
        @SerializedName("recurrence_type")
        @Expose
        private RecurrenceType recurrenceType;
        /**
         * Object, so unlike CalendarEventResponse no ReminderType is built. A JSON object arrives
         * as a Map, and a JSON null as null.
         */
        @SerializedName("reminder_type")
        @Expose
        private Object reminderType;
        @SerializedName("start_datetime")
        @Expose
        private String startDatetime;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Null when the key is absent. Elements are this file's Occurrence class, not the response
         * model's.
         */
        @SerializedName("occurrences")
        @Expose
        private List<Occurrence> occurrences = null;
        /**
         * Guests are untyped, so each JSON object in the array becomes a Map and each number a
         * Double.
         */
        @SerializedName("event_guests")
        @Expose
        private List<Object> eventGuests = null;

        public Integer getAccountId() {
            return accountId;
        }

        public String getAddress() {
            return address;
        }

        public Object getCreatedByUserId() {
            return createdByUserId;
        }

        public String getDescription() {
            return description;
        }

        public String getEndDatetime() {
            return endDatetime;
        }

        public Boolean getEventCreated() {
            return eventCreated;
        }

        public List<Object> getEventGuests() {
            return eventGuests;
        }

        public Boolean getEventRequested() {
            return eventRequested;
        }

        public Object getEventStatus() {
            return eventStatus;
        }

        public Integer getId() {
            return id;
        }

        public Object getModifiedByUserId() {
            return modifiedByUserId;
        }

        public String getNotes() {
            return notes;
        }

        public List<Occurrence> getOccurrences() {
            return occurrences;
        }

        public Integer getRecurrence() {
            return recurrence;
        }

        public RecurrenceType getRecurrenceType() {
            return recurrenceType;
        }

        public Object getReminderType() {
            return reminderType;
        }

        public String getStartDatetime() {
            return startDatetime;
        }

        public String getTitle() {
            return title;
        }

        public void setAccountId(Integer accountId) {
            this.accountId = accountId;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCreatedByUserId(Object createdByUserId) {
            this.createdByUserId = createdByUserId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEndDatetime(String endDatetime) {
            this.endDatetime = endDatetime;
        }

        public void setEventCreated(Boolean eventCreated) {
            this.eventCreated = eventCreated;
        }

        public void setEventGuests(List<Object> eventGuests) {
            this.eventGuests = eventGuests;
        }

        public void setEventRequested(Boolean eventRequested) {
            this.eventRequested = eventRequested;
        }

        public void setEventStatus(Object eventStatus) {
            this.eventStatus = eventStatus;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setModifiedByUserId(Object modifiedByUserId) {
            this.modifiedByUserId = modifiedByUserId;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setOccurrences(List<Occurrence> occurrences) {
            this.occurrences = occurrences;
        }

        public void setRecurrence(Integer recurrence) {
            this.recurrence = recurrence;
        }

        public void setRecurrenceType(RecurrenceType recurrenceType) {
            this.recurrenceType = recurrenceType;
        }

        public void setReminderType(Object reminderType) {
            this.reminderType = reminderType;
        }

        public void setStartDatetime(String startDatetime) {
            this.startDatetime = startDatetime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}

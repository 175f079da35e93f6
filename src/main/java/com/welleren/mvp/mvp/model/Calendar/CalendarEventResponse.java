/*
 * Maps a JSON payload whose calendar_event key holds one event into Gson objects. That event nests
 * a status, a recurrence type, a reminder type, a list of occurrences (each with its own status)
 * and a guest list. Gson sets each field from the key named in its annotation, leaves a field null
 * when its key is absent, and ignores JSON keys that no field declares. The classes are plain
 * holders with getter/setter pairs, so any meaning given to ids, flags or datetime strings comes
 * from the callers. They are inner classes, so a hand-built instance needs an enclosing
 * CalendarEventResponse, as in response.new ReminderType().
 */
package com.welleren.mvp.mvp.model.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalendarEventResponse {

    /**
     * Null when the payload has no calendar_event key, so callers must check it before reading any
     * event field.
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
     * One dated entry in CalendarEvent.occurrences, with its own id, start, end, reminder time and
     * status object.
     */
    public class Occurrence {

        /**
         * A plain Integer. No object reference leads back to a CalendarEvent, so relating the two
         * means comparing this value with an event's getId().
         */
        @SerializedName("calendar_event_id")
        @Expose
        private Integer calendarEventId;
        @SerializedName("end_datetime")
        @Expose
        private String endDatetime;
        /**
         * Typed as EventStatus, while CalendarEvent.event_status uses the separate EventStatus_
         * class. The two have the same fields and read the same JSON, but Java will not assign one
         * to the other.
         */
        @SerializedName("event_status")
        @Expose
        private EventStatus eventStatus;
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Declared as Object, so Gson picks the runtime type from the JSON. A JSON null stays
         * null, a number arrives as a Double (7 becomes 7.0), a string as a String, and an object
         * as a Map.
         */
        @SerializedName("modified_by_user_id")
        @Expose
        private Object modifiedByUserId;
        /**
         * Also Object, so casting getNotes() to String throws ClassCastException if the JSON holds
         * a number or an object there.
         */
        @SerializedName("notes")
        @Expose
        private Object notes;
        /**
         * Like the start and end values, this is kept as the raw string from the JSON, and no date
         * parsing is done.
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
     * Reminder option nested in CalendarEvent. reminderMinutes holds the number exactly as sent,
     * and nothing here converts it to a time or checks its sign.
     */
    public class ReminderType {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("reminder_minutes")
        @Expose
        private Integer reminderMinutes;
        @SerializedName("title")
        @Expose
        private String title;

        public Integer getId() {
            return id;
        }

        public Integer getReminderMinutes() {
            return reminderMinutes;
        }

        public String getTitle() {
            return title;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setReminderMinutes(Integer reminderMinutes) {
            this.reminderMinutes = reminderMinutes;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Recurrence option. Its id is an Integer here but a Double in CalendarEvents.RecurrenceType,
     * so the same JSON value 2 reads as 2 here and as 2.0 there.
     */
    public class RecurrenceType {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("recurrence_type")
        @Expose
        private String recurrenceType;

        public Integer getId() {
            return id;
        }

        public String getRecurrenceType() {
            return recurrenceType;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setRecurrenceType(String recurrenceType) {
            this.recurrenceType = recurrenceType;
        }

    }

    /**
     * Status object used only by CalendarEvent.eventStatus. Its keys match EventStatus, which
     * Occurrence uses instead.
     */
    public class EventStatus_ {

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
     * Status object used only by Occurrence.eventStatus. EventStatus_ is the event-level
     * counterpart.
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
     * Full event as carried in the payload. Besides the request fields it has ids and flags such
     * as account_id, created_by_user_id, event_created and event_requested. Recurrence and
     * reminder appear as nested objects instead of bare ids.
     */
    public class CalendarEvent {

        @SerializedName("account_id")
        @Expose
        private Integer accountId;
        @SerializedName("address")
        @Expose
        private String address;
        /**
         * create_a_post is read as its own flag, separate from event_type_post, and nothing here
         * relates the two.
         */
        @SerializedName("create_a_post")
        @Expose
        private Boolean createAPost;
        /**
         * An Integer here, but Object in CalendarEvents.CalendarEvent, where the same numeric
         * value comes back as a Double.
         */
        @SerializedName("created_by_user_id")
        @Expose
        private Integer createdByUserId;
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
         * Parsed into EventStatus_, not EventStatus, and left null when the JSON value is null or
         * missing.
         */
        @SerializedName("event_status")
        @Expose
        private EventStatus_ eventStatus;
        @SerializedName("event_type_event")
        @Expose
        private Boolean eventTypeEvent;
        @SerializedName("event_type_post")
        @Expose
        private Boolean eventTypePost;
        @SerializedName("event_type_promotion")
        @Expose
        private Boolean eventTypePromotion;
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Object-typed, as in Occurrence: a number comes back as a Double and a JSON null as null.
         */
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
         * Nested object that is null when the key is missing or null, so guard it before calling
         * getRecurrenceType().getId().
         */
        @SerializedName("recurrence_type")
        @Expose
        private RecurrenceType recurrenceType;
        /**
         * Same rule as recurrence_type: getReminderType() can return null, so check it before
         * reading getReminderMinutes().
         */
        @SerializedName("reminder_type")
        @Expose
        private ReminderType reminderType;
        @SerializedName("start_datetime")
        @Expose
        private String startDatetime;
        @SerializedName("title")
        @Expose
        private String title;

        //JSONArray strings or ints?!!???
        @SerializedName("weekdays")
        @Expose
        private List<String> weekdays = null;
        /**
         * Stays null, not an empty list, when the JSON has no occurrences key, so loops over
         * getOccurrences() need a null check first.
         */
        @SerializedName("occurrences")
        @Expose
        private List<Occurrence> occurrences = null;
        /**
         * Elements are Object, so each guest arrives in Gson's generic form: a JSON object becomes
         * a Map keyed by field name, and a number becomes a Double.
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

        public Boolean getCreateAPost() {
            return createAPost;
        }

        public Integer getCreatedByUserId() {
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

        public EventStatus_ getEventStatus() {
            return eventStatus;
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

        public ReminderType getReminderType() {
            return reminderType;
        }

        public String getStartDatetime() {
            return startDatetime;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns List<String>, whereas CalendarEventRequest keeps weekdays as List<Integer>. If
         * the JSON array holds numbers, Gson's String reading returns their text, so 1 becomes
         * "1".
         */
        public List<String> getWeekdays() {
            return weekdays;
        }

        public void setAccountId(Integer accountId) {
            this.accountId = accountId;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCreateAPost(Boolean createAPost) {
            this.createAPost = createAPost;
        }

        public void setCreatedByUserId(Integer createdByUserId) {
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

        public void setEventStatus(EventStatus_ eventStatus) {
            this.eventStatus = eventStatus;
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

        public void setReminderType(ReminderType reminderType) {
            this.reminderType = reminderType;
        }

        public void setStartDatetime(String startDatetime) {
            this.startDatetime = startDatetime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Stores the given list reference as is, without copying it.
         */
        public void setWeekdays(List<String> weekdays) {
            this.weekdays = weekdays;
        }

    }
}

/*
 * Lists the calendar-event operations: fetch by calendar, event details, create, update, delete
 * and the recurrence-type lookup.
 */
package app.calendarevent;

import com.welleren.mvp.mvp.model.Calendar.CalendarEventRequest;

public interface CalendarEventPresenter {
    void getCalendarEvents(String calendarId);

    void updateCalendarEvent(String eventId, CalendarEventRequest calendarEventRequest);

    void createCalendarEvent(String eventId, CalendarEventRequest calendarEventRequest);

    void getCalendarEventDetails(String eventId);

    /**
     * allEvents is sent as the delete-series flag.
     */
    void deleteCalendarEvent(String eventId, boolean allEvents);

    void getRecurrenceTypes();
}

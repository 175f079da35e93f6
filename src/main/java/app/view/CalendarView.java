/*
 * Callbacks for a calendar event screen: recurrence types, a single event and its update response,
 * date selection by position, errors and the loading pair.
 */
package app.view;

import com.welleren.mvp.mvp.model.Calendar.CalendarEventResponse;
import com.welleren.mvp.mvp.model.Calendar.CalendarEvents;
import com.welleren.mvp.mvp.model.Calendar.RecurrenceTypes;

public interface CalendarView extends BaseView {

    void showRecurrenceTypes(RecurrenceTypes recurrenceTypes);

    void showEventUpdate(CalendarEventResponse calendarEventResponse);

    void showEvent(CalendarEventResponse calendarEventResponse);

    void onDateSelected(int position);

    void showCalendarError(String message);

    /**
     * A separate nested contract for listing events; it extends BaseView rather than CalendarView,
     * so a class can implement it without the outer callbacks.
     */
    interface CalendarEventsView extends BaseView {

        void showEvents(CalendarEvents calendarEvents);

    }
}

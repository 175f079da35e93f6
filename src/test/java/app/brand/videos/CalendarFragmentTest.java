package app.brand.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pack.rallio.R;
import com.pack.rallio.activities.AddNewEventActivity;
import com.pack.rallio.activities.EventDetailsActivity;
import com.pack.rallio.activities.MainActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest extends MainScreen {

    private MainActivity main;

    @Before
    public void openCalendar() throws Exception {
        main = open(R.id.nav_calendar);
        until(() -> calendar() != null && month().getEventsForMonth(june(1)).size() > 0);
    }

    /** Unregisters the screen's UI_UPDATE receiver, which would otherwise outlive the test. */
    @After
    public void close() {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
    }

    private View calendar() {
        return main.getSupportFragmentManager().findFragmentById(R.id.FLContainer) instanceof CalendarFragment
                ? main.getSupportFragmentManager().findFragmentById(R.id.FLContainer).getView() : null;
    }

    private CompactCalendarView month() {
        return calendar().findViewById(R.id.cc_calendar_view);
    }

    private WeekView week() {
        return calendar().findViewById(R.id.weekView);
    }

    private List<? extends WeekViewEvent> june2030() {
        return week().getMonthChangeListener().onMonthChange(2030, 6);
    }

    private WeekViewEvent event(String name) {
        for (WeekViewEvent e : june2030()) if (e.getName().equals(name)) return e;
        throw new AssertionError(name + " not in the calendar");
    }

    private static long june(int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2030, Calendar.JUNE, day);
        return c.getTimeInMillis();
    }

    private static void pickDate(Activity screen, int id, int day) {
        screen.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2030, Calendar.JUNE, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickTime(Activity screen, int id, int hour) {
        screen.findViewById(id).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject saved(String title) {
        for (JsonElement e : Backend.table("calendar_events"))
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void theMonthShowsTheEventsColouredByRecurrenceAndTheMenuSwitchesToTheWeek() throws Exception {
        assertEquals(9, month().getEventsForMonth(june(1)).size());
        assertEquals(ContextCompat.getColor(main, R.color.event_color_01), event("Latte art class").getColor());
        assertEquals(ContextCompat.getColor(main, R.color.event_color_03), event("Happy hour").getColor());

        String shown = text(calendar(), R.id.tv_month);
        calendar().findViewById(R.id.iv_next_month).performClick();
        assertNotEquals(shown, text(calendar(), R.id.tv_month));

        shadowOf(main).clickMenuItem(R.id.m_calendar);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.lt_week).performClick();
        assertEquals(View.VISIBLE, week().getVisibility());
        assertEquals(View.GONE, calendar().findViewById(R.id.rt_month_view).getVisibility());
        assertEquals(7, week().getNumberOfVisibleDays());
    }

    @Test
    public void offlineTheCalendarShowsTheRetryStateWithoutTheAddButton() throws Exception {
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_calendar, 0);
        until(() -> calendar() != null && !text(calendar(), R.id.plMessage).isEmpty());

        assertEquals(main.getString(R.string.msg_no_internet), text(calendar(), R.id.plMessage));
        assertEquals(View.VISIBLE, calendar().findViewById(R.id.progressLayout).getVisibility());
        assertEquals(View.GONE, calendar().findViewById(R.id.fab_new_event).getVisibility());
    }

    private AddNewEventActivity newEvent(IntentForResult[] started) {
        calendar().findViewById(R.id.fab_new_event).performClick();
        started[0] = shadowOf(main).getNextStartedActivityForResult();
        AddNewEventActivity add = Robolectric.buildActivity(AddNewEventActivity.class, started[0].intent).setup().get();
        ((TextView) add.findViewById(R.id.et_title)).setText("Barista meetup");
        ((TextView) add.findViewById(R.id.et_description)).setText("All staff, back room");
        add.findViewById(R.id.cb_event).performClick();
        pickDate(add, R.id.tv_start_date, 20);
        pickDate(add, R.id.tv_end_date, 20);
        pickTime(add, R.id.tv_start_time, 18);
        pickTime(add, R.id.tv_end_time, 19);
        return add;
    }

    @Test
    public void anAddedEventIsPostedAndShown() throws Exception {
        IntentForResult[] started = new IntentForResult[1];
        AddNewEventActivity add = newEvent(started);
        add.findViewById(R.id.rt_ok).performClick();
        until(add::isFinishing);

        assertEquals(101, saved("Barista meetup").get("account_id").getAsInt());
        shadowOf(main).receiveResult(started[0].intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("New Item Added Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(10, month().getEventsForMonth(june(1)).size());
        event("Barista meetup");
    }

    @Test
    public void choosingOnceAfterALaterStartDateKeepsTheEndOnThatDay() throws Exception {
        AddNewEventActivity add = newEvent(new IntentForResult[1]);
        RecyclerView[] choices = new RecyclerView[1];
        until(() -> {
            add.findViewById(R.id.tv_repeat_type).performClick();
            choices[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list_item);
            return choices[0].getAdapter().getItemCount() > 0;
        });
        row(choices[0], 0).findViewById(R.id.rt_item).performClick();
        assertEquals(text(add.getWindow().getDecorView(), R.id.tv_start_date), text(add.getWindow().getDecorView(), R.id.tv_end_date));
        add.findViewById(R.id.rt_ok).performClick();
        until(add::isFinishing);
        assertEquals(101, saved("Barista meetup").get("account_id").getAsInt());
    }

    @Test
    public void aStartAfterTheEndIsRefusedAndNothingIsSent() throws Exception {
        AddNewEventActivity add = newEvent(new IntentForResult[1]);
        pickTime(add, R.id.tv_start_time, 20);
        add.findViewById(R.id.rt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Change the End Date to be after the Start Date.", text(alert.getWindow().getDecorView(), android.R.id.message));
        assertFalse(add.isFinishing());
        assertEquals(null, saved("Barista meetup"));
    }

    private EventDetailsActivity details(String name, IntentForResult[] started) throws Exception {
        week().getEventClickListener().onEventClick(event(name), new RectF());
        started[0] = shadowOf(main).getNextStartedActivityForResult();
        EventDetailsActivity details = Robolectric.buildActivity(EventDetailsActivity.class, started[0].intent).setup().get();
        until(() -> text(details.getWindow().getDecorView(), R.id.tv_title).equals(name));
        return details;
    }

    @Test
    public void anOpenedEventIsEditedThenItsOccurrencesFromOneOnAreDeleted() throws Exception {
        IntentForResult[] started = new IntentForResult[1];
        EventDetailsActivity details = details("Latte art class", started);
        assertEquals("12 Main St", text(details.getWindow().getDecorView(), R.id.tv_location));
        assertEquals("Once", text(details.getWindow().getDecorView(), R.id.tv_recurrence));
        details.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(details.isFinishing());

        details.findViewById(R.id.lt_update).performClick();
        IntentForResult edit = shadowOf(details).getNextStartedActivityForResult();
        AddNewEventActivity editor = Robolectric.buildActivity(AddNewEventActivity.class, edit.intent).setup().get();
        assertEquals("Latte art class", text(editor.getWindow().getDecorView(), R.id.et_title));
        ((TextView) editor.findViewById(R.id.et_title)).setText("Latte art masterclass");
        editor.findViewById(R.id.rt_ok).performClick();
        until(editor::isFinishing);
        shadowOf(details).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(main).receiveResult(started[0].intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals("Item Updated Successfully.", ShadowToast.getTextOfLatestToast());
        until(() -> june2030().size() == 9);
        event("Latte art masterclass");

        EventDetailsActivity happyHour = details("Happy hour", started);
        shadowOf(happyHour).clickMenuItem(R.id.m_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(happyHour::isFinishing);
        shadowOf(main).receiveResult(started[0].intent, shadowOf(happyHour).getResultCode(), shadowOf(happyHour).getResultIntent());
        assertEquals("Item Deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, june2030().size());
        assertEquals(null, saved("Happy hour"));
    }

    @Test
    public void anAccountSwitchLoadsThatAccountsEventsOrLeavesWithoutACalendar() throws Exception {
        MainActivity.accountId = 102;
        MainActivity.calendarSchedulingEnabled = true;
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.pack.rallio.action.UI_UPDATE"));
        until(() -> june2030().size() == 1);
        assertEquals("Harbor cleanup", june2030().get(0).getName());

        MainActivity.calendarSchedulingEnabled = false;
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.pack.rallio.action.UI_UPDATE"));
        until(() -> calendar() == null);
    }
}

/*
 * Shows the current account's calendar events in two displays: a month grid built on
 * CompactCalendarView, and a WeekView that shows one column in day mode or seven in week mode.
 * Events fetched by the presenter arrive in showEvents, which turns each dated occurrence into a
 * WeekEvent in the shared events list. onMonthChange filters that list for the week view and
 * colours entries by recurrence type, while compactEvents repeats the same entries as green dots
 * on the grid. The viewMode string decides how entry names are labelled and which display is
 * visible. Results from the add and details screens edit the list in place, and a local broadcast,
 * registered only while the fragment is resumed, reloads account details, which clears and
 * refetches everything.
 */
package app.brand.videos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.share.callback.ItemActionListener;
import app.share.callback.ProgressListener;
import app.account.AccountModel;
import app.account.AccountModelImpl;
import app.calendarevent.CalendarEventModel;
import app.calendarevent.CalendarEventPresenter;
import app.view.AccountView;
import app.view.CalendarView;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.AddNewEventActivity;
import com.pack.rallio.activities.EventDetailsActivity;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.ProgressLayout;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.Calendar.CalendarEventResponse;
import com.welleren.mvp.mvp.model.Calendar.CalendarEvents;
import com.welleren.mvp.mvp.model.login.SignInResponse;
import com.welleren.mvp.utils.AppConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.TimeZone;

import static android.provider.Settings.ACTION_SETTINGS;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * The fragment is itself the listener for the popup rows, the month arrows and the add button, for
 * the week view's event-click, month-load, scroll and long-press callbacks, and for the grid's
 * day-click and month-scroll callbacks, so most control flow enters through the overrides below.
 */
@SuppressWarnings("Convert2Lambda")
public class CalendarFragment extends BaseFragment implements AccountView, CalendarView.CalendarEventsView,
        View.OnClickListener, ItemActionListener, WeekView.EventClickListener, MonthLoader.MonthChangeListener, WeekView.ScrollListener,
        WeekView.EmptyViewLongPressListener, CompactCalendarView.CompactCalendarViewListener {

    /**
     * onMonthScroll splits this pattern's output on the hyphen, giving the localized full month
     * name at index 0 and the four-digit year at index 1. That split only works while the month
     * name itself contains no hyphen in the default locale.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM-yyyy", Locale.getDefault());
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
    /**
     * viewMode holds "day", "week" or "month" and starts as "month" to match the layout initViews
     * shows first. monthName and yearText are written from several places, including
     * updateHeaderTitles, interpretDate, the month branch of onClick and onFirstVisibleDayChanged,
     * so they hold whatever was written last.
     */
    private String monthName, yearText, viewMode = "month";
    private CalendarEventPresenter eventsPresenter;
    private CompactCalendarView compactCalendar;
    private RelativeLayout monthViewLayout;
    private TextView monthTitleText, titleText;
    private ProgressListener progressListener;
    private FloatingActionButton newEventButton;
    private PopupWindow viewPopup;
    private  AccountModel actionPresenter;
    private ProgressLayout progressLayout;
    private ImageView logoImage, dayIcon, weekIcon, monthIcon, checkedDayIcon,
            checkedWeekIcon, checkedMonthIcon;

    private Toolbar toolbar;
    private MenuItem calendarMenuItem;
    /**
     * Receives the position of the matched occurrence when a deletion result comes back. It starts
     * at 0 and keeps its value between results, because it is a field and is never reset.
     */
    private int selectedIndex = 0;
    private TextView dayText, weekText, monthText;
    private View rootView;
    private WeekView weekView;
    /**
     * Master list shared by the week view loader, the grid dots and every result handler.
     * showEvents and the add-event result append to it, while showAccountMeta and the details
     * result with event_type 1 empty it.
     */
    private final List<WeekEvent> events = new ArrayList<>();
    /**
     * Rebuilt from events each time it changes, with one dot per entry placed at that entry's
     * start time and tagged with the entry's id as text.
     */
    private final List<com.github.sundeepk.compactcalendarview.domain.Event> compactEvents = new ArrayList<>();
    /**
     * Set to the date tapped in the grid by onDayClick, so switching back to month mode reopens
     * that month. Until a day is tapped it holds the time the fragment was created.
     */
    private final Calendar calendar = Calendar.getInstance();

    /**
     * Registration goes through LocalBroadcastManager, so only broadcasts sent inside this app
     * process reach the receiver. It is paired with unregisterReceiver in onPause.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.pack.rallio.action.UI_UPDATE");
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).registerReceiver(uiUpdateReceiver, intentFilter);
    }

    /**
     * Loading the events if the device is connected to the internet, otherwise
     * showing the no internet state with a retry action.
     */
    @SuppressLint("RestrictedApi")
    private void checkNetworkAndLoad() {
        // The check reads a static flag kept by NetworkReceiver rather than querying the
        // connection at this moment.
        if (!NetworkReceiver.isConnected) {
            progressLayout.setVisibility(View.VISIBLE);
            newEventButton.setVisibility(View.GONE);
            // The retry handler reads the flag again when the button is tapped. If the device is
            // still offline it opens the network dialog with this fragment as the listener, and
            // that dialog's settings action reaches onCopy.
            progressLayout.showErrorState(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.mipmap.ic_no_internet),
                    getResources().getString(R.string.msg_no_internet), "RETRY", new View.OnClickListener() {
                        @SuppressLint("RestrictedApi")
                        @Override
                        public void onClick(View v) {
                            if (!NetworkReceiver.isConnected) {
                                newEventButton.setVisibility(View.GONE);
                                DialogUtils.showNetworkInfoDialog(getActivity(), CalendarFragment.this);
                            } else {
                                // INVISIBLE hides the progress layout but keeps its space in the
                                // layout, unlike the GONE used for the button.
                                progressLayout.setVisibility(View.INVISIBLE);
                                newEventButton.setVisibility(View.VISIBLE);
                                fetchEvents();
                            }
                        }
                    });
        } else {
            fetchEvents();
            newEventButton.setVisibility(View.VISIBLE);
        }
    }

    private void setupToolbarViews() {
        // The title and logo views belong to the host activity's toolbar, not to this fragment's
        // root view. They must be found before initViews runs, because updateHeaderTitles writes
        // to titleText.
        titleText = Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle);
        titleText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        titleText.setVisibility(View.VISIBLE);
        logoImage = getActivity().findViewById(R.id.ivLogo);
        logoImage.setVisibility(View.GONE);
    }

    private void updateHeaderTitles() {
        // Both titles come from the current system time, not from the calendar field. The month
        // name goes above the grid and the year goes into the toolbar title.
        monthName = Calendar.getInstance().getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        yearText = yearFormat.format(Calendar.getInstance().getTime());
        titleText.setText(yearText);
        monthTitleText.setText(monthName);
    }

    /**
     * Unregistering the UI update receiver
     */
    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(uiUpdateReceiver);
    }

    /**
     * Displaying a popup window below the toolbar with the 3 view modes
     * of the calendar while dimming the screen.
     * User can select any of the options and the view of the calendar will be changed.
     */
    private void showViewPopup() {
        // Every call inflates a new popup and rebinds the day, week and month icon and text fields
        // to its views. Later styling in showDayView and onClick therefore acts on the latest
        // popup's views, including after that popup has been dismissed.
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getActivity())
                .getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.pop_up_window_calendar, null);
        // Passing true as the last argument makes the window focusable. The width is 180 scaled by
        // the screen density through MediaHelper.
        viewPopup = new PopupWindow(popupView, (int) MediaHelper.scaleByDensityDpi(180, getActivity()), WRAP_CONTENT, true);
        viewPopup.setWindowLayoutMode(WRAP_CONTENT, WRAP_CONTENT);

        //Initializing UI items from the popup view
        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView().getRootView();
        // The whole window is dimmed while the popup is open. The dismiss listener below removes
        // the dim, so every way of closing the popup, whether a row tap or an outside touch,
        // restores the screen.
        MediaHelper.dimOverlay(decorView, 0.5f);
        RelativeLayout dayLayout = popupView.findViewById(R.id.lt_day);
        RelativeLayout weekLayout = popupView.findViewById(R.id.lt_week);
        RelativeLayout monthLayout = popupView.findViewById(R.id.lt_month);
        dayIcon = popupView.findViewById(R.id.iv_day);
        weekIcon = popupView.findViewById(R.id.iv_week);
        monthIcon = popupView.findViewById(R.id.iv_month);
        checkedDayIcon = popupView.findViewById(R.id.iv_checked_day);
        checkedWeekIcon = popupView.findViewById(R.id.iv_checked_week);
        checkedMonthIcon = popupView.findViewById(R.id.iv_checked_month);
        dayText = popupView.findViewById(R.id.tv_day);
        weekText = popupView.findViewById(R.id.tv_week);
        monthText = popupView.findViewById(R.id.tv_month);

        //Checking the selected mode of view to highlight the checked mode while showing the popup
        switch (viewMode) {
            case "day":
                highlightSelectedView(dayIcon, dayText, checkedDayIcon);
                break;
            case "week":
                highlightSelectedView(weekIcon, weekText, checkedWeekIcon);
                break;
            case "month":
                highlightSelectedView(monthIcon, monthText, checkedMonthIcon);
                break;
        }

        //Setting on click listener with the 3 available items of the popup window
        dayLayout.setOnClickListener(this);
        weekLayout.setOnClickListener(this);
        monthLayout.setOnClickListener(this);

        //Clearing the dim overlay when the popup is dismissed
        viewPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MediaHelper.clearOverlay(decorView);
            }
        });

        //Setting up popup
        viewPopup.setTouchable(true);
        viewPopup.setFocusable(true);
        viewPopup.setOutsideTouchable(true);
        // A background drawable lets touches outside the popup dismiss it. A transparent one does
        // this without drawing anything visible.
        viewPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The popup hangs below the toolbar, aligned to its end edge and shifted 20 pixels toward
        // the start.
        viewPopup.showAsDropDown(toolbar, -20, 0, Gravity.END);
    }

    /**
     * Switching the calendar to the day view
     */
    private void showDayView() {
        // Callers relabel entry names before calling this method, because the notifyDatasetChanged
        // at the end makes the week view reload its entries through onMonthChange.
        weekView.setVisibility(View.VISIBLE);
        monthViewLayout.setVisibility(View.GONE);
        logoImage.setVisibility(View.GONE);
        configureDateTimeInterpreter(false);
        highlightSelectedView(dayIcon, dayText, checkedDayIcon);
        // Passing these helpers the week and month views unchecks the two modes that were not
        // picked. Their parameter names do not limit which icons they accept.
        uncheckIcons(checkedWeekIcon, checkedMonthIcon);
        tintIconsBlack(weekIcon, monthIcon);
        setTextColorsBlack(weekText, monthText);
        // calendarMenuItem is set in onPrepareOptionsMenu, so the options menu must have been
        // prepared before any mode switch.
        calendarMenuItem.setIcon(R.mipmap.ic_day_white);
        viewMode = "day";
        weekView.setXScrollingSpeed(1.0F);
        weekView.setNumberOfVisibleDays(1);
        titleText.setVisibility(View.VISIBLE);
        // The dp and sp values are converted to pixels for the screen. At a density of 3, for
        // example, the 8 dp gap becomes 24 px and the 12 sp text becomes about 36 px.
        weekView.setColumnGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        weekView.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        weekView.setEventTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        weekView.notifyDatasetChanged();
    }

    /**
     * Fetching the events of the current account through the presenter
     */
    private void fetchEvents() {
        // The request is keyed by the account id held in MainActivity. Its result comes back
        // through showEvents.
        eventsPresenter.getCalendarEvents(String.valueOf(MainActivity.accountId));
    }

    /**
     * Initializing the layout views of the calendar fragment
     */
    private void initViews() {
        // Any exception during setup is logged and the rest of the steps are skipped, which leaves
        // later fields, such as the presenters, unset.
        try {
            weekView = rootView.findViewById(R.id.weekView);
            compactCalendar = rootView.findViewById(R.id.cc_calendar_view);
            monthTitleText = rootView.findViewById(R.id.tv_month);
            ImageView preMonth = rootView.findViewById(R.id.iv_pre_month);
            ImageView nextMonth = rootView.findViewById(R.id.iv_next_month);
            progressLayout = rootView.findViewById(R.id.progressLayout);
            monthViewLayout = rootView.findViewById(R.id.rt_month_view);
            newEventButton = rootView.findViewById(R.id.fab_new_event);
            newEventButton.setOnClickListener(this);

            //Setting up listeners of the week view
            weekView.setMonthChangeListener(this);
            weekView.setOnEventClickListener(this);
            weekView.setMonthChangeListener(this);
            weekView.setEmptyViewLongPressListener(this);
            weekView.setScrollListener(this);
            preMonth.setOnClickListener(this);
            nextMonth.setOnClickListener(this);
            weekView.setEventCornerRadius(8);
            weekView.setXScrollingSpeed(1.0F);
            weekView.setFirstDayOfWeek(Calendar.SUNDAY);
            weekView.setXScrollingSpeed(1.0F);

            //Setting up compact calendar to view the events of the user
            compactCalendar.setListener(this);
            compactCalendar.setLocale(TimeZone.getDefault(), Locale.getDefault());
            compactCalendar.setUseThreeLetterAbbreviation(true);
            compactCalendar.shouldDrawIndicatorsBelowSelectedDays(true);
            compactCalendar.showCalendar();

            //Configuring date time interpreter to setup time format
            configureDateTimeInterpreter(false);

            //By default setting up the month layout view with the week view invisible
            monthViewLayout.setVisibility(View.VISIBLE);
            weekView.setVisibility(View.GONE);

            //Setting timezone to the calendar
            monthFormat.setTimeZone(TimeZone.getDefault());

            //Getting parent toolbar of this calendar
            toolbar = ((MainActivity) Objects.requireNonNull(getActivity())).findViewById(R.id.toolbar);

            //Initializing the presenters of the events and the account
            eventsPresenter = new CalendarEventModel(MainActivity.accessToken, getActivity(), this);
            actionPresenter = new AccountModelImpl(getActivity(), this);

            //Moving the calendar to the next month and back
            compactCalendar.scrollRight();
            compactCalendar.scrollLeft();

            //By default setting the first day of the week as sunday
            compactCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
            // Loading runs only after the presenters and listeners are in place.
            checkNetworkAndLoad();
            // The full month-and-year text set here is replaced on the next line, because
            // updateHeaderTitles writes the bare month name.
            monthTitleText.setText(monthFormat.format(compactCalendar.getFirstDayOfCurrentMonth()));
            updateHeaderTitles();
            // The popup is shown and at once dismissed so that the icon and text fields are bound
            // before onDayClick can call showDayView. The dismiss also clears the dim that
            // showViewPopup applied.
            showViewPopup();

            //Dismissing the popup window shown above
            if (viewPopup != null) {
                viewPopup.dismiss();
            }
        } catch (Exception ex) {
            Log.e("CalendarFragment", "Calendar view setup failed", ex);
        }
    }

    @Override
    public void hideLoading() {
        // The dialog is not declared here, so it comes from the parent fragment class.
        loadingDialog.dismiss();
    }

    @SuppressWarnings({"ConstantConditions"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new event comes back as JSON under the "event_data" extra and is decoded with Gson.
        // Each of its occurrences becomes one entry, and all of them share the event's title,
        // address and recurrence type.
        if ((resultCode == Activity.RESULT_OK) & (requestCode == AppConstants.REQUEST_ADD_EVENT & data != null)) {
            CalendarEventResponse response = new Gson().fromJson(Objects.requireNonNull(data.getExtras()).
                    getString("event_data"), CalendarEventResponse.class);
            for (CalendarEventResponse.Occurrence occurrence : response.getCalendarEvent().getOccurrences()) {
                WeekEvent newEvent = new WeekEvent();
                // The entry id is the parent event's id, so every occurrence of one event shares
                // it, while occurrenceId tells them apart. Long.valueOf throws
                // NumberFormatException if the id text is not numeric.
                newEvent.setId(Long.valueOf(String.valueOf(occurrence.getCalendarEventId())));
                newEvent.setName(response.getCalendarEvent().getTitle());
                newEvent.setTitle(response.getCalendarEvent().getTitle());
                newEvent.setLocation(response.getCalendarEvent().getAddress());
                newEvent.setOccurrenceId(String.valueOf(occurrence.getId()));
                // The server datetime text is converted with MediaHelper into the "MMM d, yyyy
                // h:mm a" pattern with the zone applied, then parsed back into a Calendar using
                // the same pattern.
                newEvent.setStartTime(MediaHelper.parseDateToCalendar(MediaHelper.convertDateFormatWithZone(
                        occurrence.getStartDatetime(), "yyyy-MM-dd'T'HH:mm:sss",
                        "MMM d, yyyy h:mm a"), "MMM d, yyyy h:mm a"));
                newEvent.setEndTime(MediaHelper.parseDateToCalendar(MediaHelper.convertDateFormatWithZone(
                        occurrence.getEndDatetime(), "yyyy-MM-dd'T'HH:mm:sss",
                        "MMM d, yyyy h:mm a"), "MMM d, yyyy h:mm a"));
                // This string is what onMonthChange switches on to pick the entry's colour.
                newEvent.setRecurrenceType(response.getCalendarEvent().getRecurrenceType().getRecurrenceType());
                events.add(newEvent);
            }
            // Labels are rewritten across the whole list, not just the new entries. Day mode puts
            // the location on a second line under the title, and week mode shows the title only.
            // In month mode the switch has no case, so names are left as they are. String
            // concatenation turns a null location into the text "null".
            switch (viewMode) {
                case "day":
                    try {
                        for (int i = 0; i < events.size(); i++) {
                            events.get(i).setName(events.get(i).getTitle() + System.getProperty("line.separator") + events.get(i).getLocation());
                        }
                    } catch (MissingFormatArgumentException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case "week":
                    for (int x = 0; x < events.size(); x++) {
                        events.get(x).setName(events.get(x).getTitle());
                    }
                    break;
            }
            // This makes the week view ask onMonthChange again, which picks up the new entries.
            weekView.notifyDatasetChanged();
            // The dots are rebuilt from scratch, so the grid matches events exactly, with no
            // duplicates left from earlier builds.
            compactEvents.clear();
            compactCalendar.removeAllEvents();
            for (int i = 0; i < events.size(); i++) {
                compactEvents.add(new com.github.sundeepk.compactcalendarview.domain.Event(ContextCompat.getColor(Objects.requireNonNull(getActivity()),
                        R.color.green), events.get(i).getStartTime().getTimeInMillis(), String.valueOf(events.get(i).getId())));
            }
            compactCalendar.addEvents(compactEvents);
            Toast.makeText(getActivity(), "New Item Added Successfully.", Toast.LENGTH_SHORT).show();
        }
        // An OK result from the details screen with event_type 1 empties both lists and both
        // displays and then refetches everything. Any other event_type only shows the toast.
        if (requestCode == AppConstants.REQUEST_EVENT_DETAILS && resultCode == Activity.RESULT_OK && data != null) {
            int eventType = Objects.requireNonNull(data.getExtras()).getInt("event_type");
            if (eventType == 1) {
                events.clear();
                compactEvents.clear();
                weekView.notifyDatasetChanged();
                compactCalendar.removeAllEvents();
                eventsPresenter.getCalendarEvents(String.valueOf(MainActivity.accountId));
            }
            Toast.makeText(getActivity(), "Item Updated Successfully.", Toast.LENGTH_SHORT).show();
            // A static flag on the add screen's class is reset here on every OK details result.
            AddNewEventActivity.created = false;
        }
        // Result code 1: the event was deleted on the details screen
        if (requestCode == AppConstants.REQUEST_EVENT_DETAILS && resultCode == 1 && data != null) {
            // The scan covers the whole list and overwrites selectedIndex on each match, so the
            // last entry whose occurrence id equals "occurrence_id" wins. For example, with
            // occurrence ids 10, 11 and 12 and a result of 12, selectedIndex becomes 2.
            for (int i = 0; i < events.size(); i++) {
                if (Integer.parseInt(events.get(i).getOccurrenceId()) == Integer.parseInt(Objects.requireNonNull(Objects
                        .requireNonNull(data.getExtras()).getString("occurrence_id")))) {
                    selectedIndex = i;
                }
            }
            // Removing the deleted event's entries from the matched occurrence onwards
            Iterator listIterator = events.listIterator(selectedIndex);
            // From that index on, every entry whose parent id equals "event_id" is removed, which
            // can include other occurrences of the same event that come later in the list.
            // listIterator throws if selectedIndex is greater than the list size.
            while (listIterator.hasNext()) {
                WeekEvent next = (WeekEvent) listIterator.next();
                // Both ids are parsed as int, so an id larger than the int range throws
                // NumberFormatException.
                if (Integer.parseInt(String.valueOf(next.getId())) == Integer.parseInt(Objects.requireNonNull(Objects
                        .requireNonNull(data.getExtras()).getString("event_id")))) {
                    listIterator.remove();
                }
            }
            // The week view reloads its entries, and then the dots are rebuilt from what remains
            // in events.
            weekView.notifyDatasetChanged();
            compactEvents.clear();
            compactCalendar.removeAllEvents();
            for (int i = 0; i < events.size(); i++) {
                compactEvents.add(new com.github.sundeepk.compactcalendarview.domain.Event(ContextCompat.getColor(Objects.requireNonNull(getActivity()),
                        R.color.green), events.get(i).getStartTime().getTimeInMillis(), String.valueOf(events.get(i).getId())));
            }
            compactCalendar.addEvents(compactEvents);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Each branch below is reached through a view id: the three popup rows, the two month
        // arrows and the add button.
        switch (v.getId()) {
            case R.id.lt_day:
                // Names are relabelled before showDayView, because that method triggers the week
                // view reload.
                try {
                    for (int i = 0; i < events.size(); i++) {
                        events.get(i).setName(events.get(i).getTitle() + System.getProperty("line.separator") + events.get(i).getLocation());
                    }
                } catch (MissingFormatArgumentException ex) {
                    ex.printStackTrace();
                }
                showDayView();
                weekView.goToToday();
                // Dismissing also clears the dim, through the dismiss listener set in
                // showViewPopup.
                viewPopup.dismiss();
                break;
            case R.id.lt_week:
                // Names are reset to the bare title, since seven narrow columns have no room for a
                // location line.
                for (int x = 0; x < events.size(); x++) {
                    events.get(x).setName(events.get(x).getTitle());
                }
                // The first notify shows the new names. The one after the day count and text sizes
                // change redraws with the new layout.
                weekView.notifyDatasetChanged();
                weekView.setVisibility(View.VISIBLE);

                monthViewLayout.setVisibility(View.GONE);
                weekView.goToToday();
                // Passing true shows only the first letter of the weekday in each column header.
                configureDateTimeInterpreter(true);
                highlightSelectedView(weekIcon, weekText, checkedWeekIcon);
                uncheckIcons(checkedDayIcon, checkedMonthIcon);
                tintIconsBlack(dayIcon, monthIcon);
                setTextColorsBlack(dayText, monthText);
                calendarMenuItem.setIcon(R.mipmap.ic_week_white);
                viewMode = "week";
                weekView.setNumberOfVisibleDays(7);
                // Week mode uses a 2 dp gap and 10 sp text, against 8 dp and 12 sp in day mode.
                weekView.setColumnGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
                weekView.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
                weekView.setEventTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
                weekView.notifyDatasetChanged();

                // The month in this title comes from the current system time, while yearText is
                // whatever value was written to it last.
                titleText.setText(Calendar.getInstance().getDisplayName(Calendar.MONTH,
                        Calendar.LONG, Locale.getDefault()) + "-" + yearText);
                viewPopup.dismiss();
                break;
            case R.id.lt_month:
                // Month mode does not relabel names, since the grid only shows dots.
                highlightSelectedView(monthIcon, monthText, checkedMonthIcon);
                uncheckIcons(checkedDayIcon, checkedWeekIcon);
                tintIconsBlack(dayIcon, weekIcon);
                setTextColorsBlack(dayText, weekText);
                calendarMenuItem.setIcon(R.mipmap.ic_month_white);
                viewMode = "month";
                weekView.setVisibility(View.GONE);
                monthViewLayout.setVisibility(View.VISIBLE);
                // Jumping to the stored calendar date reopens the grid on the day last tapped, or
                // on the creation date if no day has been tapped. The step forward and back that
                // follows leaves the month unchanged.
                compactCalendar.setCurrentDate(calendar.getTime());
                compactCalendar.scrollRight();
                compactCalendar.scrollLeft();
                monthTitleText.setText(calendar.getDisplayName(Calendar.MONTH,
                        Calendar.LONG, Locale.getDefault()));
                yearText = yearFormat.format(calendar.getTime());
                titleText.setText(yearText);
                viewPopup.dismiss();
                break;
            case R.id.iv_pre_month:
                // Only the grid moves here. The titles are updated by onMonthScroll.
                compactCalendar.scrollLeft();
                break;
            case R.id.iv_next_month:
                compactCalendar.scrollRight();
                break;
            case R.id.fab_new_event:
                // The new event comes back through onActivityResult with REQUEST_ADD_EVENT.
                startActivityForResult(new Intent(getActivity(),
                        AddNewEventActivity.class), AppConstants.REQUEST_ADD_EVENT);
                Objects.requireNonNull(getActivity())
                        .overridePendingTransition(R.anim.anim_right_left_enter,
                                R.anim.anim_right_left_exit);
                break;
            default:
                // Nothing to do
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This lets onPrepareOptionsMenu run, and that method is where calendarMenuItem gets set.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here. It is kept in rootView because initViews looks up its
        // children after onViewCreated.
        rootView = inflater.inflate(R.layout.fragment_my_calendar, container, false);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The calendar menu item reopens the mode popup. Other items go to the parent class.
        if (item.getItemId() == R.id.m_calendar) {
            showViewPopup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is active only between onResume and onPause, so UI update broadcasts sent
        // while the fragment is paused are not received.
        unregisterReceiver();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null for an id the menu lacks, so the menu must contain all three ids
        // or the setVisible calls throw.
        MenuItem postsItem = menu.findItem(R.id.m_create_post);
        MenuItem inboxItem = menu.findItem(R.id.m_open_photo_picker);
        calendarMenuItem = menu.findItem(R.id.m_calendar);
        postsItem.setVisible(false);
        inboxItem.setVisible(false);
        // calendarMenuItem is stored so the mode switches can change its icon.
        calendarMenuItem.setVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Toolbar views are found before initViews because initViews calls updateHeaderTitles,
        // which writes titleText.
        setupToolbarViews();
        initViews();
    }

    @Override
    public void showLoading() {
        // This reuses the inherited loading dialog that hideLoading and onInit dismiss.
        loadingDialog.show();
    }

    /**
     * This callback and onRemove are required by ItemActionListener but do nothing in this
     * fragment.
     */
    @Override
    public void onEdit(String id) {

    }

    @Override
    public void onRemove(String id) {

    }

    /**
     * This method has no body and does nothing.
     */
    public void onCancel() {

    }

    @Override
    public void onCopy(String value) {
        // Only the "ALERT_NETWORK_SETTINGS" token, compared ignoring case, opens the system
        // settings screen, and any other value is ignored. A null value throws.
        if (value.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            startActivity(new Intent(ACTION_SETTINGS));
        }
    }

    /**
     * The parameter names do not limit which icons can be passed. showDayView passes the week and
     * month icons, and the month branch of onClick passes day and week.
     */
    private void tintIconsBlack(ImageView weekIcon, ImageView monthIcon) {
        weekIcon.setImageTintList(ContextCompat.getColorStateList(Objects.requireNonNull(getActivity()),
                R.color.black));
        monthIcon.setImageTintList(ContextCompat.getColorStateList(getActivity(),
                R.color.black));
    }

    private void uncheckIcons(ImageView checkedWeekIcon, ImageView checkedMonthIcon) {
        checkedWeekIcon.setImageResource(R.drawable.radio_un_check);
        checkedMonthIcon.setImageResource(R.drawable.radio_un_check);
    }

    private void setTextColorsBlack(TextView weekText, TextView monthText) {
        // Same pattern as tintIconsBlack: the two labels of the modes that were not picked are
        // reset to black.
        weekText.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()),
                R.color.black));
        monthText.setTextColor(ContextCompat.getColor(getActivity(),
                R.color.black));
    }

    /**
     * Moving to day view if the user click on any day of the calendar
     *
     * @param dateClicked The date of the calendar that was selected
     */
    @Override
    public void onDayClick(Date dateClicked) {
        // Names are relabelled for day mode before showDayView triggers the reload, as in the
        // lt_day branch of onClick.
        try {
            for (int i = 0; i < events.size(); i++) {
                events.get(i).setName(events.get(i).getTitle() + System.getProperty("line.separator") + events.get(i).getLocation());
            }
        } catch (MissingFormatArgumentException ex) {
            ex.printStackTrace();
        }
        monthViewLayout.setVisibility(View.GONE);
        weekView.setVisibility(View.VISIBLE);
        // The tapped date is kept in calendar, so a later switch to month mode returns to the same
        // month.
        calendar.setTime(dateClicked);
        showDayView();
        // This runs after showDayView so the single-column view opens on the tapped date and not
        // on today.
        weekView.goToDate(calendar);
    }

    @Override
    public void onInit() {
        // Account loading started with onAccountLoading ends by dismissing the shared dialog here.
        loadingDialog.dismiss();
    }

    private void highlightSelectedView(ImageView dayIcon, TextView dayText, ImageView checkedDayIcon) {
        // Highlighting paints the icon and label green2 and fills the radio mark. The other two
        // rows are reset by uncheckIcons, tintIconsBlack and setTextColorsBlack.
        dayIcon.setImageTintList(ContextCompat.getColorStateList(Objects.requireNonNull(getActivity()),
                R.color.green2));
        dayText.setTextColor(ContextCompat.getColor(getActivity(),
                R.color.green2));
        checkedDayIcon.setImageResource(R.drawable.radio_check);
    }

    /**
     * Setting up the date and time labels of the week view calendar
     *
     * @param showAbbreviatedDay Showing only the first letter of the day name
     */
    private void configureDateTimeInterpreter(boolean showAbbreviatedDay) {
        // Each call replaces the whole interpreter, so the flag is fixed until the next mode
        // switch.
        weekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar dateCalendar) {
                // In an English locale, "EEE" gives "Tue" for a Tuesday. Week mode shows "T" above
                // the two-digit day, and day mode shows "TUE".
                String dayOfWeek = new SimpleDateFormat("EEE", Locale.getDefault()).format(dateCalendar.getTime());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd", Locale.getDefault());
                SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.getDefault());
                String day = showAbbreviatedDay ? String.valueOf(dayOfWeek.charAt(0)) : dayOfWeek;
                // Each header that is drawn also overwrites yearText and monthName, so those
                // fields follow the last column the week view formatted.
                yearText = year.format(dateCalendar.getTime());
                monthName = dateCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
                return day.toUpperCase() + "\n" + simpleDateFormat.format(dateCalendar.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                // The 24-hour value is mapped to a 12-hour label. For example, 0 gives "12 AM", 11
                // gives "11 AM", 12 gives "12 PM", 13 gives "1 PM" and 23 gives "11 PM".
                if (hour > 11) {
                    int restTime = hour - 12;
                    if (restTime == 0) {
                        return "12" + " PM";
                    } else {
                        return restTime + " PM";
                    }
                } else {
                    if (hour == 0) {
                        return "12" + " AM";
                    } else {
                        return hour + " AM";
                    }
                }
            }
        });
    }

    @Override
    public void showEvents(CalendarEvents calendarEvents) {
        // A null or empty response skips conversion, but names are still relabelled and both
        // displays are still refreshed. New entries are appended without clearing either list, so
        // a reload depends on its caller having cleared both first.
        if (calendarEvents != null) {
            if (calendarEvents.getCalendarEvents().size() > 0) {
                for (int i = 0; i < calendarEvents.getCalendarEvents().size(); i++) {
                    for (int j = 0; j < calendarEvents.getCalendarEvents().get(i).getOccurrences().size(); j++) {
                        // Occurrences missing a start or an end datetime are skipped, since the
                        // week view cannot place them.
                        if (calendarEvents.getCalendarEvents().get(i).getOccurrences().get(j)
                                .getStartDatetime() != null && calendarEvents.getCalendarEvents()
                                .get(i).getOccurrences().get(j).getEndDatetime() != null) {
                            String eventTitle = calendarEvents.getCalendarEvents().get(i).getTitle();
                            // The entry starts with the title as its name and a colour of 0. The
                            // switch below sets the name for the mode, and onMonthChange sets the
                            // colour.
                            events.add(new WeekEvent(Long.valueOf(String.valueOf(calendarEvents.getCalendarEvents()
                                    .get(i).getOccurrences().get(j).getCalendarEventId())), eventTitle,
                                    calendarEvents.getCalendarEvents().get(i).getTitle(), calendarEvents.getCalendarEvents()
                                    .get(i).getAddress(), String.valueOf(calendarEvents.getCalendarEvents().get(i)
                                    .getOccurrences().get(j).getId()),
                                    MediaHelper.parseDateToCalendar(MediaHelper.convertDateFormatWithZone(calendarEvents
                                            .getCalendarEvents().get(i).getOccurrences().get(j).getStartDatetime(),
                                            "yyyy-MM-dd'T'HH:mm:sss", "MMM d, yyyy h:mm a"),
                                            "MMM d, yyyy h:mm a"), MediaHelper.parseDateToCalendar(
                                    MediaHelper.convertDateFormatWithZone(calendarEvents.getCalendarEvents()
                                            .get(i).getOccurrences().get(j).getEndDatetime(),
                                            "yyyy-MM-dd'T'HH:mm:sss", "MMM d, yyyy h:mm a"),
                                    "MMM d, yyyy h:mm a"), 0,
                                    calendarEvents.getCalendarEvents().get(i).getRecurrenceType().getRecurrenceType()));
                        }
                    }
                }
            }
        }
        // Same labelling as the add-event result: day mode adds the location line, week mode uses
        // the bare title, and month mode leaves names unchanged.
        switch (viewMode) {
            case "day":
                try {
                    for (int i = 0; i < events.size(); i++) {
                        events.get(i).setName(events.get(i).getTitle() + System.getProperty("line.separator") + events.get(i).getLocation());
                    }
                } catch (MissingFormatArgumentException ex) {
                    ex.printStackTrace();
                }
                break;
            case "week":
                for (int x = 0; x < events.size(); x++) {
                    events.get(x).setName(events.get(x).getTitle());
                }
                break;
        }
        weekView.notifyDatasetChanged();
        // A dot is added for every entry now in events and appended to compactEvents, which this
        // method does not clear first.
        for (int i = 0; i < events.size(); i++) {
            compactEvents.add(new com.github.sundeepk.compactcalendarview.domain.Event(ContextCompat.getColor(Objects.requireNonNull(getActivity()),
                    R.color.green), events.get(i).getStartTime().getTimeInMillis(), String.valueOf(events.get(i).getId())));
        }
        compactCalendar.addEvents(compactEvents);
    }

    @Override
    public void onAccountLoading() {
        loadingDialog.show();
    }

    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        // The week view asks for each month it needs by year and month. Only entries whose start
        // falls in that month are returned, so an entry that runs past the month end is listed
        // only for its start month.
        List<WeekEvent> matchedEvents = new ArrayList<>();
        for (WeekEvent e : events) {
            if (isEventInMonth(e, newYear, newMonth)) {
                // The colour is picked from the recurrence type. Any other type keeps the colour
                // it already had. Switching on a null string throws NullPointerException.
                switch (e.getRecurrenceType()) {
                    case "Once":
                        e.setColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.event_color_01));
                        break;
                    case "Daily":
                        e.setColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.event_color_02));
                        break;
                    case "Weekly":
                        e.setColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.event_color_03));
                        break;
                    case "Monthly":
                        e.setColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.event_color_04));
                        break;
                }
                matchedEvents.add(e);
            }
        }
        return matchedEvents;
    }

    private boolean isEventInMonth(WeekEvent event, int newYear, int newMonth) {
        // Calendar.MONTH counts from 0, while the month passed in counts from 1. So newMonth 3
        // matches an entry whose start has Calendar.MONTH 2, which is March.
        return ((event.getStartTime().get(Calendar.YEAR) == newYear) && (event.getStartTime().get(Calendar.MONTH) == newMonth - 1));
    }

    @Override
    public void onEmptyViewLongPress(Calendar time) {
        // The time that was long-pressed is not passed on, so the add screen opens the same way as
        // from the add button.
        startActivityForResult(new Intent(getActivity(),
                AddNewEventActivity.class), AppConstants.REQUEST_ADD_EVENT);
        Objects.requireNonNull(getActivity())
                .overridePendingTransition(R.anim.anim_right_left_enter,
                        R.anim.anim_right_left_exit);
    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        // The cast is valid because onMonthChange returns only WeekEvent entries. The event id is
        // sent as a long and the occurrence id as text. The outcome returns under
        // REQUEST_EVENT_DETAILS.
        Intent intent = new Intent(getActivity(), EventDetailsActivity.class);
        intent.putExtra("event_id", event.getId());
        intent.putExtra("occurrence_id", ((WeekEvent) event).getOccurrenceId());
        startActivityForResult(intent, AppConstants.REQUEST_EVENT_DETAILS);
        Objects.requireNonNull(getActivity())
                .overridePendingTransition(R.anim.anim_right_left_enter,
                        R.anim.anim_right_left_exit);
    }

    @Override
    public void showSignIn(SignInResponse signInResponse) {

    }

    @Override
    public void onLogout() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showAccountMeta(AccountMetaDetailsPojo accountMetaDetailsPojo) {
        ((MainActivity) Objects.requireNonNull(getActivity())).locationTitle.setText("( "
                + accountMetaDetailsPojo.getAccount().getName() + " )");
        // These values are stored as static fields on MainActivity, where other screens can read
        // them.
        MainActivity.accountMetaDetails = accountMetaDetailsPojo;
        MainActivity.customPostsLocked = accountMetaDetailsPojo.getMeta().getCustomPostsLocked();
        MainActivity.corporatePostsAutoApproved = accountMetaDetailsPojo.getMeta().getCorporatePostsAutoApproved();
        MainActivity.mediaReleaseText = accountMetaDetailsPojo.getMeta().getMediaReleaseText();
        MainActivity.inboxResponsesLocked = accountMetaDetailsPojo.getMeta().getInboxResponsesLocked();
        MainActivity.directoryListingEnabled = accountMetaDetailsPojo.getAccount().getFeatures().getDirectoryListings();
        MainActivity.directoryListingsVisible = accountMetaDetailsPojo.getAccount().getFeatures().getDirectoryListingsVisible();
        MainActivity.activateEnabled = accountMetaDetailsPojo.getAccount().getFeatures().getActivate();
        // Both lists and both displays are emptied before any refetch, which is what showEvents
        // relies on since it appends without clearing.
        events.clear();
        compactEvents.clear();
        weekView.notifyDatasetChanged();
        compactCalendar.removeAllEvents();
        // With scheduling enabled, the fragment goes back to month mode on the current month and
        // refetches. Otherwise it only reports completion to the host.
        if (MainActivity.calendarSchedulingEnabled) {
            monthViewLayout.setVisibility(View.VISIBLE);
            weekView.setVisibility(View.GONE);
            eventsPresenter.getCalendarEvents(String.valueOf(MainActivity.accountId));
            viewMode = "month";
            calendarMenuItem.setIcon(R.mipmap.ic_month_white);
            compactCalendar.setCurrentDate(Calendar.getInstance().getTime());
            compactCalendar.scrollRight();
            compactCalendar.scrollLeft();
            updateHeaderTitles();
        } else {
            // progressListener is set only through setParentHost, so the host must call that
            // before a broadcast can reach this branch.
            progressListener.onDone();
        }
        boolean sandboxAccess = accountMetaDetailsPojo.getAccess().getActivityFeedSandboxAccess();
                // The sandbox flag from the access details is passed to a static setter on
                // MainActivity.
                MainActivity.setSandboxVisible(sandboxAccess);
    }

    public void setParentHost(ProgressListener progressListener) {
        // The host that is told when account processing ends without a calendar fetch.
        this.progressListener = progressListener;
    }

    /**
     * Updating the month and year titles when the month of
     * the compact calendar changes
     *
     * @param currentDate The date to update
     */
    @Override
    public void onMonthScroll(Date currentDate) {
        // For example, output of the form "<month name>-<year>" puts the month name above the grid
        // and the year in the toolbar.
        String date = monthFormat.format(currentDate);
        monthTitleText.setText(date.split("-")[0]);
        titleText.setText(date.split("-")[1]);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onFirstVisibleDayChanged(Calendar newYear, Calendar newMonth) {
        // The toolbar title becomes "<month name>-<year>", taken from newYear's month and year, in
        // both day and week modes.
        yearText = yearFormat.format(newYear.getTime());
        if (newYear != null) {
            titleText.setText(newYear.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + "-" + yearText);
        }
        // The week view reloads its entries through onMonthChange.
        weekView.notifyDatasetChanged();
    }

    /**
     * The only action handled is "com.pack.rallio.action.UI_UPDATE". It asks for account details,
     * and the result arrives in showAccountMeta.
     */
    private final BroadcastReceiver uiUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloading the account details when the UI update action arrives
            if ("com.pack.rallio.action.UI_UPDATE".equals(intent.getAction())) {
                actionPresenter.getAccountMetaDetails(String.valueOf(MainActivity.accountId));
            }
        }
    };

    /** A week view event with the calendar item's title, occurrence and recurrence type. */
    static class WeekEvent extends WeekViewEvent {
        /**
         * title keeps the bare event title, because the inherited name is rewritten per mode as
         * title plus location. occurrenceId identifies one occurrence, while the inherited id is
         * shared by all occurrences of an event. recurrenceType selects the colour in
         * onMonthChange.
         */
        private String title, occurrenceId, recurrenceType;

        /**
         * The no-argument form is used by the add-event result, which fills every field through
         * setters.
         */
        WeekEvent() {
        }

        /**
         * The full form is used by showEvents. The name and title are passed separately, so the
         * name can be relabelled later without losing the title.
         */
        WeekEvent(long id, String name, String title, String location, String occurrenceId,
                  Calendar startTime, Calendar endTime, int color, String recurrenceType) {
            super(id, name, location, startTime, endTime);
            setColor(color);
            this.title = title;
            this.occurrenceId = occurrenceId;
            this.recurrenceType = recurrenceType;
        }

        String getTitle() { return title; }

        void setTitle(String title) { this.title = title; }

        String getOccurrenceId() { return occurrenceId; }

        void setOccurrenceId(String occurrenceId) { this.occurrenceId = occurrenceId; }

        String getRecurrenceType() { return recurrenceType; }

        void setRecurrenceType(String recurrenceType) { this.recurrenceType = recurrenceType; }
    }
}

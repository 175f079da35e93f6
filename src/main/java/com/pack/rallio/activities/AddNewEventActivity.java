/*
 * Runs the screen for creating a calendar item or editing an existing one, and sends the result
 * back to the screen that opened it. init wires the views, fills in default times, builds a
 * CalendarEventModel presenter and, in edit mode, loads the item from the intent's JSON extra. The
 * check boxes switch the form between a post-only mode and a full schedule mode, and the text
 * colors they set decide which pickers can open. The repeat and weekday popups keep
 * recurrenceTypeId and selectedWeekdays up to date. The OK button checks the fields and calls
 * submitEvent, and the presenter then calls back into showEvent, showEventUpdate or
 * showCalendarError.
 */
package com.pack.rallio.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PopUpListAdapter;
import app.share.callback.TextListener;
import app.view.CalendarView;

import app.calendarevent.CalendarEventModel;
import app.calendarevent.CalendarEventPresenter;

import com.google.gson.Gson;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.views.RCheckBox;
import com.welleren.mvp.mvp.model.Calendar.CalendarEventRequest;
import com.welleren.mvp.mvp.model.Calendar.CalendarEventResponse;
import com.welleren.mvp.mvp.model.Calendar.RecurrenceTypes;
import com.welleren.mvp.mvp.model.PopUpValues;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the view the presenter calls back, as the click handler for every tappable view and as
 * the listener for all three type check boxes.
 */
public class AddNewEventActivity extends BaseActivity implements View.OnClickListener,
        CalendarView, CompoundButton.OnCheckedChangeListener {

    /**
     * Shared formatters whose display strings are parsed back later with the matching "h:mm aa"
     * and "MMM d, yyyy" patterns, so a change here has to match those patterns.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm aa", Locale.getDefault());
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
    /**
     * Gives the full weekday name of the start date, which is matched against the days string
     * array to preselect a weekday.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    /**
     * Set to true by showEvent after a create succeeds; because it is static it outlives this
     * activity instance.
     */
    public static boolean created;
    private CalendarEventPresenter presenter;
    private EditText descriptionInput;
    private EditText addressInput;
    private EditText titleInput;
    private TextView startDateText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView endDateText;
    private TextView repeatTypeText;
    private TextView frequencyDescText;
    private RCheckBox eventCheckBox;
    private RCheckBox offerCheckBox;
    private RCheckBox postCheckBox;
    /**
     * Starts at the current time plus 30 minutes after init, and each full-schedule reset in
     * updateCheckBoxState moves it forward another 30 minutes.
     */
    private Calendar calendar;
    /**
     * The start date that validation and submitEvent actually read; startDateText only displays
     * it, and the start date picker and fillFromResponse keep the two in step.
     */
    private String startDate;
    private Intent resultIntent;
    /**
     * Id of the chosen recurrence type. The validation in onClick treats 1 as the
     * single-occurrence case and 3 as the weekly case that needs weekdays.
     */
    private int recurrenceTypeId = 1;
    /**
     * Holds the repeat text color from before post-only mode greyed it, so that
     * updateCheckBoxState can restore it when the full schedule returns.
     */
    private int defaultTextColor = 0;
    private boolean isUpdate = false;
    private TextView labelStartDateText;
    private CalendarEventResponse eventResponse;
    private final List<PopUpValues> popUpValues = new ArrayList<>();
    /**
     * Loaded from the days string array. A weekday's position in this list is the weekday number
     * stored in selectedWeekdays and sent to the server.
     */
    private List<String> weekdayNames;
    /**
     * Positions in weekdayNames of the days a weekly item repeats on. It is filled from the
     * weekday popup or from the loaded item, and it is emptied when the type changes to anything
     * but Weekly.
     */
    private final List<Integer> selectedWeekdays = new ArrayList<>();
    /**
     * Filled by showRecurrenceTypes. The repeat popup lists these in the same order, so a popup
     * position indexes straight back into this list.
     */
    private final List<RecurrenceTypes.RecurrenceType> recurrenceTypes = new ArrayList<>();

    /**
     * Clears the text inputs and returns the repeat label to "Once" before the screen finishes
     * after a successful save. It does not touch recurrenceTypeId or the date and time texts.
     */
    @SuppressLint("SetTextI18n")
    private void resetForm() {
        addressInput.getText().clear();
        titleInput.getText().clear();
        descriptionInput.getText().clear();
        frequencyDescText.setText("");
        frequencyDescText.setVisibility(View.GONE);
        endDateText.setVisibility(View.VISIBLE);
        repeatTypeText.setText("Once");
    }

    /**
     * Builds a CalendarEventRequest from the current form state and hands it to the presenter. It
     * calls update with the loaded item's id when isUpdate is set, and otherwise calls create for
     * MainActivity.accountId.
     */
    private void submitEvent() {
        CalendarEventRequest calendarEventRequest = new CalendarEventRequest();
        // CalendarEvent is an inner class, so each one needs an enclosing CalendarEventRequest; a
        // throwaway instance serves only that purpose, and the event is attached to
        // calendarEventRequest later.
        CalendarEventRequest.CalendarEvent calendarEvent = (new CalendarEventRequest()).new CalendarEvent();
        calendarEvent.setAddress(addressInput.getText().toString());
        calendarEvent.setTitle(titleInput.getText().toString());
        calendarEvent.setDescription(descriptionInput.getText().toString());
        // A post-only item covers a single day, so the end date text is overwritten with the start
        // date before it is read below.
        if (postCheckBox.isChecked() && !eventCheckBox.isChecked() && !offerCheckBox.isChecked()) {
            endDateText.setText(startDateText.getText().toString());
        }
            // The date text and the time text are joined with a space, for example a start date
            // plus "10:00 AM", and MediaHelper converts the result to ISO 8601.
            calendarEvent.setStartDatetime(MediaHelper
                    .formatDateIso8601(startDate + " " +
                            startTimeText.getText().toString()));

            calendarEvent.setEndDatetime(MediaHelper
                    .formatDateIso8601(endDateText.getText().toString() + " " +
                            endTimeText.getText().toString()));
        calendarEvent.setRecurrenceTypeId(recurrenceTypeId);
        // The occurrence describes the first instance of the item. For "Once" it runs to the
        // chosen end date. For a repeating item it ends on the start day at the end time, while
        // the event's own end datetime above still carries the last date.
        CalendarEventRequest.Occurrence occurrence = (new CalendarEventRequest()).new Occurrence();
        if (repeatTypeText.getText().toString().equalsIgnoreCase("Once")){
            occurrence.setStartDatetime(MediaHelper
                    .formatDateIso8601(startDate + " " +
                            startTimeText.getText().toString()));
            occurrence.setEndDatetime(MediaHelper
                    .formatDateIso8601(endDateText.getText().toString() + " " +
                            endTimeText.getText().toString()));
        } else {
            occurrence.setStartDatetime(MediaHelper
                    .formatDateIso8601(startDate + " " +
                            startTimeText.getText().toString()));
            occurrence.setEndDatetime(MediaHelper
                    .formatDateIso8601(startDate + " " +
                            endTimeText.getText().toString()));
        }
        calendarEvent.setOccurrence(occurrence);
        calendarEvent.setEventTypeEvent(eventCheckBox.isChecked());
        calendarEvent.setEventTypePromotion(offerCheckBox.isChecked());
        calendarEvent.setEventTypePost(postCheckBox.isChecked());
        // Weekdays are attached only when at least one is chosen, so weekly data is left out of
        // non-weekly requests.
        if (selectedWeekdays != null && selectedWeekdays.size() > 0) {
            calendarEvent.setWeekdays(selectedWeekdays);
        }
        calendarEventRequest.setCalendarEvent(calendarEvent);
        if (isUpdate) {
            presenter.updateCalendarEvent(String.valueOf(eventResponse.getCalendarEvent().getId()), calendarEventRequest);
        } else {
            presenter.createCalendarEvent(String.valueOf(MainActivity.accountId), calendarEventRequest);
        }
    }

    /**
     * Binds the views and listeners, then sets the defaults: start and end dates on today, start
     * time now and end time 30 minutes later (10:00 gives 10:30). It prefills the address, saves
     * the repeat color and creates the presenter. Edit mode is read from the extras before
     * recurrence types are requested.
     */
    @SuppressLint("SetTextI18n")
    private void init() {
        titleInput = findViewById(R.id.et_title);
        descriptionInput = findViewById(R.id.et_description);
        addressInput = findViewById(R.id.et_address);
        EditText notesInput = findViewById(R.id.et_notes);
        startDateText = findViewById(R.id.tv_start_date);
        startTimeText = findViewById(R.id.tv_start_time);
        endTimeText = findViewById(R.id.tv_end_time);
        endDateText = findViewById(R.id.tv_end_date);
        repeatTypeText = findViewById(R.id.tv_repeat_type);
        labelStartDateText = findViewById(R.id.tv_label_start_date);
        TextView eventTitleText = findViewById(R.id.tv_event_title);
        frequencyDescText = findViewById(R.id.tv_frequency_desc);
        RelativeLayout cancelBtn = findViewById(R.id.rt_cancel);
        RelativeLayout okBtn = findViewById(R.id.rt_ok);
        postCheckBox = findViewById(R.id.cb_post);
        eventCheckBox = findViewById(R.id.cb_event);
        offerCheckBox = findViewById(R.id.cb_offer);
        // The Done IME action, together with a plain text input type, keeps the keyboard from
        // inserting new lines in these fields.
        titleInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        titleInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        descriptionInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        descriptionInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        addressInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        addressInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        notesInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        notesInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        repeatTypeText.setOnClickListener(this);
        eventCheckBox.setOnCheckedChangeListener(this);
        postCheckBox.setOnCheckedChangeListener(this);
        offerCheckBox.setOnCheckedChangeListener(this);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        calendar = Calendar.getInstance();
        startDate = dateFormat.format(calendar.getTime());
        startDateText.setText(dateFormat.format(calendar.getTime()));
        startTimeText.setText(timeFormat.format(calendar.getTime()));
        endDateText.setText(dateFormat.format(calendar.getTime()));
        calendar.add(Calendar.MINUTE, 30);
        endTimeText.setText(timeFormat.format(calendar.getTime()));
        addressInput.setText(MainActivity.accountAddress);
        addressInput.setSelection(addressInput.getText().length());
        endDateText.setVisibility(View.VISIBLE);
        // Read before any recoloring happens, so it captures the repeat label's color from the
        // layout.
        defaultTextColor = repeatTypeText.getCurrentTextColor();
        // Defaults to 1 so that a new item always fetches recurrence types. In edit mode the
        // caller's event_type extra decides, and any value other than 1 leaves recurrenceTypes
        // empty.
        int eventType = 1;
        weekdayNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.days)));
        presenter = new CalendarEventModel(String.valueOf(MainActivity.accountId), this, this);
        // When extras are present but event_update is false, the form keeps its defaults and the
        // "Once" color is not applied.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("event_update")) {
                eventTitleText.setText(R.string.edit_item);
                isUpdate = true;
                eventResponse = new Gson().fromJson(getIntent().getExtras().getString("event_data"), CalendarEventResponse.class);
                eventType = getIntent().getExtras().getInt("event_type");
                fillFromResponse(eventResponse);
            }
        } else {
            setRepeatColor("Once");
        }
        if (eventType == 1) {
            presenter.getRecurrenceTypes();
        }

    }

    /**
     * Colors the repeat label by recurrence name. Names outside these four leave the current color
     * unchanged.
     */
    private void setRepeatColor(String name){
        switch (name){
            case "Once":
                repeatTypeText.setTextColor(ContextCompat.getColor(this, R.color.event_color_01));
                break;
            case "Daily":
                repeatTypeText.setTextColor(ContextCompat.getColor(this, R.color.event_color_02));
                break;
            case "Weekly":
                repeatTypeText.setTextColor(ContextCompat.getColor(this, R.color.event_color_03));
                break;
            case "Monthly":
                repeatTypeText.setTextColor(ContextCompat.getColor(this, R.color.event_color_04));
                break;
        }
    }

    /**
     * Shows a modal message with a single OK button that only dismisses it; this is used for date
     * and time order errors.
     */
    private void showMessageDialog(String message) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Closes the screen with the same left-right slide animation that the cancel button uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
    }

    /**
     * Passes the new state together with the two other boxes, with post in the first slot whenever
     * event or offer changed. updateCheckBoxState relies on that slot to tell which box was
     * toggled.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.cb_event:
                updateCheckBoxState(isChecked, postCheckBox, offerCheckBox);
                break;
            case R.id.cb_offer:
                updateCheckBoxState(isChecked, postCheckBox, eventCheckBox);
                break;
            case R.id.cb_post:
                updateCheckBoxState(isChecked, eventCheckBox, offerCheckBox);
                break;
        }
    }

    /**
     * Handles cancel, OK and the date, time and repeat fields. The date, time and repeat fields
     * check the current text color first: light grey means post-only mode, and a toast explains
     * that those fields are locked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rt_cancel:
                finish();
                overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
                break;
            case R.id.rt_ok:
                // Checks run in order: at least one type, then title, location and description
                // must not be empty. The first check that fails shows its toast and nothing is
                // sent.
                if (!postCheckBox.isChecked() && !eventCheckBox.isChecked() && !offerCheckBox.isChecked()) {
                    Toast.makeText(this, "What item(s) do you want your strategist to create?", Toast.LENGTH_SHORT).show();
                } else if (titleInput.getText().length() < 1 && TextUtils.isEmpty(titleInput.getText().toString())) {
                    Toast.makeText(this, "Please add a title.", Toast.LENGTH_SHORT).show();
                } else if (addressInput.getText().length() < 1 && TextUtils.isEmpty(addressInput.getText().toString())) {
                    Toast.makeText(this, "Please add a location.", Toast.LENGTH_SHORT).show();
                } else if (descriptionInput.getText().length() < 1 && TextUtils.isEmpty(descriptionInput.getText().toString())) {
                    Toast.makeText(this, "Please add a Who what When Where.", Toast.LENGTH_SHORT).show();
                } else if (postCheckBox.isChecked() && !eventCheckBox.isChecked() && !offerCheckBox.isChecked()) {
                    submitEvent();
                } else {
                    // Only one of the two recurrence branches runs. For a single occurrence the
                    // full start datetime must be strictly before the full end datetime; an equal
                    // start and end of 10:00 AM on the same day is rejected.
                    if (recurrenceTypeId == 1) {
                        if (MediaHelper.parseDateToCalendar(
                                startDate + " " +
                                        startTimeText.getText().toString(),
                                "MMM d, yyyy h:mm aa").getTime()
                                .compareTo(MediaHelper.parseDateToCalendar(
                                        endDateText.getText().toString() + " " +
                                                endTimeText.getText().toString(),
                                        "MMM d, yyyy h:mm aa").getTime()) > 0 ||
                                MediaHelper.parseDateToCalendar(
                                        startDate + " " +
                                                startTimeText.getText().toString(),
                                        "MMM d, yyyy h:mm aa").getTime()
                                        .compareTo(MediaHelper.parseDateToCalendar(
                                                endDateText.getText().toString() + " " +
                                                        endTimeText.getText().toString(),
                                                "MMM d, yyyy h:mm aa").getTime()) == 0) {
                            showMessageDialog("Change the End Date to be after the Start Date.");
                        } else {
                            submitEvent();
                        }
                    }
                    // For repeating items the end date may not come before the start date. Both
                    // times are also placed on the start date, so the start time must be strictly
                    // earlier than the end time within one day, for example 9:00 to 9:30 AM.
                    if (recurrenceTypeId != 1) {
                        if (MediaHelper.parseDateToCalendar(startDate,
                                "MMM d, yyyy").getTime()
                                .compareTo(MediaHelper.parseDateToCalendar(
                                        endDateText.getText().toString(),
                                        "MMM d, yyyy").getTime()) > 0 ||
                                MediaHelper.parseDateToCalendar(
                                        startDate + " " +
                                                startTimeText.getText().toString(),
                                        "MMM d, yyyy h:mm aa").getTime()
                                        .compareTo(MediaHelper.parseDateToCalendar(
                                                startDate + " " +
                                                        endTimeText.getText().toString()
                                                , "MMM d, yyyy h:mm aa").getTime()) > 0 ||
                                MediaHelper.parseDateToCalendar(
                                        startDate + " " +
                                                startTimeText.getText().toString(),
                                        "MMM d, yyyy h:mm aa").getTime()
                                        .compareTo(MediaHelper.parseDateToCalendar(
                                                startDate + " " +
                                                        endTimeText.getText().toString(),
                                                "MMM d, yyyy h:mm aa").getTime()) == 0) {
                            showMessageDialog("Change the End Date to be after the Start Date.");
                        } else {
                            // Weekly, id 3, is rejected until at least one weekday is chosen in
                            // the weekday popup.
                            if (recurrenceTypeId == 3 && selectedWeekdays.size() == 0) {
                                Toast.makeText(this, "Please choose day/s for the weekly frequency.", Toast.LENGTH_SHORT).show();
                            } else {
                                submitEvent();
                            }
                        }
                    }
                }
                break;
            // Grey2 is the color updateCheckBoxState gives this field in full schedule mode. Any
            // other color, including the light grey of post-only mode, shows the toast instead of
            // the picker.
            case R.id.tv_end_date:
                if (endDateText.getCurrentTextColor() == ContextCompat.getColor(this, R.color.grey2)) {
                    DialogUtils.showDatePicker(this, endDateText, "IS_FROM_CP", new TextListener() {
                        @Override
                        public void onTextChanged(String text, int selectedIndex) {
                            // If the picked end date comes before startDate, the end date is put
                            // back to the start date. Either way the repeat summary is rebuilt
                            // with the end date that results.
                            if (MediaHelper.parseDateToCalendar(startDate, "MMM d, yyyy").getTime()
                                    .compareTo(MediaHelper.parseDateToCalendar(endDateText.getText().toString(),
                                            "MMM d, yyyy").getTime()) > 0) {
                                showMessageDialog("Change the End Date to be after the Start Date.");
                                endDateText.setText(startDate);
                            }
                            String startDateText1 = "Repeats " + repeatTypeText.getText().toString() + ", until "
                                    + endDateText.getText().toString() + " " + endTimeText.getText().toString();
                            frequencyDescText.setText(startDateText1);
                        }
                    }, null, null, "MMM dd, yyyy");
                    break;
                } else {
                    Toast.makeText(this, "Post requests can only be scheduled for a day.", Toast.LENGTH_SHORT).show();
                    break;
                }
            // Once the picker has written the new end time, the listener checks it. If the check
            // fails, the end time is reset to the start time plus 30 minutes, so a 10:00 AM start
            // with a 9:45 AM end pick becomes 10:30 AM.
            case R.id.tv_end_time:
                if (endTimeText.getCurrentTextColor() == ContextCompat.getColor(this, R.color.grey2)) {
                    DialogUtils.showTimePicker(this, "h:mm aa", endTimeText, new TextListener() {
                        @Override
                        public void onTextChanged(String text, int selectedIndex) {
                            // Repeating items compare times of day only. "Once" items compare full
                            // datetimes, so an end time on a later end date can be earlier in the
                            // day than the start time.
                            if (!repeatTypeText.getText().toString().equalsIgnoreCase("Once")) {
                                if (MediaHelper.parseDateToCalendar(startTimeText.getText().toString(), "h:mm aa")
                                        .getTime().compareTo(MediaHelper.parseDateToCalendar(endTimeText.getText().toString(),
                                        "h:mm aa").getTime()) > 0 ||
                                        MediaHelper.parseDateToCalendar(startTimeText.getText().toString(),
                                                "h:mm aa").getTime()
                                                .compareTo(MediaHelper.parseDateToCalendar(endTimeText.getText().toString(),
                                                        "h:mm aa").getTime()) == 0) {
                                    showMessageDialog("Change the Start Time to be before the End Time.");
                                    Calendar endCalendar = MediaHelper.parseDateToCalendar(startTimeText.getText().toString(), "h:mm aa");
                                    endCalendar.add(Calendar.MINUTE, 30);
                                    endTimeText.setText(timeFormat.format(endCalendar.getTime()));
                                }
                            } else {
                                if (MediaHelper.parseDateToCalendar(
                                        startDate + " " +
                                                startTimeText.getText().toString(),
                                        "MMM d, yyyy h:mm aa").getTime()
                                        .compareTo(MediaHelper.parseDateToCalendar(
                                                endDateText.getText().toString() + " " +
                                                        endTimeText.getText().toString(),
                                                "MMM d, yyyy h:mm aa").getTime()) > 0 ||
                                        MediaHelper.parseDateToCalendar(
                                                startDate + " " +
                                                        startTimeText.getText().toString(),
                                                "MMM d, yyyy h:mm aa").getTime()
                                                .compareTo(MediaHelper.parseDateToCalendar(
                                                        endDateText.getText().toString() + " " +
                                                                endTimeText.getText().toString(),
                                                        "MMM d, yyyy h:mm aa").getTime()) == 0) {
                                    showMessageDialog("Change the Start Time to be before the End Time.");
                                    Calendar endCalendar = MediaHelper.parseDateToCalendar(startTimeText.getText().toString(), "h:mm aa");
                                    endCalendar.add(Calendar.MINUTE, 30);
                                    endTimeText.setText(timeFormat.format(endCalendar.getTime()));
                                }
                            }
                        }
                    });
                    break;
                } else {
                    Toast.makeText(this, "Post requests can only be scheduled for a day.", Toast.LENGTH_SHORT).show();
                    break;
                }
            // Rebuilds the shared popUpValues list from the loaded recurrence types each time and
            // opens it as a dropdown with the current label marked. The list is empty until
            // showRecurrenceTypes has run.
            case R.id.tv_repeat_type:
                if (repeatTypeText.getCurrentTextColor() != ContextCompat.getColor(this, R.color.light_grey2)) {
                    popUpValues.clear();
                    for (int i = 0; i < recurrenceTypes.size(); i++) {
                        popUpValues.add(new PopUpValues(recurrenceTypes.get(i).getRecurrenceType(), false));
                    }
                    // The cast works because popUpValues is created as an ArrayList.
                    showPopUp((ArrayList<PopUpValues>) popUpValues, repeatTypeText.getText().toString(), 1);
                    break;
                } else {
                    Toast.makeText(this, "Post requests can only be scheduled for a day.", Toast.LENGTH_SHORT).show();
                    break;
                }
            // This picker has no color gate. The chosen text goes into startDate, which validation
            // and submitEvent read, while the end fields are left as they are.
            case R.id.tv_start_date:
                DialogUtils.showDatePicker(this, startDateText, "IS_FROM_CP", new TextListener() {
                    @Override
                    public void onTextChanged(String text, int selectedIndex) {
                        startDate = text;
                    }
                }, null, null, "MMM dd, yyyy");
                break;
            // The start time is checked only for repeating items. If the end time is not later,
            // the start is moved to 30 minutes before the end, so a 10:00 AM pick with a 9:30 AM
            // end gives 9:00 AM. For "Once" the order is checked only when OK is pressed.
            case R.id.tv_start_time:
                if (startTimeText.getCurrentTextColor() == ContextCompat.getColor(this, R.color.grey2)) {
                    DialogUtils.showTimePicker(this, "h:mm aa", startTimeText, new TextListener() {
                        @Override
                        public void onTextChanged(String text, int selectedIndex) {
                            if (!repeatTypeText.getText().toString().equalsIgnoreCase("Once")) {
                                if (MediaHelper.parseDateToCalendar(endTimeText.getText().toString(),
                                        "h:mm aa").getTime()
                                        .compareTo(MediaHelper.parseDateToCalendar(startTimeText.getText().toString(),
                                                "h:mm aa").getTime()) < 0 ||
                                        MediaHelper.parseDateToCalendar(endTimeText.getText().toString(),
                                                "h:mm aa").getTime()
                                                .compareTo(MediaHelper.parseDateToCalendar(startTimeText.getText().toString(),
                                                        "h:mm aa").getTime()) == 0) {
                                    showMessageDialog("Change the Start Time to be before the End Time.");
                                    Calendar startCalendar = MediaHelper.parseDateToCalendar(endTimeText.getText().toString(), "h:mm aa");
                                    startCalendar.add(Calendar.MINUTE, -30);
                                    startTimeText.setText(timeFormat.format(startCalendar.getTime()));
                                }
                            }
                        }
                    });
                    break;
                } else {
                    Toast.makeText(this, "Post requests can only be scheduled for a day.", Toast.LENGTH_SHORT).show();
                    break;
                }
        }
    }

    /**
     * Inflates the form layout and runs init, which must come after setContentView so that
     * findViewById can find the views.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_event1);
        init();
    }

    /**
     * Shows a fixed failure toast and ignores the text passed in.
     */
    @Override
    public void showCalendarError(String error) {
        Toast.makeText(this, "Item not created, Please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDateSelected(int selectedOption) {
    }

    /**
     * Copies a loaded item into the form and rebuilds the repeat summary. The check boxes are set
     * after init has attached onCheckedChanged, so any box whose state changes can run
     * updateCheckBoxState; the time texts are written later and replace whatever those handlers
     * put there.
     */
    @SuppressLint("SetTextI18n")
    private void fillFromResponse(CalendarEventResponse eventResponse) {
        setRepeatColor(eventResponse.getCalendarEvent().getRecurrenceType().getRecurrenceType());
        titleInput.setText(eventResponse.getCalendarEvent().getTitle());
        titleInput.setSelection(titleInput.getText().length());
        addressInput.setText(eventResponse.getCalendarEvent().getAddress());
        descriptionInput.setText(eventResponse.getCalendarEvent().getDescription());
        postCheckBox.setChecked(eventResponse.getCalendarEvent().getEventTypePost());
        eventCheckBox.setChecked(eventResponse.getCalendarEvent().getEventTypeEvent());
        offerCheckBox.setChecked(eventResponse.getCalendarEvent().getEventTypePromotion());
        // Converts the server datetime into the same "MMM d, yyyy" form that the start date picker
        // writes, so that startDate parses in validation.
        startDate = MediaHelper.convertDateFormatWithZone(eventResponse.getCalendarEvent().getStartDatetime(),
                "yyyy-MM-dd'T'HH:mm:sss",
                "MMM d, yyyy");
        startDateText.setText(MediaHelper.convertDateFormatWithZone(eventResponse.getCalendarEvent().getStartDatetime(),
                "yyyy-MM-dd'T'HH:mm:sss",
                "MMM d, yyyy"));
        startTimeText.setText(MediaHelper.convertDateFormatWithZone(eventResponse.getCalendarEvent().getStartDatetime(),
                "yyyy-MM-dd'T'HH:mm:sss",
                "h:mm a"));
        endDateText.setText(MediaHelper.convertDateFormatWithZone(eventResponse.getCalendarEvent().getEndDatetime(),
                "yyyy-MM-dd'T'HH:mm:sss",
                "MMM d, yyyy"));
        endTimeText.setText(MediaHelper.convertDateFormatWithZone(eventResponse.getCalendarEvent().getEndDatetime(),
                "yyyy-MM-dd'T'HH:mm:sss",
                "h:mm a"));
        repeatTypeText.setText(eventResponse.getCalendarEvent().getRecurrenceType().getRecurrenceType());
        // Takes the id from the loaded item, so that validation branches on the stored type
        // without the recurrence list.
        recurrenceTypeId = eventResponse.getCalendarEvent().getRecurrenceType().getId();
        if (!eventResponse.getCalendarEvent().getRecurrenceType().getRecurrenceType().equalsIgnoreCase("Once")) {
            endDateText.setVisibility(View.VISIBLE);
        }
        StringBuilder startDateText1 = new StringBuilder("Repeats ");
        // Each weekday string is parsed as a number and used both as a position in weekdayNames
        // and as a selectedWeekdays entry. The strings "1" and "3" give the names at positions 1
        // and 3, each followed by a comma.
        if (eventResponse.getCalendarEvent().getWeekdays() != null && eventResponse.getCalendarEvent().getWeekdays().size() > 0) {
            frequencyDescText.setVisibility(View.VISIBLE);
            for (int i = 0; i < eventResponse.getCalendarEvent().getWeekdays().size(); i++) {
                selectedWeekdays.add(Integer.parseInt(eventResponse.getCalendarEvent().getWeekdays().get(i)));
                startDateText1.append(weekdayNames.get(Integer.parseInt(eventResponse.getCalendarEvent().getWeekdays().get(i)))).append(",");
            }
            frequencyDescText.setText(startDateText1 + " until "
                    + endDateText.getText().toString() + " " + endTimeText.getText().toString());
        }
        // For Daily, the summary is rebuilt as "Repeats Daily, until" followed by the end date and
        // time, and it is made visible.
        if (eventResponse.getCalendarEvent().getRecurrenceType().getRecurrenceType()
                .equalsIgnoreCase("Daily")) {
            frequencyDescText.setVisibility(View.VISIBLE);
            frequencyDescText.setText(startDateText1 + repeatTypeText.getText().toString() + ", until "
                    + endDateText.getText().toString() + " " + endTimeText.getText().toString());
        }

    }

    /**
     * Called after an update succeeds. It returns the server's copy of the item as JSON under
     * event_data with RESULT_OK and closes the screen.
     */
    @Override
    public void showEventUpdate(CalendarEventResponse data) {
        resetForm();
        Intent intent = new Intent();
        intent.putExtra("event_data", new Gson().toJson(data));
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
    }

    // action 1 shows the recurrence list as a dropdown, action 2 shows the weekday chooser centered
    private void showPopUp(ArrayList<PopUpValues> popUpValues, String type, int action) {
        // 220 dp is converted to pixels for the popup width. The window behind is dimmed to half,
        // and the dim is removed again in the dismiss listener.
        int windowWidth = (int) MediaHelper.scaleByDensityDpi(220.0f, this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.pop_up_window_list, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, windowWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
        final ViewGroup rootView = (ViewGroup) getWindow().getDecorView().getRootView();
        MediaHelper.dimOverlay(rootView, 0.5f);
        RecyclerView recyclerView = popupView.findViewById(R.id.rv_list_item);
        // The choose row that holds cancel and OK is shown only for the weekday chooser, because
        // the recurrence list closes as soon as an item is picked.
        LinearLayout linearLayout = popupView.findViewById(R.id.lt_choose);
        if (action == 1) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        TextView cancelText = popupView.findViewById(R.id.tv_cancel);
        TextView okText = popupView.findViewById(R.id.tv_ok);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel throws away the weekday choice and hides the summary, which leaves a
                // weekly item without days until they are picked again.
                popupWindow.dismiss();
                frequencyDescText.setVisibility(View.GONE);
                selectedWeekdays.clear();
            }
        });
        // OK only closes the window, because onSelectionChanged has already copied each tap into
        // selectedWeekdays.
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        PopUpListAdapter adapter = new PopUpListAdapter(popUpValues, this, type, action);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new PopUpListAdapter.PopUpListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSelectionChanged(List<PopUpValues> data) {
                selectedWeekdays.clear();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelected()) {
                        selectedWeekdays.add(i);
                    }
                }
                StringBuilder startDateText = new StringBuilder("Repeats ");
                for (int i = 0; i < data.size(); i++) {
                    frequencyDescText.setVisibility(View.VISIBLE);
                    if (data.get(i).isSelected()) {
                        startDateText.append(data.get(i).getValue()).append(",");
                    }
                }
                startDateText.append(" until ")
                        .append(endDateText.getText().toString())
                        .append(" ")
                        .append(endTimeText.getText().toString());
                frequencyDescText.setText(startDateText.toString());
            }

            @Override
            public void onItemSelected(int position, String selected, String type) {
                recurrenceTypeId = recurrenceTypes.get(position).getId();
                repeatTypeText.setText(selected);
                setRepeatColor(selected);
                if (selected.equalsIgnoreCase("Once")) {
                    // "Once" ends on the start date and carries no weekdays.
                    endDateText.setText(startDate);
                    frequencyDescText.setVisibility(View.GONE);
                    if (selectedWeekdays.size() > 0) {
                        selectedWeekdays.clear();
                    }
                } else if (selected.equalsIgnoreCase("Weekly")) {
                    popUpValues.clear();
                    for (String weekday : weekdayNames) {
                        popUpValues.add(new PopUpValues(weekday, false));
                    }
                    if (selectedWeekdays != null && selectedWeekdays.size() > 0) {
                        for (Integer integer : selectedWeekdays) {
                            popUpValues.get(integer).setSelected(true);
                        }
                    } else {
                        for (int i = 0; i < popUpValues.size(); i++) {
                            if (popUpValues.get(i).getValue().equalsIgnoreCase(dayFormat.format(MediaHelper.parseDateToCalendar(startDate, "MMM d, yyyy").getTime()))) {
                                popUpValues.get(i).setSelected(true);
                                String startDateText = "Repeats " + popUpValues.get(i).getValue() + ", until " + endDateText.getText().toString() + " " + endTimeText.getText();
                                frequencyDescText.setText(startDateText);
                                selectedWeekdays.add(i);
                                frequencyDescText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    popupWindow.dismiss();
                    // The popUpValues here is this method's parameter, which on the dropdown path
                    // is the activity's shared list, so the chooser edits the same entries.
                    showPopUp(popUpValues, "Null", 2);
                } else {
                    if (selectedWeekdays.size() > 0) {
                        selectedWeekdays.clear();
                    }
                }
                // Daily, Monthly and any other repeating type get a one-line summary built from
                // the type name and the end date and time.
                if (!selected.equalsIgnoreCase("Once") && !selected.equalsIgnoreCase("Weekly")) {
                    frequencyDescText.setVisibility(View.VISIBLE);
                    String startDateText = "Repeats " + selected + ", until " + endDateText.getText().toString() + " " + endTimeText.getText();
                    frequencyDescText.setText(startDateText);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MediaHelper.clearOverlay(rootView);
            }
        });
        // A background drawable, here fully transparent, is needed for the outside-touch setting
        // to close the window when the user taps around it.
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The weekday chooser appears centered on the screen, and the recurrence list hangs below
        // the repeat label, aligned to its end.
        if (action == 2) {
            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        } else {
            popupWindow.showAsDropDown(repeatTypeText, 0, 0, Gravity.END);
        }
    }

    /**
     * progressDialog comes from BaseActivity; the presenter calls this around its requests.
     */
    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    /**
     * The first color goes to start time, end date and end time, and the second to the repeat
     * label. onClick reads these colors back to decide whether a picker may open.
     */
    private void setTextColors(int colorId, int colorId2) {
        startTimeText.setTextColor(colorId);
        endDateText.setTextColor(colorId);
        endTimeText.setTextColor(colorId);
        repeatTypeText.setTextColor(colorId2);
    }

    /**
     * Called after a create succeeds. It raises the static created flag and returns the new item
     * as JSON with event_type 1 and RESULT_OK before closing.
     */
    @Override
    public void showEvent(CalendarEventResponse data) {
        created = true;
        resetForm();
        resultIntent = new Intent();
        resultIntent.putExtra("event_data", new Gson().toJson(data));
        resultIntent.putExtra("event_type", 1);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
        overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
    }

    /**
     * Appends the presenter's list to recurrenceTypes, which then holds the options the repeat
     * dropdown shows.
     */
    @Override
    public void showRecurrenceTypes(RecurrenceTypes data) {
        recurrenceTypes.addAll(data.getRecurrenceTypes());
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    // Switches between the post-only schedule (fixed single day, no repetition) and the full event schedule
    @SuppressLint("SetTextI18n")
    private void updateCheckBoxState(boolean isChecked, RCheckBox postCheckBox, RCheckBox offerCheckBox) {
        if (postCheckBox.getId() == R.id.cb_post) {
            // Checking event or offer brings back the full schedule: start time now, end time 30
            // minutes later, the start date label and the grey2 colors that open the pickers.
            if (isChecked) {
                calendar = Calendar.getInstance();
                startTimeText.setText(timeFormat.format(calendar.getTime()));
                calendar.add(Calendar.MINUTE, 30);
                endTimeText.setText(timeFormat.format(calendar.getTime()));
                labelStartDateText.setText(getString(R.string.start_date));
                setTextColors(ContextCompat.getColor(this, R.color.grey2), defaultTextColor);
            } else {
                // Unchecking event or offer falls into post-only mode only when post is still
                // ticked and the other box is not.
                if (postCheckBox.isChecked() && !offerCheckBox.isChecked()) {
                    // Post-only mode sets fixed 9:00 to 9:30 am times and the single-date label,
                    // and greys out every picker. It also forces "Once" with id 1 and first saves
                    // the repeat color so it can be restored later.
                    startTimeText.setText("9:00 am");
                    endTimeText.setText("9:30 am");
                    labelStartDateText.setText(getString(R.string.date));
                    defaultTextColor = repeatTypeText.getCurrentTextColor();
                    setTextColors(ContextCompat.getColor(this, R.color.light_grey2), ContextCompat.getColor(this, R.color.light_grey2));
                    repeatTypeText.setText("Once");
                    recurrenceTypeId = 1;
                    // If a repeat summary was showing, it is hidden, and the color to restore
                    // becomes the "Once" color instead of the repeating type's color.
                    if (frequencyDescText.getVisibility() == View.VISIBLE) {
                        frequencyDescText.setVisibility(View.GONE);
                        defaultTextColor = ContextCompat.getColor(this, R.color.event_color_01);
                    }
                }
            }
        } else {
            // Post becoming the only ticked box switches to the same post-only mode.
            if (isChecked && !postCheckBox.isChecked() && !offerCheckBox.isChecked()) {
                startTimeText.setText("9:00 am");
                endTimeText.setText("9:30 am");
                labelStartDateText.setText(getString(R.string.date));
                defaultTextColor = repeatTypeText.getCurrentTextColor();
                setTextColors(ContextCompat.getColor(this, R.color.light_grey2), ContextCompat.getColor(this, R.color.light_grey2));
                repeatTypeText.setText("Once");
                recurrenceTypeId = 1;
                if (frequencyDescText.getVisibility() == View.VISIBLE) {
                    frequencyDescText.setVisibility(View.GONE);
                    defaultTextColor = ContextCompat.getColor(this, R.color.event_color_01);
                }
            } else {
                // Any other post change restores the full schedule from the calendar field, which
                // init left 30 minutes ahead. Starting from 10:00 this gives 10:30 to 11:00 and
                // leaves calendar at 11:00 for the next call.
                startTimeText.setText(timeFormat.format(calendar.getTime()));
                calendar.add(Calendar.MINUTE, 30);
                endTimeText.setText(timeFormat.format(calendar.getTime()));
                labelStartDateText.setText(getString(R.string.start_date));
                setTextColors(ContextCompat.getColor(this, R.color.grey2), defaultTextColor);
            }
        }
    }
}

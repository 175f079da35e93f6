/*
 * Shows one calendar event for the event_id and occurrence_id given in the launching intent, lets
 * the user edit it in AddNewEventActivity or delete it after a confirmation, and hands the outcome
 * back to the caller as an activity result. init reads the ids, binds the views and asks
 * CalendarEventModel for the details; the CalendarView callback showEventUpdate stores the
 * response and fills the views. The eventDetails intent and the eventType field are shared:
 * onClick fills them to launch the editor, and onActivityResult and the back paths reuse them to
 * build the result, so calendarEvent should have arrived before an edit starts.
 */
package com.pack.rallio.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.view.CalendarView;
import app.calendarevent.CalendarEventModel;
import app.calendarevent.CalendarEventPresenter;

import com.google.gson.Gson;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Calendar.CalendarEventResponse;
import com.welleren.mvp.mvp.model.Calendar.EventOccurrenceResponse;
import com.welleren.mvp.mvp.model.Calendar.RecurrenceTypes;
import com.welleren.mvp.utils.AppConstants;

import java.util.Objects;

public class EventDetailsActivity extends BaseActivity implements CalendarView, View.OnClickListener {
    private CalendarEventPresenter presenter;
    private String eventId, occurrenceId;
    private TextView tvTitle, fromDateView, toDateView, locationView, recurrenceView;
    /**
     * Stays 0 until the edit button is used; 1 means the whole event was edited and 2 means only
     * one occurrence changed, and it selects which payload the back paths return.
     */
    private int eventType = 0;
    /**
     * Serves both as the intent that launches the editor and as the result intent sent back when
     * this screen closes, so each path either reassigns it or reuses the one already held.
     */
    private Intent eventDetails;
    private CalendarEventResponse calendarEvent;
    private EventOccurrenceResponse occurrence;

    @SuppressLint({"RestrictedApi", "SetTextI18n"})
    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        ImageView imageView = findViewById(R.id.ivLogo);
        imageView.setVisibility(View.GONE);
        TextView textView = findViewById(R.id.tvTitle);
        textView.setText("Item");
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        textView.setVisibility(View.VISIBLE);


        // Mask 16 is ActionBar.DISPLAY_SHOW_CUSTOM and value 4 has no bit in that mask, so only
        // the custom-view option is cleared while home-as-up, set above, is left as it was.
        actionBar.setDisplayOptions(4, 16);
    }

    @SuppressLint("SetTextI18n")
    private void bindEvent(CalendarEventResponse eventResponse) {
        try {
            tvTitle.setText(eventResponse.getCalendarEvent().getTitle());
            // With more than one occurrence the dates come from the occurrence being viewed; with
            // one or none they come from the event itself.
            if (eventResponse.getCalendarEvent().getOccurrences().size() > 1) {
                for (int i = 0; i < eventResponse.getCalendarEvent().getOccurrences().size(); i++) {
                    // Ids are compared as strings because occurrenceId arrives as a string extra;
                    // if no occurrence matches, both date views keep whatever text they already
                    // had.
                    if (String.valueOf(eventResponse.getCalendarEvent().getOccurrences().get(i).getId()).equals(occurrenceId)) {
                        // Dates are reformatted from the server pattern into a month-day-year
                        // display with 12-hour time and AM/PM.
                        fromDateView.setText(MediaHelper.convertDateFormatWithZone(eventResponse.getCalendarEvent().getOccurrences().get(i).getStartDatetime(), "yyyy-MM-dd'T'HH:mm:sss", "MMM d, yyyy h:mm a"));
                        toDateView.setText(MediaHelper.convertDateFormatWithZone(eventResponse.getCalendarEvent().getOccurrences().get(i).getEndDatetime(), "yyyy-MM-dd'T'HH:mm:sss", "MMM d, yyyy h:mm a"));
                    }
                }
            } else {
                fromDateView.setText(MediaHelper.convertDateFormatWithZone(eventResponse.getCalendarEvent().getStartDatetime(), "yyyy-MM-dd'T'HH:mm:sss", "MMM d, yyyy h:mm a"));
                toDateView.setText(MediaHelper.convertDateFormatWithZone(eventResponse.getCalendarEvent().getEndDatetime(), "yyyy-MM-dd'T'HH:mm:sss", "MMM d, yyyy h:mm a"));

            }

            locationView.setText(eventResponse.getCalendarEvent().getAddress());
            // A one-off event shows its type as is, while any other type gets a prefix, so
            // "Weekly" is shown as "Repeats Weekly".
            if (eventResponse.getCalendarEvent().getRecurrenceType().getRecurrenceType().equalsIgnoreCase("Once")) {
                recurrenceView.setText(eventResponse.getCalendarEvent().getRecurrenceType().getRecurrenceType());
            } else
                recurrenceView.setText("Repeats " + eventResponse.getCalendarEvent().getRecurrenceType().getRecurrenceType());
        } catch (Exception ex) {
            // A failure part way through binding, such as a missing recurrence type, is only
            // logged, so views set before it keep their new values and the rest stay unchanged.
            Log.e("EventDetailsActivity :", ex.getLocalizedMessage());
        }
    }
    private void init() {
        try {
            setupToolbar();
            if (getIntent() != null) {
                // event_id is sent as a long and kept as its decimal string because the presenter
                // takes a string id; Bundle.getLong gives 0 for an absent key, while absent extras
                // throw and the catch below skips the rest of init.
                eventId = String.valueOf(Objects.requireNonNull(getIntent().getExtras()).getLong("event_id"));
                occurrenceId = getIntent().getExtras().getString("occurrence_id");
            }
            tvTitle = findViewById(R.id.tv_title);
            fromDateView = findViewById(R.id.tv_from_date);
            toDateView = findViewById(R.id.tv_to_date);
            LinearLayout ltUpdate = findViewById(R.id.lt_update);
            locationView = findViewById(R.id.tv_location);
            recurrenceView = findViewById(R.id.tv_recurrence);
            ltUpdate.setOnClickListener(this);

            // The details request comes after every view is looked up, so the callback that binds
            // the response has its views ready.
            presenter = new CalendarEventModel(MainActivity.accessToken, this, this);
            presenter.getCalendarEventDetails(eventId);
        } catch (Exception ex) {
            Log.e("EventDetailsActivity :", ex.getLocalizedMessage());
        }
    }


    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void showCalendarError(String error_message) {

    }

    @Override
    public void showEventUpdate(CalendarEventResponse eventResponse) {
        if (eventResponse != null) {
            // Kept so the edit button and the back paths can serialize the latest event.
            calendarEvent = eventResponse;
            bindEvent(eventResponse);
        }
    }

    @Override
    public void showEvent(CalendarEventResponse eventResponse) {


    }

    /**
     * Shows a confirmation dialog; only OK asks the presenter to delete the given id, passing true
     * as the second argument, and Cancel just closes the dialog.
     */
    private void openUrl(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure?");
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                presenter.deleteCalendarEvent(id, true);

            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();

    }

    @Override
    public void showRecurrenceTypes(RecurrenceTypes recurrenceTypes) {

    }

    @Override
    public void onDateSelected(int id) {

        // Reports the deletion with result code 1 rather than RESULT_OK, carrying both ids and the
        // callback's id as event_type, then closes with a slide animation.
        Toast.makeText(this, "Item Deleted.", Toast.LENGTH_SHORT).show();
        eventDetails = new Intent();
        eventDetails.putExtra("event_id", eventId);
        eventDetails.putExtra("occurrence_id", occurrenceId);
        eventDetails.putExtra("event_type", id);
        setResult(1, eventDetails);
        finish();
        overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // Only results from the editor launched in onClick are handled, and eventDetails still
            // holds that launch intent here, so it is reused as the result intent.
            if (requestCode == AppConstants.EVENT_REQUEST_CODE) {
                eventType = Objects.requireNonNull(data.getExtras()).getInt("event_type");
                switch (eventType) {
                    // Type 1: the whole event changed, so the edited JSON is parsed, re-serialized
                    // and passed back with RESULT_OK, and this screen closes.
                    case 1:
                        calendarEvent = new Gson().fromJson(data.getExtras().getString("event_data"), CalendarEventResponse.class);
                        eventDetails.putExtra("event_data", new Gson().toJson(calendarEvent));
                        eventDetails.putExtra("event_type", eventType);
                        setResult(RESULT_OK, eventDetails);
                        finish();
                        overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
                        break;
                    // Type 2: only one occurrence changed, so the screen stays open and rebinds
                    // its dates, and occurrence is kept for the back paths to return.
                    case 2:
                        occurrence = new Gson().fromJson(data.getExtras().getString("event_data"), EventOccurrenceResponse.class);
                        bindOccurrence(occurrence);
                        break;

                }


            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.lt_update:
            // Marks a full-event edit; the same value later decides what the back paths send if
            // the editor reports a change.
            eventType = 1;
            eventDetails = new Intent(this, AddNewEventActivity.class);
            // The editor receives the current event as JSON plus the occurrence id and an update
            // flag, and its result returns through onActivityResult with the same request code.
            eventDetails.putExtra("event_data", new Gson().toJson(calendarEvent));
            eventDetails.putExtra("occurrence_id", occurrenceId);
            eventDetails.putExtra("event_update", true);
            eventDetails.putExtra("event_type", eventType);
            startActivityForResult(eventDetails, AppConstants.EVENT_REQUEST_CODE);
            overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        init();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_delete, menu);
        MenuItem deleteItem = menu.findItem(R.id.m_delete);
        deleteItem.setVisible(true);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // A result is set only when AddNewEventActivity.created is true: the edited event for type
        // 1, the occurrence for type 2, or no extras for any other type. With the flag false no
        // result is set, so the caller gets the default canceled result.
        eventDetails = new Intent();
        if (AddNewEventActivity.created) {
            switch (eventType) {
                case 1:
                    eventDetails.putExtra("event_data", new Gson().toJson(calendarEvent));
                    eventDetails.putExtra("event_type", eventType);
                    break;
                case 2:
                    eventDetails.putExtra("event_data", new Gson().toJson(occurrence));
                    eventDetails.putExtra("event_type", eventType);
                    break;
            }
            setResult(RESULT_OK, eventDetails);
        }
        finish();
        overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow follows the same result rules as the back key before closing.
            case android.R.id.home:
                eventDetails = new Intent();
                if (AddNewEventActivity.created) {
                    switch (eventType) {
                        case 1:
                            eventDetails.putExtra("event_data", new Gson().toJson(calendarEvent));
                            eventDetails.putExtra("event_type", eventType);
                            break;
                        case 2:
                            eventDetails.putExtra("event_data", new Gson().toJson(occurrence));
                            eventDetails.putExtra("event_type", eventType);
                            break;
                    }
                    setResult(RESULT_OK, eventDetails);
                }
                finish();
                overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);


                return super.onOptionsItemSelected(item);
            case R.id.m_delete:
                // Deletion is confirmed and requested with the occurrence id, not the event id.
                openUrl(occurrenceId);
                return super.onOptionsItemSelected(item);
            default:

                // Any other item is consumed without action.
                return true;
        }

    }

    /**
     * Rebinds only the two date views from an edited occurrence; title, location and recurrence
     * text keep their values.
     */
    private void bindOccurrence(EventOccurrenceResponse occurrence) {

        fromDateView.setText(MediaHelper.convertDateFormatWithZone(occurrence.getOccurrence().getStartDatetime(), "yyyy-MM-dd'T'HH:mm:sss", "MMM d, yyyy h:mm a"));
        toDateView.setText(MediaHelper.convertDateFormatWithZone(occurrence.getOccurrence().getEndDatetime(), "yyyy-MM-dd'T'HH:mm:sss", "MMM d, yyyy h:mm a"));

    }


}

/*
 * Loads, creates, updates and deletes calendar events over Retrofit and passes results to calendar
 * views. getCalendarEvents reports to the CalendarEventsView given to the first constructor, and
 * every other method reports to the CalendarView given to the second. An instance therefore serves
 * only the methods that match the constructor used, because the other field stays null. Most
 * methods hide the loading indicator on any outcome, but only some show an error message.
 */
package app.calendarevent;

import android.content.Context;

import app.view.CalendarView;

import com.welleren.mvp.mvp.model.Calendar.CalendarEventRequest;
import com.welleren.mvp.mvp.model.Calendar.CalendarEventResponse;
import com.welleren.mvp.mvp.model.Calendar.CalendarEvents;
import com.welleren.mvp.mvp.model.Calendar.RecurrenceTypes;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.AppConstants;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarEventModel implements CalendarEventPresenter {

    private CalendarView view;
    private CalendarView.CalendarEventsView presenter;

    /**
     * Sets only the CalendarEventsView field, so it suits getCalendarEvents alone.
     */
    public CalendarEventModel(String listingId, Context baseActivity, CalendarView.CalendarEventsView statsView) {
        this.presenter = statsView;
    }

    /**
     * Sets only the CalendarView field, which every method except getCalendarEvents uses.
     */
    public CalendarEventModel(String calendarId, Context baseActivity, CalendarView view) {
        this.view = view;
    }

    @Override
    public void getCalendarEvents(String calendarId) {
        presenter.showLoading();
        Call<CalendarEvents> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class).getCalendarEventsList(AppConstants.CACHED_STRING, calendarId);
        call.enqueue(new Callback<CalendarEvents>() {
            @Override
            public void onResponse(Call<CalendarEvents> call, Response<CalendarEvents> response) {
                if (response.isSuccessful()) {
                    // Here the indicator is hidden before the 200 check, so any successful status
                    // clears it. Only 200 delivers the events.
                    presenter.hideLoading();
                    if (response.code() == 200) {
                        presenter.showEvents(response.body());
                    }
                } else if (response.code() == 404) {
                    presenter.hideLoading();
                } else {
                    presenter.hideLoading();
                }
            }

            @Override
            public void onFailure(Call<CalendarEvents> call, Throwable t) {

                presenter.hideLoading();
            }
        });
    }

    @Override
    public void updateCalendarEvent(String calendarEventId, CalendarEventRequest calendarEventRequest) {
        view.showLoading();
        Call<CalendarEventResponse> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class).updateCalendarEventDetails(AppConstants.CACHED_STRING, calendarEventId, calendarEventRequest);
        call.enqueue(new Callback<CalendarEventResponse>() {
            @Override
            public void onResponse(Call<CalendarEventResponse> call, Response<CalendarEventResponse> response) {
                if (response.isSuccessful()) {
                    view.hideLoading();
                    if (response.code() == 200) {
                        view.showEvent(response.body());
                    }
                } else if (response.code() == 404) {
                    view.hideLoading();
                    // Both error branches show the HTTP reason phrase, and a transport failure
                    // shows the throwable's message.
                    view.showCalendarError(response.message());
                } else {
                    view.hideLoading();
                    view.showCalendarError(response.message());
                }
            }

            @Override
            public void onFailure(Call<CalendarEventResponse> call, Throwable t) {
                view.hideLoading();
                view.showCalendarError(t.getMessage());
            }
        });
    }

    @Override
    public void createCalendarEvent(String calendarEventId, CalendarEventRequest calendarEventRequest) {
        view.showLoading();
        Call<CalendarEventResponse> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class).getNewCalendarEventDetails(AppConstants.CACHED_STRING, calendarEventId, calendarEventRequest);
        call.enqueue(new Callback<CalendarEventResponse>() {
            @Override
            public void onResponse(Call<CalendarEventResponse> call, Response<CalendarEventResponse> response) {
                if (response.isSuccessful()) {
                    view.hideLoading();
                    if (response.code() == 200) {
                        // A created event is reported through showEventUpdate, the same method
                        // getCalendarEventDetails uses, while updateCalendarEvent uses showEvent.
                        view.showEventUpdate(response.body());
                    }
                } else if (response.code() == 404) {
                    view.hideLoading();
                    view.showCalendarError(response.message());
                } else {
                    view.hideLoading();
                    view.showCalendarError(response.message());
                }
            }

            @Override
            public void onFailure(Call<CalendarEventResponse> call, Throwable t) {
                view.hideLoading();
                view.showCalendarError(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void getCalendarEventDetails(String calendarEventId) {
        view.showLoading();
        Call<CalendarEventResponse> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class).fetchCalendarEventDetails(AppConstants.CACHED_STRING, calendarEventId);
        call.enqueue(new Callback<CalendarEventResponse>() {
            @Override
            public void onResponse(Call<CalendarEventResponse> call, Response<CalendarEventResponse> response) {
                if (response.isSuccessful()) {
                    view.hideLoading();
                    if (response.code() == 200) {
                        view.showEventUpdate(response.body());
                    }
                } else if (response.code() == 404) {
                    view.hideLoading();
                } else {
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure(Call<CalendarEventResponse> call, Throwable t) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void deleteCalendarEvent(String calendarEventId, boolean deleteSeries) {
        view.showLoading();
        Call<ResponseBody> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class).deleteParticularEvent(AppConstants.CACHED_STRING, calendarEventId, deleteSeries);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // A delete counts as done on either 200 or 204, since a delete may return
                        // no body.
                        if (response.code() == 200 || response.code() == 204) {
                            view.hideLoading();
                            // The view gets 2 after deleting one occurrence and 3 after deleting
                            // the whole series.
                            if (!deleteSeries) {
                                view.onDateSelected(2);
                            } else
                                view.onDateSelected(3);
                        }
                    } else if (response.code() == 404) {
                        view.hideLoading();
                    } else if (response.code() == 400) {
                        view.hideLoading();
                    } else {
                        view.hideLoading();
                        view.showCalendarError(response.message());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void getRecurrenceTypes() {
        view.showLoading();
        Call<RecurrenceTypes> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class).recurrenceList(AppConstants.CACHED_STRING);
        call.enqueue(new Callback<RecurrenceTypes>() {
            @Override
            public void onResponse(Call<RecurrenceTypes> call, Response<RecurrenceTypes> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            view.hideLoading();
                            view.showRecurrenceTypes(response.body());
                        }
                    } else if (response.code() == 404) {
                        view.hideLoading();
                    } else if (response.code() == 400) {
                        view.hideLoading();
                    } else {
                        view.hideLoading();
                        view.showCalendarError(response.message());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<RecurrenceTypes> call, Throwable t) {
                view.hideLoading();
            }
        });
    }
}

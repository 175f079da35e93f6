/*
 * Maps a JSON reply whose "reminder_types" array lists reminder choices into ReminderType objects,
 * each carrying an id, a display title and a minute count. The list is null when the key is
 * absent.
 */
package com.welleren.mvp.mvp.model.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReminderTypes {
    @SerializedName("reminder_types")
    @Expose
    private List<ReminderType> reminderTypes = null;

    public List<ReminderType> getReminderTypes() {
        return reminderTypes;
    }

    public void setReminderTypes(List<ReminderType> reminderTypes) {
        this.reminderTypes = reminderTypes;
    }

    public class ReminderType {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Boxed so a missing value stays null; using it in int arithmetic, such as subtracting it
         * from a start time, then throws NullPointerException.
         */
        @SerializedName("reminder_minutes")
        @Expose
        private Integer reminderMinutes;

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

        /**
         * Shows the title, not the minute count, wherever the object is rendered through toString.
         */
        public String toString(){
            return this.title;
        }
    }
}

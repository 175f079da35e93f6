/*
 * Maps a JSON reply whose "recurrence_types" array holds id and label pairs into a list of
 * RecurrenceType objects. The list is null, not empty, when the key is absent.
 */
package com.welleren.mvp.mvp.model.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecurrenceTypes {
    @SerializedName("recurrence_types")
    @Expose
    private List<RecurrenceType> recurrenceTypes = null;

    public List<RecurrenceType> getRecurrenceTypes() {
        return recurrenceTypes;
    }

    public void setRecurrenceTypes(List<RecurrenceType> recurrenceTypes) {
        this.recurrenceTypes = recurrenceTypes;
    }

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

        /**
         * Returns the label alone, so any code that turns this object into text through toString
         * shows the recurrence name; when the reply had no label it returns null.
         */
        public String toString(){
            return this.recurrenceType;
        }

    }
}

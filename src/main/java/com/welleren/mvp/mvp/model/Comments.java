/*
 * Holds one comment with its author's name and its date, and passes it between Android components
 * as a Parcelable.
 */
package com.welleren.mvp.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Comments implements Parcelable {
    private String _comment, _date, _name;

    /**
     * The parameters come in the order name, comment, date, which is not the comment, date, name
     * order used for parcelling.
     */
    public Comments(String name, String comment, String date) {
        _comment = comment;
        _date = date;
        _name = name;
    }

    public String getComment() {
        return _comment;
    }

    public String getDate() {
        return _date;
    }

    public String getName() {
        return _name;
    }


    /*Parcelling part*/
    protected Comments(Parcel in) {
        // Reads comment, date, then name, the same order writeToParcel writes them; changing one
        // side alone would swap the strings.
        _comment = in.readString();
        _date = in.readString();
        _name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._comment);
        dest.writeString(this._date);
        dest.writeString(this._name);
    }

    /**
     * Android rebuilds Comments from a Parcel through this creator, which calls the protected
     * constructor.
     */
    public static final Parcelable.Creator<Comments> CREATOR = new Parcelable.Creator<Comments>() {
        @Override
        public Comments createFromParcel(Parcel in) {
            return new Comments(in);
        }

        @Override
        public Comments[] newArray(int size) {

            return new Comments[size];
        }
    };

}

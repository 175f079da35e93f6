/*
 * Pairs a media name with two int values, status and checked, and passes them between Android
 * components as a Parcelable through the nested creator class media_data.
 */
package com.welleren.mvp.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SocialMedia implements Parcelable {
    private String media;
    /**
     * As primitive ints these default to 0, and nothing here restricts their values.
     */
    private int status, checked;

    public int getChecked() {
        return checked;
    }

    public String getMedia() {
        return media;
    }

    public int getStatus() {
        return status;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order media, status, checked must match the read order in the private Parcel
        // constructor, or the two ints and the string would be read into the wrong fields.
        dest.writeString(this.media);
        dest.writeInt(this.status);
        dest.writeInt(this.checked);
    }

    public SocialMedia(String media, int status, int Checked) {
        this.media = media;
        this.status = status;
        this.checked = Checked;

    }

    private SocialMedia(Parcel in) {
        this.media = in.readString();
        this.status = in.readInt();
        this.checked = in.readInt();
    }

    /**
     * A single media_data instance serves as the CREATOR that Android looks up by this field name
     * when unparcelling.
     */
    public static final Creator<SocialMedia> CREATOR = new media_data();

    /**
     * Because it is nested, this class can call the private Parcel constructor that outside code
     * cannot reach.
     */
    static class media_data implements Parcelable.Creator<SocialMedia> {

        @Override
        public SocialMedia createFromParcel(Parcel source) {
            return new SocialMedia(source);
        }

        @Override
        public SocialMedia[] newArray(int size) {
            return new SocialMedia[size];
        }
    }
}

/*
 * Holds a user's mobile phone number, an enrolment timestamp, first and last name, email and four
 * social profile URLs, mapped to snake_case JSON keys and parcelled as a Parcelable. Only the
 * phone number and the enrolment timestamp have getters and setters. The other seven fields are
 * set only through the nine-argument constructor, the Parcel constructor or reflective
 * deserialization. writeToParcel writes all nine fields with writeValue in one fixed order, and
 * the Parcel constructor reads them back in the same order, so adding or moving a field means
 * changing both places together.
 */
package com.welleren.mvp.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPhoneUpdate implements Parcelable {

    @SerializedName("mobile_phone")
    @Expose
    private String mobilePhone;

    /**
     * Kept as the raw string from the server and not parsed as a date here.
     */
    @SerializedName("welleren_local_assets_notification_enrolled_at")
    @Expose
    private String wellerenLocalAssetsNotificationEnrolledAt;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("facebook_profile_url")
    private String facebookProfileUrl;

    @Expose
    @SerializedName("instagram_profile_url")
    private String instagramProfileUrl;

    @Expose
    @SerializedName("twitter_profile_url")
    private String twitterProfileUrl;

    @Expose
    @SerializedName("linkedin_profile_url")
    private String linkedinProfileUrl;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getWellerenLocalAssetsNotificationEnrolledAt() {
        return wellerenLocalAssetsNotificationEnrolledAt;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setWellerenLocalAssetsNotificationEnrolledAt(String wellerenLocalAssetsNotificationEnrolledAt) {
        this.wellerenLocalAssetsNotificationEnrolledAt = wellerenLocalAssetsNotificationEnrolledAt;
    }


    /**
     * All nine arguments are Strings, so passing them in the wrong position compiles and silently
     * swaps values. Their order matches the parcel order.
     */
    public UserPhoneUpdate(String mobilePhone, String wellerenLocalAssetsNotificationEnrolledAt, String firstName, String lastName, String email, String facebookProfileUrl, String instagramProfileUrl, String twitterProfileUrl, String linkedinProfileUrl) {
        this.mobilePhone = mobilePhone;
        this.wellerenLocalAssetsNotificationEnrolledAt = wellerenLocalAssetsNotificationEnrolledAt;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.facebookProfileUrl = facebookProfileUrl;
        this.instagramProfileUrl = instagramProfileUrl;
        this.twitterProfileUrl = twitterProfileUrl;
        this.linkedinProfileUrl = linkedinProfileUrl;
    }

    /* Parcelling part*/
    protected UserPhoneUpdate(Parcel in) {
        // Each readValue must line up with the matching writeValue. Because readValue returns
        // Object, a misaligned read would still cast without error as long as both values are
        // Strings.
        this.mobilePhone = (String) in.readValue(String.class.getClassLoader());
        this.wellerenLocalAssetsNotificationEnrolledAt = (String) in.readValue(String.class.getClassLoader());
        this.firstName = (String) in.readValue(String.class.getClassLoader());
        this.lastName = (String) in.readValue(String.class.getClassLoader());
        this.email = (String) in.readValue(String.class.getClassLoader());
        this.facebookProfileUrl = (String) in.readValue(String.class.getClassLoader());
        this.instagramProfileUrl = (String) in.readValue(String.class.getClassLoader());
        this.twitterProfileUrl = (String) in.readValue(String.class.getClassLoader());
        this.linkedinProfileUrl = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null field is written as null and read
        // back as null rather than as an empty string.
        dest.writeValue(this.mobilePhone);
        dest.writeValue(this.wellerenLocalAssetsNotificationEnrolledAt);
        dest.writeValue(this.firstName);
        dest.writeValue(this.lastName);
        dest.writeValue(this.email);
        dest.writeValue(this.facebookProfileUrl);
        dest.writeValue(this.instagramProfileUrl);
        dest.writeValue(this.twitterProfileUrl);
        dest.writeValue(this.linkedinProfileUrl);
    }

    /**
     * Android rebuilds instances through this creator, including when UserPhoneNumberModel reads
     * one back with readValue.
     */
    public static final Creator<UserPhoneUpdate> CREATOR = new Creator<UserPhoneUpdate>() {
        public UserPhoneUpdate createFromParcel(Parcel source) {
            return new UserPhoneUpdate(source);
        }

        public UserPhoneUpdate[] newArray(int size) {
            return new UserPhoneUpdate[size];
        }
    };
}

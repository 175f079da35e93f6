/*
 * Wraps a UserPhoneUpdate under the JSON key user and passes it between Android components as a
 * Parcelable. writeToParcel stores the wrapped object with writeValue, and the Parcel constructor
 * reads it back with readValue using UserPhoneUpdate's class loader, so its CREATOR can be found.
 */
package com.welleren.mvp.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPhoneNumberModel implements Parcelable {

    @SerializedName("user")
    @Expose
    private UserPhoneUpdate userPhoneUpdate;

    public UserPhoneUpdate getUserPhoneUpdate() {
        return userPhoneUpdate;
    }

    public void setUserPhoneUpdate(UserPhoneUpdate userPhoneUpdate) {
        this.userPhoneUpdate = userPhoneUpdate;
    }


    /* Parcelling part*/
    public UserPhoneNumberModel() {
    }

    protected UserPhoneNumberModel(Parcel in) {
        // readValue returns Object, so this cast relies on writeValue having stored a
        // UserPhoneUpdate or null, which comes back as null.
        this.userPhoneUpdate = (UserPhoneUpdate) in.readValue(UserPhoneUpdate.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.userPhoneUpdate);
    }

    /**
     * Android rebuilds the wrapper through this creator, which calls the protected Parcel
     * constructor.
     */
    public static final Creator<UserPhoneNumberModel> CREATOR = new Creator<UserPhoneNumberModel>() {
        public UserPhoneNumberModel createFromParcel(Parcel source) {
            return new UserPhoneNumberModel(source);
        }

        public UserPhoneNumberModel[] newArray(int size) {
            return new UserPhoneNumberModel[size];
        }
    };
}

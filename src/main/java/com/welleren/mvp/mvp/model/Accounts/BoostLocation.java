/*
 * Holds a parsed list of accounts and lets the whole list travel between Android components as a
 * Parcelable. Each account carries an address, id, name, status, a set of feature flags and its
 * franchisor. Gson fills the fields from the JSON keys named in @SerializedName, and the nested
 * Account, Features and Franchisor types are plain holders reached only through that list.
 * Parceling writes the list as one Serializable value and the Parcel constructor reads that one
 * value back, so the two must stay in step: anything added to writeToParcel has to be read in the
 * same order in the constructor.
 */
package com.welleren.mvp.mvp.model.Accounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BoostLocation implements Parcelable, Serializable {

    /**
     * Stays null, not empty, when the JSON has no 'accounts' key, so callers must check before
     * iterating.
     */
    @SerializedName("accounts")
    @Expose
    private List<Account> accounts = null;

    /**
     * This is the only constructor and it takes a Parcel, so Gson has no no-argument constructor
     * to call and creates instances without running one. It reads exactly the single value
     * writeToParcel wrote, and a raw unchecked cast restores the list type.
     */
    public BoostLocation(Parcel in) {
        accounts = (List) in.readSerializable();
    }

    public List<Account> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
    }

    /**
     * Parcelable requires this static CREATOR; the framework calls createFromParcel to rebuild an
     * instance and newArray to size typed arrays.
     */
    public static final Creator<BoostLocation> CREATOR = new Creator<BoostLocation>() {
        @Override
        public BoostLocation createFromParcel(Parcel in) {
            return new BoostLocation(in);
        }

        @Override
        public BoostLocation[] newArray(int size) {
            return new BoostLocation[size];
        }
    };

    /**
     * Writes the list as one Serializable, matching the single readSerializable in the
     * constructor; a null list is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable((Serializable) accounts);
    }

    /**
     * Zero, because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Non-static inner class, so each instance holds a hidden reference to an enclosing
     * BoostLocation.
     */
    public class Account implements Serializable {

        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("features")
        @Expose
        private Features features;
        @SerializedName("franchisor")
        @Expose
        private Franchisor franchisor;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;
        private int status;

        public String getAddress() {
            return address;
        }

        public Features getFeatures() {
            return features;
        }

        public Object getFranchisor() {
            return franchisor;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setFeatures(Features features) {
            this.features = features;
        }

        public void setFranchisor(Franchisor franchisor) {
            this.franchisor = franchisor;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Each flag is a boxed Boolean that stays null when its key is absent. Unboxing one in a
     * condition without a null check throws NullPointerException.
     */
    public class Features implements Serializable {

        @SerializedName("activate")
        @Expose
        private Boolean activate;
        @SerializedName("calendar_scheduling")
        @Expose
        private Boolean calendarScheduling;
        @SerializedName("directory_listing")
        private Boolean directoryListing;
        @SerializedName("directory_listings")
        @Expose
        private Boolean directoryListings;
        @SerializedName("directory_listings_visible")
        @Expose
        private Boolean directoryListingsVisible;
        @SerializedName("employee_leaderboard")
        @Expose
        private Boolean employeeLeaderBoard;
        @SerializedName("media_upload")
        @Expose
        private Boolean mediaUpload;
        @SerializedName("mobile_app_login")
        @Expose
        private Boolean mobileAppLogin;
        @SerializedName("personal_profiles")
        @Expose
        private Boolean personalProfiles;
        @SerializedName("reviews_approval")
        @Expose
        private Boolean reviewsApproval;

        public Boolean getActivate() {
            return activate;
        }

        public Boolean getCalendarScheduling() {
            return calendarScheduling;
        }

        public Boolean getDirectoryListing() {
            return directoryListing;
        }

        public Boolean getDirectoryListings() {
            return directoryListings;
        }

        public Boolean getDirectoryListingsVisible() {
            return directoryListingsVisible;
        }

        public Boolean getEmployeeLeaderBoard() {
            return employeeLeaderBoard;
        }

        public Boolean getMediaUpload() {
            return mediaUpload;
        }

        public Boolean getMobileAppLogin() {
            return mobileAppLogin;
        }

        public Boolean getPersonalProfiles() {
            return personalProfiles;
        }

        public Boolean getReviewsApproval() {
            return reviewsApproval;
        }

        public void setActivate(Boolean activate) {
            this.activate = activate;
        }

        public void setCalendarScheduling(Boolean calendarScheduling) {
            this.calendarScheduling = calendarScheduling;
        }

        public void setDirectoryListing(Boolean directoryListing) {
            this.directoryListing = directoryListing;
        }

        public void setDirectoryListings(Boolean directoryListings) {
            this.directoryListings = directoryListings;
        }

        public void setDirectoryListingsVisible(Boolean directoryListingsVisible) {
            this.directoryListingsVisible = directoryListingsVisible;
        }

        public void setEmployeeLeaderBoard(Boolean employeeLeaderBoard) {
            this.employeeLeaderBoard = employeeLeaderBoard;
        }

        public void setMediaUpload(Boolean mediaUpload) {
            this.mediaUpload = mediaUpload;
        }

        public void setMobileAppLogin(Boolean mobileAppLogin) {
            this.mobileAppLogin = mobileAppLogin;
        }

        public void setPersonalProfiles(Boolean personalProfiles) {
            this.personalProfiles = personalProfiles;
        }

        public void setReviewsApproval(Boolean reviewsApproval) {
            this.reviewsApproval = reviewsApproval;
        }

    }

    /**
     * Id and name of the franchisor linked to an Account; both stay null if their keys are
     * missing.
     */
    public class Franchisor implements Serializable {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}

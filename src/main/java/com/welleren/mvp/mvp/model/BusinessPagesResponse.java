/*
 * Wraps the list of Facebook business pages read from the JSON key facebook_business_pages so it
 * can be passed between Android components as a Parcelable. writeToParcel writes the list, and the
 * Parcel constructor reads it back into a new ArrayList. Both must handle the same single value in
 * the same way.
 */
package com.welleren.mvp.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BusinessPagesResponse implements Parcelable {

    @SerializedName("facebook_business_pages")
    @Expose
    private List<FacebookBusinessPage> facebookBusinessPages = null;

    public List<FacebookBusinessPage> getFacebookBusinessPages() {
        return facebookBusinessPages;
    }

    public void setFacebookBusinessPages(List<FacebookBusinessPage> facebookBusinessPages) {
        this.facebookBusinessPages = facebookBusinessPages;
    }

    public BusinessPagesResponse() {
    }

    /**
     * Parcelling part
     */
    protected BusinessPagesResponse(Parcel in) {
        // readList fills a list that already exists and does not create one, so the list must be
        // allocated before the call.
        this.facebookBusinessPages = new ArrayList<>();
        in.readList(this.facebookBusinessPages, FacebookBusinessPage.class.getClassLoader());
    }

    public static final Creator<BusinessPagesResponse> CREATOR = new Creator<BusinessPagesResponse>() {
        @Override
        public BusinessPagesResponse createFromParcel(Parcel source) {
            return new BusinessPagesResponse(source);
        }

        @Override
        public BusinessPagesResponse[] newArray(int size) {
            return new BusinessPagesResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.facebookBusinessPages);
    }
}

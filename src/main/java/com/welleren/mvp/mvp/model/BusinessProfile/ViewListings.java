package com.welleren.mvp.mvp.model.BusinessProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewListings {

    @SerializedName("listings")
    @Expose
    private List<Listing> listings = null;

    public List<Listing> getListings() {
        return listings;
    }

    public class Listing {

        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("sync_status")
        @Expose
        private String syncStatus;
        @SerializedName("url")
        @Expose
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getSyncStatus() {
            return syncStatus;
        }

        public String getUrl() {
            return url;
        }
    }
}

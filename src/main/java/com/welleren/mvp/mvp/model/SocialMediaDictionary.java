/*
 * Maps JSON that holds text strings for each network under facebook_text, twitter_text,
 * google_text, instagram_text and linked_text, plus a data array of media-and-text pairs. Each
 * value has a getter and a setter. The data list is the only field given a default value.
 */
package com.welleren.mvp.mvp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SocialMediaDictionary {

    @SerializedName("facebook_text")
    @Expose
    private String facebookText;
    @SerializedName("twitter_text")
    @Expose
    private String twitterText;
    @SerializedName("google_text")
    @Expose
    private String googleText;
    @SerializedName("instagram_text")
    @Expose
    private String instagramText;
    /**
     * The JSON key is linked_text, not linkedin_text, while the field and its accessors are named
     * LinkedIn.
     */
    @SerializedName("linked_text")
    @Expose
    private String linkedInText;

    @SerializedName("data")
    @Expose
    private List<Data> data = new ArrayList<>();

    public List<Data> getData() {
        return data;
    }

    public String getFacebookText() {
        return facebookText;
    }

    public String getGoogleText() {
        return googleText;
    }

    public String getInstagramText() {
        return instagramText;
    }

    public String getLinkedInText() {
        return linkedInText;
    }

    public String getTwitterText() {
        return twitterText;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setFacebookText(String facebookText) {
        this.facebookText = facebookText;
    }

    public void setGoogleText(String googleText) {
        this.googleText = googleText;
    }

    public void setInstagramText(String instagramText) {
        this.instagramText = instagramText;
    }

    public void setLinkedInText(String linkedInText) {
        this.linkedInText = linkedInText;
    }

    public void setTwitterText(String twitterText) {
        this.twitterText = twitterText;
    }

    /**
     * This non-static inner class holds one media name and its text. The media value is a free
     * string with no fixed set of values here.
     */
    public class Data {

        @SerializedName("media")
        @Expose
        private String media;
        @SerializedName("text")
        @Expose
        private String text;

        public String getMedia() {
            return media;
        }

        public String getText() {
            return text;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        public void setText(String text) {
            this.text = text;
        }

    }


}

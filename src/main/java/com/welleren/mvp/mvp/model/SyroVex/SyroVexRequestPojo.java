package com.welleren.mvp.mvp.model.SyroVex;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyroVexRequestPojo {

    @SerializedName("personal_post")
    @Expose
    private SyroVex syroVex;

    public void setSyroVex(SyroVex syroVex) {
        this.syroVex = syroVex;
    }

    public class SyroVex {

        @SerializedName("social_media")
        @Expose
        private String socialMedia;

        public void setSocialMedia(String socialMedia) {
            this.socialMedia = socialMedia;
        }
    }
}

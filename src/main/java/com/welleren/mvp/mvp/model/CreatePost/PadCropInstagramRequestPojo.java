/*
 * Models a request body whose instagram_photo_preview object carries a mode string and a list of
 * photo URLs, each written under its SerializedName key. InstagramPhotoPreview is a non-static
 * inner class: create it from an outer instance, fill it with setMode and setUrls, then attach it
 * with setInstagramPhotoPreview.
 */
package com.welleren.mvp.mvp.model.CreatePost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PadCropInstagramRequestPojo {

    @SerializedName("instagram_photo_preview")
    @Expose
    private InstagramPhotoPreview instagramPhotoPreview;

    public PadCropInstagramRequestPojo() {
    }


    public InstagramPhotoPreview getInstagramPhotoPreview() {
        return instagramPhotoPreview;
    }

    public void setInstagramPhotoPreview(InstagramPhotoPreview instagramPhotoPreview) {
        this.instagramPhotoPreview = instagramPhotoPreview;
    }


    public class InstagramPhotoPreview {

        @SerializedName("mode")
        @Expose
        private String mode;
        /**
         * urls starts null, and getUrls and setUrls pass the same list reference in and out, so
         * changing the list after setUrls changes what is serialized.
         */
        @SerializedName("urls")
        @Expose
        private List<String> urls = null;

        public InstagramPhotoPreview() {
        }

        public String getMode() {
            return mode;
        }

        public List<String> getUrls() {
            return urls;
        }




        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }


    }

}

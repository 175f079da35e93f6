/*
 * Builds the body sent to create a library photo. The caller creates the outer object, creates an
 * inner Photo through it with request.new Photo(), fills its fields and passes it to setPhoto, and
 * Gson writes it out under a "photo" key. Unlike the reply models, Photo carries values that only
 * a request sends, such as "md5", "quality_score" and "cloudinary_data". Its MediaRelease holds
 * only a name, text and signature URL.
 */
package com.welleren.mvp.mvp.model.CreateImage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageLibraryRequestPojo {


    /**
     * An explicit no-argument constructor, so the class can be created with new and then used as
     * the outer instance for its inner classes.
     */
    public ImageLibraryRequestPojo() {

    }

    @SerializedName("photo")
    @Expose
    private Photo photo;

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public class Photo {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("comments")
        @Expose
        private String comments;
        @SerializedName("tags_list")
        @Expose
        private String tagsList;
        @SerializedName("md5")
        @Expose
        private String md5;
        /**
         * Starts at 0.0 for a Photo built in code, so Gson writes 0.0 unless setQualityScore is
         * called. Setting it to null removes the key, because Gson skips null fields by default.
         */
        @SerializedName("quality_score")
        @Expose
        private Double qualityScore = 0.0;
        @SerializedName("media_release")
        @Expose
        private MediaRelease mediaRelease;

        /**
         * With default Gson settings a null list is left out of the JSON, while an empty list is
         * sent as [].
         */
        @SerializedName("media_releases")
        @Expose
        private List<MediaRelease> mediaReleases = null;

        public List<MediaRelease> getMediaReleases() {
            return mediaReleases;
        }

        /**
         * Gson writes this object nested under the "cloudinary_data" key, with a shape set by the
         * CloudinaryImageResponse class.
         */
        @SerializedName("cloudinary_data")
        @Expose
        private CloudinaryImageResponse cloudinaryImageResponse;

        public CloudinaryImageResponse getCloudinaryImageResponse() {
            return cloudinaryImageResponse;
        }

        public void setCloudinaryImageResponse(CloudinaryImageResponse cloudinaryImageResponse) {
            this.cloudinaryImageResponse = cloudinaryImageResponse;
        }

        public Double getQualityScore() {
            return qualityScore;
        }

        public void setQualityScore(Double qualityScore) {
            this.qualityScore = qualityScore;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getTagsList() {
            return tagsList;
        }

        public void setTagsList(String tagsList) {
            this.tagsList = tagsList;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public MediaRelease getMediaRelease() {
            return mediaRelease;
        }

        public void setMediaRelease(MediaRelease mediaRelease) {
            this.mediaRelease = mediaRelease;
        }

        public void setMediaReleases(List<MediaRelease> mediaReleases) {
            this.mediaReleases = mediaReleases;
        }
    }

    /**
     * Has no id or signed_at, unlike the MediaRelease classes of the reply models.
     */
    public class MediaRelease {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("signature_url")
        @Expose
        private String signatureUrl;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getSignatureUrl() {
            return signatureUrl;
        }

        public void setSignatureUrl(String signatureUrl) {
            this.signatureUrl = signatureUrl;
        }

    }

}

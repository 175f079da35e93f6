/*
 * Holds the JSON body of a single-photo reply whose top-level object has one "photo" key, which
 * Gson maps into the inner Photo class through its @SerializedName keys. Gson fills the fields by
 * reflection, so only the key strings, not the Java names, must match the JSON. The getters and
 * setters pass values to and from app code and do nothing else. Photo borrows
 * ImageLibraryPhotos.MediaRelease as the element type of its "media_releases" list, so a change to
 * that class also changes how this reply is read.
 */
package com.welleren.mvp.mvp.model.CreateImage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageLibraryDetailsPojo {



    /**
     * Gson reads the "photo" object into this field. If the key is absent the field stays null, so
     * callers must check getPhoto() before reading its members.
     */
    @SerializedName("photo")
    @Expose
    private Photo photo;

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }



    /**
     * A non-static inner class, so code outside Gson can only create one through an outer
     * instance, as in details.new Photo(). Every field is a boxed type or an object, so a key
     * missing from the JSON leaves null rather than 0 or false.
     */
    public class Photo {

        @SerializedName("account_id")
        @Expose
        private Integer accountId;
        @SerializedName("account_name")
        @Expose
        private String accountName;
        /**
         * Declared as String, so Gson's string adapter also accepts a JSON number and stores its
         * text, turning 12 into "12". getBrandId hands this value back typed as Object.
         */
        @SerializedName("brand_id")
        @Expose
        private String brandId;
        @SerializedName("brand_name")
        @Expose
        private String brandName;
        @SerializedName("comments")
        @Expose
        private String comments;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("created_by_user_id")
        @Expose
        private Integer createdByUserId;
        @SerializedName("created_by_user_name")
        @Expose
        private String createdByUserName;
        @SerializedName("franchisor_id")
        @Expose
        private Integer franchisorId;
        @SerializedName("franchisor_name")
        @Expose
        private String franchisorName;
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Typed as Object, so Gson picks the runtime type from the JSON token. A JSON object
         * becomes a Map, an array a List, a number a Double and a string a String, and JSON null
         * leaves null.
         */
        @SerializedName("media_release")
        @Expose
        private Object mediaRelease;
        /**
         * Elements are ImageLibraryPhotos.MediaRelease, an inner class of that other model. The "=
         * null" start value is the same as Java's default, so an absent key leaves the list null
         * rather than empty.
         */
        @SerializedName("media_releases")
        @Expose
        private List<ImageLibraryPhotos.MediaRelease> mediaReleases = null;
        @SerializedName("medium_size_url")
        @Expose
        private String mediumSizeUrl;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("original_franchisor_id")
        @Expose
        private Integer originalFranchisorId;
        @SerializedName("original_franchisor_name")
        @Expose
        private String originalFranchisorName;
        /**
         * Tags arrive as one string rather than a list, and nothing here splits them.
         */
        @SerializedName("tags_list")
        @Expose
        private String tagsList;
        @SerializedName("thumbnail_url")
        @Expose
        private String thumbnailUrl;
        @SerializedName("url")
        @Expose
        private String url;
        /**
         * A boxed Integer, so a missing count (null) can be told apart from a real zero.
         */
        @SerializedName("used_count")
        @Expose
        private Integer usedCount;


        public Integer getAccountId() {
            return accountId;
        }

        public String getAccountName() {
            return accountName;
        }

        /**
         * Returns the String field widened to Object, so the value is still a String or null at
         * run time and callers need a cast to use it as text.
         */
        public Object getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getComments() {
            return comments;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Integer getCreatedByUserId() {
            return createdByUserId;
        }

        public String getCreatedByUserName() {
            return createdByUserName;
        }

        public Integer getFranchisorId() {
            return franchisorId;
        }

        public String getFranchisorName() {
            return franchisorName;
        }

        public Integer getId() {
            return id;
        }

        /**
         * Returns whatever runtime type Gson chose for the field, so callers check it with
         * instanceof before casting.
         */
        public Object getMediaRelease() {
            return mediaRelease;
        }

        public List<ImageLibraryPhotos.MediaRelease> getMediaReleases() {
            return mediaReleases;
        }

        public String getMediumSizeUrl() {
            return mediumSizeUrl;
        }

        public String getName() {
            return name;
        }

        public Integer getOriginalFranchisorId() {
            return originalFranchisorId;
        }

        public String getOriginalFranchisorName() {
            return originalFranchisorName;
        }

        public String getTagsList() {
            return tagsList;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getUrl() {
            return url;
        }

        public Integer getUsedCount() {
            return usedCount;
        }

        public void setAccountId(Integer accountId) {
            this.accountId = accountId;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        /**
         * Takes a String while getBrandId returns Object, so the getter and setter differ in
         * declared type.
         */
        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setCreatedByUserId(Integer createdByUserId) {
            this.createdByUserId = createdByUserId;
        }

        public void setCreatedByUserName(String createdByUserName) {
            this.createdByUserName = createdByUserName;
        }

        public void setFranchisorId(Integer franchisorId) {
            this.franchisorId = franchisorId;
        }

        public void setFranchisorName(String franchisorName) {
            this.franchisorName = franchisorName;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setMediaRelease(Object mediaRelease) {
            this.mediaRelease = mediaRelease;
        }

        public void setMediaReleases(List<ImageLibraryPhotos.MediaRelease> mediaReleases) {
            this.mediaReleases = mediaReleases;
        }

        public void setMediumSizeUrl(String mediumSizeUrl) {
            this.mediumSizeUrl = mediumSizeUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginalFranchisorId(Integer originalFranchisorId) {
            this.originalFranchisorId = originalFranchisorId;
        }

        public void setOriginalFranchisorName(String originalFranchisorName) {
            this.originalFranchisorName = originalFranchisorName;
        }

        public void setTagsList(String tagsList) {
            this.tagsList = tagsList;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUsedCount(Integer usedCount) {
            this.usedCount = usedCount;
        }

    }
}

/*
 * Holds a parsed video listing: Gson reads the "videos" array into a list of Video objects, one
 * per array element, and matches each field to the JSON key named in its @SerializedName. Only
 * plain getters and setters follow, so values reach callers exactly as parsed, and any key missing
 * from the JSON leaves its field null. @Expose marks every field as included when the Gson
 * instance is built to skip unannotated fields; with a default Gson it has no effect. Both classes
 * implement Serializable so a parsed list can pass through Java serialization as a whole.
 */
package com.welleren.mvp.mvp.model.Brand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BrandVideosPojo implements Serializable {

    /**
     * Stays null, not an empty list, when the response has no "videos" key, so callers must
     * null-check before iterating.
     */
    @SerializedName("videos")
    @Expose
    private List<BrandVideosPojo.Video> videos = null;

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this object.
     */
    public List<BrandVideosPojo.Video> getVideos() {
        return videos;
    }

    public void setVideos(List<BrandVideosPojo.Video> videos) {
        this.videos = videos;
    }


    /**
     * As a non-static inner class, each Video holds a hidden reference to its enclosing
     * BrandVideosPojo, so Java serialization of one Video also writes that outer object and its
     * whole list.
     */
    public class Video implements  Serializable{

        /**
         * Typed as Object, so Gson picks the Java type from the JSON token. A number such as 42
         * arrives as Double 42.0, a string arrives as a String, and JSON null arrives as null, so
         * callers must check the type before casting.
         */
        @SerializedName("account_id")
        @Expose
        private Object accountId;
        @SerializedName("account_name")
        @Expose
        private String accountName;
        /**
         * Boxed Integer, so a missing or null brand_id stays null, and unboxing it to int would
         * throw NullPointerException.
         */
        @SerializedName("brand_id")
        @Expose
        private Integer brandId;
        @SerializedName("brand_name")
        @Expose
        private String brandName;
        @SerializedName("cloudinary_id")
        @Expose
        private String cloudinaryId;
        @SerializedName("cloudinary_resource_type")
        @Expose
        private String cloudinaryResourceType;
        @SerializedName("comments")
        @Expose
        private String comments;
        /**
         * Kept as the raw text from the JSON; nothing here parses it into a date.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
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
         * Also boxed, so an absent count reads as null rather than 0.
         */
        @SerializedName("used_count")
        @Expose
        private Integer usedCount;
        /**
         * Elements are typed as Object too, so each JSON object in the array arrives as a Gson map
         * and each number as a Double; the list is null when the key is absent.
         */
        @SerializedName("media_releases")
        @Expose
        private List<Object> mediaReleases = null;

        public Object getAccountId() {
            return accountId;
        }

        public String getAccountName() {
            return accountName;
        }

        public Integer getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getCloudinaryId() {
            return cloudinaryId;
        }

        public String getCloudinaryResourceType() {
            return cloudinaryResourceType;
        }

        public String getComments() {
            return comments;
        }

        public String getCreatedAt() {
            return createdAt;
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

        public List<Object> getMediaReleases() {
            return mediaReleases;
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

        public Integer getUsedCount() {
            return usedCount;
        }

        public void setAccountId(Object accountId) {
            this.accountId = accountId;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setBrandId(Integer brandId) {
            this.brandId = brandId;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setCloudinaryId(String cloudinaryId) {
            this.cloudinaryId = cloudinaryId;
        }

        public void setCloudinaryResourceType(String cloudinaryResourceType) {
            this.cloudinaryResourceType = cloudinaryResourceType;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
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

        public void setMediaReleases(List<Object> mediaReleases) {
            this.mediaReleases = mediaReleases;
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

        public void setUsedCount(Integer usedCount) {
            this.usedCount = usedCount;
        }

    }


}

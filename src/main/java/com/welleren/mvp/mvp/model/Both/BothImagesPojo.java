/*
 * Models a response about photos: a list under 'photos' or a single item under 'photo'. Each Photo
 * carries account, brand and franchisor ids and names, creator details, three URL sizes, tags, a
 * usage count and any signed media releases. Gson fills every field from the key in its
 * @SerializedName, and boxed fields stay null when a key is absent. All three levels implement
 * Serializable so the whole tree can go through Java serialization. Because Photo and MediaRelease
 * are non-static inner classes, serializing one also writes the objects that enclose it, so those
 * must stay Serializable too.
 */
package com.welleren.mvp.mvp.model.Both;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BothImagesPojo implements Serializable {

    /**
     * Null, not an empty list, when the response has no 'photos' key.
     */
    @SerializedName("photos")
    @Expose
    private List<Photo> photos = null;

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }
    /**
     * Separate single-object key beside the list. Nothing here ties the two together, so after
     * parsing either, both or neither may be set, and code reading a response should check both.
     */
    @SerializedName("photo")
    @Expose
    private Photo photo;

    /**
     * Ids and counts are boxed Integers. A missing key leaves null, and assigning such a getter's
     * result to an int throws NullPointerException.
     */
    public class Photo implements Serializable{

        @SerializedName("account_id")
        @Expose
        private Integer accountId;
        @SerializedName("account_name")
        @Expose
        private String accountName;
        @SerializedName("brand_id")
        @Expose
        private Integer brandId;
        @SerializedName("brand_name")
        @Expose
        private String brandName;
        @SerializedName("comments")
        @Expose
        private String comments;
        /**
         * Kept as the raw string from the JSON with no date parsing, so any format handling falls
         * to the caller.
         */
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
         * Typed Object, so Gson builds a generic value from whatever JSON appears: a map for an
         * object, a list for an array, a Double for a number, a String or Boolean otherwise, or
         * null. For example, {"id": 5} arrives as a map whose id is 5.0, not 5.
         */
        @SerializedName("media_release")
        @Expose
        private Object mediaRelease;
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
         * A single string rather than a list; any splitting into separate tags is left to callers.
         */
        @SerializedName("tags_list")
        @Expose
        private String tagsList;
        /**
         * One of three URLs for the same photo, alongside url and medium_size_url; each is null on
         * its own if its key is missing.
         */
        @SerializedName("thumbnail_url")
        @Expose
        private String thumbnailUrl;
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("used_count")
        @Expose
        private Integer usedCount;

        public Integer getAccountId() {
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

        public Object getMediaRelease() {
            return mediaRelease;
        }

        /**
         * Returns the typed list declared further down under 'media_releases', which is distinct
         * from the untyped single mediaRelease field above.
         */
        public List<MediaRelease> getMediaReleases() {
            return mediaReleases;
        }

        public void setMediaReleases(List<MediaRelease> mediaReleases) {
            this.mediaReleases = mediaReleases;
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

        public void setBrandId(Integer brandId) {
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

        /**
         * Declared after the methods but parsed like the other fields, since Gson does not depend
         * on field order. It is null when the key is absent and empty when the JSON array is
         * empty.
         */
        @SerializedName("media_releases")
        @Expose
        private List<MediaRelease> mediaReleases = null;

        /**
         * Non-static inner class of Photo, so it holds a hidden reference to its Photo and,
         * through that, to the outer BothImagesPojo. Java serialization writes that whole chain
         * along with each release.
         */
        public class MediaRelease implements Serializable{

            @SerializedName("id")
            @Expose
            private Integer id;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("signature_url")
            @Expose
            private String signatureUrl;
            /**
             * Left as the raw signed_at text from the JSON with no parsing.
             */
            @SerializedName("signed_at")
            @Expose
            private String signedAt;
            @SerializedName("text")
            @Expose
            private String text;
            /**
             * Typed Object like Photo.mediaRelease, so Gson stores whatever JSON value appears,
             * such as a string, a map or null, without conversion; callers must check its type
             * before use.
             */
            @SerializedName("url")
            @Expose
            private Object url;
            @SerializedName("user_id")
            @Expose
            private Integer userId;

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSignatureUrl() {
                return signatureUrl;
            }

            public String getSignedAt() {
                return signedAt;
            }

            public String getText() {
                return text;
            }

            public Object getUrl() {
                return url;
            }

            public Integer getUserId() {
                return userId;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSignatureUrl(String signatureUrl) {
                this.signatureUrl = signatureUrl;
            }

            public void setSignedAt(String signedAt) {
                this.signedAt = signedAt;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setUrl(Object url) {
                this.url = url;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
            }

        }
    }
}

/*
 * Models a response about videos in the same shape as the photo model: a list under 'videos' or a
 * single item under 'video'. Each Video carries account, brand and franchisor details, creator
 * fields, a usage count, Cloudinary identifiers and any signed media releases. Gson fills each
 * field from the key in its @SerializedName and leaves absent keys null. Every level implements
 * Serializable. Because Video and MediaRelease are non-static inner classes, Java serialization of
 * an inner object also writes the objects that enclose it.
 */
package com.welleren.mvp.mvp.model.Both;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BothVideosPojo implements Serializable {

    /**
     * Null, not an empty list, when 'videos' is absent from the response.
     */
    @SerializedName("videos")
    @Expose
    private List<Video> videos = null;

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }
    /**
     * Single-object key beside the list. Nothing here requires one or the other, so code reading a
     * response should check both.
     */
    @SerializedName("video")
    @Expose
    private Video video;

    /**
     * Ids and counts are boxed Integers that stay null when their keys are missing, so unboxing
     * them without a check throws NullPointerException.
     */
    public class Video implements Serializable{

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
        /**
         * This model has no url fields for a video; its media is identified only by this
         * Cloudinary id together with the resource type below.
         */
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
         * Kept as the raw created_at string with no date parsing.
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
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("original_franchisor_id")
        @Expose
        private Integer originalFranchisorId;
        @SerializedName("original_franchisor_name")
        @Expose
        private String originalFranchisorName;
        @SerializedName("used_count")
        @Expose
        private Integer usedCount;

        /**
         * The fully qualified element type picks the MediaRelease nested in Video, not the photo
         * model's class of the same simple name. The list is null when the key is absent.
         */
        @SerializedName("media_releases")
        @Expose
        private List<BothVideosPojo.Video.MediaRelease> mediaReleases = null;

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

        /**
         * Declared to return Object although the field is an Integer, so callers need a cast to
         * use it as a number.
         */
        public Object getCreatedByUserId() {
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

        public List<BothVideosPojo.Video.MediaRelease> getMediaReleases() {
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

        /**
         * Null when used_count is absent; check before unboxing.
         */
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

        public void setMediaReleases(List<BothVideosPojo.Video.MediaRelease> mediaReleases) {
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
        }   public class MediaRelease implements Serializable {

            /**
             * Video media release fields: the same set as the photo release plus this 'eager'
             * value, which Gson keeps as raw text. The enclosing class is non-static, so each
             * release keeps a hidden reference to its Video.
             */
            @SerializedName("eager")
            @Expose
            private String eager;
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
             * Raw signed_at text from the JSON with no parsing.
             */
            @SerializedName("signed_at")
            @Expose
            private String signedAt;
            @SerializedName("text")
            @Expose
            private String text;
            /**
             * Typed Object, so Gson stores a generic value, such as a String, a map, a list or
             * null, depending on the JSON that arrives; callers must check its type before use.
             */
            @SerializedName("url")
            @Expose
            private Object url;
            @SerializedName("user_id")
            @Expose
            private Integer userId;

            public String getEager() {
                return eager;
            }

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

            public void setEager(String eager) {
                this.eager = eager;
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

/*
 * Reads video data sent by the server, which may arrive as one object under "video" or as an array
 * under "videos". Gson fills whichever key is present and leaves the other null. Each entry is an
 * inner Video carrying ids and names for the account, brand, franchisor and creator, plus the
 * Cloudinary id, comments, a use count, and media releases held both singly and as a list.
 * Accessors only read and write fields. Nothing records which form arrived, so readers test
 * getVideo() and getVideos() for null.
 */
package com.welleren.mvp.mvp.model.CreateVideo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Incoming video data from the server, either a single "video" or a "videos" list.
 */

public class VideoListPojo
{

    /**
     * Filled only when the body has a "video" key; for a list response it stays null.
     */
    @SerializedName( "video" )
    @Expose
    private VideoListPojo.Video video;

    /**
     * Each array element becomes one Video. The explicit null matches the default, so a body
     * without "videos" gives null, not an empty list.
     */
    @SerializedName( "videos" )
    @Expose
    private List<VideoListPojo.Video> videos = null;

    /**
     * No args constructor for use in serialization
     */
    public VideoListPojo() {
    }

    public VideoListPojo.Video getVideo() {
        return video;
    }

    public List<VideoListPojo.Video> getVideos() {
        return videos;
    }

    /**
     * Writes the single video field that getVideo() reads, and is the only setter for it.
     */
    public void setPhoto( VideoListPojo.Video video ) {
        this.video = video;
    }

    public void setVideos( List<VideoListPojo.Video> videos ) {
        this.videos = videos;
    }

    /**
     * One video record. Names such as accountName and brandName sit beside their numeric ids, and
     * each is read straight from its own key with no lookup between them.
     */
    public class Video
    {

        @SerializedName( "account_id" )
        @Expose
        private Integer accountId;

        @SerializedName( "account_name" )
        @Expose
        private String accountName;

        @SerializedName( "brand_id" )
        @Expose
        private Integer brandId;

        @SerializedName( "brand_name" )
        @Expose
        private String brandName;

        /**
         * The id string under cloudinary_id. VideoRequestPojo.Video sends a field with the same
         * key.
         */
        @SerializedName( "cloudinary_id" )
        @Expose
        private String cloudinaryId;

        @SerializedName( "cloudinary_resource_type" )
        @Expose
        private String cloudinaryResourceType;

        @SerializedName( "comments" )
        @Expose
        private String comments;

        /**
         * The raw string from the JSON; it is not parsed into a date.
         */
        @SerializedName( "created_at" )
        @Expose
        private String createdAt;

        @SerializedName( "created_by_user_id" )
        @Expose
        private Integer createdByUserId;

        @SerializedName( "created_by_user_name" )
        @Expose
        private String createdByUserName;

        @SerializedName( "franchisor_id" )
        @Expose
        private Integer franchisorId;

        @SerializedName( "franchisor_name" )
        @Expose
        private String franchisorName;

        @SerializedName( "id" )
        @Expose
        private Integer id;

        /**
         * The single-release form. It and mediaReleases below are read independently, so a record
         * may carry either, both or neither.
         */
        @SerializedName( "media_release" )
        @Expose
        private VideoListPojo.Video.MediaRelease mediaRelease;

        /**
         * The list form of media releases; null when the key is absent.
         */
        @SerializedName( "media_releases" )
        @Expose
        private List<VideoListPojo.Video.MediaRelease> mediaReleases = null;

        @SerializedName( "name" )
        @Expose
        private String name;

        /**
         * Separate from franchisorId. Each is filled from its own key, so they can differ or be
         * null independently.
         */
        @SerializedName( "original_franchisor_id" )
        @Expose
        private Integer originalFranchisorId;

        @SerializedName( "original_franchisor_name" )
        @Expose
        private String originalFranchisorName;

        /**
         * A boxed Integer, so it is null rather than 0 when absent, and unboxing it into an int
         * would then throw NullPointerException.
         */
        @SerializedName( "used_count" )
        @Expose
        private Integer usedCount;

        /**
         * No args constructor for use in serialization
         */
        public Video() {
        }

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

        public VideoListPojo.Video.MediaRelease getMediaRelease() {
            return mediaRelease;
        }

        public List<VideoListPojo.Video.MediaRelease> getMediaReleases() {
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

        public void setAccountId( Integer accountId ) {
            this.accountId = accountId;
        }

        public void setAccountName( String accountName ) {
            this.accountName = accountName;
        }

        public void setBrandId( Integer brandId ) {
            this.brandId = brandId;
        }

        public void setBrandName( String brandName ) {
            this.brandName = brandName;
        }

        public void setCloudinaryId( String cloudinaryId ) {
            this.cloudinaryId = cloudinaryId;
        }

        public void setCloudinaryResourceType( String cloudinaryResourceType ) {
            this.cloudinaryResourceType = cloudinaryResourceType;
        }

        public void setComments( String comments ) {
            this.comments = comments;
        }

        public void setCreatedAt( String createdAt ) {
            this.createdAt = createdAt;
        }

        public void setCreatedByUserId( Integer createdByUserId ) {
            this.createdByUserId = createdByUserId;
        }

        public void setCreatedByUserName( String createdByUserName ) {
            this.createdByUserName = createdByUserName;
        }

        public void setFranchisorId( Integer franchisorId ) {
            this.franchisorId = franchisorId;
        }

        public void setFranchisorName( String franchisorName ) {
            this.franchisorName = franchisorName;
        }

        public void setId( Integer id ) {
            this.id = id;
        }

        public void setMediaRelease( VideoListPojo.Video.MediaRelease mediaRelease ) {
            this.mediaRelease = mediaRelease;
        }

        public void setMediaReleases( List<VideoListPojo.Video.MediaRelease> mediaReleases ) {
            this.mediaReleases = mediaReleases;
        }

        public void setName( String name ) {
            this.name = name;
        }

        public void setOriginalFranchisorId( Integer originalFranchisorId ) {
            this.originalFranchisorId = originalFranchisorId;
        }

        public void setOriginalFranchisorName( String originalFranchisorName ) {
            this.originalFranchisorName = originalFranchisorName;
        }

        public void setUsedCount( Integer usedCount ) {
            this.usedCount = usedCount;
        }

        /**
         * Holds one media release as received: its id, the userId it belongs to, name and text, a
         * signature URL, and a signedAt string kept unparsed.
         */
        public class MediaRelease
        {

            @SerializedName( "id" )
            @Expose
            private Integer id;

            @SerializedName( "name" )
            @Expose
            private String name;

            @SerializedName( "signature_url" )
            @Expose
            private String signatureUrl;

            /**
             * A raw string; no timestamp parsing is done.
             */
            @SerializedName( "signed_at" )
            @Expose
            private String signedAt;

            @SerializedName( "text" )
            @Expose
            private String text;

            /**
             * Typed as Object, so Gson picks the Java type from the JSON value. A null stays null,
             * a string becomes a String, and an object becomes a map, so callers check the type
             * before use.
             */
            @SerializedName( "url" )
            @Expose
            private Object url;

            @SerializedName( "user_id" )
            @Expose
            private Integer userId;

            /**
             * No args constructor for use in serialization
             */
            public MediaRelease() {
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

            /**
             * Returns whatever Gson produced, with no conversion to String.
             */
            public Object getUrl() {
                return url;
            }

            public Integer getUserId() {
                return userId;
            }

            public void setId( Integer id ) {
                this.id = id;
            }

            public void setName( String name ) {
                this.name = name;
            }

            public void setSignatureUrl( String signatureUrl ) {
                this.signatureUrl = signatureUrl;
            }

            public void setSignedAt( String signedAt ) {
                this.signedAt = signedAt;
            }

            public void setText( String text ) {
                this.text = text;
            }

            /**
             * Accepts any Object, and whatever is stored is what Gson writes back under "url".
             */
            public void setUrl( Object url ) {
                this.url = url;
            }

            public void setUserId( Integer userId ) {
                this.userId = userId;
            }
        }
    }

}

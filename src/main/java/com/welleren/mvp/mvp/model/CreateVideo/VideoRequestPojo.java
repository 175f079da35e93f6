/*
 * Builds the JSON body for sending a new video to the server, wrapped under a single "video" key.
 * The inner Video carries the account id, the Cloudinary id and resource type, and the full
 * CloudinaryVideoResponse under "cloudinary_data". It also holds comments, a name, a quality
 * score, and media releases in single and list form. Callers fill it through setters and Gson
 * serializes it; with default Gson settings, null fields are left out.
 */
package com.welleren.mvp.mvp.model.CreateVideo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * On outgoing video upload to the server.
 */

public class VideoRequestPojo
{
    /**
     * Null until setVideo is called. With default Gson settings the body is then an empty object.
     */
    @SerializedName( "video" )
    @Expose
    private Video video;

    public VideoRequestPojo() {
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo( Video video ) {
        this.video = video;
    }

    public class Video
    {

        @SerializedName( "account_id" )
        @Expose
        private Integer accountId;

        @SerializedName( "cloudinary_id" )
        @Expose
        private String cloudinaryId;

        @SerializedName( "cloudinary_resource_type" )
        @Expose
        private String cloudinaryResourceType;

        /**
         * The parsed upload response is nested whole under cloudinary_data, so every non-null
         * field of CloudinaryVideoResponse is written again inside this request.
         */
        @SerializedName( "cloudinary_data" )
        @Expose
        private CloudinaryVideoResponse cloudinaryVideoResponse;

        @SerializedName( "comments" )
        @Expose
        private String comments;

        @SerializedName( "media_release" )
        @Expose
        private MediaRelease mediaRelease;

        @SerializedName( "media_releases" )
        @Expose
        private List<MediaRelease> mediaReleases = null;

        @SerializedName( "name" )
        @Expose
        private String name;

        /**
         * Starts at 0.0, so the body carries quality_score even when no score was set. Setting it
         * to null drops the key under default Gson settings.
         */
        @SerializedName( "quality_score" )
        @Expose
        private Double qualityScore = 0.0;

        /**
         * No args constructor for use in serialization
         */
        public Video() {
        }

        public Integer getAccountId() {
            return accountId;
        }

        public String getCloudinaryId() {
            return cloudinaryId;
        }

        /**
         * Returns the object stored by setCloudinaryVideoResponse, which is the one written under
         * cloudinary_data.
         */
        public CloudinaryVideoResponse getCloudinaryImageResponse() {
            return cloudinaryVideoResponse;
        }

        public String getCloudinaryResourceType() {
            return cloudinaryResourceType;
        }

        public String getComments() {
            return comments;
        }

        public MediaRelease getMediaRelease() {
            return mediaRelease;
        }

        public List<MediaRelease> getMediaReleases() {
            return mediaReleases;
        }

        public String getName() {
            return name;
        }

        public Double getQualityScore() {
            return qualityScore;
        }

        public void setAccountId( Integer accountId ) {
            this.accountId = accountId;
        }

        public void setCloudinaryId( String cloudinaryId ) {
            this.cloudinaryId = cloudinaryId;
        }

        public void setCloudinaryResourceType( String cloudinaryResourceType ) {
            this.cloudinaryResourceType = cloudinaryResourceType;
        }

        public void setCloudinaryVideoResponse( CloudinaryVideoResponse cloudinaryVideoResponse ) {
            this.cloudinaryVideoResponse = cloudinaryVideoResponse;
        }

        public void setComments( String comments ) {
            this.comments = comments;
        }

        public void setMediaRelease( MediaRelease mediaRelease ) {
            this.mediaRelease = mediaRelease;
        }

        public void setMediaReleases( List<MediaRelease> mediaReleases ) {
            this.mediaReleases = mediaReleases;
        }

        public void setName( String name ) {
            this.name = name;
        }

        public void setQualityScore( Double qualityScore ) {
            this.qualityScore = qualityScore;
        }

        /**
         * An outgoing release with only name, signature URL and text. The id, userId and signedAt
         * seen in the VideoListPojo release are not part of this body.
         */
        public class MediaRelease
        {

            @SerializedName( "name" )
            @Expose
            private String name;

            @SerializedName( "signature_url" )
            @Expose
            private String signatureUrl;

            @SerializedName( "text" )
            @Expose
            private String text;

            /**
             * No args constructor for use in serialization
             */
            public MediaRelease() {
            }

            public String getName() {
                return name;
            }

            public String getSignatureUrl() {
                return signatureUrl;
            }

            public String getText() {
                return text;
            }

            public void setName( String name ) {
                this.name = name;
            }

            public void setSignatureUrl( String signatureUrl ) {
                this.signatureUrl = signatureUrl;
            }

            public void setText( String text ) {
                this.text = text;
            }
        }
    }
}

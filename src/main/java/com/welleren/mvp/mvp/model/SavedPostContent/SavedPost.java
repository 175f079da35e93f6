/*
 * Gson model for a list of saved post summaries. SavedPost wraps the saved_post_summaries array,
 * and each SavedPostPojo holds one saved post's per-network text, network flags, media references,
 * comment counts and the rejected and locked flags. Fields are boxed and bound to snake_case keys
 * through @SerializedName, so a key missing from the JSON leaves its field null. Page tags parse
 * into the PageTagDetails type nested in SchedulePosts.ScheduledPost, which ties this model's
 * shape to that class.
 */
package com.welleren.mvp.mvp.model.SavedPostContent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welleren.mvp.mvp.model.login.SchedulePosts;

import java.util.List;

/**
 * Top-level wrapper that Gson fills from the response body.
 */
public class SavedPost {

    /**
     * Starts as null, so an absent saved_post_summaries key leaves null here rather than an empty
     * list.
     */
    @SerializedName("saved_post_summaries")
    @Expose
    private List<SavedPostPojo> savedPostSummaries = null;

    public List<SavedPostPojo> getSavedPostSummaries() {
        return savedPostSummaries;
    }

    public void setSavedPostSummaries(List<SavedPostPojo> savedPostSummaries) {
        this.savedPostSummaries = savedPostSummaries;
    }

    /**
     * One saved post; as an inner class it can only be built outside parsing through an enclosing
     * instance, as in savedPost.new SavedPostPojo().
     */
    public class SavedPostPojo {

        @SerializedName("saved_post_id")
        @Expose
        private Integer savedPostId;
        /**
         * The Java name differs from the facebook_text key, so renaming the field leaves parsing
         * unchanged, while editing the annotation string changes which key is read.
         */
        @SerializedName("facebook_text")
        @Expose
        private String fbText;
        @SerializedName("google_text")
        @Expose
        private String googleText;
        @SerializedName("twitter_text")
        @Expose
        private String twitterText;
        @SerializedName("linkedin_text")
        @Expose
        private String linkedInText;
        @SerializedName("instagram_text")
        @Expose
        private String instagramText;
        @SerializedName("photo_preview_url")
        @Expose
        private String photoPreviewUrl;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("status_id")
        @Expose
        private Integer statusId;
        /**
         * The has_* flags are boxed Booleans; a missing key gives null, so test them with
         * Boolean.TRUE.equals(...) instead of unboxing.
         */
        @SerializedName("has_instagram")
        @Expose
        private Boolean hasInstagram;
        @SerializedName("has_facebook")
        @Expose
        private Boolean hasFacebook;
        @SerializedName("has_twitter")
        @Expose
        private Boolean hasTwitter;
        @SerializedName("has_linkedin")
        @Expose
        private Boolean hasLinkedin;
        /**
         * The copy key and the platform_text_copy key are separate strings; platform_text_copy
         * lands in copyPlatformText.
         */
        @SerializedName("copy")
        @Expose
        private String copy;
        @SerializedName("platform_text_copy")
        @Expose
        private String copyPlatformText;
        /**
         * comments_count and unread_comments_count are read as separate keys; neither is derived
         * from the other here.
         */
        @SerializedName("comments_count")
        @Expose
        private Integer commentsCount;
        @SerializedName("pad_instagram_photos")
        @Expose
        private Boolean padInstagramPhotos;
        /**
         * Typed as the PageTagDetails from SchedulePosts.ScheduledPost, so page tags on saved and
         * scheduled posts parse into the same class.
         */
        @SerializedName("page_tag_details")
        @Expose
        private SchedulePosts.ScheduledPost.PageTagDetails pageTagDetails;
        @SerializedName("rejected")
        @Expose
        private Boolean rejected;
        /**
         * Field named VideoUrl with a capital V, bound to video_url and reached through
         * getVideoUrl and setVideoUrl.
         */
        @SerializedName("video_url")
        @Expose
        private String VideoUrl;
        /**
         * Declared as Object, so Gson keeps whatever JSON type arrives: a string becomes String, a
         * number such as 42 becomes Double 42.0, an object becomes a map, and null stays null;
         * callers must check the type before casting.
         */
        @SerializedName("cloudinary_video_id")
        @Expose
        private Object cloudinaryVideoId;
        @SerializedName("cloudinary_resource_type")
        @Expose
        private String cloudinaryResourceType;
        @SerializedName("unread_comments_count")
        @Expose
        private Integer unreadCommentsCount;
        @SerializedName("syndicated_from_content_id")
        @Expose
        private Integer syndicatedFromContentId;
        @SerializedName("locked")
        @Expose
        private Boolean locked;

        public String getCloudinaryResourceType() {
            return cloudinaryResourceType;
        }

        /**
         * Returns the value exactly as parsed or set, with no conversion to a string.
         */
        public Object getCloudinaryVideoId() {
            return cloudinaryVideoId;
        }

        public Integer getCommentsCount() {
            return commentsCount;
        }

        public String getCopy() {
            return copy;
        }

        public String getCopyPlatformText() {
            return copyPlatformText;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getFbText() {
            return fbText;
        }

        public String getGoogleText() {
            return googleText;
        }

        public Boolean getHasFacebook() {
            return hasFacebook;
        }

        public Boolean getHasInstagram() {
            return hasInstagram;
        }

        public Boolean getHasLinkedin() {
            return hasLinkedin;
        }

        public Boolean getHasTwitter() {
            return hasTwitter;
        }

        public String getInstagramText() {
            return instagramText;
        }

        public String getLinkedInText() {
            return linkedInText;
        }

        public Boolean getLocked() {
            return locked;
        }

        public Boolean getPadInstagramPhotos() {
            return padInstagramPhotos;
        }

        public SchedulePosts.ScheduledPost.PageTagDetails getPageTagDetails() {
            return pageTagDetails;
        }

        public String getPhotoPreviewUrl() {
            return photoPreviewUrl;
        }

        public Boolean getRejected() {
            return rejected;
        }

        public Integer getSavedPostId() {
            return savedPostId;
        }

        public Integer getStatusId() {
            return statusId;
        }

        public Integer getSyndicatedFromContentId() {
            return syndicatedFromContentId;
        }

        public String getTwitterText() {
            return twitterText;
        }

        public Integer getUnreadCommentsCount() {
            return unreadCommentsCount;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public void setCloudinaryResourceType(String cloudinaryResourceType) {
            this.cloudinaryResourceType = cloudinaryResourceType;
        }

        /**
         * Accepts any Object, so no type is enforced on values assigned from code.
         */
        public void setCloudinaryVideoId(Object cloudinaryVideoId) {
            this.cloudinaryVideoId = cloudinaryVideoId;
        }

        public void setCommentsCount(Integer commentsCount) {
            this.commentsCount = commentsCount;
        }

        public void setCopy(String copy) {
            this.copy = copy;
        }

        public void setCopyPlatformText(String copyPlatformText) {
            this.copyPlatformText = copyPlatformText;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setFbText(String fbText) {
            this.fbText = fbText;
        }

        public void setGoogleText(String googleText) {
            this.googleText = googleText;
        }

        public void setHasFacebook(Boolean hasFacebook) {
            this.hasFacebook = hasFacebook;
        }

        public void setHasInstagram(Boolean hasInstagram) {
            this.hasInstagram = hasInstagram;
        }

        public void setHasLinkedin(Boolean hasLinkedin) {
            this.hasLinkedin = hasLinkedin;
        }

        public void setHasTwitter(Boolean hasTwitter) {
            this.hasTwitter = hasTwitter;
        }

        public void setInstagramText(String instagramText) {
            this.instagramText = instagramText;
        }

        public void setLinkedInText(String linkedInText) {
            this.linkedInText = linkedInText;
        }

        public void setLocked(Boolean locked) {
            this.locked = locked;
        }

        public void setPadInstagramPhotos(Boolean padInstagramPhotos) {
            this.padInstagramPhotos = padInstagramPhotos;
        }

        public void setPageTagDetails(SchedulePosts.ScheduledPost.PageTagDetails pageTagDetails) {
            this.pageTagDetails = pageTagDetails;
        }

        public void setPhotoPreviewUrl(String photoPreviewUrl) {
            this.photoPreviewUrl = photoPreviewUrl;
        }

        public void setRejected(Boolean rejected) {
            this.rejected = rejected;
        }

        public void setSavedPostId(Integer savedPostId) {
            this.savedPostId = savedPostId;
        }

        public void setStatusId(Integer statusId) {
            this.statusId = statusId;
        }

        public void setSyndicatedFromContentId(Integer syndicatedFromContentId) {
            this.syndicatedFromContentId = syndicatedFromContentId;
        }

        public void setTwitterText(String twitterText) {
            this.twitterText = twitterText;
        }

        public void setUnreadCommentsCount(Integer unreadCommentsCount) {
            this.unreadCommentsCount = unreadCommentsCount;
        }

        public void setVideoUrl(String videoUrl) {
            // No this prefix is needed because the field VideoUrl and the parameter videoUrl
            // differ in case and so do not shadow each other.
            VideoUrl = videoUrl;
        }

        public class PageTagDetails {

            /**
             * The list holds the Facebook type nested in
             * SchedulePosts.ScheduledPost.PageTagDetails, and it is null when the key is absent.
             */
            @SerializedName("facebook")
            @Expose
            private List<SchedulePosts.ScheduledPost.PageTagDetails.Facebook> facebook = null;

            public List<SchedulePosts.ScheduledPost.PageTagDetails.Facebook> getFacebook() {
                return facebook;
            }

            public void setFacebook(List<SchedulePosts.ScheduledPost.PageTagDetails.Facebook> facebook) {
                this.facebook = facebook;
            }

            /**
             * One tagged page, with a String id and a name.
             */
            public class Facebook {

                @SerializedName("id")
                @Expose
                private String id;
                @SerializedName("name")
                @Expose
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

            }
        }
    }
}

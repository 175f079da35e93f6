/*
 * Models the JSON body sent to create a post: a wrapper holding one saved_post object whose fields
 * carry per-network text, media references, link-preview data, tags and per-network on/off flags.
 * Gson writes each field under the snake_case key in its SerializedName annotation, so Java field
 * names can change without altering the JSON, but the annotation strings cannot. The nested types
 * are non-static inner classes, so a caller builds the tree top-down. First create the outer
 * object, then create SavedPost through it, fill it with setters and attach it with setSavedPost.
 * PageTagDetails and Facebook are built the same way from their enclosing instances.
 */
package com.welleren.mvp.mvp.model.CreatePost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the request tree; its only payload is savedPost, which stays null until setSavedPost is
 * called, and Gson's default settings skip null fields, so an unset savedPost produces an empty
 * JSON object.
 */
public class CreatePostRequestPojo {

    /**
     * Serialized under saved_post, giving the shape {"saved_post": {...}}; the Expose annotations
     * here and below only take effect if Gson is built with excludeFieldsWithoutExposeAnnotation,
     * and then an unannotated new field would be dropped from the output.
     */
    @SerializedName("saved_post")
    @Expose
    private SavedPost savedPost;

    /**
     * Creates the root with every field still null; nothing is filled in until the setters run.
     */
    public CreatePostRequestPojo() {
    }


    public SavedPost getSavedPost() {
        return savedPost;
    }

    public void setSavedPost(SavedPost savedPost) {
        this.savedPost = savedPost;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing CreatePostRequestPojo, written as
     * request.new SavedPost(); creating it this way does not attach it, and setSavedPost must
     * still be called.
     */
    public class SavedPost {

        @SerializedName("cloudinary_resource_type")
        @Expose
        private String cloudinaryResourceType;
        @SerializedName("cloudinary_video_id")
        @Expose
        private String cloudinaryVideoId;
        @SerializedName("facebook_text")
        @Expose
        private String facebookText;
        @SerializedName("google_text")
        @Expose
        private String googleText;
        @SerializedName("instagram_text")
        @Expose
        private String instagramText;
        @SerializedName("link_preview_description")
        @Expose
        private String linkPreviewDescription;
        @SerializedName("link_preview_image_url")
        @Expose
        private String linkPreviewImageUrl;
        /**
         * Lists here start as null, so an unset list is omitted from the JSON; pass an empty list
         * explicitly to send [] instead.
         */
        @SerializedName("link_preview_image_url_choices")
        @Expose
        private List<String> linkPreviewImageUrlChoices = null;
        @SerializedName("link_preview_title")
        @Expose
        private String linkPreviewTitle;
        @SerializedName("linkedin_text")
        @Expose
        private String linkedInText;
        /**
         * Flags use Boolean wrappers rather than primitives, so a flag never set stays null and is
         * left out of the output instead of being sent as false.
         */
        @SerializedName("locked")
        @Expose
        private Boolean locked;
        @SerializedName("pad_instagram_photos")
        @Expose
        private Boolean padInstagramPhotos;
        /**
         * Nested object for tagged pages; as modeled it carries only a facebook list of id/name
         * pairs.
         */
        @SerializedName("page_tag_details")
        @Expose
        private PageTagDetails pageTagDetails;
        @SerializedName("photo_urls")
        @Expose
        private List<String> photoUrls = null;
        /**
         * Integer wrapper, so an unset status is omitted rather than sent as 0; the meaning of
         * particular status values is not defined in this class.
         */
        @SerializedName("status_id")
        @Expose
        private Integer statusId;
        /**
         * Also a wrapper, left out of the JSON when null; unboxing it into an int without a null
         * check throws NullPointerException.
         */
        @SerializedName("syndicated_from_content_id")
        @Expose
        private Integer syndicatedFromContentId;
        @SerializedName("tag_names")
        @Expose
        private List<String> tagNames = null;
        @SerializedName("twitter_text")
        @Expose
        private String twitterText;
        @SerializedName("url")
        @Expose
        private String url;
        /**
         * Each use_* flag is set independently of the matching *_text field; the class does not
         * tie a true flag to non-null text.
         */
        @SerializedName("use_facebook")
        @Expose
        private Boolean useFacebook;
        @SerializedName("use_google")
        @Expose
        private Boolean useGoogle;
        @SerializedName("use_instagram")
        @Expose
        private Boolean useInstagram;
        @SerializedName("use_linkedin")
        @Expose
        private Boolean useLinkedin;
        @SerializedName("use_twitter")
        @Expose
        private Boolean useTwitter;
        /**
         * The JSON key comes from the annotation, so the capitalized Java name has no effect on
         * the output.
         */
        @SerializedName("video_url")
        @Expose
        private String VideoUrl;

        /**
         * Though declared without parameters, as an inner-class constructor it still needs an
         * enclosing CreatePostRequestPojo at the call site.
         */
        public SavedPost() {
        }

        public String getCloudinaryResourceType() {
            return cloudinaryResourceType;
        }

        public String getCloudinaryVideoId() {
            return cloudinaryVideoId;
        }

        public String getFacebookText() {
            return facebookText;
        }

        public String getGoogleText() {
            return googleText;
        }

        public String getInstagramText() {
            return instagramText;
        }

        public String getLinkPreviewDescription() {
            return linkPreviewDescription;
        }

        public String getLinkPreviewImageUrl() {
            return linkPreviewImageUrl;
        }

        public List<String> getLinkPreviewImageUrlChoices() {
            return linkPreviewImageUrlChoices;
        }

        public String getLinkPreviewTitle() {
            return linkPreviewTitle;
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

        public PageTagDetails getPageTagDetails() {
            return pageTagDetails;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from the result
         * changes what will be serialized.
         */
        public List<String> getPhotoUrls() {
            return photoUrls;
        }

        public Integer getStatusId() {
            return statusId;
        }

        public Integer getSyndicatedFromContentId() {
            return syndicatedFromContentId;
        }

        public List<String> getTagNames() {
            return tagNames;
        }

        public String getTwitterText() {
            return twitterText;
        }

        public String getUrl() {
            return url;
        }

        public Boolean getUseFacebook() {
            return useFacebook;
        }

        public Boolean getUseGoogle() {
            return useGoogle;
        }

        public Boolean getUseInstagram() {
            return useInstagram;
        }

        public Boolean getUseLinkedin() {
            return useLinkedin;
        }

        public Boolean getUseTwitter() {
            return useTwitter;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }


        public void setCloudinaryResourceType(String cloudinaryResourceType) {
            this.cloudinaryResourceType = cloudinaryResourceType;
        }

        public void setCloudinaryVideoId(String cloudinaryVideoId) {
            this.cloudinaryVideoId = cloudinaryVideoId;
        }

        public void setFacebookText(String facebookText) {
            this.facebookText = facebookText;
        }

        public void setGoogleText(String googleText) {
            this.googleText = googleText;
        }

        public void setInstagramText(String instagramText) {
            this.instagramText = instagramText;
        }

        public void setLinkPreviewDescription(String linkPreviewDescription) {
            this.linkPreviewDescription = linkPreviewDescription;
        }

        public void setLinkPreviewImageUrl(String linkPreviewImageUrl) {
            this.linkPreviewImageUrl = linkPreviewImageUrl;
        }

        public void setLinkPreviewImageUrlChoices(List<String> linkPreviewImageUrlChoices) {
            this.linkPreviewImageUrlChoices = linkPreviewImageUrlChoices;
        }

        public void setLinkPreviewTitle(String linkPreviewTitle) {
            this.linkPreviewTitle = linkPreviewTitle;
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

        public void setPageTagDetails(PageTagDetails pageTagDetails) {
            this.pageTagDetails = pageTagDetails;
        }

        /**
         * Keeps the caller's list reference; later changes the caller makes to that list show up
         * in the JSON.
         */
        public void setPhotoUrls(List<String> photoUrls) {
            this.photoUrls = photoUrls;
        }

        public void setStatusId(Integer statusId) {
            this.statusId = statusId;
        }

        public void setSyndicatedFromContentId(Integer syndicatedFromContentId) {
            this.syndicatedFromContentId = syndicatedFromContentId;
        }

        public void setTagNames(List<String> tagNames) {
            this.tagNames = tagNames;
        }

        public void setTwitterText(String twitterText) {
            this.twitterText = twitterText;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUseFacebook(Boolean useFacebook) {
            this.useFacebook = useFacebook;
        }

        public void setUseGoogle(Boolean useGoogle) {
            this.useGoogle = useGoogle;
        }

        public void setUseInstagram(Boolean useInstagram) {
            this.useInstagram = useInstagram;
        }

        public void setUseLinkedin(Boolean useLinkedin) {
            this.useLinkedin = useLinkedin;
        }

        public void setUseTwitter(Boolean useTwitter) {
            this.useTwitter = useTwitter;
        }

        /**
         * The parameter videoUrl differs from the field VideoUrl only in case, so the assignment
         * needs no this. prefix to tell them apart.
         */
        public void setVideoUrl(String videoUrl) {
            VideoUrl = videoUrl;
        }

        /**
         * Inner class of SavedPost, so it is created with savedPost.new PageTagDetails() and then
         * attached through setPageTagDetails.
         */
        public class PageTagDetails {

            /**
             * Serialized as "facebook": [{"id": ..., "name": ...}, ...]; null until set, so by
             * default the key is omitted.
             */
            @SerializedName("facebook")
            @Expose
            private List<Facebook> facebook = null;

            public PageTagDetails() {
            }

            public List<Facebook> getFacebook() {
                return facebook;
            }

            public void setFacebook(List<Facebook> facebook) {
                this.facebook = facebook;
            }


            /**
             * One id/name pair; created from a PageTagDetails instance, as details.new Facebook(),
             * and added to the list passed to setFacebook.
             */
            public class Facebook {

                /**
                 * Both id and name are strings, so a numeric identifier must be converted to text
                 * before it is set.
                 */
                @SerializedName("id")
                @Expose
                private String id;
                @SerializedName("name")
                @Expose
                private String name;

                public Facebook() {
                }


                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }


                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }


            }
        }

    }
}

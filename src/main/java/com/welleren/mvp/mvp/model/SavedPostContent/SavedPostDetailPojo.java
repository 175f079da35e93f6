/*
 * Holds the parsed form of a JSON reply that carries one saved post together with a list of saved
 * post summaries. The Gson annotations let Gson fill the outer object, then the nested SavedPost
 * with its PageTagDetails and Facebook entries, and each SavedPostSummary, by matching each
 * @SerializedName key. The classes do no parsing, checking or defaulting of their own. Every field
 * is a wrapper or reference type, so any key missing from the JSON leaves null. Getters and
 * setters read and write fields directly without copying, so a returned list is the same instance
 * the object holds.
 */
package com.welleren.mvp.mvp.model.SavedPostContent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Root result object: only these two keys are read at the top level of the JSON, and Gson by
 * default skips any other root keys.
 */
public class SavedPostDetailPojo implements Serializable {

    /**
     * Filled from the saved_post key; if the key is absent or JSON null this stays null, so
     * callers of getSavedPost must check before use.
     */
    @SerializedName("saved_post")
    @Expose
    private SavedPost savedPost;
    /**
     * The explicit null initializer means an absent saved_post_summaries key yields null, while an
     * empty JSON array yields an empty list, so callers must handle both cases.
     */
    @SerializedName("saved_post_summaries")
    @Expose
    private List<SavedPostSummary> savedPostSummaries = null;

    public SavedPost getSavedPost() {
        return savedPost;
    }

    public void setSavedPost(SavedPost savedPost) {
        this.savedPost = savedPost;
    }

    /**
     * Returns the held list itself, so adding or removing entries through the result changes this
     * object too.
     */
    public List<SavedPostSummary> getSavedPostSummaries() {
        return savedPostSummaries;
    }

    public void setSavedPostSummaries(List<SavedPostSummary> savedPostSummaries) {
        this.savedPostSummaries = savedPostSummaries;
    }

    /**
     * Full record of one saved post: per-network text fields with matching use_* flags, media
     * references, link preview data and start and end date strings.
     */
    public class SavedPost implements Serializable {

        @SerializedName("account_id")
        @Expose
        private Integer accountId;
        @SerializedName("cloudinary_resource_type")
        @Expose
        private String cloudinaryResourceType;
        @SerializedName("cloudinary_video_id")
        @Expose
        private String cloudinaryVideoId;
        /**
         * Dates arrive and stay as raw strings, and the same holds for endDate and startDate;
         * nothing here parses them, so format checks and comparisons belong to callers.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("end_date")
        @Expose
        private String endDate;
        /**
         * The field name differs from its JSON key facebook_text; the mapping rests only on the
         * annotation, so renaming the Java field is harmless but editing the key string stops this
         * field from being filled.
         */
        @SerializedName("facebook_text")
        @Expose
        private String fbText;
        @SerializedName("google_text")
        @Expose
        private String googleText;
        @SerializedName("id")
        @Expose
        private Integer id;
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
         * The element type is Object, so Gson builds each entry from its JSON shape: strings
         * become String, numbers Double and nested objects maps; check types before casting.
         */
        @SerializedName("link_preview_image_url_choices")
        @Expose
        private java.util.List<Object> linkPreviewImageUrlChoices = null;
        @SerializedName("link_preview_title")
        @Expose
        private String linkPreviewTitle;
        /**
         * Filled from linkedin_text under the camel-case name linkedInText, while the matching
         * flag below is spelled useLinkedin; keep both spellings in mind when searching or
         * refactoring.
         */
        @SerializedName("linkedin_text")
        @Expose
        private String linkedInText;
        /**
         * Boolean wrapper: a missing locked key leaves null, and unboxing it, as in if
         * (getLocked()), throws NullPointerException; the same holds for rejected,
         * padInstagramPhotos and the use_* flags, and Boolean.TRUE.equals(...) avoids it.
         */
        @SerializedName("locked")
        @Expose
        private Boolean locked;
        @SerializedName("long_text")
        @Expose
        private String longText;
        @SerializedName("pad_instagram_photos")
        @Expose
        private Boolean padInstagramPhotos;
        /**
         * Nested object under page_tag_details; only its facebook list is mapped, and any other
         * keys inside it are dropped.
         */
        @SerializedName("page_tag_details")
        @Expose
        private PageTagDetails pageTagDetails;
        /**
         * Null when photo_urls is absent and empty when the array is empty; entries keep their
         * JSON array order.
         */
        @SerializedName("photo_urls")
        @Expose
        private java.util.List<String> photoUrls = null;
        @SerializedName("rejected")
        @Expose
        private Boolean rejected;
        @SerializedName("short_text")
        @Expose
        private String shortText;
        @SerializedName("start_date")
        @Expose
        private String startDate;
        /**
         * Integer wrapper, null if absent; comparing two Integer values with == compares
         * references outside the cached range of -128 to 127, so two boxed 200s are not ==, and
         * equals must be used.
         */
        @SerializedName("status_id")
        @Expose
        private Integer statusId;
        /**
         * A JSON null and a missing key both leave null here, so the two cannot be told apart from
         * this object.
         */
        @SerializedName("syndicated_from_content_id")
        @Expose
        private Integer syndicatedFromContentId;
        @SerializedName("tag_names")
        @Expose
        private java.util.List<String> tagNames = null;
        @SerializedName("twitter_text")
        @Expose
        private String twitterText;
        @SerializedName("url")
        @Expose
        private String url;
        /**
         * Each use_* flag is stored independently of its text field: a true flag with null text,
         * or text with a false flag, is kept exactly as sent with no cross-check.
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

        public Integer getAccountId() {
            return accountId;
        }

        public String getCloudinaryResourceType() {
            return cloudinaryResourceType;
        }

        public String getCloudinaryVideoId() {
            return cloudinaryVideoId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getFbText() {
            return fbText;
        }

        public String getGoogleText() {
            return googleText;
        }

        public Integer getId() {
            return id;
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

        public List<Object> getLinkPreviewImageUrlChoices() {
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

        public String getLongText() {
            return longText;
        }

        public Boolean getPadInstagramPhotos() {
            return padInstagramPhotos;
        }

        public PageTagDetails getPageTagDetails() {
            return pageTagDetails;
        }

        /**
         * Returns the stored list without copying; null when photo_urls was absent from the JSON.
         */
        public List<String> getPhotoUrls() {
            return photoUrls;
        }

        public Boolean getRejected() {
            return rejected;
        }

        public String getShortText() {
            return shortText;
        }

        public String getStartDate() {
            return startDate;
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

        /**
         * Setters here store values as given with no validation, so any combination of values,
         * including nulls, can be set.
         */
        public void setAccountId(Integer accountId) {
            this.accountId = accountId;
        }

        public void setCloudinaryResourceType(String cloudinaryResourceType) {
            this.cloudinaryResourceType = cloudinaryResourceType;
        }

        public void setCloudinaryVideoId(String cloudinaryVideoId) {
            this.cloudinaryVideoId = cloudinaryVideoId;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setFbText(String fbText) {
            this.fbText = fbText;
        }

        public void setGoogleText(String googleText) {
            this.googleText = googleText;
        }

        public void setId(Integer id) {
            this.id = id;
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

        public void setLinkPreviewImageUrlChoices(List<Object> linkPreviewImageUrlChoices) {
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

        public void setLongText(String longText) {
            this.longText = longText;
        }

        public void setPadInstagramPhotos(Boolean padInstagramPhotos) {
            this.padInstagramPhotos = padInstagramPhotos;
        }

        public void setPageTagDetails(PageTagDetails pageTagDetails) {
            this.pageTagDetails = pageTagDetails;
        }

        public void setPhotoUrls(List<String> photoUrls) {
            this.photoUrls = photoUrls;
        }

        public void setRejected(Boolean rejected) {
            this.rejected = rejected;
        }

        public void setShortText(String shortText) {
            this.shortText = shortText;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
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
         * Inner holder for the page_tag_details object; only a facebook array inside it is mapped.
         */
        public class PageTagDetails implements Serializable {

            /**
             * Each array element becomes one Facebook entry; null when the facebook key is absent.
             */
            @SerializedName("facebook")
            @Expose
            private List<Facebook> facebook = null;

            public List<Facebook> getFacebook() {
                return facebook;
            }

            public void setFacebook(List<Facebook> facebook) {
                this.facebook = facebook;
            }

            /**
             * One page tag entry; its id is a String, unlike the Integer post id, so a numeric id
             * in the JSON is read by Gson as text and keeps all its digits.
             */
            public class Facebook implements Serializable {

                @SerializedName("id")
                @Expose
                private String id;
                @SerializedName("name")
                @Expose
                private String name;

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

    /**
     * Lighter record for each element of saved_post_summaries: it carries savedPostId, counts and
     * has_* flags instead of the per-network texts.
     */
    public class SavedPostSummary implements Serializable {

        /**
         * Unlike in SavedPost, these two keys are typed Object, so a string value comes back as
         * String and a number as Double; cast only after an instanceof check.
         */
        @SerializedName("cloudinary_resource_type")
        @Expose
        private Object cloudinaryResourceType;
        @SerializedName("cloudinary_video_id")
        @Expose
        private Object cloudinaryVideoId;
        /**
         * Counts are stored as sent; nothing here keeps unread_comments_count at or below
         * comments_count, or either value non-negative.
         */
        @SerializedName("comments_count")
        @Expose
        private Integer commentsCount;
        @SerializedName("copy")
        @Expose
        private String copy;
        /**
         * Filled from the platform_text_copy key despite the field name copyPlatformText; the copy
         * field above reads a separate copy key.
         */
        @SerializedName("platform_text_copy")
        @Expose
        private String copyPlatformText;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        /**
         * Only three has_* flags exist here against five use_* flags in SavedPost; all are
         * nullable Boolean wrappers.
         */
        @SerializedName("has_facebook")
        @Expose
        private Boolean hasFacebook;
        @SerializedName("has_linkedin")
        @Expose
        private Boolean hasLinkedin;
        @SerializedName("has_twitter")
        @Expose
        private Boolean hasTwitter;
        @SerializedName("photo_preview_url")
        @Expose
        private String photoPreviewUrl;
        @SerializedName("rejected")
        @Expose
        private Boolean rejected;
        @SerializedName("saved_post_id")
        @Expose
        private Integer savedPostId;
        @SerializedName("status_id")
        @Expose
        private Integer statusId;
        @SerializedName("unread_comments_count")
        @Expose
        private Integer unreadCommentsCount;

        /**
         * Returns Object, so callers must cast: a JSON value 5 arrives as Double 5.0, and casting
         * it to String throws ClassCastException.
         */
        public Object getCloudinaryResourceType() {
            return cloudinaryResourceType;
        }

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

        public Boolean getHasFacebook() {
            return hasFacebook;
        }

        public Boolean getHasLinkedin() {
            return hasLinkedin;
        }

        public Boolean getHasTwitter() {
            return hasTwitter;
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

        /**
         * Returns null when the key was missing; unboxing it, as in int n =
         * getUnreadCommentsCount(), then throws NullPointerException.
         */
        public Integer getUnreadCommentsCount() {
            return unreadCommentsCount;
        }

        public void setCloudinaryResourceType(Object cloudinaryResourceType) {
            this.cloudinaryResourceType = cloudinaryResourceType;
        }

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

        public void setHasFacebook(Boolean hasFacebook) {
            this.hasFacebook = hasFacebook;
        }

        public void setHasLinkedin(Boolean hasLinkedin) {
            this.hasLinkedin = hasLinkedin;
        }

        public void setHasTwitter(Boolean hasTwitter) {
            this.hasTwitter = hasTwitter;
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

        /**
         * Stores the count as given; null and negative values are accepted without complaint.
         */
        public void setUnreadCommentsCount(Integer unreadCommentsCount) {
            this.unreadCommentsCount = unreadCommentsCount;
        }
    }
}

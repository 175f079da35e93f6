/*
 * Holds one page of comments parsed by Gson from a JSON body with a "comments" array and a "meta"
 * block of page and count figures. Each Comment maps the same JSON keys as its nested
 * ChildComment, and ChildComment has no list of its own, so this model nests replies only one
 * level deep. The childComments list is the only field here without @SerializedName or @Expose.
 * Gson therefore reads it only from a key literally named childComments, skips it entirely when
 * built to require @Expose, and otherwise leaves it to setChildComments. Fields stay null for keys
 * missing from the JSON, and no accessor validates or copies its value.
 */
package com.welleren.mvp.mvp.model.Inbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InboxCommentsPojo {

    /**
     * Null rather than empty when the response has no "comments" key, so loops over getComments
     * need a null check.
     */
    @SerializedName("comments")
    @Expose
    private List<Comment> comments = null;
    /**
     * Null when the body has no "meta" key, in which case no page or count figures are available.
     */
    @SerializedName("meta")
    @Expose
    private Meta meta;

    public List<Comment> getComments() {
        return comments;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * Boolean and Integer fields are boxed, so a missing key gives null. Unboxing such a value, as
     * in if (comment.getCanLike()), then throws NullPointerException.
     */
    public class Comment {

        @SerializedName("can_like")
        @Expose
        private Boolean canLike;
        @SerializedName("can_reply")
        @Expose
        private Boolean canReply;
        /**
         * Kept as the raw JSON text; it is not parsed into a date here.
         */
        @SerializedName("created_time")
        @Expose
        private String createdTime;
        @SerializedName("dismissed")
        @Expose
        private Boolean dismissed;
        @SerializedName("from")
        @Expose
        private String from;
        @SerializedName("from_id")
        @Expose
        private String fromId;
        @SerializedName("from_profile_picture_url")
        @Expose
        private String fromProfilePictureUrl;
        /**
         * Declared as a number while socialMediaId is text. Gson still parses a quoted numeric
         * string such as "123" into 123 here, but non-numeric text fails the whole parse.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("liked")
        @Expose
        private Boolean liked;
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("parent_social_media_id")
        @Expose
        private String parentSocialMediaId;
        @SerializedName("social_content_feed_type")
        @Expose
        private String socialContentFeedType;
        @SerializedName("social_content_id")
        @Expose
        private Integer socialContentId;
        @SerializedName("social_media_id")
        @Expose
        private String socialMediaId;
        /**
         * Gson looks for the key childComments by field name unless Expose-only mode is on, in
         * which case the field is never filled from JSON.
         */
        private List<ChildComment> childComments = null;

        public Boolean getCanLike() {
            return canLike;
        }

        public Boolean getCanReply() {
            return canReply;
        }

        /**
         * Null until setChildComments is called or Gson finds a childComments key. Returns the
         * stored list itself, so edits by the caller change this comment.
         */
        public List<ChildComment> getChildComments() {
            return childComments;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public Boolean getDismissed() {
            return dismissed;
        }

        public String getFrom() {
            return from;
        }

        public String getFromId() {
            return fromId;
        }

        public String getFromProfilePictureUrl() {
            return fromProfilePictureUrl;
        }

        public Integer getId() {
            return id;
        }

        public Boolean getLiked() {
            return liked;
        }

        public String getMessage() {
            return message;
        }

        public String getParentSocialMediaId() {
            return parentSocialMediaId;
        }

        public String getSocialContentFeedType() {
            return socialContentFeedType;
        }

        public Integer getSocialContentId() {
            return socialContentId;
        }

        public String getSocialMediaId() {
            return socialMediaId;
        }

        public void setCanLike(Boolean canLike) {
            this.canLike = canLike;
        }

        public void setCanReply(Boolean canReply) {
            this.canReply = canReply;
        }

        /**
         * Stores the given reference without copying it; passing null clears the replies.
         */
        public void setChildComments(List<ChildComment> childComments) {
            this.childComments = childComments;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setDismissed(Boolean dismissed) {
            this.dismissed = dismissed;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setFromId(String fromId) {
            this.fromId = fromId;
        }

        public void setFromProfilePictureUrl(String fromProfilePictureUrl) {
            this.fromProfilePictureUrl = fromProfilePictureUrl;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setLiked(Boolean liked) {
            this.liked = liked;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setParentSocialMediaId(String parentSocialMediaId) {
            this.parentSocialMediaId = parentSocialMediaId;
        }

        public void setSocialContentFeedType(String socialContentFeedType) {
            this.socialContentFeedType = socialContentFeedType;
        }

        public void setSocialContentId(Integer socialContentId) {
            this.socialContentId = socialContentId;
        }

        public void setSocialMediaId(String socialMediaId) {
            this.socialMediaId = socialMediaId;
        }

        /**
         * Carries the same JSON keys and types as Comment but no nested list. As an inner class of
         * Comment, building one by hand needs a Comment instance, as in comment.new
         * ChildComment().
         */
        public class ChildComment {

            @SerializedName("can_like")
            @Expose
            private Boolean canLike;
            @SerializedName("can_reply")
            @Expose
            private Boolean canReply;
            @SerializedName("created_time")
            @Expose
            private String createdTime;
            @SerializedName("dismissed")
            @Expose
            private Boolean dismissed;
            @SerializedName("from")
            @Expose
            private String from;
            @SerializedName("from_id")
            @Expose
            private String fromId;
            @SerializedName("from_profile_picture_url")
            @Expose
            private String fromProfilePictureUrl;
            @SerializedName("id")
            @Expose
            private Integer id;
            /**
             * Boxed like the other flags, so a reply with no "liked" key reports null rather than
             * false.
             */
            @SerializedName("liked")
            @Expose
            private Boolean liked;
            @SerializedName("message")
            @Expose
            private String message;
            @SerializedName("parent_social_media_id")
            @Expose
            private String parentSocialMediaId;
            @SerializedName("social_content_feed_type")
            @Expose
            private String socialContentFeedType;
            @SerializedName("social_content_id")
            @Expose
            private Integer socialContentId;
            @SerializedName("social_media_id")
            @Expose
            private String socialMediaId;

            public Boolean getCanLike() {
                return canLike;
            }

            public Boolean getCanReply() {
                return canReply;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public Boolean getDismissed() {
                return dismissed;
            }

            public String getFrom() {
                return from;
            }

            public String getFromId() {
                return fromId;
            }

            public String getFromProfilePictureUrl() {
                return fromProfilePictureUrl;
            }

            public Integer getId() {
                return id;
            }

            public Boolean getLiked() {
                return liked;
            }

            public String getMessage() {
                return message;
            }

            /**
             * Declared as Object though the field is a String, unlike Comment's getter of the same
             * name. Code that handles both types must cast the value here.
             */
            public Object getParentSocialMediaId() {
                return parentSocialMediaId;
            }

            public String getSocialContentFeedType() {
                return socialContentFeedType;
            }

            public Integer getSocialContentId() {
                return socialContentId;
            }

            public String getSocialMediaId() {
                return socialMediaId;
            }

            public void setCanLike(Boolean canLike) {
                this.canLike = canLike;
            }

            public void setCanReply(Boolean canReply) {
                this.canReply = canReply;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public void setDismissed(Boolean dismissed) {
                this.dismissed = dismissed;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public void setFromId(String fromId) {
                this.fromId = fromId;
            }

            public void setFromProfilePictureUrl(String fromProfilePictureUrl) {
                this.fromProfilePictureUrl = fromProfilePictureUrl;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setLiked(Boolean liked) {
                this.liked = liked;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            /**
             * Takes a String, so only text can be stored even though the getter hands it back as
             * Object.
             */
            public void setParentSocialMediaId(String parentSocialMediaId) {
                this.parentSocialMediaId = parentSocialMediaId;
            }

            public void setSocialContentFeedType(String socialContentFeedType) {
                this.socialContentFeedType = socialContentFeedType;
            }

            public void setSocialContentId(Integer socialContentId) {
                this.socialContentId = socialContentId;
            }

            public void setSocialMediaId(String socialMediaId) {
                this.socialMediaId = socialMediaId;
            }

        }
    }


    /**
     * All values are boxed Integers and stay null when their key is missing.
     */
    public class Meta {

        /**
         * Compare this with totalPages using equals or intValue, because == on two Integer objects
         * compares references. For example, two Integers holding 200 can be unequal under == even
         * though they hold the same value.
         */
        @SerializedName("current_page")
        @Expose
        private Integer currentPage;
        @SerializedName("dismissed_comments_count")
        @Expose
        private Integer dismissedCommentsCount;
        @SerializedName("total_comments_count")
        @Expose
        private Integer totalCommentsCount;
        @SerializedName("total_pages")
        @Expose
        private Integer totalPages;
        @SerializedName("undismissed_comments_count")
        @Expose
        private Integer undismissedCommentsCount;

        public Integer getCurrentPage() {
            return currentPage;
        }

        public Integer getDismissedCommentsCount() {
            return dismissedCommentsCount;
        }

        public Integer getTotalCommentsCount() {
            return totalCommentsCount;
        }

        /**
         * Returns null when "total_pages" is missing, so a loop bound such as page <
         * meta.getTotalPages() throws NullPointerException on unboxing.
         */
        public Integer getTotalPages() {
            return totalPages;
        }

        /**
         * Returns the value exactly as the JSON sent it; nothing here checks it against the
         * dismissed or total counts.
         */
        public Integer getUndismissedCommentsCount() {
            return undismissedCommentsCount;
        }

        public void setCurrentPage(Integer currentPage) {
            this.currentPage = currentPage;
        }

        public void setDismissedCommentsCount(Integer dismissedCommentsCount) {
            this.dismissedCommentsCount = dismissedCommentsCount;
        }

        public void setTotalCommentsCount(Integer totalCommentsCount) {
            this.totalCommentsCount = totalCommentsCount;
        }

        public void setTotalPages(Integer totalPages) {
            this.totalPages = totalPages;
        }

        /**
         * Stores the value without any check, so setting counts by hand can leave them
         * inconsistent with one another or with the comments list.
         */
        public void setUndismissedCommentsCount(Integer undismissedCommentsCount) {
            this.undismissedCommentsCount = undismissedCommentsCount;
        }

    }
}

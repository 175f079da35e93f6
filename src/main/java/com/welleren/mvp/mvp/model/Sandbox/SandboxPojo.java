/*
 * Gson data model for an activity feed response. SandboxPojo holds the activity_feed_entries list,
 * and each ActivityFeedEntry carries account, sender and permission fields plus an Entry, which in
 * turn holds a Post or a Message. A Post links to an Attachment for media and to Analytics for
 * counters, while PageTagDetails lists tagged Facebook pages by id and name. Every field is bound
 * to a snake_case JSON key through @SerializedName, and @Expose marks it for a Gson instance that
 * filters on that annotation. All nested types are non-static inner classes, and ActivityFeedEntry
 * implements Categorized by reporting its posted_at value.
 */
package com.welleren.mvp.mvp.model.Sandbox;

import app.schedule.Categorized;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root object that Gson fills from the top-level JSON; it has no constructor logic, so a fresh
 * instance reports a null list until it is parsed or set.
 */
public class SandboxPojo {

    /**
     * Starts as null rather than an empty list, so a response without activity_feed_entries leaves
     * null here and callers must check before iterating.
     */
    @SerializedName("activity_feed_entries")
    @Expose
    private List<ActivityFeedEntry> activityFeedEntries = null;

    public List<ActivityFeedEntry> getActivityFeedEntries() {
        return activityFeedEntries;
    }

    public void setActivityFeedEntries(List<ActivityFeedEntry> activityFeedEntries) {
        this.activityFeedEntries = activityFeedEntries;
    }

    /**
     * One feed item. Because it is an inner class, code outside parsing can only create it through
     * an enclosing instance, as in pojo.new ActivityFeedEntry().
     */
    public class ActivityFeedEntry implements Categorized {

        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("account_id")
        @Expose
        private Integer accountId;
        @SerializedName("account_name")
        @Expose
        private String accountName;
        /**
         * The can_* flags are Boolean objects, so a missing key gives null, and a plain unboxing
         * test such as if (entry.getCanLike()) would then throw NullPointerException.
         */
        @SerializedName("can_like")
        @Expose
        private Boolean canLike;
        @SerializedName("can_reply")
        @Expose
        private Boolean canReply;
        @SerializedName("can_reuse")
        @Expose
        private Boolean canReuse;
        /**
         * Nested JSON object carrying the entry type and the post or message body.
         */
        @SerializedName("entry")
        @Expose
        private Entry entry;
        @SerializedName("feed")
        @Expose
        private String feed;
        @SerializedName("from_image_url")
        @Expose
        private String fromImageUrl;
        @SerializedName("from_name")
        @Expose
        private String fromName;
        @SerializedName("has_photo")
        @Expose
        private Boolean hasPhoto;
        @SerializedName("has_video")
        @Expose
        private Boolean hasVideo;
        /**
         * Numeric id of the feed item, distinct from the String ids used for tagged Facebook
         * pages.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Bound to the long_text key and reached through getLongText and setLongText.
         */
        @SerializedName("long_text")
        @Expose
        private java.lang.String long_text;
        /**
         * Kept as the raw JSON string with no date parsing, and reused unchanged as the category
         * key.
         */
        @SerializedName("posted_at")
        @Expose
        private String postedAt;
        @SerializedName("page_tag_details")
        @Expose
        private PageTagDetails pageTagDetails;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Integer getAccountId() {
            return accountId;
        }

        public void setAccountId(Integer accountId) {
            this.accountId = accountId;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public Boolean getCanLike() {
            return canLike;
        }

        public void setCanLike(Boolean canLike) {
            this.canLike = canLike;
        }

        public Boolean getCanReply() {
            return canReply;
        }

        public void setCanReply(Boolean canReply) {
            this.canReply = canReply;
        }

        public Boolean getCanReuse() {
            return canReuse;
        }

        public void setCanReuse(Boolean canReuse) {
            this.canReuse = canReuse;
        }

        public Entry getEntry() {
            return entry;
        }

        public void setEntry(Entry entry) {
            this.entry = entry;
        }

        public String getFeed() {
            return feed;
        }

        public void setFeed(String feed) {
            this.feed = feed;
        }

        public String getFromImageUrl() {
            return fromImageUrl;
        }

        public void setFromImageUrl(String fromImageUrl) {
            this.fromImageUrl = fromImageUrl;
        }

        public String getFromName() {
            return fromName;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public Boolean getHasPhoto() {
            return hasPhoto;
        }

        public void setHasPhoto(Boolean hasPhoto) {
            this.hasPhoto = hasPhoto;
        }

        public Boolean getHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(Boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public java.lang.String getLongText() {
            return long_text;
        }

        public void setLongText(java.lang.String long_text) {
            this.long_text = long_text;
        }

        public String getPostedAt() {
            return postedAt;
        }

        public void setPostedAt(String postedAt) {
            this.postedAt = postedAt;
        }

        public PageTagDetails getPageTagDetails() {
            return pageTagDetails;
        }

        public void setPageTagDetails(PageTagDetails pageTagDetails) {
            this.pageTagDetails = pageTagDetails;
        }

        // Entries are grouped by their posting time.
        @Override
        public String getCategory() {
            // Performs no trimming or formatting, so the category is null when posted_at is absent
            // and otherwise is the full original string.
            return getPostedAt();
        }

        /**
         * Only a facebook list is mapped under page_tag_details; Gson skips any other keys in that
         * object by default.
         */
        public class PageTagDetails {

            /**
             * Null when the key is absent, like the other lists in this model.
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
             * One tagged page; its id is a String, unlike the Integer ids elsewhere in this model.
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

    /**
     * Body of a social post inside an Entry: message text, engagement flags, an optional
     * Attachment and Analytics counters.
     */
    public class Post {

        @SerializedName("attachment")
        @Expose
        private Attachment attachment;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * Boxed count, so a missing key reads as null rather than 0.
         */
        @SerializedName("total_comments_count")
        @Expose
        private Integer totalCommentsCount;
        @SerializedName("liked")
        @Expose
        private Boolean liked;
        @SerializedName("analytics")
        @Expose
        private Analytics analytics;
        @SerializedName("retweeted")
        @Expose
        private Boolean retweeted;

        public Boolean getRetweeted() {
            return retweeted;
        }

        public Analytics getAnalytics() {
            return analytics;
        }

        public Attachment getAttachment() {
            return attachment;
        }

        public Boolean getLiked() {
            return liked;
        }

        public String getMessage() {
            return message;
        }

        public Integer getTotalCommentsCount() {
            return totalCommentsCount;
        }

        public void setAnalytics(Analytics analytics) {
            this.analytics = analytics;
        }

        public void setAttachment(Attachment attachment) {
            this.attachment = attachment;
        }

        public void setLiked(Boolean liked) {
            this.liked = liked;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setTotalCommentsCount(Integer totalCommentsCount) {
            this.totalCommentsCount = totalCommentsCount;
        }

        public void setRetweeted(Boolean retweeted) {
            this.retweeted = retweeted;
        }
    }

    /**
     * Has slots for both a post and a message; which one the JSON fills is not checked here, so
     * callers should read type and null-check the matching getter.
     */
    public class Entry {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("post")
        @Expose
        private Post post;
        @SerializedName("total_read_comments_count")
        @Expose
        private Integer totalReadCommentsCount;
        /**
         * There is no setter for this field, so on an Entry built in code it stays null; its value
         * comes from the parsed message key.
         */
        @SerializedName("message")
        @Expose
        private Message message;

        public Integer getTotalReadCommentsCount() {
            return totalReadCommentsCount;
        }

        public Message getMessage() {
            return message;
        }

        public Post getPost() {
            return post;
        }

        public String getType() {
            return type;
        }

        public void setPost(Post post) {
            this.post = post;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTotalReadCommentsCount(Integer totalReadCommentsCount) {
            this.totalReadCommentsCount = totalReadCommentsCount;
        }

    }

    /**
     * Wraps just the message text, written by Gson directly into the field since there is no
     * setter.
     */
    public class Message {

        @SerializedName("message")
        @Expose
        private String message;

        public String getMessage() {
            return message;
        }
    }

    /**
     * Media details: url for a single item and urls for several, with the cloudinary_* keys and
     * preview and thumbnail links carried as plain strings.
     */
    public class Attachment {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("thumbnail_url")
        @Expose
        private String thumbnailUrl;
        @SerializedName("url")
        @Expose
        private String url;
        /**
         * Null rather than empty when the urls key is absent.
         */
        @SerializedName("urls")
        @Expose
        private List<String> urls = null;
        @SerializedName("cloudinary_video_id")
        @Expose
        private String cloudinaryVideoId;
        @SerializedName("cloudinary_resource_type")
        @Expose
        private String cloudinaryResourceType;
        @SerializedName("preview_image_url")
        @Expose
        private String previewImageUrl;

        public String getPreviewImageUrl() {
            return previewImageUrl;
        }

        public String getCloudinaryResourceType() {
            return cloudinaryResourceType;
        }

        public String getCloudinaryVideoId() {
            return cloudinaryVideoId;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setCloudinaryResourceType(String cloudinaryResourceType) {
            this.cloudinaryResourceType = cloudinaryResourceType;
        }

        public void setCloudinaryVideoId(String cloudinaryVideoId) {
            this.cloudinaryVideoId = cloudinaryVideoId;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }

    /**
     * Four engagement counters, each a boxed Integer; an omitted counter reads as null, so with
     * likes 5 and shares missing, likes + shares would throw on unboxing.
     */
    public class Analytics {

        @SerializedName("likes")
        @Expose
        private Integer likes;
        @SerializedName("comments")
        @Expose
        private Integer comments;
        @SerializedName("shares")
        @Expose
        private Integer shares;
        @SerializedName("clicks")
        @Expose
        private Integer clicks;

        public Integer getClicks() {
            return clicks;
        }

        public Integer getComments() {
            return comments;
        }

        public Integer getLikes() {
            return likes;
        }

        public Integer getShares() {
            return shares;
        }

        public void setClicks(Integer clicks) {
            this.clicks = clicks;
        }

        public void setComments(Integer comments) {
            this.comments = comments;
        }

        public void setLikes(Integer likes) {
            this.likes = likes;
        }

        public void setShares(Integer shares) {
            this.shares = shares;
        }
    }
}

/*
 * Models the JSON read back after a post is created: a root with two parts, saved_post with the
 * post's account, id, dates, media, tags and network flags, and saved_post_summary with copy text,
 * a preview URL, has_* flags and a saved_post_id. Gson fills each field from the snake_case key in
 * its SerializedName annotation. A key missing from the response leaves its field null, and the
 * wrapper types (Integer, Boolean) keep that null distinct from 0 or false. SavedPost and
 * SavedPostSummary are non-static inner classes, so code building them by hand needs an enclosing
 * CreatePostResponsePojo, as in response.new SavedPost(). Callers read through the getters and
 * should check each part for null before use.
 */
package com.welleren.mvp.mvp.model.CreatePost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Either part may be null when its key is absent, so a caller has to test getSavedPost() and
 * getSavedPostSummary() separately.
 */
public class CreatePostResponsePojo {

    @SerializedName("saved_post")
    @Expose
    private SavedPost savedPost;
    @SerializedName("saved_post_summary")
    @Expose
    private SavedPostSummary savedPostSummary;

    /**
     * Leaves both parts null; they are filled in by Gson or by the setters.
     */
    public CreatePostResponsePojo() {
    }

    public SavedPost getSavedPost() {
        return savedPost;
    }

    public SavedPostSummary getSavedPostSummary() {
        return savedPostSummary;
    }

    public void setSavedPost(SavedPost savedPost) {
        this.savedPost = savedPost;
    }

    public void setSavedPostSummary(SavedPostSummary savedPostSummary) {
        this.savedPostSummary = savedPostSummary;
    }

  /**
   * Shares its simple name with CreatePostRequestPojo.SavedPost in the same package; code using
   * both has to qualify them, as CreatePostResponsePojo.SavedPost.
   */
  public class SavedPost  {

    @SerializedName("account_id")
    @Expose
    private Integer accountId;
    @SerializedName("cloudinary_video_id")
    @Expose
    private String cloudinaryVideoId;
    /**
     * createdAt, startDate and endDate are kept as raw strings; no date parsing happens here, so
     * callers parse them in whatever format the JSON carries.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * Boxed id: null when the key is absent, so unboxing into int without a check throws
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("link_preview_description")
    @Expose
    private String linkPreviewDescription;
    @SerializedName("link_preview_image_url")
    @Expose
    private String linkPreviewImageUrl;
    @SerializedName("link_preview_image_url_choices")
    @Expose
    private List<String> linkPreviewImageUrlChoices = null;
    @SerializedName("link_preview_title")
    @Expose
    private String linkPreviewTitle;
    /**
     * Returned and stored by reference like the other lists, and null rather than empty when the
     * key is absent, so iterate only after a null check.
     */
    @SerializedName("photo_urls")
    @Expose
    private List<String> photoUrls = null;
    /**
     * Boolean here, whereas SavedPostSummary.rejected is a String; code comparing the two must
     * convert one side.
     */
    @SerializedName("rejected")
    @Expose
    private Boolean rejected;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("status_id")
    @Expose
    private Integer statusId;
    @SerializedName("tag_names")
    @Expose
    private List<String> tagNames = null;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("use_facebook")
    @Expose
    private Boolean useFacebook;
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
       * As an inner-class constructor it needs an enclosing CreatePostResponsePojo despite the
       * empty parameter list.
       */
      public SavedPost() {
      }

      public Integer getAccountId() {
          return accountId;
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

      public Integer getId() {
          return id;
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

      public List<String> getPhotoUrls() {
          return photoUrls;
      }

      public Boolean getRejected() {
          return rejected;
      }

      public String getStartDate() {
          return startDate;
      }

      public Integer getStatusId() {
          return statusId;
      }

      public List<String> getTagNames() {
          return tagNames;
      }

      public String getUrl() {
          return url;
      }

      public Boolean getUseFacebook() {
          return useFacebook;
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


      public void setAccountId(Integer accountId) {
          this.accountId = accountId;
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

      public void setId(Integer id) {
          this.id = id;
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

      public void setPhotoUrls(List<String> photoUrls) {
          this.photoUrls = photoUrls;
      }

      public void setRejected(Boolean rejected) {
          this.rejected = rejected;
      }

      public void setStartDate(String startDate) {
          this.startDate = startDate;
      }

      public void setStatusId(Integer statusId) {
          this.statusId = statusId;
      }

      public void setTagNames(List<String> tagNames) {
          this.tagNames = tagNames;
      }

      public void setUrl(String url) {
          this.url = url;
      }

      public void setUseFacebook(Boolean useFacebook) {
          this.useFacebook = useFacebook;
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
  }

  /**
   * Also a non-static inner class, created as response.new SavedPostSummary() when built by hand.
   */
  public class SavedPostSummary {

    @SerializedName("copy")
    @Expose
    private String copy;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * The has_* flags are Boolean wrappers, so Boolean.TRUE.equals(getHasFacebook()) reads a
     * missing value as false without risking a NullPointerException from unboxing.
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
    /**
     * Typed as String, unlike SavedPost.rejected; a check such as
     * Boolean.parseBoolean(getRejected()) treats null or any text other than "true" (case ignored)
     * as false.
     */
    @SerializedName("rejected")
    @Expose
    private String rejected;
    /**
     * Compare with SavedPost.getId() using equals rather than ==, since both are boxed Integers
     * and == compares references outside the small cached range of -128 to 127.
     */
    @SerializedName("saved_post_id")
    @Expose
    private Integer savedPostId;
    @SerializedName("status_id")
    @Expose
    private Integer statusId;

    public SavedPostSummary() {
    }

      public String getCopy() {
          return copy;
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

      public String getRejected() {
          return rejected;
      }

      public Integer getSavedPostId() {
          return savedPostId;
      }

      public Integer getStatusId() {
          return statusId;
      }


      public void setCopy(String copy) {
          this.copy = copy;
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

      public void setRejected(String rejected) {
          this.rejected = rejected;
      }

      public void setSavedPostId(Integer savedPostId) {
          this.savedPostId = savedPostId;
      }

      public void setStatusId(Integer statusId) {
          this.statusId = statusId;
      }

  }

}

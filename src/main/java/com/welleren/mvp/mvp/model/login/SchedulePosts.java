/*
 * Maps a JSON scheduled_posts array onto a list of ScheduledPost objects. Each one carries
 * schedule strings, per-network texts and use_ flags, media fields, ids, and Facebook page tags
 * nested as PageTagDetails. Gson fills the annotated fields, while one extra boolean, getDate, is
 * client-side state set only through its setter. Each post implements Categorized by returning its
 * scheduled_for string as the category. Every getter returns its field unchanged, including the
 * raw cloudinary_video_id Object, unlike the converting getter in SchedulePostDetails.
 */
package com.welleren.mvp.mvp.model.login;

import app.schedule.Categorized;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchedulePosts{

	/**
	 * Null rather than empty when the key is missing. The getter exposes this same list, so
	 * removing or sorting through it changes the stored posts.
	 */
	@SerializedName("scheduled_posts")
	@Expose
	private List<ScheduledPost> scheduledPosts = null;

	public List<ScheduledPost> getScheduledPosts() {
		return scheduledPosts;
	}

	public void setScheduledPosts(List<ScheduledPost> scheduledPosts) {
		this.scheduledPosts = scheduledPosts;
	}

	/**
	 * A non-static inner class, as are PageTagDetails and Facebook below, so building one by hand
	 * needs the chain of enclosing instances. Most flags and ids are boxed and are null when their
	 * keys are absent, so unboxing them can throw.
	 */
	public class ScheduledPost implements Categorized {

		@SerializedName("account_id")
		@Expose
		private Integer accountId;
		@SerializedName("cloudinary_resource_type")
		@Expose
		private String cloudinaryResourceType;
		/**
		 * Kept as Object and returned unconverted, so callers may receive whatever type Gson
		 * produced for the JSON value, not necessarily a String.
		 */
		@SerializedName("cloudinary_video_id")
		@Expose
		private Object cloudinaryVideoId;
		/**
		 * Mapped from corporate_post with no question mark, unlike the key the SchedulePostDetails
		 * version reads.
		 */
		@SerializedName("corporate_post")
		@Expose
		private Boolean corporatePost;
		@SerializedName("draft")
		@Expose
		private Boolean draft;
		@SerializedName("end_date")
		@Expose
		private String endDate;
		@SerializedName("facebook_boost_enduser_campaign_id")
		@Expose
		private Integer facebookBoostEnduserCampaignId;
		@SerializedName("facebook_text")
		@Expose
		private String facebookText;
		@SerializedName("google_plus_text")
		@Expose
		private String googlePlusText;
		@SerializedName("has_facebook_boost_enduser_campaign")
		@Expose
		private Boolean hasFacebookBoostEnduserCampaign;
		@SerializedName("hidden")
		@Expose
		private Boolean hidden;
		@SerializedName("id")
		@Expose
		private Integer id;
		@SerializedName("instagram_text")
		@Expose
		private String instagramText;
		@SerializedName("link_description")
		@Expose
		private String linkDescription;
		@SerializedName("link_title")
		@Expose
		private String linkTitle;
		@SerializedName("link_url")
		@Expose
		private String linkUrl;
		@SerializedName("linkedin_text")
		@Expose
		private String linkedinText;
		@SerializedName("pad_instagram_photos")
		@Expose
		private Boolean padInstagramPhotos;
		/**
		 * Null when page_tag_details is absent; inside it, only a facebook array is mapped.
		 */
		@SerializedName("page_tag_details")
		@Expose
		private PageTagDetails pageTagDetails;
		@SerializedName("photo_url")
		@Expose
		private String photoUrl;
		@SerializedName("posted")
		@Expose
		private Boolean posted;
		@SerializedName("saved_post_id")
		@Expose
		private Integer savedPostId;
		@SerializedName("scheduled_for")
		@Expose
		private String scheduledFor;
		@SerializedName("start_date")
		@Expose
		private String startDate;
		/**
		 * Both the full time_zone and its abbreviation are kept as raw strings, and nothing here
		 * converts scheduledFor, startDate or endDate into either zone.
		 */
		@SerializedName("time_zone")
		@Expose
		private String timeZone;
		@SerializedName("time_zone_abbreviation")
		@Expose
		private String timeZoneAbbreviation;
		@SerializedName("twitter_text")
		@Expose
		private String twitterText;
		@SerializedName("use_facebook")
		@Expose
		private Boolean useFacebook;
		@SerializedName("use_google_plus")
		@Expose
		private Boolean useGooglePlus;
		@SerializedName("use_instagram")
		@Expose
		private Boolean useInstagram;
		@SerializedName("use_linkedin")
		@Expose
		private Boolean useLinkedin;
		@SerializedName("use_twitter")
		@Expose
		private Boolean useTwitter;
		@SerializedName("use_twitter_photo")
		@Expose
		private Boolean useTwitterPhoto;
		/**
		 * Follows the same null-when-absent rule as the outer list; photoUrl above is a separate
		 * single value filled from its own key.
		 */
		@SerializedName("photo_urls")
		@Expose
		private List<String> photoUrls = null;
		private boolean getDate=false;
		public Integer getAccountId() {
			return accountId;
		}

		/**
		 * The category is exactly the scheduled_for text, so two posts share a category only when
		 * those strings match character for character. For example, the same instant written in
		 * two formats counts as two categories. A post without scheduled_for yields a null
		 * category.
		 */
		@Override
		public String getCategory() {
			return this.getScheduledFor();
		}

		public String getCloudinaryResourceType() {
			return cloudinaryResourceType;
		}

		public Object getCloudinaryVideoId() {
			return cloudinaryVideoId;
		}

		public Boolean getCorporatePost() {
			return corporatePost;
		}

		public Boolean getDraft() {
			return draft;
		}

		public String getEndDate() {
			return endDate;
		}

		public Integer getFacebookBoostEnduserCampaignId() {
			return facebookBoostEnduserCampaignId;
		}

		public String getFacebookText() {
			return facebookText;
		}

		public String getGooglePlusText() {
			return googlePlusText;
		}

		public Boolean getHasFacebookBoostEnduserCampaign() {
			return hasFacebookBoostEnduserCampaign;
		}

		public Boolean getHidden() {
			return hidden;
		}

		public Integer getId() {
			return id;
		}

		public String getInstagramText() {
			return instagramText;
		}

		public String getLinkDescription() {
			return linkDescription;
		}

		public String getLinkTitle() {
			return linkTitle;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public String getLinkedinText() {
			return linkedinText;
		}

		public Boolean getPadInstagramPhotos() {
			return padInstagramPhotos;
		}

		public PageTagDetails getPageTagDetails() {
			return pageTagDetails;
		}

		public String getPhotoUrl() {
			return photoUrl;
		}

		public List<String> getPhotoUrls() {
			return photoUrls;
		}

		public Boolean getPosted() {
			return posted;
		}

		public Integer getSavedPostId() {
			return savedPostId;
		}

		public String getScheduledFor() {
			return scheduledFor;
		}

		public String getStartDate() {
			return startDate;
		}

		public String getTimeZone() {
			return timeZone;
		}

		public String getTimeZoneAbbreviation() {
			return timeZoneAbbreviation;
		}

		public String getTwitterText() {
			return twitterText;
		}

		public Boolean getUseFacebook() {
			return useFacebook;
		}

		public Boolean getUseGooglePlus() {
			return useGooglePlus;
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

		public Boolean getUseTwitterPhoto() {
			return useTwitterPhoto;
		}
		/**
		 * Uses the is prefix because the field is a primitive boolean. It reads false until
		 * setGetDate(true) runs on this same instance, since a newly parsed object starts false
		 * unless the JSON carries a getDate key that Gson maps.
		 */
		public boolean isGetDate() {
			return getDate;
		}

		public void setAccountId(Integer accountId) {
			this.accountId = accountId;
		}

		public void setCloudinaryResourceType(String cloudinaryResourceType) {
			this.cloudinaryResourceType = cloudinaryResourceType;
		}

		public void setCloudinaryVideoId(Object cloudinaryVideoId) {
			this.cloudinaryVideoId = cloudinaryVideoId;
		}

		public void setCorporatePost(Boolean corporatePost) {
			this.corporatePost = corporatePost;
		}

		public void setDraft(Boolean draft) {
			this.draft = draft;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public void setFacebookBoostEnduserCampaignId(Integer facebookBoostEnduserCampaignId) {
			this.facebookBoostEnduserCampaignId = facebookBoostEnduserCampaignId;
		}

		public void setFacebookText(String facebookText) {
			this.facebookText = facebookText;
		}
		public void setGetDate(boolean getDate) {
			this.getDate = getDate;
		}

		public void setGooglePlusText(String googlePlusText) {
			this.googlePlusText = googlePlusText;
		}

		public void setHasFacebookBoostEnduserCampaign(Boolean hasFacebookBoostEnduserCampaign) {
			this.hasFacebookBoostEnduserCampaign = hasFacebookBoostEnduserCampaign;
		}

		public void setHidden(Boolean hidden) {
			this.hidden = hidden;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public void setInstagramText(String instagramText) {
			this.instagramText = instagramText;
		}

		public void setLinkDescription(String linkDescription) {
			this.linkDescription = linkDescription;
		}

		public void setLinkTitle(String linkTitle) {
			this.linkTitle = linkTitle;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		public void setLinkedinText(String linkedinText) {
			this.linkedinText = linkedinText;
		}

		public void setPadInstagramPhotos(Boolean padInstagramPhotos) {
			this.padInstagramPhotos = padInstagramPhotos;
		}

		public void setPageTagDetails(PageTagDetails pageTagDetails) {
			this.pageTagDetails = pageTagDetails;
		}

		public void setPhotoUrl(String photoUrl) {
			this.photoUrl = photoUrl;
		}

		public void setPhotoUrls(List<String> photoUrls) {
			this.photoUrls = photoUrls;
		}

		public void setPosted(Boolean posted) {
			this.posted = posted;
		}

		public void setSavedPostId(Integer savedPostId) {
			this.savedPostId = savedPostId;
		}

		public void setScheduledFor(String scheduledFor) {
			this.scheduledFor = scheduledFor;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

		public void setTimeZone(String timeZone) {
			this.timeZone = timeZone;
		}

		public void setTimeZoneAbbreviation(String timeZoneAbbreviation) {
			this.timeZoneAbbreviation = timeZoneAbbreviation;
		}

		public void setTwitterText(String twitterText) {
			this.twitterText = twitterText;
		}

		public void setUseFacebook(Boolean useFacebook) {
			this.useFacebook = useFacebook;
		}

		public void setUseGooglePlus(Boolean useGooglePlus) {
			this.useGooglePlus = useGooglePlus;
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

		public void setUseTwitterPhoto(Boolean useTwitterPhoto) {
			this.useTwitterPhoto = useTwitterPhoto;
		}

		/**
		 * Holds the Facebook page tags for the post; the facebook list is null when that key is
		 * absent.
		 */
		public class PageTagDetails{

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
			 * Ids here are Strings, not Integers like the post's own ids, so they must be compared
			 * as text.
			 */
			public class Facebook{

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
}

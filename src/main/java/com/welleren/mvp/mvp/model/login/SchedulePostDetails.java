/*
 * Wraps the single scheduled_post object of a JSON response in a ScheduledPost that holds the
 * post's schedule strings, per-network texts and use_ flags, photo links and ids. Gson fills the
 * fields by the names in @SerializedName, and every getter except getCloudinaryVideoId returns its
 * field as stored. This ScheduledPost is a separate type from SchedulePosts.ScheduledPost and has
 * fewer fields: it lacks the resource type, the Google Plus fields, the Instagram padding flag,
 * the page tags and the full time zone.
 */
package com.welleren.mvp.mvp.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchedulePostDetails{

	/**
	 * Null when the response lacks scheduled_post, so chained getScheduledPost().getX() calls need
	 * a guard.
	 */
	@SerializedName("scheduled_post")
	@Expose
	private ScheduledPost scheduledPost;

	public ScheduledPost getScheduledPost() {
		return scheduledPost;
	}

	public void setScheduledPost(ScheduledPost scheduledPost) {
		this.scheduledPost = scheduledPost;
	}

	/**
	 * Inner, not static, so code that builds one directly needs a SchedulePostDetails instance to
	 * qualify the constructor. Every field is a boxed type or reference that stays null when its
	 * key is missing, and unboxing a null Boolean flag such as draft into a boolean throws
	 * NullPointerException.
	 */
	public class ScheduledPost{

		@SerializedName("account_id")
		@Expose
		private Integer accountId;
		/**
		 * Declared as Object, so whatever JSON shape arrives for this key, whether string, number
		 * or nested value, can be stored without a type mismatch.
		 */
		@SerializedName("cloudinary_video_id")
		@Expose
		private Object cloudinaryVideoId;
		/**
		 * The JSON key includes the trailing question mark, so a payload that sends corporate_post
		 * without it leaves this field null.
		 */
		@SerializedName("corporate_post?")
		@Expose
		private Boolean corporatePost;
		@SerializedName("draft")
		@Expose
		private Boolean draft;
		/**
		 * Dates and times stay as raw strings, and nothing here parses them or applies
		 * timeZoneAbbreviation to them.
		 */
		@SerializedName("end_date")
		@Expose
		private String endDate;
		@SerializedName("facebook_boost_enduser_campaign_id")
		@Expose
		private Integer facebookBoostEnduserCampaignId;
		@SerializedName("facebook_text")
		@Expose
		private String facebookText;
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
		/**
		 * A single photo link kept alongside the photo_urls list; the two are filled independently
		 * from their own keys, and nothing here keeps them in step.
		 */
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
		@SerializedName("time_zone_abbreviation")
		@Expose
		private String timeZoneAbbreviation;
		@SerializedName("twitter_text")
		@Expose
		private String twitterText;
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
		@SerializedName("use_twitter_photo")
		@Expose
		private Boolean useTwitterPhoto;
		/**
		 * Null, not an empty list, when photo_urls is absent. The getter hands back this same list
		 * instance, so changes a caller makes to it show up in this object.
		 */
		@SerializedName("photo_urls")
		@Expose
		private List<String> photoUrls = null;
		public Integer getAccountId(){
			return accountId;
		}
		/**
		 * Converts on read: null stays null, and any other value becomes its string form through
		 * concatenation with an empty string. So although the declared return type is Object, the
		 * result at runtime is always a String or null. For example,
		 * setCloudinaryVideoId(Integer.valueOf(7)) reads back as "7", and a stored Boolean true
		 * reads back as "true".
		 */
		public Object getCloudinaryVideoId(){
			return cloudinaryVideoId == null ? null : cloudinaryVideoId+"";
		}
		public Boolean getCorporatePost(){
			return corporatePost;
		}
		public Boolean getDraft(){
			return draft;
		}
		public String getEndDate(){
			return endDate;
		}
		public Integer getFacebookBoostEnduserCampaignId(){
			return facebookBoostEnduserCampaignId;
		}
		public String getFacebookText(){
			return facebookText;
		}
		public Boolean getHasFacebookBoostEnduserCampaign(){
			return hasFacebookBoostEnduserCampaign;
		}
		public Boolean getHidden(){
			return hidden;
		}
		public Integer getId(){
			return id;
		}
		public String getInstagramText(){
			return instagramText;
		}
		public String getLinkDescription(){
			return linkDescription;
		}
		public String getLinkTitle(){
			return linkTitle;
		}
		public String getLinkUrl(){
			return linkUrl;
		}
		public String getLinkedinText(){
			return linkedinText;
		}
		public String getPhotoUrl(){
			return photoUrl;
		}
		public List<String> getPhotoUrls(){
			return photoUrls;
		}
		public Boolean getPosted(){
			return posted;
		}
		public Integer getSavedPostId(){
			return savedPostId;
		}
		public String getScheduledFor(){
			return scheduledFor;
		}
		public String getStartDate(){
			return startDate;
		}
		public String getTimeZoneAbbreviation(){
			return timeZoneAbbreviation;
		}
		public String getTwitterText(){
			return twitterText;
		}
		public Boolean getUseFacebook(){
			return useFacebook;
		}
		public Boolean getUseInstagram(){
			return useInstagram;
		}
		public Boolean getUseLinkedin(){
			return useLinkedin;
		}
		public Boolean getUseTwitter(){
			return useTwitter;
		}
		public Boolean getUseTwitterPhoto(){
			return useTwitterPhoto;
		}
		public void setAccountId(Integer accountId){
			this.accountId = accountId;
		}
		/**
		 * Stores the value unconverted; the string conversion happens only in the getter, so the
		 * field itself may hold any type.
		 */
		public void setCloudinaryVideoId(Object cloudinaryVideoId){
			this.cloudinaryVideoId = cloudinaryVideoId;
		}
		public void setCorporatePost(Boolean corporatePost){
			this.corporatePost = corporatePost;
		}
		public void setDraft(Boolean draft){
			this.draft = draft;
		}
		public void setEndDate(String endDate){
			this.endDate = endDate;
		}
		public void setFacebookBoostEnduserCampaignId(Integer facebookBoostEnduserCampaignId){
			this.facebookBoostEnduserCampaignId = facebookBoostEnduserCampaignId;
		}
		public void setFacebookText(String facebookText){
			this.facebookText = facebookText;
		}
		public void setHasFacebookBoostEnduserCampaign(Boolean hasFacebookBoostEnduserCampaign){
			this.hasFacebookBoostEnduserCampaign = hasFacebookBoostEnduserCampaign;
		}
		public void setHidden(Boolean hidden){
			this.hidden = hidden;
		}
		public void setId(Integer id){
			this.id = id;
		}
		public void setInstagramText(String instagramText){
			this.instagramText = instagramText;
		}
		public void setLinkDescription(String linkDescription){
			this.linkDescription = linkDescription;
		}
		public void setLinkTitle(String linkTitle){
			this.linkTitle = linkTitle;
		}
		public void setLinkUrl(String linkUrl){
			this.linkUrl = linkUrl;
		}
		public void setLinkedinText(String linkedinText){
			this.linkedinText = linkedinText;
		}
		public void setPhotoUrl(String photoUrl){
			this.photoUrl = photoUrl;
		}
		public void setPhotoUrls(List<String> photoUrls){
			this.photoUrls = photoUrls;
		}
		public void setPosted(Boolean posted){
			this.posted = posted;
		}
		public void setSavedPostId(Integer savedPostId){
			this.savedPostId = savedPostId;
		}
		public void setScheduledFor(String scheduledFor){
			this.scheduledFor = scheduledFor;
		}
		public void setStartDate(String startDate){
			this.startDate = startDate;
		}
		public void setTimeZoneAbbreviation(String timeZoneAbbreviation){
			this.timeZoneAbbreviation = timeZoneAbbreviation;
		}
		public void setTwitterText(String twitterText){
			this.twitterText = twitterText;
		}
		public void setUseFacebook(Boolean useFacebook){
			this.useFacebook = useFacebook;
		}
		public void setUseInstagram(Boolean useInstagram){
			this.useInstagram = useInstagram;
		}
		public void setUseLinkedin(Boolean useLinkedin){
			this.useLinkedin = useLinkedin;
		}
		public void setUseTwitter(Boolean useTwitter){
			this.useTwitter = useTwitter;
		}
		public void setUseTwitterPhoto(Boolean useTwitterPhoto){
			this.useTwitterPhoto = useTwitterPhoto;
		}
	}
}

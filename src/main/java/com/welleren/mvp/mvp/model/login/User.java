/*
 * Holds one user record as Gson maps it from JSON, each field filled from the key named in its
 * @SerializedName, or from the field name where none is given. The public getters and setters read
 * and overwrite those same fields with no checks or conversion. The object keeps no state beyond
 * these fields and needs no call order. A key missing from the JSON leaves its field at the Java
 * default: null for the boxed, Object and list fields, false for the single primitive flag.
 */
package com.welleren.mvp.mvp.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson builds instances through reflection, and with no constructor declared the implicit
 * no-argument one is the one it can call.
 */
public class User {



    /**
     * Boxed Boolean flags such as this stay null when the key is absent or JSON null, so unboxing
     * a getter result in a condition, for example if (user.getAdmin()), throws
     * NullPointerException in that case; Boolean.TRUE.equals(...) treats null as false instead.
     */
    @SerializedName("admin")
    @Expose
    private Boolean admin;
    /**
     * Typed Object, so Gson picks the Java type from the JSON value itself: a string gives a
     * String, a number a Double (7 becomes 7.0), an object a map, an array a list, and null stays
     * null; callers must check the runtime type before casting.
     */
    @SerializedName("company_name")
    @Expose
    private Object companyName;
    @SerializedName("content_writer")
    @Expose
    private Boolean contentWriter;
    @SerializedName("detail_id")
    @Expose
    private Integer detailId;
    @SerializedName("device_token")
    @Expose
    private String deviceToken;
    @SerializedName("device_type")
    @Expose
    private String deviceType;
    @SerializedName("disable_scheduled_posting")
    @Expose
    private Boolean disableScheduledPosting;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("facebook_profile_url")
    @Expose
    private String facebookProfileUrl;
    /**
     * The explicit null initializer matches the default, so a missing "features" key leaves the
     * list null rather than empty and iterating the getter result needs a null check.
     */
    @SerializedName("features")
    @Expose
    private List<String> features = null;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("franchisor")
    @Expose
    private Boolean franchisor;
    @SerializedName("franchisor_group_user")
    @Expose
    private Boolean franchisorGroupUser;

    /**
     * Sits ahead of the field it writes; Java resolves field references inside method bodies
     * regardless of declaration order, so moving either one changes nothing.
     */
    public void setHasFacebookBoostAccess(Boolean hasFacebookBoostAccess) {
        this.hasFacebookBoostAccess = hasFacebookBoostAccess;
    }

    @SerializedName("has_facebook_boost_access")
    @Expose
    private Boolean hasFacebookBoostAccess;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("instagram_profile_url")
    @Expose
    private String instagramProfileUrl;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("linkedin_profile_url")
    @Expose
    private String linkedinProfileUrl;
    @SerializedName("mobile_phone")
    @Expose
    private String mobilePhone;
    @SerializedName("profile_photo_cloudinary_id")
    @Expose
    private String profilePhotoCloudinaryId;
    @SerializedName("profile_photo_url")
    @Expose
    private Object profilePhotoUrl;
    /**
     * Whatever text the JSON holds is stored as is; Gson does no parsing here, so code that treats
     * it as a timestamp has to parse it itself.
     */
    @SerializedName("welleren_local_assets_notification_enrolled_at")
    @Expose
    private String wellerenLocalAssetsNotificationEnrolledAt;
    @SerializedName("receive_monthly_enduser_report")
    @Expose
    private Boolean receiveMonthlyEnduserReport;
    @Expose
    private Boolean receiveNotificationEmails;
    /**
     * Each element goes through Gson's Integer adapter, so the JSON array [4, 5] gives a
     * two-element list holding 4 and 5.
     */
    @SerializedName("review_alert_ratings")
    @Expose
    private List<Integer> reviewAlertRatings = null;
    /**
     * The only primitive field: Gson leaves it false when the key is absent, and also when the
     * JSON value is null, because it does not assign null to a primitive field.
     */
    @SerializedName("rlc_account")
    @Expose
    private boolean rlcAccount;
    @SerializedName("twitter_profile_url")
    @Expose
    private String twitterProfileUrl;

    public Boolean getAdmin() {
        return admin;
    }

    public Object getCompanyName() {
        return companyName;
    }

    public Boolean getContentWriter() {
        return contentWriter;
    }

    public Integer getDetailId() {
        return detailId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Boolean getDisableScheduledPosting() {
        return disableScheduledPosting;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebookProfileUrl() {
        return facebookProfileUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this User.
     */
    public List<String> getFeatures() {
        return features;
    }

    public String getFirstName() {
        return firstName;
    }

    public Boolean getFranchisor() {
        return franchisor;
    }

    public Boolean getFranchisorGroupUser() {
        return franchisorGroupUser;
    }

    public Boolean getHasFacebookBoostAccess() {
        return hasFacebookBoostAccess;
    }

    public Integer getId() {
        return id;
    }

    public String getInstagramProfileUrl() {
        return instagramProfileUrl;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLinkedinProfileUrl() {
        return linkedinProfileUrl;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getProfilePhotoCloudinaryId() {
        return profilePhotoCloudinaryId;
    }

    public Object getProfilePhotoUrl() {
        return profilePhotoUrl;
    }

    public String getWellerenLocalAssetsNotificationEnrolledAt() {
        return wellerenLocalAssetsNotificationEnrolledAt;
    }

    public Boolean getReceiveMonthlyEnduserReport() {
        return receiveMonthlyEnduserReport;
    }

    public Boolean getReceiveNotificationEmails() {
        return receiveNotificationEmails;
    }

    public List<Integer> getReviewAlertRatings() {
        return reviewAlertRatings;
    }

    /**
     * Autoboxes the primitive field, so unlike the other Boolean getters this one never returns
     * null.
     */
    public Boolean getRlcAccount() {
        return rlcAccount;
    }

    public String getTwitterProfileUrl() {
        return twitterProfileUrl;
    }

    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    public void setCompanyName(Object companyName) {
        this.companyName = companyName;
    }

    public void setContentWriter(Boolean contentWriter) {
        this.contentWriter = contentWriter;
    }

    public void setDetailId(Integer detailId) {
        this.detailId = detailId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisableScheduledPosting(Boolean disableScheduledPosting) {
        this.disableScheduledPosting = disableScheduledPosting;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFacebookProfileUrl(String facebookProfileUrl) {
        this.facebookProfileUrl = facebookProfileUrl;
    }

    /**
     * Stores the caller's list reference without copying, so later changes by the caller are
     * visible here; null is accepted and gives the same state as a missing key.
     */
    public void setFeatures(List<String> features) {
        this.features = features;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFranchisor(Boolean franchisor) {
        this.franchisor = franchisor;
    }

    public void setFranchisorGroupUser(Boolean franchisorGroupUser) {
        this.franchisorGroupUser = franchisorGroupUser;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInstagramProfileUrl(String instagramProfileUrl) {
        this.instagramProfileUrl = instagramProfileUrl;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLinkedinProfileUrl(String linkedinProfileUrl) {
        this.linkedinProfileUrl = linkedinProfileUrl;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setProfilePhotoCloudinaryId(String profilePhotoCloudinaryId) {
        this.profilePhotoCloudinaryId = profilePhotoCloudinaryId;
    }

    public void setProfilePhotoUrl(Object profilePhotoUrl) {
        this.profilePhotoUrl = profilePhotoUrl;
    }

    public void setWellerenLocalAssetsNotificationEnrolledAt(String wellerenLocalAssetsNotificationEnrolledAt) {
        this.wellerenLocalAssetsNotificationEnrolledAt = wellerenLocalAssetsNotificationEnrolledAt;
    }

    public void setReceiveMonthlyEnduserReport(Boolean receiveMonthlyEnduserReport) {
        this.receiveMonthlyEnduserReport = receiveMonthlyEnduserReport;
    }

    public void setReceiveNotificationEmails(Boolean receiveNotificationEmails) {
        this.receiveNotificationEmails = receiveNotificationEmails;
    }

    public void setReviewAlertRatings(List<Integer> reviewAlertRatings) {
        this.reviewAlertRatings = reviewAlertRatings;
    }

    /**
     * Takes a boxed Boolean but stores into the primitive field, so the value is unboxed: passing
     * null throws NullPointerException.
     */
    public void setRlcAccount(Boolean rlcAccount) {
        this.rlcAccount = rlcAccount;
    }

    public void setTwitterProfileUrl(String twitterProfileUrl) {
        this.twitterProfileUrl = twitterProfileUrl;
    }
}

/*
 * Holds the decoded form of one JSON account-details response. The root object has four parts: a
 * single account record, a list of social profiles, a block of boolean meta flags and a block of
 * boolean access flags. Gson fills each field whose @SerializedName key appears in the JSON and
 * leaves the others null, false or 0, and it ignores JSON keys that match no field. Every nested
 * type is a non-static inner class, so code that builds one by hand needs an enclosing
 * AccountMetaDetailsPojo instance, as in outer.new Access(). No method validates, copies or
 * derives anything: each getter and setter reads or writes one field.
 */
package com.welleren.mvp.mvp.model.Accounts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the response. Each of its four fields maps one top-level JSON key to a nested type
 * declared below, and any of the four is null when its key is absent or holds JSON null.
 */
public class AccountMetaDetailsPojo {

    /**
     * Filled from the "account" object. Callers reading address, hours, photos or features must
     * check this for null before walking into it.
     */
    @SerializedName("account")
    @Expose
    private AccountPojo account;
    /**
     * The explicit null matches the default, so a response without "social_media" yields null
     * here, not an empty list. A JSON [] yields an empty list.
     */
    @SerializedName("social_media")
    @Expose
    private List<SocialMedia> socialMediaList = null;
    /**
     * Filled from "meta". All of its flags are Boolean wrappers, so each can be null independently
     * even when this object exists.
     */
    @SerializedName("meta")
    @Expose
    private MetaPojo meta;
    /**
     * Filled from "access". Like meta, it is a separate object whose flags do not depend on any
     * other part of the response.
     */
    @SerializedName("access")
    @Expose
    private Access access;

    public Access getAccess() {
        return access;
    }

    public AccountPojo getAccount() {
        return account;
    }

    public MetaPojo getMeta() {
        return meta;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this object.
     */
    public List<SocialMedia> getSocialMediaList() {
        return socialMediaList;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

    public void setAccount(AccountPojo account) {
        this.account = account;
    }

    public void setMeta(MetaPojo meta) {
        this.meta = meta;
    }

    /**
     * Stores the caller's list by reference, and null is accepted. Later changes to that list show
     * through getSocialMediaList.
     */
    public void setSocialMediaList(List<SocialMedia> socialMediaList) {
        this.socialMediaList = socialMediaList;
    }

    /**
     * Four nullable access flags. An absent key leaves its flag null, not false, so a check such
     * as if (access.getPlatformTwitterAccess()) throws NullPointerException on unboxing.
     * Boolean.TRUE.equals(...) treats null as false.
     */
    public class Access {
        /**
         * Only the key text ties this field to the JSON. Renaming the Java field is harmless, but
         * changing the string stops it being filled.
         */
        @SerializedName("platform_instagram_access")
        @Expose
        private Boolean platformInstagramAccess;
        @SerializedName("platform_twitter_access")
        @Expose
        private Boolean platformTwitterAccess;
        @SerializedName("platform_linkedin_access")
        @Expose
        private Boolean platformLinkedInAccess;
        /**
         * Read from its own key, with no link to activityFeedAccess in MetaPojo. The two can
         * disagree, and nothing here reconciles them.
         */
        @SerializedName("activity_feed_sandbox_access")
        @Expose
        private Boolean activityFeedSandboxAccess;

        /**
         * May return null as well as true or false. See the class comment on unboxing.
         */
        public Boolean getActivityFeedSandboxAccess() {
            return activityFeedSandboxAccess;
        }

        public Boolean getPlatformInstagramAccess() {
            return platformInstagramAccess;
        }

        public Boolean getPlatformLinkedInAccess() {
            return platformLinkedInAccess;
        }

        public Boolean getPlatformTwitterAccess() {
            return platformTwitterAccess;
        }

        public void setActivityFeedSandboxAccess(Boolean activityFeedSandboxAccess) {
            this.activityFeedSandboxAccess = activityFeedSandboxAccess;
        }

        public void setPlatformInstagramAccess(Boolean platformInstagramAccess) {
            this.platformInstagramAccess = platformInstagramAccess;
        }

        public void setPlatformLinkedInAccess(Boolean platformLinkedInAccess) {
            this.platformLinkedInAccess = platformLinkedInAccess;
        }

        public void setPlatformTwitterAccess(Boolean platformTwitterAccess) {
            this.platformTwitterAccess = platformTwitterAccess;
        }
    }

    /**
     * The account record. It carries scalar profile fields, several lists, and three nested
     * objects (custom fields, features and business hours). Every field is a wrapper type or a
     * reference, so any of them can be null.
     */
    public class AccountPojo {


        /**
         * Integer here, while SocialMedia ids are Long.
         * Integer.valueOf(5).equals(Long.valueOf(5L)) is false, so comparing ids across the two
         * types needs an explicit conversion such as intValue or longValue.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Coordinates are kept as text, exactly as sent. Use needs parsing, for example
         * Double.parseDouble("12.5") gives 12.5, which throws NumberFormatException on non-numeric
         * text and NullPointerException on null.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("person_to_reach")
        @Expose
        private String personToReach;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("short_name")
        @Expose
        private String shortName;
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("street")
        @Expose
        private String street;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("state")
        @Expose
        private String state;
        /**
         * Kept as a String, so a code such as "01234" keeps its leading zero. An int would read it
         * as 1234.
         */
        @SerializedName("zip")
        @Expose
        private String zip;
        @SerializedName("country_code")
        @Expose
        private String countryCode;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Text, not a number. A JSON number here reaches the field through Gson's string
         * conversion, and nothing checks that it is a year.
         */
        @SerializedName("year_of_incorporation")
        @Expose
        private String yearOfIncorporation;
        /**
         * List of plain strings. It stays null when the key is absent, as with the other lists in
         * this class.
         */
        @SerializedName("payment_methods")
        @Expose
        private List<String> paymentMethods = null;
        @SerializedName("tagline")
        @Expose
        private String tagline;
        /**
         * Declared as Object, so Gson fills it with its generic form of whatever JSON value
         * arrives, such as a String, a Double, a List or a Map. Callers must test the runtime type
         * before casting.
         */
        @SerializedName("franchisor")
        @Expose
        private Object franchisor;
        /**
         * Raw time-zone text. It is not converted to any java.time type, and nothing checks its
         * format.
         */
        @SerializedName("time_zone")
        @Expose
        private String timeZone;
        @SerializedName("job_page_url")
        @Expose
        private String jobPageUrl;
        @SerializedName("owner_name")
        @Expose
        private String ownerName;
        @SerializedName("owner_email")
        @Expose
        private String ownerEmail;
        /**
         * Each entry is one BusinessHour record with its own slot list. The order is the JSON
         * order, and nothing sorts or groups the entries by day.
         */
        @SerializedName("business_hours")
        @Expose
        private List<BusinessHour> businessHours = null;
        /**
         * Each BusinessPhoto also carries a local progress counter that is not part of the JSON
         * mapping.
         */
        @SerializedName("business_photos")
        @Expose
        private List<BusinessPhoto> businessPhotos = null;
        /**
         * Single nested object holding four free-form strings and facebookPageId, or null when the
         * key is absent.
         */
        @SerializedName("custom_fields")
        @Expose
        private CustomFields customFields;
        /**
         * The dlm-prefixed fields form a second address and contact set with their own keys,
         * separate from name, street, city and phone above. Nothing copies values between the two
         * sets.
         */
        @SerializedName("dlm_facebook_url")
        @Expose
        private String dlmFacebookUrl;
        @SerializedName("dlm_twitter_url")
        @Expose
        private String dlmTwitterUrl;
        @SerializedName("dlm_linkedin_url")
        @Expose
        private String dlmLinkedinUrl;
        @SerializedName("dlm_name")
        @Expose
        private String dlmName;
        @SerializedName("dlm_url")
        @Expose
        private String dlmUrl;
        @SerializedName("dlm_phone")
        @Expose
        private String dlmPhone;
        @SerializedName("dlm_street")
        @Expose
        private String dlmStreet;
        @SerializedName("dlm_city")
        @Expose
        private String dlmCity;
        @SerializedName("dlm_state")
        @Expose
        private String dlmState;
        @SerializedName("dlm_postal_code")
        @Expose
        private String dlmPostalCode;
        @SerializedName("dlm_store_code")
        @Expose
        private String dlmStoreCode;
        @SerializedName("dlm_country_code")
        @Expose
        private String dlmCountryCode;
        /**
         * Nullable flag. A missing key gives null, which is neither true nor false.
         */
        @SerializedName("dlm_hide_address")
        @Expose
        private Boolean dlmHideAddress;
        /**
         * The three synup fields and the id list below are stored as strings, whatever their JSON
         * form. No format is checked.
         */
        @SerializedName("synup_location_id")
        @Expose
        private String synupLocationId;
        @SerializedName("synup_sub_category_id")
        @Expose
        private String synupSubCategoryId;
        @SerializedName("synup_sub_category_name")
        @Expose
        private String synupSubCategoryName;
        @SerializedName("synup_additional_category_ids")
        @Expose
        private List<String> synupAdditionalCategoryIds = null;
        /**
         * Also untyped, like franchisor, so its runtime class depends on the JSON value received.
         */
        @SerializedName("vertical_id")
        @Expose
        private Object verticalId;
        /**
         * Nested flag object. See Features for its three similarly named directory keys.
         */
        @SerializedName("features")
        @Expose
        private Features features;

        /**
         * Returns the live list. Edits made through it, including edits to a BusinessHour inside
         * it, change this account.
         */
        public List<BusinessHour> getBusinessHours() {
            return businessHours;
        }

        public List<BusinessPhoto> getBusinessPhotos() {
            return businessPhotos;
        }

        public String getCity() {
            return city;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public CustomFields getCustomFields() {
            return customFields;
        }

        public String getDescription() {
            return description;
        }

        public String getDlmCity() {
            return dlmCity;
        }

        public String getDlmCountryCode() {
            return dlmCountryCode;
        }

        public String getDlmFacebookUrl() {
            return dlmFacebookUrl;
        }

        public Boolean getDlmHideAddress() {
            return dlmHideAddress;
        }

        public String getDlmLinkedinUrl() {
            return dlmLinkedinUrl;
        }

        public String getDlmName() {
            return dlmName;
        }

        public String getDlmPhone() {
            return dlmPhone;
        }

        public String getDlmPostalCode() {
            return dlmPostalCode;
        }

        public String getDlmState() {
            return dlmState;
        }

        public String getDlmStoreCode() {
            return dlmStoreCode;
        }

        public String getDlmStreet() {
            return dlmStreet;
        }

        public String getDlmTwitterUrl() {
            return dlmTwitterUrl;
        }

        public String getDlmUrl() {
            return dlmUrl;
        }

        public Features getFeatures() {
            return features;
        }

        /**
         * The result may be a String, number, List, Map or null, so cast only after an instanceof
         * check.
         */
        public Object getFranchisor() {
            return franchisor;
        }

        /**
         * Nullable. Unboxing it into an int throws NullPointerException when the response has no
         * "id".
         */
        public Integer getId() {
            return id;
        }

        public String getJobPageUrl() {
            return jobPageUrl;
        }

        /**
         * Returns the raw text. Any numeric use must parse it and handle null.
         */
        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getOwnerEmail() {
            return ownerEmail;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public List<String> getPaymentMethods() {
            return paymentMethods;
        }

        public String getPersonToReach() {
            return personToReach;
        }

        public String getPhone() {
            return phone;
        }

        public String getShortName() {
            return shortName;
        }

        public String getState() {
            return state;
        }

        public String getStreet() {
            return street;
        }

        public List<String> getSynupAdditionalCategoryIds() {
            return synupAdditionalCategoryIds;
        }

        public String getSynupLocationId() {
            return synupLocationId;
        }

        public String getSynupSubCategoryId() {
            return synupSubCategoryId;
        }

        public String getSynupSubCategoryName() {
            return synupSubCategoryName;
        }

        public String getTagline() {
            return tagline;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Same contract as getFranchisor: an untyped value whose class depends on the JSON.
         */
        public Object getVerticalId() {
            return verticalId;
        }

        public String getYearOfIncorporation() {
            return yearOfIncorporation;
        }

        public String getZip() {
            return zip;
        }

        /**
         * Stores the list by reference. Null is accepted and then reads back as null.
         */
        public void setBusinessHours(List<BusinessHour> businessHours) {
            this.businessHours = businessHours;
        }

        public void setBusinessPhotos(List<BusinessPhoto> businessPhotos) {
            this.businessPhotos = businessPhotos;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setCustomFields(CustomFields customFields) {
            this.customFields = customFields;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDlmCity(String dlmCity) {
            this.dlmCity = dlmCity;
        }

        public void setDlmCountryCode(String dlmCountryCode) {
            this.dlmCountryCode = dlmCountryCode;
        }

        public void setDlmFacebookUrl(String dlmFacebookUrl) {
            this.dlmFacebookUrl = dlmFacebookUrl;
        }

        public void setDlmHideAddress(Boolean dlmHideAddress) {
            this.dlmHideAddress = dlmHideAddress;
        }

        public void setDlmLinkedinUrl(String dlmLinkedinUrl) {
            this.dlmLinkedinUrl = dlmLinkedinUrl;
        }

        public void setDlmName(String dlmName) {
            this.dlmName = dlmName;
        }

        public void setDlmPhone(String dlmPhone) {
            this.dlmPhone = dlmPhone;
        }

        public void setDlmPostalCode(String dlmPostalCode) {
            this.dlmPostalCode = dlmPostalCode;
        }

        public void setDlmState(String dlmState) {
            this.dlmState = dlmState;
        }

        public void setDlmStoreCode(String dlmStoreCode) {
            this.dlmStoreCode = dlmStoreCode;
        }

        public void setDlmStreet(String dlmStreet) {
            this.dlmStreet = dlmStreet;
        }

        public void setDlmTwitterUrl(String dlmTwitterUrl) {
            this.dlmTwitterUrl = dlmTwitterUrl;
        }

        public void setDlmUrl(String dlmUrl) {
            this.dlmUrl = dlmUrl;
        }

        public void setFeatures(Features features) {
            this.features = features;
        }

        /**
         * Accepts any object, so nothing here constrains what later code must expect from
         * getFranchisor.
         */
        public void setFranchisor(Object franchisor) {
            this.franchisor = franchisor;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setJobPageUrl(String jobPageUrl) {
            this.jobPageUrl = jobPageUrl;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOwnerEmail(String ownerEmail) {
            this.ownerEmail = ownerEmail;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public void setPaymentMethods(List<String> paymentMethods) {
            this.paymentMethods = paymentMethods;
        }

        public void setPersonToReach(String personToReach) {
            this.personToReach = personToReach;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public void setSynupAdditionalCategoryIds(List<String> synupAdditionalCategoryIds) {
            this.synupAdditionalCategoryIds = synupAdditionalCategoryIds;
        }

        public void setSynupLocationId(String synupLocationId) {
            this.synupLocationId = synupLocationId;
        }

        public void setSynupSubCategoryId(String synupSubCategoryId) {
            this.synupSubCategoryId = synupSubCategoryId;
        }

        public void setSynupSubCategoryName(String synupSubCategoryName) {
            this.synupSubCategoryName = synupSubCategoryName;
        }

        public void setTagline(String tagline) {
            this.tagline = tagline;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVerticalId(Object verticalId) {
            this.verticalId = verticalId;
        }

        public void setYearOfIncorporation(String yearOfIncorporation) {
            this.yearOfIncorporation = yearOfIncorporation;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }
    }

    /**
     * One photo entry. photo and type come from the JSON, and progress is extra per-object state.
     */
    public class BusinessPhoto {

        @SerializedName("photo")
        @Expose
        private String photo;
        @SerializedName("type")
        @Expose
        private String type;

        private int progress =0;

        public String getPhoto() {
            return photo;
        }

        /**
         * Returns the last value passed to setProgress, or 0 if it was never called.
         */
        public int getProgress() {
            return progress;
        }

        public String getType() {
            return type;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        /**
         * Stores any int, with no range check, so negative values or values above 100 are kept as
         * given.
         */
        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One business-hours record. type, day and specialDate are plain strings, slots holds the open
     * intervals, and setDisplayDay is extra local text.
     */
    public class BusinessHour {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("day")
        @Expose
        private String day;
        private String setDisplayDay;

        /**
         * The only key in this file written in camelCase. The literal must match the JSON exactly,
         * so it would not be filled from a snake_case variant.
         */
        @SerializedName("specialDate")
        @Expose
        private String specialDate;
        /**
         * Null when the key is absent. An empty JSON array gives an empty list, and nothing treats
         * the two cases alike.
         */
        @SerializedName("slots")
        @Expose
        private List<Slot> slots = null;

        public String getDay() {
            return day;
        }

        /**
         * Returns null until setSetDisplayDay has been called, since nothing derives it from day.
         */
        public String getSetDisplayDay() {
            return setDisplayDay;
        }

        public List<Slot> getSlots() {
            return slots;
        }

        public String getSpecialDate() {
            return specialDate;
        }

        public String getType() {
            return type;
        }

        public void setDay(String day) {
            this.day = day;
        }

        /**
         * Plain store: it does not read or change day.
         */
        public void setSetDisplayDay(String setDisplayDay) {
            this.setDisplayDay = setDisplayDay;
        }

        public void setSlots(List<Slot> slots) {
            this.slots = slots;
        }

        public void setSpecialDate(String specialDate) {
            this.specialDate = specialDate;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * One time interval with start and end strings and a closed marker. Slot is an inner class
         * of BusinessHour, so building one by hand needs a BusinessHour instance, which itself
         * needs an AccountMetaDetailsPojo.
         */
        public class Slot {

            /**
             * Times are kept as raw text. Nothing checks their format or that start comes before
             * end.
             */
            @SerializedName("end")
            @Expose
            private String end;
            @SerializedName("start")
            @Expose
            private String start;
            /**
             * Public, so code can write it directly and bypass setClosed. It has no JSON
             * annotation, so unless Expose filtering excludes it, Gson maps it under the key
             * "isClosed". It starts false.
             */
            public boolean isClosed = false;

            public String getEnd() {
                return end;
            }

            public String getStart() {
                return start;
            }

            /**
             * Method and field share the name isClosed, which Java allows because methods and
             * fields live in separate namespaces. This returns the field.
             */
            public boolean isClosed() {
                return isClosed;
            }

            /**
             * The only writer besides direct field access. It stores the flag as given.
             */
            public void setClosed(boolean closed) {
                isClosed = closed;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public void setStart(String start) {
                this.start = start;
            }
        }
    }

    /**
     * Four numbered free-form strings plus facebookPageId, each read from its own key and each
     * nullable.
     */
    public class CustomFields {

        @SerializedName("custom_field_1")
        @Expose
        private String customField1;
        @SerializedName("custom_field_2")
        @Expose
        private String customField2;
        @SerializedName("custom_field_3")
        @Expose
        private String customField3;
        @SerializedName("custom_field_4")
        @Expose
        private String customField4;
        /**
         * Stored as text, so a long numeric id keeps every digit and is not rounded as a double
         * would be.
         */
        @SerializedName("facebook_page_id")
        @Expose
        private String facebookPageId;

        public String getCustomField1() {
            return customField1;
        }

        public String getCustomField2() {
            return customField2;
        }

        public String getCustomField3() {
            return customField3;
        }

        public String getCustomField4() {
            return customField4;
        }

        public String getFacebookPageId() {
            return facebookPageId;
        }

        public void setCustomField1(String customField1) {
            this.customField1 = customField1;
        }

        public void setCustomField2(String customField2) {
            this.customField2 = customField2;
        }

        public void setCustomField3(String customField3) {
            this.customField3 = customField3;
        }

        public void setCustomField4(String customField4) {
            this.customField4 = customField4;
        }

        public void setFacebookPageId(String facebookPageId) {
            this.facebookPageId = facebookPageId;
        }
    }

    /**
     * Feature flags for the account. Each is a nullable Boolean, so a missing key gives null
     * rather than false.
     */
    public class Features {

        @SerializedName("employee_leaderboard")
        @Expose
        private Boolean employeeLeaderBoard;
        @SerializedName("reviews_approval")
        @Expose
        private Boolean reviewsApproval;
        @SerializedName("media_upload")
        @Expose
        private Boolean mediaUpload;
        @SerializedName("calendar_scheduling")
        @Expose
        private Boolean calendarScheduling;
        @SerializedName("gmb_feature_enabled")
        @Expose
        private Boolean gmbFeatureEnabled;
        @SerializedName("activate")
        @Expose
        private Boolean activate;
        @SerializedName("mobile_app_login")
        @Expose
        private Boolean mobileAppLogin;
        @SerializedName("directory_listings_visible")
        @Expose
        private Boolean directoryListingsVisible;
        /**
         * directoryListings, directoryListingsVisible and directoryListing below are three
         * distinct keys. Each is filled independently, and no method combines them.
         */
        @SerializedName("directory_listings")
        @Expose
        private Boolean directoryListings;
        @SerializedName("personal_profiles")
        @Expose
        private Boolean personalProfiles;
        @SerializedName("directory_listing")
        private Boolean directoryListing;

        public Boolean getActivate() {
            return activate;
        }

        public Boolean getCalendarScheduling() {
            return calendarScheduling;
        }

        /**
         * Returns the "directory_listing" flag, not "directory_listings". See the note on the
         * field for when it can stay null.
         */
        public Boolean getDirectoryListing() {
            return directoryListing;
        }

        public Boolean getDirectoryListings() {
            return directoryListings;
        }

        public Boolean getDirectoryListingsVisible() {
            return directoryListingsVisible;
        }

        public Boolean getEmployeeLeaderBoard() {
            return employeeLeaderBoard;
        }

        public Boolean getGmbFeatureEnabled() {
            return gmbFeatureEnabled;
        }

        public Boolean getMediaUpload() {
            return mediaUpload;
        }

        public Boolean getMobileAppLogin() {
            return mobileAppLogin;
        }

        public Boolean getPersonalProfiles() {
            return personalProfiles;
        }

        public Boolean getReviewsApproval() {
            return reviewsApproval;
        }

        public void setActivate(Boolean activate) {
            this.activate = activate;
        }

        public void setCalendarScheduling(Boolean calendarScheduling) {
            this.calendarScheduling = calendarScheduling;
        }

        public void setDirectoryListing(Boolean directoryListing) {
            this.directoryListing = directoryListing;
        }

        public void setDirectoryListings(Boolean directoryListings) {
            this.directoryListings = directoryListings;
        }

        public void setDirectoryListingsVisible(Boolean directoryListingsVisible) {
            this.directoryListingsVisible = directoryListingsVisible;
        }

        public void setEmployeeLeaderBoard(Boolean employeeLeaderBoard) {
            this.employeeLeaderBoard = employeeLeaderBoard;
        }

        public void setGmbFeatureEnabled(Boolean gmbFeatureEnabled) {
            this.gmbFeatureEnabled = gmbFeatureEnabled;
        }

        public void setMediaUpload(Boolean mediaUpload) {
            this.mediaUpload = mediaUpload;
        }

        public void setMobileAppLogin(Boolean mobileAppLogin) {
            this.mobileAppLogin = mobileAppLogin;
        }

        public void setPersonalProfiles(Boolean personalProfiles) {
            this.personalProfiles = personalProfiles;
        }

        public void setReviewsApproval(Boolean reviewsApproval) {
            this.reviewsApproval = reviewsApproval;
        }
    }

    /**
     * Meta flags plus one text field. Each is read from its own key, and nothing checks
     * consistency between them, for example between the "has_" flags and the social_media list.
     */
    public class MetaPojo {
        @SerializedName("has_facebook")
        @Expose
        private Boolean hasFacebook;
        @SerializedName("has_yelp")
        @Expose
        private Boolean hasYelp;
        @SerializedName("has_instagram")
        @Expose
        private Boolean hasInstagram;
        @SerializedName("has_twitter")
        @Expose
        private Boolean hasTwitter;
        /**
         * Nullable like every flag here. Test it with Boolean.TRUE.equals(...) before using it in
         * a condition to avoid unboxing a null.
         */
        @SerializedName("inbox_responses_locked")
        @Expose
        private Boolean inboxResponsesLocked;
        @SerializedName("activity_feed_access")
        @Expose
        private Boolean activityFeedAccess;
        @SerializedName("queue_access")
        @Expose
        private Boolean queueAccess;
        @SerializedName("custom_posts_locked")
        @Expose
        private Boolean customPostsLocked;
        @SerializedName("corporate_posts_auto_approved")
        @Expose
        private Boolean corporatePostsAutoApproved;
        @SerializedName("database_access")
        @Expose
        private Boolean databaseAccess;
        @SerializedName("has_linkedin")
        @Expose
        private Boolean hasLinkedin;
        @SerializedName("has_facebook_ad_account_choice")
        @Expose
        private Boolean hasFacebookAdAccountChoice;
        @SerializedName("has_any_sandbox_social_contents")
        @Expose
        private Boolean hasAnySandboxSocialContents;
        @SerializedName("has_google_places")
        @Expose
        private Boolean hasGooglePlaces;
        /**
         * The only non-Boolean field in this class. It is raw text, possibly null or empty, and is
         * not trimmed or formatted.
         */
        @SerializedName("media_release_text")
        @Expose
        private String mediaReleaseText;

        public Boolean getActivityFeedAccess() {
            return activityFeedAccess;
        }

        public Boolean getCorporatePostsAutoApproved() {
            return corporatePostsAutoApproved;
        }

        public Boolean getCustomPostsLocked() {
            return customPostsLocked;
        }

        public Boolean getDatabaseAccess() {
            return databaseAccess;
        }

        public Boolean getHasAnySandboxSocialContents() {
            return hasAnySandboxSocialContents;
        }

        public Boolean getHasFacebook() {
            return hasFacebook;
        }

        public Boolean getHasFacebookAdAccountChoice() {
            return hasFacebookAdAccountChoice;
        }

        public Boolean getHasGooglePlaces() {
            return hasGooglePlaces;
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

        public Boolean getHasYelp() {
            return hasYelp;
        }

        public Boolean getInboxResponsesLocked() {
            return inboxResponsesLocked;
        }

        /**
         * Returns the text exactly as received, or null when the key was absent.
         */
        public String getMediaReleaseText() {
            return mediaReleaseText;
        }

        public Boolean getQueueAccess() {
            return queueAccess;
        }

        public void setActivityFeedAccess(Boolean activityFeedAccess) {
            this.activityFeedAccess = activityFeedAccess;
        }

        public void setCorporatePostsAutoApproved(Boolean corporatePostsAutoApproved) {
            this.corporatePostsAutoApproved = corporatePostsAutoApproved;
        }

        public void setCustomPostsLocked(Boolean customPostsLocked) {
            this.customPostsLocked = customPostsLocked;
        }

        public void setDatabaseAccess(Boolean databaseAccess) {
            this.databaseAccess = databaseAccess;
        }

        public void setHasAnySandboxSocialContents(Boolean hasAnySandboxSocialContents) {
            this.hasAnySandboxSocialContents = hasAnySandboxSocialContents;
        }

        public void setHasFacebook(Boolean hasFacebook) {
            this.hasFacebook = hasFacebook;
        }

        public void setHasFacebookAdAccountChoice(Boolean hasFacebookAdAccountChoice) {
            this.hasFacebookAdAccountChoice = hasFacebookAdAccountChoice;
        }

        public void setHasGooglePlaces(Boolean hasGooglePlaces) {
            this.hasGooglePlaces = hasGooglePlaces;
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

        public void setHasYelp(Boolean hasYelp) {
            this.hasYelp = hasYelp;
        }

        public void setInboxResponsesLocked(Boolean inboxResponsesLocked) {
            this.inboxResponsesLocked = inboxResponsesLocked;
        }

        public void setMediaReleaseText(String mediaReleaseText) {
            this.mediaReleaseText = mediaReleaseText;
        }

        public void setQueueAccess(Boolean queueAccess) {
            this.queueAccess = queueAccess;
        }
    }

    /**
     * One social profile entry. ids are Long, while name, provider and URLs are kept as given
     * strings with no URL or format check.
     */
    public class SocialMedia {

        /**
         * Long, unlike AccountPojo's Integer id. Match a profile to its account with
         * getAccountId().longValue() == account.getId().longValue() after null checks, since
         * Long.equals(Integer) is always false.
         */
        @SerializedName("account_id")
        @Expose
        private Long accountId;
        @SerializedName("profile_name")
        @Expose
        private String profileName;
        @SerializedName("provider_name")
        @Expose
        private String providerName;
        @SerializedName("profile_url")
        @Expose
        private String profileUrl;
        /**
         * The profile's own id, separate from accountId. Null when the key is absent, so unboxing
         * needs a null check.
         */
        @SerializedName("id")
        @Expose
        private Long id;
        @SerializedName("profile_picture_url")
        @Expose
        private String profilePictureUrl;


        public Long getAccountId() {
            return accountId;
        }

        public Long getId() {
            return id;
        }

        public String getProfileName() {
            return profileName;
        }

        public String getProfilePictureUrl() {
            return profilePictureUrl;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public String getProviderName() {
            return providerName;
        }

        public void setAccountId(Long accountId) {
            this.accountId = accountId;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setProfileName(String profileName) {
            this.profileName = profileName;
        }

        public void setProfilePictureUrl(String profilePictureUrl) {
            this.profilePictureUrl = profilePictureUrl;
        }

        public void setProfileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        /**
         * Returns the constant 0 and reads no field, so its result is the same for every instance.
         */
        public int describeContents() {
            return 0;
        }

    }
}

/*
 * Models the body of a business-profile request: the single top-level field, under the "account"
 * key, carries the account data that Gson writes out or reads back. That field's type is
 * AccountMetaDetailsPojo.AccountPojo, so the nested JSON takes the shape that class defines. The
 * inner AccountPojo declares a flat account record of address, contact, social link, dlm_-prefixed
 * location, category and coordinate fields, and borrows its list and nested types from
 * AccountMetaDetailsPojo. No method derives or validates anything: each getter returns one field
 * and each setter replaces one.
 */
package com.welleren.mvp.mvp.model.BusinessProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;

import java.util.List;

public class BusinessProfileRequestPojo {

/**
 * With Gson's default settings a null field is left out of the output, so a request whose account
 * was never set serializes as {}.
 */
@SerializedName("account")
@Expose
private AccountMetaDetailsPojo.AccountPojo account;

    /**
     * Returns the stored object itself, so changes made through it show up in the next
     * serialization.
     */
    public AccountMetaDetailsPojo.AccountPojo getAccount() {
        return account;
    }

    public void setAccount(AccountMetaDetailsPojo.AccountPojo account) {
        this.account = account;
    }

    /**
     * Inner, non-static class: each instance is tied to an enclosing BusinessProfileRequestPojo
     * through a synthetic field, which Gson skips, so that link never shows in the JSON.
     */
    public class AccountPojo {

        @SerializedName("address")
        @Expose
        private String address;
        /**
         * The element type comes from AccountMetaDetailsPojo, so each entry reads and writes in
         * the shape that class defines; null until set, and then left out of the output.
         */
        @SerializedName("business_hours")
        @Expose
        private List<AccountMetaDetailsPojo.BusinessHour> businessHours = null;
        @SerializedName("business_photos")
        @Expose
        private List<AccountMetaDetailsPojo.BusinessPhoto> businessPhotos = null;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("country_code")
        @Expose
        private String countryCode;
        /**
         * A nested object whose fields are defined by AccountMetaDetailsPojo.CustomFields, not
         * here.
         */
        @SerializedName("custom_fields")
        @Expose
        private AccountMetaDetailsPojo.CustomFields customFields;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * The dlm_-prefixed fields keep their own city, country, phone, street, state, postal
         * code, store code and URLs apart from the unprefixed fields, so setting one never changes
         * its unprefixed counterpart.
         */
        @SerializedName("dlm_city")
        @Expose
        private String dlmCity;
        @SerializedName("dlm_country_code")
        @Expose
        private String dlmCountryCode;
        @SerializedName("dlm_facebook_url")
        @Expose
        private String dlmFacebookUrl;
        /**
         * Boxed Boolean, so it has three states: true, false and null. A null value is dropped
         * from the default output, which is not the same as sending false.
         */
        @SerializedName("dlm_hide_address")
        @Expose
        private Boolean dlmHideAddress;
        @SerializedName("dlm_linkedin_url")
        @Expose
        private String dlmLinkedinUrl;
        @SerializedName("dlm_name")
        @Expose
        private String dlmName;
        @SerializedName("dlm_phone")
        @Expose
        private String dlmPhone;
        @SerializedName("dlm_postal_code")
        @Expose
        private String dlmPostalCode;
        @SerializedName("dlm_state")
        @Expose
        private String dlmState;
        @SerializedName("dlm_store_code")
        @Expose
        private String dlmStoreCode;
        @SerializedName("dlm_street")
        @Expose
        private String dlmStreet;
        @SerializedName("dlm_twitter_url")
        @Expose
        private String dlmTwitterUrl;
        @SerializedName("dlm_url")
        @Expose
        private String dlmUrl;
        /**
         * Boxed Integer: left null, the "id" key is omitted when serialized, and unboxing a null
         * would throw NullPointerException.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("job_page_url")
        @Expose
        private String jobPageUrl;
        /**
         * Held as strings, so a latitude set as "12.5" is written as the JSON string "12.5", not a
         * number, and callers parse it before doing any arithmetic.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        /**
         * name, short_name and dlm_name are three separate fields; none is filled from another.
         */
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("owner_email")
        @Expose
        private String ownerEmail;
        @SerializedName("owner_name")
        @Expose
        private String ownerName;
        /**
         * A list of plain strings. Null and empty lists serialize differently: null omits the key,
         * while an empty list writes [].
         */
        @SerializedName("payment_methods")
        @Expose
        private List<String> paymentMethods = null;
        @SerializedName("person_to_reach")
        @Expose
        private String personToReach;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("short_name")
        @Expose
        private String shortName;
        @SerializedName("state")
        @Expose
        private String state;
        @SerializedName("street")
        @Expose
        private String street;
        /**
         * The ids are kept as strings, so a numeric id set as "12" goes out quoted as "12".
         */
        @SerializedName("synup_additional_category_ids")
        @Expose
        private List<String> synupAdditionalCategoryIds = null;
        @SerializedName("synup_location_id")
        @Expose
        private String synupLocationId;
        /**
         * Object-typed. On reading, a JSON number such as 7 becomes Double 7.0 and a string stays
         * a String; on writing, Gson uses the runtime type of whatever was set.
         */
        @SerializedName("synup_sub_category_id")
        @Expose
        private Object synupSubCategoryId;
        @SerializedName("synup_sub_category_name")
        @Expose
        private String synupSubCategoryName;
        @SerializedName("tagline")
        @Expose
        private String tagline;
        @SerializedName("time_zone")
        @Expose
        private String timeZone;
        @SerializedName("url")
        @Expose
        private String url;
        /**
         * Typed as Object like synup_sub_category_id, so setting the Integer 3 sends 3, while
         * setting the String "3" sends "3".
         */
        @SerializedName("vertical_id")
        @Expose
        private Object verticalId;
        /**
         * Kept as a string, so a year such as 1998 is sent as "1998" rather than as a number.
         */
        @SerializedName("year_of_incorporation")
        @Expose
        private String yearOfIncorporation;
        /**
         * Independent of dlm_postal_code; each must be set on its own.
         */
        @SerializedName("zip")
        @Expose
        private String zip;

        public String getAddress() {
            return address;
        }

        /**
         * Returns the stored list itself; adding to it changes what is serialized later.
         */
        public List<AccountMetaDetailsPojo.BusinessHour> getBusinessHours() {
            return businessHours;
        }

        public List<AccountMetaDetailsPojo.BusinessPhoto> getBusinessPhotos() {
            return businessPhotos;
        }

        public String getCity() {
            return city;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public AccountMetaDetailsPojo.CustomFields getCustomFields() {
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

        public Integer getId() {
            return id;
        }

        public String getJobPageUrl() {
            return jobPageUrl;
        }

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

        public Object getSynupSubCategoryId() {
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

        public Object getVerticalId() {
            return verticalId;
        }

        public String getYearOfIncorporation() {
            return yearOfIncorporation;
        }

        public String getZip() {
            return zip;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Keeps the caller's list rather than a copy, so later changes to that list alter the
         * serialized output.
         */
        public void setBusinessHours(List<AccountMetaDetailsPojo.BusinessHour> businessHours) {
            this.businessHours = businessHours;
        }

        public void setBusinessPhotos(List<AccountMetaDetailsPojo.BusinessPhoto> businessPhotos) {
            this.businessPhotos = businessPhotos;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setCustomFields(AccountMetaDetailsPojo.CustomFields customFields) {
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

        /**
         * Passing null here makes the key vanish from default output instead of sending false.
         */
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

        /**
         * Stores the reference as given; an empty list and null give different JSON, as noted on
         * the field.
         */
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

        /**
         * Accepts any object; Gson serializes it by its runtime type, so a Map value becomes a
         * nested JSON object.
         */
        public void setSynupSubCategoryId(Object synupSubCategoryId) {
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

        /**
         * Same runtime-type rule as setSynupSubCategoryId: the type of the value passed decides
         * the JSON form.
         */
        public void setVerticalId(Object verticalId) {
            this.verticalId = verticalId;
        }

        /**
         * No format check: whatever text is passed is stored and sent unchanged.
         */
        public void setYearOfIncorporation(String yearOfIncorporation) {
            this.yearOfIncorporation = yearOfIncorporation;
        }

        /**
         * Like every other setter here, stores the value directly, with no trimming or validation.
         */
        public void setZip(String zip) {
            this.zip = zip;
        }



    }


}

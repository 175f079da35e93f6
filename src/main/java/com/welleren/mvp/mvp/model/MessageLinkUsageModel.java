/*
 * Maps a JSON object whose single key, welleren_local_assets_notification_user_log, holds one
 * notification user-log record modelled by the inner class. @SerializedName gives the JSON key for
 * each inner field, and @Expose marks the field for a Gson instance configured to honour that
 * annotation. Every value is a boxed number, a Boolean or a String, so a key missing from the JSON
 * leaves its field null rather than zero or false.
 */
package com.welleren.mvp.mvp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageLinkUsageModel {

    @SerializedName("welleren_local_assets_notification_user_log")
    @Expose
    private WellerenLocalAssetsNotificationUserLog wellerenLocalAssetsNotificationUserLog;

    public WellerenLocalAssetsNotificationUserLog getWellerenLocalAssetsNotificationUserLog() {
        return wellerenLocalAssetsNotificationUserLog;
    }

    public void setWellerenLocalAssetsNotificationUserLog(WellerenLocalAssetsNotificationUserLog wellerenLocalAssetsNotificationUserLog) {
        this.wellerenLocalAssetsNotificationUserLog = wellerenLocalAssetsNotificationUserLog;
    }

    /**
     * This is a non-static inner class, so creating one with new requires an enclosing
     * MessageLinkUsageModel instance. Its setters let a record be built or changed after parsing.
     */
    public class WellerenLocalAssetsNotificationUserLog {

        /**
         * Ids are Integer, not int, so unboxing a missing id to a primitive without a null check
         * throws NullPointerException.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("user_id")
        @Expose
        private Integer userId;
        @SerializedName("account_id")
        @Expose
        private Integer accountId;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * This is a boxed Boolean, so callers that unbox getManual must handle null when the key
         * is absent.
         */
        @SerializedName("manual")
        @Expose
        private Boolean manual;
        /**
         * Timestamps are kept as the raw JSON strings and are not parsed here.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        @SerializedName("welleren_local_assets_notification_log_id")
        @Expose
        private Integer wellerenLocalAssetsNotificationLogId;
        @SerializedName("number_of_current_assets")
        @Expose
        private Integer numberOfCurrentAssets;
        /**
         * read_receipt is held as a String, not a Boolean. RequestMessageLinkUsageModel sends the
         * same key with the same type.
         */
        @SerializedName("read_receipt")
        @Expose
        private String readReceipt;

        public Integer getAccountId() {
            return accountId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Integer getId() {
            return id;
        }

        public Boolean getManual() {
            return manual;
        }

        public String getMessage() {
            return message;
        }

        public Integer getNumberOfCurrentAssets() {
            return numberOfCurrentAssets;
        }

        public Integer getWellerenLocalAssetsNotificationLogId() {
            return wellerenLocalAssetsNotificationLogId;
        }

        public String getReadReceipt() {
            return readReceipt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setAccountId(Integer accountId) {
            this.accountId = accountId;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setManual(Boolean manual) {
            this.manual = manual;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNumberOfCurrentAssets(Integer numberOfCurrentAssets) {
            this.numberOfCurrentAssets = numberOfCurrentAssets;
        }

        public void setWellerenLocalAssetsNotificationLogId(Integer wellerenLocalAssetsNotificationLogId) {
            this.wellerenLocalAssetsNotificationLogId = wellerenLocalAssetsNotificationLogId;
        }

        public void setReadReceipt(String readReceipt) {
            this.readReceipt = readReceipt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }
    }
}

/*
 * Builds a body under the key welleren_local_assets_notification_user_log that carries only a
 * read_receipt string.
 */
package com.welleren.mvp.mvp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestMessageLinkUsageModel {

    @SerializedName("welleren_local_assets_notification_user_log")
    @Expose
    private WellerenLocalAssetsNotificationUserLog wellerenLocalAssetsNotificationUserLog = new WellerenLocalAssetsNotificationUserLog();

    public WellerenLocalAssetsNotificationUserLog getWellerenLocalAssetsNotificationUserLog() {
        return wellerenLocalAssetsNotificationUserLog;
    }

    public class WellerenLocalAssetsNotificationUserLog {

        @SerializedName("read_receipt")
        @Expose
        private String readReceipt;

        public String getReadReceipt() {
            return readReceipt;
        }

        public void setReadReceipt(String readReceipt) {
            this.readReceipt = readReceipt;
        }

    }
}

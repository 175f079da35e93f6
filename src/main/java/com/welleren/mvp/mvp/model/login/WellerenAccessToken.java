package com.welleren.mvp.mvp.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WellerenAccessToken {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("mobile_app_only_access")
    @Expose
    private boolean mobileAppOnlyAccess;
    @SerializedName("device_token")
    @Expose
    private String deviceToken;
    @SerializedName("device_type")
    @Expose
    private String deviceType;

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public boolean getMobileAppOnlyAccess() {
        return mobileAppOnlyAccess;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}

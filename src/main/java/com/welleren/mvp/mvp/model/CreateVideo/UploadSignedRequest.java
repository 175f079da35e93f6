/*
 * Carries the four values of a signed upload request, which Gson writes under their snake_case
 * keys. With default Gson settings, fields still null are left out, such as eager when no list was
 * set. There is no logic; callers fill each field through its setter.
 */
package com.welleren.mvp.mvp.model.CreateVideo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * On outgoing signed video upload request.
 */

public class UploadSignedRequest
{

    @SerializedName( "api_key" )
    @Expose
    private String apiKey;

    /**
     * A list of Strings rather than objects, unlike the Eager list in CloudinaryVideoResponse. It
     * stays null until setEager is called.
     */
    @SerializedName( "eager" )
    @Expose
    private List<String> eager = null;

    @SerializedName( "signature" )
    @Expose
    private String signature;

    /**
     * An Integer, so it holds values up to 2147483647.
     */
    @SerializedName( "timestamp" )
    @Expose
    private Integer timestamp;

    public UploadSignedRequest() {
    }

    public String getApiKey() {
        return apiKey;
    }

    public List<String> getEager() {
        return eager;
    }

    public String getSignature() {
        return signature;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setApiKey( String apiKey ) {
        this.apiKey = apiKey;
    }

    public void setEager( List<String> eager ) {
        this.eager = eager;
    }

    public void setSignature( String signature ) {
        this.signature = signature;
    }

    public void setTimestamp( Integer timestamp ) {
        this.timestamp = timestamp;
    }
}

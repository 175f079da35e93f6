/*
 * Holds the parameters for a form upload whose key names match the fields of an Amazon S3 browser
 * POST: the target url plus key, acl, policy, signature, AWSAccessKeyId and the success status or
 * redirect. Gson maps each value through its @SerializedName key, and this class does no checks or
 * encoding.
 */
package com.welleren.mvp.mvp.model.CreateImage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageUploadPojo {

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("key")
    @Expose
    private String key;
    /**
     * Kept as a String, so a numeric JSON value is read as its decimal text.
     */
    @SerializedName("success_action_status")
    @Expose
    private String successActionStatus;
    /**
     * The JSON key starts with a capital A while the Java field starts with a lowercase a. Only
     * the key string has to match the JSON.
     */
    @SerializedName("AWSAccessKeyId")
    @Expose
    private String aWSAccessKeyId;
    @SerializedName("acl")
    @Expose
    private String acl;
    /**
     * In the S3 POST scheme the signature is computed over this policy, so both must be sent
     * exactly as received or the upload is refused.
     */
    @SerializedName("policy")
    @Expose
    private String policy;
    @SerializedName("signature")
    @Expose
    private String signature;
    @SerializedName("success_action_redirect")
    @Expose
    private String successActionRedirect;

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public String getSuccessActionStatus() {
        return successActionStatus;
    }

    public String getAWSAccessKeyId() {
        return aWSAccessKeyId;
    }

    public String getAcl() {
        return acl;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public String getSuccessActionRedirect() {
        return successActionRedirect;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSuccessActionStatus(String successActionStatus) {
        this.successActionStatus = successActionStatus;
    }

    public void setAWSAccessKeyId(String aWSAccessKeyId) {
        this.aWSAccessKeyId = aWSAccessKeyId;
    }

    public void setAcl(String acl) {
        this.acl = acl;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSuccessActionRedirect(String successActionRedirect) {
        this.successActionRedirect = successActionRedirect;
    }

}

/*
 * Holds a user's detail record as Gson maps it from JSON, each field taken from the snake_case key
 * in its @SerializedName and read or replaced through plain getters and setters that do no
 * checking. Two lists carry typed AccountsManaged and FranchisorsManaged items, while the other
 * lists and both term fields are typed Object, so their content keeps whatever shape Gson gives
 * untyped JSON.
 */
package com.welleren.mvp.mvp.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDetail {

    /**
     * With List<Object>, Gson turns each element into a map, list, String, Double, Boolean or null
     * by its JSON form, so an element {"id": 3} arrives as a map whose id value is 3.0, not the
     * Integer 3.
     */
    @SerializedName("accounts_as_connector")
    @Expose
    private List<Object> accountsAsConnector = null;
    @SerializedName("accounts_managed")
    @Expose
    private List<AccountsManaged> accountsManaged = null;
    @SerializedName("content_writers")
    @Expose
    private List<Object> contentWriters = null;
    @SerializedName("franchisor_groups")
    @Expose
    private List<Object> franchisorGroups = null;
    @SerializedName("franchisors_managed")
    @Expose
    private List<FranchisorsManaged> franchisorsManaged = null;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * A number read into an Object field becomes a Double, so a JSON value of 12 reads back as
     * 12.0 and equals against Integer 12 is false; compare numerically instead.
     */
    @SerializedName("newest_term_id")
    @Expose
    private Object newestTermId;
    @SerializedName("newest_term_signature_id")
    @Expose
    private Object newestTermSignatureId;

    public List<Object> getAccountsAsConnector() {
        return accountsAsConnector;
    }

    public List<AccountsManaged> getAccountsManaged() {
        return accountsManaged;
    }

    public List<Object> getContentWriters() {
        return contentWriters;
    }

    public List<Object> getFranchisorGroups() {
        return franchisorGroups;
    }

    public List<FranchisorsManaged> getFranchisorsManaged() {
        return franchisorsManaged;
    }

    public Integer getId() {
        return id;
    }

    public Object getNewestTermId() {
        return newestTermId;
    }

    public Object getNewestTermSignatureId() {
        return newestTermSignatureId;
    }

    public void setAccountsAsConnector(List<Object> accountsAsConnector) {
        this.accountsAsConnector = accountsAsConnector;
    }

    public void setAccountsManaged(List<AccountsManaged> accountsManaged) {
        this.accountsManaged = accountsManaged;
    }

    public void setContentWriters(List<Object> contentWriters) {
        this.contentWriters = contentWriters;
    }

    public void setFranchisorGroups(List<Object> franchisorGroups) {
        this.franchisorGroups = franchisorGroups;
    }

    public void setFranchisorsManaged(List<FranchisorsManaged> franchisorsManaged) {
        this.franchisorsManaged = franchisorsManaged;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNewestTermId(Object newestTermId) {
        this.newestTermId = newestTermId;
    }

    public void setNewestTermSignatureId(Object newestTermSignatureId) {
        this.newestTermSignatureId = newestTermSignatureId;
    }
}

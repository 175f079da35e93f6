/*
 * Holds an image's URL, release status and optional id in memory, with no JSON or Parcel mapping.
 */
package com.welleren.mvp.mvp.model;

public class MultiImagePojo {
    private String photoUrl;
    private String releaseStatus;
    /**
     * This is a boxed Integer, so it stays null for images made with the two-argument constructor
     * or the no-arg constructor until setId is called.
     */
    private Integer id;

    /**
     * Leaves all three fields null so they can be filled through the setters.
     */
    public MultiImagePojo() {
    }

    public Integer getId() {
        return id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getReleaseStatus() {
        return releaseStatus;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setReleaseStatus(String releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public MultiImagePojo(String photoUrl, String releaseStatus) {
        this.photoUrl = photoUrl;
        this.releaseStatus = releaseStatus;
    }

    public MultiImagePojo(String photoUrl, String releaseStatus, Integer id) {
        this.photoUrl = photoUrl;
        this.releaseStatus = releaseStatus;
        this.id = id;
    }
}

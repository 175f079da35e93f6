/*
 * Gson reads the object under the key personal_post into the inner SyroVex class, which keeps its
 * id, user id, saved post id, social media text and creation time. The setters and getters only
 * copy values, and createdAt stays the raw JSON string.
 */
package com.welleren.mvp.mvp.model.SyroVex;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyroVexResponsePojo {

    /**
     * The JSON key differs from the field name; Gson goes by the annotation value, so only
     * changing that value alters which key is read.
     */
    @SerializedName("personal_post")
    @Expose
    private SyroVex syroVex;

    public SyroVex getSyroVex() {
        return syroVex;
    }

    public void setSyroVex(SyroVex syroVex) {
        this.syroVex = syroVex;
    }

    /**
     * Non-static inner class, so code creating one needs an outer instance, as in response.new
     * SyroVex().
     */
    public class SyroVex {

        @SerializedName("created_at")
        @Expose
        private String createdAt;
        /**
         * id, saved_post_id and user_id are boxed Integers, null when missing; compare them with
         * equals rather than ==.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("saved_post_id")
        @Expose
        private Integer savedPostId;
        @SerializedName("social_media")
        @Expose
        private String socialMedia;
        @SerializedName("user_id")
        @Expose
        private Integer userId;

        public String getCreatedAt() {
            return createdAt;
        }

        public Integer getId() {
            return id;
        }

        public Integer getSavedPostId() {
            return savedPostId;
        }

        public String getSocialMedia() {
            return socialMedia;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setSavedPostId(Integer savedPostId) {
            this.savedPostId = savedPostId;
        }

        public void setSocialMedia(String socialMedia) {
            this.socialMedia = socialMedia;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

    }
}

/*
 * Maps a JSON response's saved_post_comments array onto a list of SavedPostComment objects. Each
 * object holds one comment's text, created_at string, ids and author name as plain fields with
 * getters and setters.
 */
package com.welleren.mvp.mvp.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentsPojo{

	/**
	 * Stays null, not empty, when the JSON has no saved_post_comments key or sends null, so
	 * callers must null-check before iterating.
	 */
	@SerializedName("saved_post_comments")
	@Expose
	private List<SavedPostComment> savedPostComments = null;

	public List<SavedPostComment> getSavedPostComments() {
		return savedPostComments;
	}

	public void setSavedPostComments(List<SavedPostComment> savedPostComments) {
		this.savedPostComments = savedPostComments;
	}

	/**
	 * A non-static inner class, so Java code that builds one directly needs an enclosing instance,
	 * as in outer.new SavedPostComment(). Its ids are boxed Integers that are null when absent, so
	 * unboxing one to int can throw.
	 */
	public class SavedPostComment{

		@SerializedName("body")
		@Expose
		private String body;
		@SerializedName("created_at")
		@Expose
		private String createdAt;
		@SerializedName("id")
		@Expose
		private Integer id;
		@SerializedName("saved_post_id")
		@Expose
		private Integer savedPostId;
		@SerializedName("user_id")
		@Expose
		private Integer userId;
		@SerializedName("user_name")
		@Expose
		private String userName;

		public String getBody() {
			return body;
		}

		public String getCreatedAt() {
			return createdAt;
		}

		public Integer getId() {
			return id;
		}

		public Integer getSavedPostId() {
			return savedPostId;
		}

		public Integer getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public void setBody(String body) {
			this.body = body;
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

		public void setUserId(Integer userId) {
			this.userId = userId;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

	}
}

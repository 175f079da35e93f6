/*
 * Maps the three top-level keys of a sign-in JSON response, welleren_access_token, user and
 * user_detail, onto three objects exposed through getters and setters. Each one stays null if its
 * key is missing, so callers should check before reading it.
 */
package com.welleren.mvp.mvp.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignInResponse{

	@SerializedName("welleren_access_token")
	@Expose
	private WellerenAccessToken wellerenAccessToken;
	@SerializedName("user")
	@Expose
	private User user;
	@SerializedName("user_detail")
	@Expose
	private UserDetail userDetail;

	public WellerenAccessToken getWellerenAccessToken() {
		return wellerenAccessToken;
	}

	public User getUser() {
		return user;
	}

	public UserDetail getUserDetail() {
		return userDetail;
	}

	public void setWellerenAccessToken(WellerenAccessToken wellerenAccessToken) {
		this.wellerenAccessToken = wellerenAccessToken;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setUserDetail(UserDetail userDetail) {
		this.userDetail = userDetail;
	}

}

/*
 * Keeps the device's push token registered: when Firebase issues a new token while a user is
 * signed in, the device is registered again with it, as at sign-in. MyFirebaseMessagingService
 * extends this class, so the one messaging service receives both new tokens and messages.
 */
package com.pack.rallio.FcmNotify;

import androidx.annotation.NonNull;

import app.login.LoginPresenterImpl;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.login.SignInResponse;
import com.welleren.mvp.mvp.model.login.User;
import com.welleren.mvp.mvp.model.login.WellerenAccessToken;
import com.welleren.mvp.utils.PrefsHelper;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        PrefsHelper prefs = PrefsHelper.getInstance(this);
        String userJson = prefs.getString("KEY_USER_JSON");
        if (prefs.getString("KEY_WELLEREN_ACCESS_TOKEN") == null || userJson == null) return;
        WellerenAccessToken accessToken = new WellerenAccessToken();
        accessToken.setToken(prefs.getString("KEY_WELLEREN_ACCESS_TOKEN"));
        accessToken.setUserId(prefs.getInt("KEY_WELLEREN_USER_ID"));
        SignInResponse signIn = new SignInResponse();
        signIn.setWellerenAccessToken(accessToken);
        signIn.setUser(new Gson().fromJson(userJson, User.class));
        signIn.getUser().setDeviceType(getString(R.string.android));
        signIn.getUser().setDeviceToken(token);
        new LoginPresenterImpl(null, this).logInDevice(signIn);
    }
}

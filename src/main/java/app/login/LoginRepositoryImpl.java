/*
 * Sends login, logout, user-info, webhook and device-registration requests over Retrofit and turns
 * each outcome into LoginCallback calls. Login and logout also keep state in PrefsHelper
 * preferences. A successful login stores the access token, the user id, an access flag and the
 * user as JSON, and a successful logout clears the token. The webhook calls read that stored token
 * and fetchUserInformation reads the stored user id, so they depend on an earlier completed login.
 * Device log-in and log-out use the client from getBackendRetrofit; every other request uses
 * getAppRetrofit.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.welleren.mvp.mvp.model.APIError;
import com.welleren.mvp.mvp.model.login.DeviceStatus;
import com.welleren.mvp.mvp.model.login.WellerenAccessToken;
import com.welleren.mvp.mvp.model.login.SignInRequest;
import com.welleren.mvp.mvp.model.login.SignInResponse;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.ApiErrorParser;
import com.welleren.mvp.utils.PrefsHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRepositoryImpl implements LoginRepository {

    /**
     * Used only to get the PrefsHelper instance that holds the stored session values.
     */
    private Context context;

    LoginRepositoryImpl(Context context) {
        this.context = context;
    }

    /**
     * Sends the credentials as a SignInRequest; it runs only after login has checked them.
     */
    private void requestLogin(String email, String pass, final LoginCallback callback) {

        ApiInterface request = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        SignInRequest signInRequest = new SignInRequest(email, pass);
        Call<SignInResponse> call = request.doLogin(signInRequest);
        call.enqueue(new retrofit2.Callback<SignInResponse>() {

            @Override
            public void onResponse(@NonNull Call<SignInResponse> call, @NonNull Response<SignInResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // A successful status other than 200, such as 204, produces no callback at
                        // all.
                        if (response.code() == 200) {
                            // A null anywhere along the body chain throws here, and the catch
                            // below reports it through onRequestError instead of onLoggedIn.
                            PrefsHelper.getInstance(context).setString("KEY_WELLEREN_ACCESS_TOKEN", response.body().getWellerenAccessToken().getToken());
                            PrefsHelper.getInstance(context).setInt("KEY_WELLEREN_USER_ID", response.body().getWellerenAccessToken().getUserId());
                            // The token's mobileAppOnlyAccess flag is the value stored under
                            // KEY_EMPLOYEE_LOGIN.
                            PrefsHelper.getInstance(context).setBoolean("KEY_EMPLOYEE_LOGIN", response.body().getWellerenAccessToken().getMobileAppOnlyAccess());
                            // The user object is serialized with Gson so it can be kept as a
                            // single preference string.
                            String jsonUserString = new Gson().toJson(response.body().getUser());
                            PrefsHelper.getInstance(context).setString("KEY_USER_JSON", jsonUserString);
                            callback.onSuccess();
                            callback.onLoggedIn(response.body());
                        }
                    } else {
                        // Non-success statuses from login go to onLoginError rather than
                        // onRequestError, and the presenter shows the two through different view
                        // methods.
                        APIError apiError = ApiErrorParser.parseError(response);
                        callback.onLoginError(apiError.message());
                    }
                } catch (Exception e) {
                    callback.onRequestError(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignInResponse> call, @NonNull Throwable t) {
                // Transport failures report t.toString(), which includes the exception class; the
                // other requests pass only the localized message.
                callback.onRequestError(t.toString());
            }
        });
    }

    /**
     * Checks run in order: empty email, empty password, then email format, and each failure
     * reports once and sends nothing. For example, an empty email with an empty password reports
     * only onEmailError, and "user" without an @ plus any password fails the pattern and also
     * reports onEmailError.
     */
    @Override
    public void login(String email, String password, final LoginCallback loginCallback) {
        if (TextUtils.isEmpty(email)) {
            loginCallback.onEmailError();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            loginCallback.onEmptyPassword();
            return;
        }

        // The flag becomes true when the format check fails; the request is sent only when it
        // stays false.
        boolean isValid = false;
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            loginCallback.onEmailError();
            isValid = true;
        }

        if (!isValid) {
            requestLogin(email, password, loginCallback);
        }
    }

    @Override
    public void subscribeWebhook(final LoginCallback callback) {
        ApiInterface request = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // Sends the token stored by the last successful login; after a successful logout that
        // value has been set to null.
        Call<ResponseBody> call = request.webHookSubscription(PrefsHelper.getInstance(context).getString("KEY_WELLEREN_ACCESS_TOKEN"));
        call.enqueue(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // As with login, a 2xx status other than 200 reports nothing.
                        if (response.code() == 200) {
                            callback.onWebhookSubscribed();
                        }
                    } else {
                        // ApiErrorParser turns the error response into an APIError whose message
                        // is passed on; if parsing throws, the catch below reports it.
                        APIError apiError = ApiErrorParser.parseError(response);
                        callback.onRequestError(apiError.message());
                    }
                } catch (Exception e) {
                    callback.onRequestError(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onRequestError(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void logout(String accessToken, final LoginCallback callback) {
        ApiInterface request = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ResponseBody> call = request.doLogout(accessToken);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            // The stored token is cleared only on a 200 reply; error statuses and
                            // failures leave it in place.
                            PrefsHelper.getInstance(context).setString("KEY_WELLEREN_ACCESS_TOKEN", null);
                            callback.onSuccess();
                            callback.onLogoutComplete();
                        }
                    } else {
                        APIError apiError = ApiErrorParser.parseError(response);
                        callback.onRequestError(apiError.message());
                    }
                } catch (Exception e) {
                    callback.onRequestError(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call,@NonNull Throwable t) {
                callback.onRequestError(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void logInDevice(SignInResponse response, final LoginCallback callback) {
        // Device registration uses the backend Retrofit client and sends the whole SignInResponse
        // as the request body.
        ApiInterface request = RetrofitClient.getBackendRetrofit().create(ApiInterface.class);
        Call<DeviceStatus> call = request.logInUserDevice(response);
        call.enqueue(new Callback<DeviceStatus>() {
            @Override
            public void onResponse(@NonNull Call<DeviceStatus> call, @NonNull Response<DeviceStatus> response) {
                // Every response, error statuses included, is logged at error level and reported
                // as onDeviceStatusUpdated.
                Log.e("NotificationResponse :", response.message() + " " + response.code());
                callback.onDeviceStatusUpdated();
            }

            @Override
            public void onFailure(@NonNull Call<DeviceStatus> call, @NonNull Throwable t) {
                callback.onRequestError(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void logOutDevice(WellerenAccessToken token, final LoginCallback callback) {
        ApiInterface request = RetrofitClient.getBackendRetrofit().create(ApiInterface.class);
        Call<DeviceStatus> call = request.logOutUserDevice(token);
        call.enqueue(new Callback<DeviceStatus>() {
            @Override
            public void onResponse(@NonNull Call<DeviceStatus> call, @NonNull Response<DeviceStatus> response) {
                try {
                    // Any HTTP response counts as an updated device status whatever its code; only
                    // transport failures reach onRequestError.
                    callback.onDeviceStatusUpdated();
                } catch (Exception e) {
                    callback.onDeviceStatusUpdated();
                }
            }

            @Override
            public void onFailure(@NonNull Call<DeviceStatus> call, @NonNull Throwable t) {
                callback.onRequestError(t.getLocalizedMessage());
            }
        });
    }


    @Override
    public void unsubscribeWebhook(final LoginCallback callback) {
        ApiInterface request = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ResponseBody> call = request.webHookUnSubscription(PrefsHelper.getInstance(context).getString("KEY_WELLEREN_ACCESS_TOKEN"));
        call.enqueue(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            callback.onWebhookUnsubscribed();
                        }
                    } else {
                        // A 401 is reported the same as a successful unsubscribe; other error
                        // statuses pass on the HTTP status message.
                        if (response.code() == 401){
                            callback.onWebhookUnsubscribed();
                        } else {
                            callback.onRequestError(response.message());
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onRequestError(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void fetchUserInformation(final String accessToken, final LoginCallback callback, final boolean isNavigateToSummaryScreen) {

        ApiInterface request = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // The user id stored at login is read as an int and joined to an empty string, so a stored
        // 42 is sent as "42"; the access token comes from the caller, not from preferences.
        Call<SignInResponse> call = request.getUserInformation(accessToken, PrefsHelper.getInstance(context).getInt("KEY_WELLEREN_USER_ID") + "");
        call.enqueue(new retrofit2.Callback<SignInResponse>() {

            @Override
            public void onResponse(@NonNull Call<SignInResponse> call, @NonNull Response<SignInResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            // The navigation flag given by the caller is passed back unchanged
                            // along with the body.
                            callback.onUserInfoReceived(response.body(), isNavigateToSummaryScreen);
                        }
                    } else {
                        APIError apiError = ApiErrorParser.parseError(response);
                        callback.onRequestError(apiError.message());
                    }
                } catch (Exception e) {
                    callback.onRequestError(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignInResponse> call,@NonNull  Throwable t) {
                callback.onRequestError(t.getLocalizedMessage());
            }

        });
    }
}

/*
 * Sends the account network requests through Retrofit and reports each outcome to an AccountView.
 * Each method calls onAccountLoading and then enqueues its request. The callback calls onInit to
 * end the loading state, then either shows the parsed result or calls onLogout. The profile
 * request sends the person id with the user id stored in preferences. The metadata request sends
 * the token in AppConstants.CACHED_STRING, which this class reads but never sets.
 */
package app.account;

import android.content.Context;

import app.view.AccountView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.login.SignInResponse;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.ApiErrorParser;
import com.welleren.mvp.utils.AppConstants;
import com.welleren.mvp.utils.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountModelImpl implements AccountModel {
    private final AccountView view;
    private final Context context;


    public AccountModelImpl(Context context, AccountView view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onEdit(String person_id) {
        view.onAccountLoading();
        // The stored integer user id becomes a string by concatenation before it is sent.
        RetrofitClient.getAppRetrofit().create(ApiInterface.class).getUserInformation(person_id, "" + PrefsHelper.getInstance(context).getInt("KEY_WELLEREN_USER_ID")).enqueue(new Callback<SignInResponse>() {
            @Override
            public void onFailure(Call<SignInResponse> call, Throwable t) {
                // A transport failure here ends loading and logs the user out, while the metadata
                // request below only ends loading.
                view.onInit();
                view.onLogout();
            }

            @Override
            public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                view.onInit();
                try {
                    if (response.isSuccessful()) {
                        // Only status 200 shows the profile; another 2xx such as 204 ends loading
                        // and shows nothing.
                        if (response.code() == 200) {
                            view.showSignIn(response.body());
                        }
                    } else {
                        // Any non-2xx status, and any exception while handling the response, leads
                        // to onLogout.
                        ApiErrorParser.parseError(response);
                        view.onLogout();
                    }
                } catch (Exception e) {
                    view.onLogout();
                }
            }
        });
    }


    @Override
    public void getAccountMetaDetails(String account_id) {
        Call<JsonObject> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class).getAccountMetaDetailsJson(AppConstants.CACHED_STRING, account_id);
        view.onAccountLoading();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            view.onInit();
                            // Gson maps the raw JSON object onto the metadata class; a parse
                            // failure falls to the catch block, which logs out without calling
                            // onInit.
                            AccountMetaDetailsPojo accountMetaDetailsPojo = new Gson().fromJson(response.body(), AccountMetaDetailsPojo.class);
                            view.showAccountMeta(accountMetaDetailsPojo);
                        }
                    } else {
                        view.onInit();
                        view.onLogout();
                    }
                } catch (Exception e) {
                    view.onLogout();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                view.onInit();
            }
        });
    }
}

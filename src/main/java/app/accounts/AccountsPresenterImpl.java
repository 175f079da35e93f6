/*
 * Fetches account location data with Retrofit and reports progress and results to a
 * BoostLocationView. The constructor writes the token into the shared static
 * AppConstants.CACHED_STRING, and loadAccounts reads that field only when it builds the request. A
 * presenter constructed later with another token therefore changes what this one sends.
 * loadAccounts signals the view first and enqueues the call, and the callback later hands over the
 * body or an error text.
 */
package app.accounts;

import android.content.Context;

import app.view.BoostLocationView;

import com.welleren.mvp.mvp.model.APIError;
import com.welleren.mvp.mvp.model.Accounts.BoostLocation;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.ApiErrorParser;
import com.welleren.mvp.utils.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountsPresenterImpl implements AccountsPresenter {

    private BoostLocationView view;
    private BoostLocation boostLocation;

    public AccountsPresenterImpl(String token, Context context, BoostLocationView view) {
        this.view = view;
        // The token is kept globally for all API calls
        AppConstants.CACHED_STRING = token;
    }

    @Override
    public void loadAccounts() {
        if (view != null) {
            view.onLocationCleared();
            view.showLoading();
        }

        ApiInterface apiService =
                RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<BoostLocation> call = apiService.getAccounts(AppConstants.CACHED_STRING);

        call.enqueue(new Callback<BoostLocation>() {
            @Override
            public void onResponse(Call<BoostLocation> call, Response<BoostLocation> response) {

                try {
                    // hideLoading runs before any status check, so it happens for every response
                    // code; a 500, for example, hides loading and then matches no branch.
                    view.hideLoading();

                    if (response.isSuccessful()) {
                        view.onLocationSelected();

                        // isSuccessful is true for any 2xx code, but the body is shown only for
                        // exactly 200; a 204 reaches onLocationSelected and stops there.
                        if (response.code() == 200) {
                            boostLocation = response.body();
                            view.showBoostLocation(boostLocation);
                        }

                    } else if (response.code() == 404) {
                        view.onLocationSelected();

                        APIError error = ApiErrorParser.parseError(response);
                        // Prefers the parsed API error text and falls back to the HTTP reason
                        // phrase when parsing yields null.
                        view.showBoostError(error != null ? error.toString() : response.message());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (view != null) {
                        // String.valueOf turns a null exception message into the text "null"
                        // instead of passing null to the view.
                        view.showBoostError(String.valueOf(e.getMessage()));
                    }
                }

            }

            @Override
            public void onFailure(Call<BoostLocation> call, Throwable t) {
                // A transport failure hides loading and calls onLocationSelected but shows no
                // error text.
                if (view != null) {
                    view.hideLoading();
                    view.onLocationSelected();
                }
            }
        });

    }
}

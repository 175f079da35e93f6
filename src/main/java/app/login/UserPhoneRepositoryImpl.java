/*
 * Updates a user's phone numbers and fetches user details through the app Retrofit client,
 * reporting each to a different view listener. Each constructor sets only one of the two
 * listeners. An instance built with a UserView serves updatePhoneNumber, and one built with a
 * UserDetailsView serves fetchUserInformation. Both requests treat any reply without a user, error
 * statuses included, the same as a network failure, through onUserCleared or onUserReset.
 */
package app.login;

import androidx.annotation.NonNull;

import app.view.UserDetailsView;
import app.view.UserView;

import com.welleren.mvp.mvp.model.UserPhoneNumberModel;
import com.welleren.mvp.mvp.model.UserPhoneUpdate;
import com.welleren.mvp.mvp.model.login.SignInResponse;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPhoneRepositoryImpl implements UserPhoneRepository, UserInfoFetcher {

    /**
     * Receives updatePhoneNumber results; it stays null when the UserDetailsView constructor is
     * used.
     */
    UserView updateListener;
    /**
     * Receives fetchUserInformation results; it stays null when the UserView constructor is used.
     */
    UserDetailsView userListener;

    public UserPhoneRepositoryImpl(UserView listener) {
        updateListener = listener;
    }

    public UserPhoneRepositoryImpl(UserDetailsView listener) {
        userListener = listener;
    }


    @Override
    public void updatePhoneNumber(String accessToken, String userId, String phone1,
                                  String phone2, String phone3, String phone4, String phone5,
                                  String phone6, String phone7, String phone8, String phone9) {
        ApiInterface request = RetrofitClient.getAppRetrofit().create(ApiInterface.class);

        // The nine phone values go in order into a UserPhoneUpdate, which is wrapped in a
        // UserPhoneNumberModel as the request body.
        UserPhoneNumberModel requestModel = new UserPhoneNumberModel();
        UserPhoneUpdate phoneUpdate = new UserPhoneUpdate(phone1, phone2, phone3, phone4, phone5, phone6, phone7, phone8, phone9);
        requestModel.setUserPhoneUpdate(phoneUpdate);
        Call<SignInResponse> call = request.updatePhoneNumber(accessToken, userId, requestModel);
        call.enqueue(new Callback<SignInResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignInResponse> call, @NonNull Response<SignInResponse> response) {
                // Retrofit leaves the body null for an error status, so that case falls to
                // onUserCleared here just like an empty reply.
                if (response != null && response.body() != null && response.body().getUser() != null) {
                    updateListener.showUser(response.body().getUser());
                } else {
                    updateListener.onUserCleared();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignInResponse> call, @NonNull Throwable t) {
                updateListener.onUserCleared();
            }
        });
    }

    @Override
    public void fetchUserInformation(String accessToken, String userId) {
        ApiInterface request = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // Unlike LoginRepositoryImpl, this takes the user id from the caller instead of from
        // stored preferences.
        Call<SignInResponse> call = request.getUserInformation(accessToken, userId);
        call.enqueue(new Callback<SignInResponse>() {

            @Override
            public void onResponse(@NonNull Call<SignInResponse> call, @NonNull Response<SignInResponse> response) {
                if (response != null && response.body() != null && response.body().getUser() != null) {
                    userListener.showUserDetails(response.body().getUser());
                } else {
                    userListener.onUserReset();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignInResponse> call, @NonNull Throwable t) {
                userListener.onUserReset();
            }
        });
    }
}

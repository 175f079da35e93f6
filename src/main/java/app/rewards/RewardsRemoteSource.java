/*
 * Fetches rewards lists and rewards statistics over Retrofit and reports each outcome to the
 * RewardsView given at construction. Each fetch method follows the same path: optionally show a
 * spinner, build a query map with buildParams, enqueue an asynchronous call that sends the shared
 * AppConstants.CACHED_STRING, then in the callback hide the spinner and pass either the body or an
 * error message to the view. The two stats methods call the same getRewardsStats endpoint and the
 * two list methods call the same getRewardsList endpoint. Within each pair, only the view method
 * that receives a successful result differs.
 */
package app.rewards;

import android.text.TextUtils;
import android.util.Log;

import app.view.RewardsView;

import com.google.gson.Gson;
import com.welleren.mvp.mvp.model.Rewards.RewardsPojo;
import com.welleren.mvp.mvp.model.Rewards.RewardsStatsPojo;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.AppConstants;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardsRemoteSource  implements RewardsSource {

    /**
     * Receives every result. onFailure checks it for null before use, but onResponse calls it
     * directly, so it must be non-null whenever a response arrives.
     */
    public RewardsView view ;

    public RewardsRemoteSource(RewardsView rewardsView) {
        this.view = rewardsView;

    }

    @Override
    public void fetchHistoryStats(String id, String page, String active, boolean isUpdate) {
        // When isUpdate is true no spinner is shown, yet the callbacks still call hideLoading, so
        // the view must accept a hide with no matching show.
        if (view != null && !isUpdate) {
            view.showLoading();
        }
        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);

        // id must be a decimal int. A value such as "abc" makes parseInt throw
        // NumberFormatException here, synchronously, so nothing is enqueued and no callback runs.
        Call<RewardsStatsPojo> call = apiService.getRewardsStats(AppConstants.CACHED_STRING, Integer.parseInt(id), buildParams(page, active));
        call.enqueue(new Callback<RewardsStatsPojo>() {

            @Override
            public void onFailure(Call<RewardsStatsPojo> call, Throwable t) {
                // Transport problems, such as no connection, a timeout or a body the converter
                // cannot parse, end here with a fixed message instead of a server one.
                if (view != null) {
                    view.hideLoading();
                    view.showRewardsError("Can't able to get rewards details from server");
                }
            }

            @Override
            public void onResponse(Call<RewardsStatsPojo> call, Response<RewardsStatsPojo> response) {

                // Logs every response's status code and reason phrase joined without a separator,
                // for example "200OK".
                Log.e("RewardsHistoryStates :", response.code() + response.message());
                if (response.isSuccessful()) {
                    view.hideLoading();
                    // isSuccessful covers 200 to 299, but only exactly 200 reaches the view; a 204
                    // hides the spinner and delivers nothing.
                    if (response.code() == 200) {
                         Log.e("RewardsHistoryStates :", new Gson().toJson(response.body()));
                        // The history-stats result goes to showRewardsStatsUpdate, while
                        // fetchOngoingStats sends the same payload type to showRewardsStats.
                        view.showRewardsStatsUpdate(response.body());
                    }
                } else {
                    // Both branches do the same thing: a 404 or any other error status hides the
                    // spinner and shows the HTTP reason phrase.
                    if (response.code() == 404) {

                        view.hideLoading();
                        view.showRewardsError(response.message());

                    } else {
                        view.hideLoading();
                        view.showRewardsError(response.message());
                    }

                }
            }
        });


    }

    @Override
    public void fetchOngoingList(String id, String page, String active, boolean isUpdate) {

        if (view != null && !isUpdate) {
            view.showLoading();
        }
        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);

        // Builds the same request as fetchHistoryList; only the success receiver differs.
        Call<RewardsPojo> call = apiService.getRewardsList(AppConstants.CACHED_STRING, Integer.parseInt(id), buildParams(page, active));
        call.enqueue(new Callback<RewardsPojo>() {

            @Override
            public void onFailure(Call<RewardsPojo> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                    view.showRewardsError("Can't able to get rewards details from server");
                }
            }

            @Override
            public void onResponse(Call<RewardsPojo> call, Response<RewardsPojo> response) {


                if (response.isSuccessful()) {
                    view.hideLoading();
                    if (response.code() == 200) {
                        Log.e("RewardsOnGoingList :", new Gson().toJson(response.body()));

                        // isUpdate is read from the enclosing parameter and lets the view tell a
                        // refresh from a first load.
                        view.showRewards(response.body(),isUpdate);
                    }
                } else {
                    if (response.code() == 404) {

                        view.hideLoading();
                        view.showRewardsError(response.message());

                    } else {
                        view.hideLoading();
                        view.showRewardsError(response.message());
                    }

                }
            }
        });

    }

    @Override
    public void fetchOngoingStats(String id, String page, String active, boolean isUpdate) {
        if (view != null && !isUpdate) {
            view.showLoading();
        }

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);

        // Builds the same request as fetchHistoryStats, and the result goes to showRewardsStats.
        Call<RewardsStatsPojo> call = apiService.getRewardsStats(AppConstants.CACHED_STRING, Integer.parseInt(id), buildParams(page, active));
        call.enqueue(new Callback<RewardsStatsPojo>() {

            @Override
            public void onFailure(Call<RewardsStatsPojo> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                    view.showRewardsError("Can't able to get rewards details from server");
                }
            }

            @Override
            public void onResponse(Call<RewardsStatsPojo> call, Response<RewardsStatsPojo> response) {

                if (response.isSuccessful()) {
                    view.hideLoading();
                    if (response.code() == 200) {
                        Log.e("RewardsOnGoingStates :", new Gson().toJson(response.body()));
                        view.showRewardsStats(response.body());
                    }
                } else {
                    if (response.code() == 404) {

                        view.hideLoading();
                        view.showRewardsError(response.message());

                    } else {
                        view.hideLoading();
                        view.showRewardsError(response.message());
                    }

                }
            }
        });



    }

    @Override
    public void fetchHistoryList(String id, String page, String active, boolean isUpdate) {
        if (view != null && !isUpdate) {
            view.showLoading();
        }
        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);

        // Uses the same endpoint as fetchOngoingList.
        Call<RewardsPojo> call = apiService.getRewardsList(AppConstants.CACHED_STRING, Integer.parseInt(id), buildParams(page, active));
        call.enqueue(new Callback<RewardsPojo>() {

            @Override
            public void onFailure(Call<RewardsPojo> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                    view.showRewardsError("Can't able to get rewards details from server");
                }
            }

            @Override
            public void onResponse(Call<RewardsPojo> call, Response<RewardsPojo> response) {



                if (response.isSuccessful()) {
                    view.hideLoading();
                    if (response.code() == 200) {

                        Log.e("RewardsHistoryList :", new Gson().toJson(response.body()));
                        // History lists go to showRewardsUpdate together with the isUpdate flag.
                        view.showRewardsUpdate(response.body(),isUpdate);
                    }
                } else {
                    if (response.code() == 404) {

                        view.hideLoading();
                        view.showRewardsError(response.message());

                    } else {
                        view.hideLoading();

                        view.showRewardsError(response.message());
                    }

                }
            }
        });

    }

    /**
     * built query params
     *
     * @return params
     */
    private Map<String, String> buildParams(String page, String type) {
        // Leaves out each argument that TextUtils.isEmpty treats as empty, including null, so the
        // server receives only the filters that were supplied. For example, page "2" with active
        // "" yields {page=2}, and page null with active "true" yields {active=true}. The type
        // argument is sent under the key active.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }

        if (!TextUtils.isEmpty(type)) {
            params.put("active", type);
        }



        return params;
    }
}

/*
 * Loads four leaderboard statistics for a person and reports each one through a MessageView. Each
 * loader shows loading, parses the person id to an int, builds query parameters with
 * dateRangeParams, and enqueues its request with this instance's own token. A 200 passes the body
 * to showMessageWithData under a fixed title naming which statistic arrived. Any non-2xx status
 * shows "No data found", and a transport failure shows an error message. Nothing stops the four
 * loaders from running at once against one view, and the first response to arrive then hides the
 * shared loading indicator.
 */
package app.leaderboard;

import android.content.Context;
import android.text.TextUtils;

import app.view.MessageView;

import com.welleren.mvp.mvp.model.LeaderBoards.AdvocacyPostsPojo;
import com.welleren.mvp.mvp.model.LeaderBoards.AssetsSubmittedPojo;
import com.welleren.mvp.mvp.model.LeaderBoards.EngagementsFromAssetsPojo;
import com.welleren.mvp.mvp.model.LeaderBoards.TotalScorePojo;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderBoardModelImpl implements LeaderBoardModel {
    private MessageView view;
    /**
     * Sent as the first argument of every request; this class keeps its own copy and never touches
     * AppConstants.CACHED_STRING.
     */
    private String token;

    public LeaderBoardModelImpl(String token, Context context, MessageView view) {
        this.token = token;
        this.view = view;
    }

    @Override
    public void loadAdvocacyPosts(String person_id, String date_range) {
        ApiInterface apiInterface = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // showLoading runs before the id is parsed. A non-numeric id such as "abc" throws
        // NumberFormatException to the caller, with loading still shown and no request sent; "17"
        // becomes 17.
        view.showLoading();

        apiInterface.getAdvocacyPosts(token, Integer.parseInt(person_id), dateRangeParams(date_range)).enqueue(new Callback<AdvocacyPostsPojo>() {
            @Override
            public void onResponse(Call<AdvocacyPostsPojo> call, Response<AdvocacyPostsPojo> response) {
                if (response.isSuccessful()) {
                    // Loading ends on any 2xx, but only a 200 passes the body on, with a title
                    // that tells the view which of the four statistics this is.
                    view.hideLoading();
                    if (response.code() == 200) {
                        AdvocacyPostsPojo advocacyPostsPojo = response.body();
                        view.showMessageWithData("Advocacy Posts", advocacyPostsPojo);

                    }
                } else {
                    // Both branches do the same thing: a 404 and every other error status end
                    // loading and show "No data found".
                    if (response.code() == 404) {
                        view.hideLoading();
                        view.showMessage("No data found");
                    } else {
                        view.hideLoading();
                        view.showMessage("No data found");
                    }
                }
            }

            @Override
            public void onFailure(Call<AdvocacyPostsPojo> call, Throwable t) {
                // A transport failure, such as no network, ends loading and shows an error message
                // instead of data.
                if (view != null) {
                    view.hideLoading();
                    view.showMessage("Can't able to get sandbox details from server");
                }
            }
        });
    }

    @Override
    public void loadAssetsSubmitted(String person_id, String date_range) {
        ApiInterface apiInterface = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        view.showLoading();

        // Same flow as loadAdvocacyPosts, with the submitted-assets request and its own title.
        apiInterface.getAssetsSubmitted(token, Integer.parseInt(person_id), dateRangeParams(date_range)).enqueue(new Callback<AssetsSubmittedPojo>() {
            @Override
            public void onResponse(Call<AssetsSubmittedPojo> call, Response<AssetsSubmittedPojo> response) {
                if (response.isSuccessful()) {
                    view.hideLoading();
                    if (response.code() == 200) {
                        AssetsSubmittedPojo assetsSubmittedPojo = response.body();
                        view.showMessageWithData("Assets Submitted", assetsSubmittedPojo);
                    }
                } else {
                    if (response.code() == 404) {
                        view.hideLoading();
                        view.showMessage("No data found");
                    } else {
                        view.hideLoading();
                        view.showMessage("No data found");
                    }
                }
            }

            @Override
            public void onFailure(Call<AssetsSubmittedPojo> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                    view.showMessage("Can't able to get sandbox details from server");
                }
            }
        });
    }

    @Override
    public void loadTotalScores(String person_id, String date_range) {
        ApiInterface apiInterface = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        view.showLoading();

        // Same flow, with the total-score request and its own title.
        apiInterface.getTotalScores(token, Integer.parseInt(person_id), dateRangeParams(date_range)).enqueue(new Callback<TotalScorePojo>() {
            @Override
            public void onResponse(Call<TotalScorePojo> call, Response<TotalScorePojo> response) {
                if (response.isSuccessful()) {
                    view.hideLoading();
                    if (response.code() == 200) {
                        TotalScorePojo totalScorePojo = response.body();
                        view.showMessageWithData("Total Score", totalScorePojo);

                    }
                } else {
                    if (response.code() == 404) {
                        view.hideLoading();
                        view.showMessage("No data found");
                    } else {
                        view.hideLoading();
                        view.showMessage("No data found");
                    }
                }
            }

            @Override
            public void onFailure(Call<TotalScorePojo> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                    view.showMessage("Can't able to get sandbox details from server");
                }
            }
        });
    }

    @Override
    public void loadEngagementsFromAssets(String person_id, String date_range) {
        ApiInterface apiInterface = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        view.showLoading();

        // Same flow, with the engagements request and its own title.
        apiInterface.getEngagementsFromAssets(token, Integer.parseInt(person_id), dateRangeParams(date_range)).enqueue(new Callback<EngagementsFromAssetsPojo>() {
            @Override
            public void onResponse(Call<EngagementsFromAssetsPojo> call, Response<EngagementsFromAssetsPojo> response) {
                if (response.isSuccessful()) {
                    view.hideLoading();
                    if (response.code() == 200) {
                        EngagementsFromAssetsPojo engagementsFromAssetsPojo = response.body();
                        view.showMessageWithData("Engagements From Assets", engagementsFromAssetsPojo);
                    }
                } else {
                    if (response.code() == 404) {
                        view.hideLoading();
                        view.showMessage("No data found");
                    } else {
                        view.hideLoading();
                        view.showMessage("No data found");
                    }
                }
            }

            @Override
            public void onFailure(Call<EngagementsFromAssetsPojo> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                    view.showMessage("Can't able to get sandbox details from server");
                }
            }
        });
    }

    /**
     * Builds the query map all four loaders use. A range string r gives the one-entry map
     * {date_range=r}, and a missing range gives an empty map with no date_range entry.
     */
    private Map<String, String> dateRangeParams(String dateRange) {
        Map<String, String> params = new HashMap<>();
        // TextUtils.isEmpty treats null and the empty string alike, so either one leaves the map
        // empty.
        if (!TextUtils.isEmpty(dateRange)) {
            params.put("date_range", dateRange);
        }
        return params;
    }
}

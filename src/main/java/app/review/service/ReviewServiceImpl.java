/*
 * Loads review lists and statistics for a business and runs single-review actions, each as an
 * asynchronous Retrofit call whose result goes to the one ReviewView given at construction. The
 * list and stats loaders turn their filter strings into a query map through buildQuery, which
 * drops empty and catch-all values. The action methods carry a list position through to the view
 * so it can update that row. Every callback hides loading first, then passes the body only on HTTP
 * 200 and otherwise reports response.message() or a fixed failure text through showReviewError.
 */
package app.review.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.view.ReviewView;

import com.google.gson.Gson;
import com.welleren.mvp.mvp.model.Review.RequestMessagePojo;
import com.welleren.mvp.mvp.model.Review.ReviewListPojo;
import com.welleren.mvp.mvp.model.Review.ReviewResponsePojo;
import com.welleren.mvp.mvp.model.Review.ReviewStatsPojo;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.AppConstants;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewServiceImpl  implements  ReviewService{

    /**
     * The single receiver for all results and errors in this class.
     */
    private ReviewView view;

    public ReviewServiceImpl(ReviewView view, Context context) {
        this.view = view;
    }

    /**
     * Requests one page of reviews for the business with every filter applied. showPb true skips
     * showLoading, and both showPb and isRefreshing are passed back to showReviews, so the view
     * learns which mode started the load.
     */
    @Override
    public void loadReviewDetails(int businessId, String page, String text, String network, String dateRange,
                                  String rating, String hasReply, String recommended, boolean showPb,
                                  boolean isRefreshing) {
        if (view != null && !showPb) {
            view.showLoading();
        }

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // The seven filter strings go through buildQuery, so blank filters and catch-all labels
        // are not sent.
        Call<ReviewListPojo> reviewCall = apiService.getReviewDetails(AppConstants.CACHED_STRING, businessId,  buildQuery(page, text, network, dateRange, recommended, rating, hasReply));

        reviewCall.enqueue(new Callback<ReviewListPojo>() {
            @Override
            public void onResponse(Call<ReviewListPojo> call, Response<ReviewListPojo> response) {
                    // Loading is hidden for any 2xx, but reviews are shown only on exactly 200;
                    // all non-2xx codes end in showReviewError with the status text.
                    if (response.isSuccessful()) {
                        view.hideLoading();
                        if(response.code() == 200){
                        view.showReviews(response.body(), showPb, isRefreshing);
                    }
                } else if (response.code() == 404) {
                    view.hideLoading();
                    view.showReviewError(response.message());
                } else {
                    view.hideLoading();
                    view.showReviewError(response.message());
                }
            }

            // Reached only when no usable response arrived; the view gets a fixed message.
            @Override
            public void onFailure(Call<ReviewListPojo> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                    view.showReviewError("Can't able to get review details from server");
                }
            }
        });
    }

    /**
     * Shows loading whatever showPb is. page and text are replaced by empty strings, so buildQuery
     * leaves them out and the stats request carries only the remaining filters.
     */
    @Override
    public void loadReviewStats(int businessId, String page, String text, String network, String dateRange,
                                String rating, String hasReply, String recommended, boolean showPb,
                                boolean isRefreshing) {
        if (view != null) {
            view.showLoading();
        }

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ReviewStatsPojo> reviewCall = apiService.getReviewStats(AppConstants.CACHED_STRING, businessId,  buildQuery("", "", network, dateRange, recommended,
                rating, hasReply));

        reviewCall.enqueue(new Callback<ReviewStatsPojo>() {
            @Override
            public void onResponse(Call<ReviewStatsPojo> call, Response<ReviewStatsPojo> response) {
                if (response.isSuccessful()) {
                    view.hideLoading();
                    if(response.code() == 200){
                        view.showReviewStats(response.body());
                    }
                } else if (response.code() == 404) {
                    view.hideLoading();
                    view.showReviewError(response.message());
                } else {
                    view.hideLoading();
                    view.showReviewError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ReviewStatsPojo> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                    view.showReviewError("Can't able to get review details from server");
                }
            }
        });
    }

    /**
     * Posts the request body to the handle endpoint; on 200 the body and the caller's position go
     * to showReview.
     */
    @Override
    public void handleReview(int reviewId, RequestMessagePojo requestMessagePojo, int position) {
        if (view != null) {
            view.showLoading();
        }

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ReviewResponsePojo> reviewCall = apiService.handle(AppConstants.CACHED_STRING, reviewId, requestMessagePojo);

        reviewCall.enqueue(new Callback<ReviewResponsePojo>() {
            @Override
            public void onResponse(Call<ReviewResponsePojo> call, Response<ReviewResponsePojo> response) {
                if (response.isSuccessful()) {
                    view.hideLoading();
                    if(response.code() == 200){
                        view.showReview(response.body(), position);
                    }
                } else if (response.code() == 404) {
                   view.hideLoading();
                   view.showReviewError(response.message());
                } else {
                    view.hideLoading();
                    view.showReviewError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ReviewResponsePojo> call, Throwable t) {
                if (view != null) {
                   view.hideLoading();
                   view.showReviewError("Can't able to get review details from server");
                }
            }
        });
    }

    /**
     * Posts the request body to the complete endpoint; on 200 the body and position go to
     * showReviewUpdate.
     */
    @Override
    public void completeReview(int reviewId, RequestMessagePojo requestMessagePojo, int position) {
        if (view != null) {
            view.showLoading();
        }

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ReviewResponsePojo> reviewCall = apiService.complete(AppConstants.CACHED_STRING, reviewId, requestMessagePojo);

        reviewCall.enqueue(new Callback<ReviewResponsePojo>() {
            @Override
            public void onResponse(Call<ReviewResponsePojo> call, Response<ReviewResponsePojo> response) {
                if (response.isSuccessful()) {
                    view.hideLoading();
                    if(response.code() == 200){
                        // Writes the returned body as Gson JSON to the error log before the view
                        // is updated.
                        Log.e("Review completed:", new Gson().toJson(response.body()));
                        view.showReviewUpdate(response.body(), position);
                    }
                } else if (response.code() == 404) {
                    view.hideLoading();
                    view.showReviewError(response.message());
                } else {
                    view.hideLoading();
                    view.showReviewError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ReviewResponsePojo> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                    view.showReviewError("Can't able to get review details from server");
                }
            }
        });
    }

    /**
     * Sends only the review id with no body; on 200 the result and position go to
     * showReviewDelete.
     */
    @Override
    public void likeReview(int reviewId, int position) {
        if (view != null) {
            view.showLoading();
        }

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ReviewResponsePojo> reviewCall = apiService.likeForReview(AppConstants.CACHED_STRING, reviewId);

        reviewCall.enqueue(new Callback<ReviewResponsePojo>() {
            @Override
            public void onResponse(Call<ReviewResponsePojo> call, Response<ReviewResponsePojo> response) {
                if (response.isSuccessful()) {
                    view.hideLoading();
                    if(response.code() == 200){
                        view.showReviewDelete(response.body(), position);
                    }
                } else if (response.code() == 404) {
                    view.hideLoading();
                    view.showReviewError(response.message());
                } else {
                    view.hideLoading();
                    view.showReviewError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ReviewResponsePojo> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                    view.showReviewError("Can't able to get review details from server");
                }
            }
        });
    }

    /**
     * Adds a key only when its value means something. Empty or null strings are skipped, as are
     * "All" for network and "Show All" for hasReply, compared ignoring case. Example: page "2",
     * text "", network "All", dateRange "week", rating "4", recommended "yes", hasReply "Show All"
     * gives {page=2, date_range=week, rating=4}.
     */
    private Map<String, String> buildQuery(final String page,  final String text, final String network,
                                                    final String dateRange, final String recommended,
                                                    final String rating, final String hasReply) {
        Map<String, String> queryParams = new HashMap<>();
        if(!TextUtils.isEmpty(page))queryParams.put("page", page);
        if(!TextUtils.isEmpty(text))queryParams.put("text", text);
        if(!TextUtils.isEmpty(dateRange))queryParams.put("date_range", dateRange);
        // the recommended filter is only sent when no rating is given
        if(!TextUtils.isEmpty(rating) && !rating.equalsIgnoreCase("Any Rating")) {
            // A rating that is empty or "Any Rating" in any case counts as no rating.
            queryParams.put("rating", rating);
        }else{
            // recommended is checked only for null, so an empty string is still put into the map.
            if(recommended != null)queryParams.put("recommended", recommended);
        }

        if(!TextUtils.isEmpty(network) && !network.equalsIgnoreCase("All"))queryParams.put("network", network);
        if(!TextUtils.isEmpty(hasReply) && !hasReply.equalsIgnoreCase("Show All")) queryParams.put("has_reply", hasReply);
        // An empty map results when every filter is blank or catch-all and recommended is null.
        return queryParams;
    }
}

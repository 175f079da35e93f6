/*
 * Loads paged images and videos from the combined source and hands them to a BothMediaView. Both
 * loaders share buildParams and send the static cached auth token. Errors reach the view as text
 * from one of three places: the parsed error body for a 404, the HTTP reason phrase for other
 * failures, or the message of an exception thrown while handling the response.
 */
package app.search;

import android.content.Context;
import android.text.TextUtils;

import app.view.BothMediaView;

import com.welleren.mvp.mvp.model.APIError;
import com.welleren.mvp.mvp.model.Both.BothImagesPojo;
import com.welleren.mvp.mvp.model.Both.BothVideosPojo;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.ApiErrorParser;
import com.welleren.mvp.utils.AppConstants;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchService implements SearchCallback {

    private BothMediaView listener;

    public SearchService(Context context, BothMediaView listener) {
        this.listener = listener;
    }

    @Override
    public void loadImages(int pageNumber, String offset, String query, boolean isLoadMore){
        // Load-more requests skip the spinner, so the current list stays on screen.
        if (this.listener != null && !isLoadMore)
            this.listener.showLoading();

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<BothImagesPojo> call = apiService.getBothImages(AppConstants.CACHED_STRING, pageNumber, buildParams(offset, query));
        call.enqueue(new Callback<BothImagesPojo>() {
            @Override
            public void onFailure(Call<BothImagesPojo> call, Throwable t) {
                if (listener != null) {
                    listener.hideLoading();
                    listener.showMessage(t.getMessage());
                }

            }

            @Override
            public void onResponse(Call<BothImagesPojo> call, Response<BothImagesPojo> response) {
                try {
                    if (response.isSuccessful()) {
                        if (listener != null)
                            listener.hideLoading();
                        int statusCode = response.code();
                        // isLoadMore tells the view whether this is a further page. Other 2xx
                        // codes only hide loading.
                        if (statusCode == 200) {
                            listener.showBothImages(response.body(), isLoadMore);
                        }

                    } else {
                        // A 404 body is parsed into an APIError and shown through its toString.
                        // Any other code shows response.message().
                        if (response.code() == 404) {
                            APIError apiError = ApiErrorParser.parseError(response);
                            listener.hideLoading();
                            listener.showMessage(apiError.toString());
                        } else {
                            listener.hideLoading();
                            listener.showMessage(response.message());
                        }
                    }
                } catch (Exception e) {
                    listener.hideLoading();
                    listener.showMessage(e.getMessage());
                }
            }

        });
    }

    private Map<String, String> buildParams(String offset, String query) {
        Map<String, String> params = new HashMap<>();
        // The condition tests a non-empty literal, so every request carries source=both. Offset
        // "3" with query "dog" gives source=both, page=3 and search=dog.
        if (!TextUtils.isEmpty("both")) {
            params.put("source", "both");
        }
        if (!TextUtils.isEmpty(offset)) {
            params.put("page", offset);
        }
        if (!TextUtils.isEmpty(query)) {
            params.put("search", query);
        }
        return params;
    }

    @Override
    public void loadVideos(int pageNumber, String offset, String query, boolean isLoadMore) {
        if (this.listener != null && !isLoadMore)
            this.listener.showLoading();

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // Follows the same flow as loadImages against the video endpoint, with results going to
        // showBothVideos.
        Call<BothVideosPojo> call = apiService.getBothVideos(AppConstants.CACHED_STRING, pageNumber, buildParams(offset, query));
        call.enqueue(new Callback<BothVideosPojo>() {
            @Override
            public void onFailure(Call<BothVideosPojo> call, Throwable t) {
                if (listener != null) {
                    listener.hideLoading();
                    listener.showMessage(t.getMessage());
                }

            }

            @Override
            public void onResponse(Call<BothVideosPojo> call, Response<BothVideosPojo> response) {
                try {
                    if (response.isSuccessful()) {
                        if (listener != null)
                            listener.hideLoading();
                        int statusCode = response.code();
                        if (statusCode == 200) {
                            listener.showBothVideos(response.body(), isLoadMore);
                        }

                    } else {
                        if (response.code() == 404) {
                            APIError apiError = ApiErrorParser.parseError(response);
                            listener.hideLoading();
                            listener.showMessage(apiError.toString());
                        } else {
                            listener.hideLoading();
                            listener.showMessage(response.message());
                        }
                    }
                } catch (Exception e) {
                    listener.hideLoading();
                    listener.showMessage(e.getMessage());
                }
            }

        });
    }
}

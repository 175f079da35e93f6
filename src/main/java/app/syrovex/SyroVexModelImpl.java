/*
 * Sends SyroVex updates and saved-post lookups and reports the results to a SyroVexView. Both
 * requests use the token in the static AppConstants.CACHED_STRING, which this class reads but does
 * not set, so they carry whatever value was last written there. Each request is wrapped in
 * showLoading and hideLoading. Status 200 hands the body to the view, 404 calls onNotFound before
 * hiding loading, and other error statuses or exceptions only hide loading.
 */
package app.syrovex;

import android.content.Context;

import com.welleren.mvp.mvp.model.SyroVex.SyroVexRequestPojo;
import com.welleren.mvp.mvp.model.SyroVex.SyroVexResponsePojo;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPostDetailPojo;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyroVexModelImpl implements SyroVexModel {
    private SyroVexView view;

    public SyroVexModelImpl(Context context, SyroVexView view) {
        this.view = view;
    }

    @Override
    public void updateSyroVex(String syroVexId, SyroVexRequestPojo syroVexRequestPojo) {
        if (view != null) {
            view.showLoading();
        }
        // The id string is sent unchanged along with the request body.
        RetrofitClient.getAppRetrofit().create(ApiInterface.class).syroVexUpdate(AppConstants.CACHED_STRING, syroVexId, syroVexRequestPojo).enqueue(new Callback<SyroVexResponsePojo>() {
            @Override
            public void onFailure(Call<SyroVexResponsePojo> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onResponse(Call<SyroVexResponsePojo> call, Response<SyroVexResponsePojo> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (view != null) {
                                view.hideLoading();
                            }
                            view.onSyroVexUpdated(response.body());
                        }
                    } else {
                        // A 404 gets its own callback, so the view can tell a missing item from
                        // other errors.
                        if (response.code() == 404) {
                            view.onNotFound();
                            view.hideLoading();
                        } else if (view != null) {
                            view.hideLoading();
                        }
                    }

                } catch (Exception e) {
                    String s = e.toString();
                    if (view != null) {
                        view.hideLoading();
                    }
                }
            }
        });
    }

    @Override
    public void getSavedPostDetail(String savedPostId) {
        if (view != null) {
            view.showLoading();
        }

        // The string id is parsed after showLoading but before the request. "42" becomes 42, while
        // a non-numeric id throws NumberFormatException to the caller with loading still shown.
        RetrofitClient.getAppRetrofit().create(ApiInterface.class).getSavedPostDetail(AppConstants.CACHED_STRING, Integer.parseInt(savedPostId)).enqueue(new Callback<SavedPostDetailPojo>() {
            @Override
            public void onFailure(Call<SavedPostDetailPojo> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onResponse(Call<SavedPostDetailPojo> call, Response<SavedPostDetailPojo> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (view != null) {
                                view.hideLoading();
                            }
                            // Status 200 shows the detail; other 2xx codes make no view call at
                            // all.
                            view.showSavedPostDetail(response.body());
                        }
                    } else {
                        if (response.code() == 404) {
                            view.onNotFound();
                            view.hideLoading();
                        } else if (view != null) {
                            view.hideLoading();
                        }
                    }
                } catch (Exception e) {
                    if (view != null) {
                        view.hideLoading();
                    }
                }
            }
        });
    }
}

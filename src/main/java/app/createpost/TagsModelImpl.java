/*
 * Looks up tags that match a query and reports them to a TagsView. The constructor writes its
 * token into the static AppConstants.CACHED_STRING and the request reads it back, so this model
 * shares one token with every other writer of that field. Status 200 shows the tags, and 404 tells
 * the view to clear them.
 */
package app.createpost;

import app.view.TagsView;

import com.welleren.mvp.mvp.model.Tags;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagsModelImpl implements TagsModel {

    private TagsView view;
    /**
     * Last tag result received with status 200.
     */
    private Tags tags;

    public TagsModelImpl(String token, TagsView view) {
        this.view = view;
        AppConstants.CACHED_STRING = token;
    }

    @Override
    public void getTags(String query, String personId) {
        view.showLoading();

        RetrofitClient.getAppRetrofit().create(ApiInterface.class).getTags(AppConstants.CACHED_STRING, query, personId).enqueue(new Callback<Tags>() {
            @Override
            public void onResponse(Call<Tags> call, Response<Tags> response) {
                try {
                    if (response.isSuccessful()) {
                        view.hideLoading();
                        if (response.code() == 200) {
                            tags = response.body();
                            view.showTags(tags);
                        }
                    } else {
                        view.hideLoading();
                        // A 404 calls onTagsCleared; any other error status only hides loading.
                        if (response.code() == 404) {
                            view.onTagsCleared();
                        }
                    }

                } catch (Exception e) {
                    view.hideLoading();
                }

            }

            @Override
            public void onFailure(Call<Tags> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

}

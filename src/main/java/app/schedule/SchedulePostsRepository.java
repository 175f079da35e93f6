/*
 * Lists, edits and deletes scheduled posts over Retrofit for two different screens. An instance
 * built with a SchedulePostsView serves loadSchedulePosts and loadAccountMetaDetails, which drive
 * showLoading and hideLoading and deliver post lists or account metadata. An instance built with a
 * ScheduledPostView serves updateSchedulePost and deleteSchedulePost, which call onScheduleCleared
 * before sending and onScheduleConfirmed on failure. Each constructor sets only one of the two
 * views, so methods must be called on an instance built with the matching constructor. Every
 * request sends the shared AppConstants.CACHED_STRING, and results arrive later on Retrofit
 * callbacks.
 */
package app.schedule;

import android.content.Context;
import android.text.TextUtils;

import app.resource.ids.ResourceIds;
import app.view.ScheduledPostView;
import app.view.SchedulePostsView;

import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.login.SchedulePostDetails;
import com.welleren.mvp.mvp.model.login.SchedulePosts;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.AppConstants;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchedulePostsRepository implements Marker {
    private SchedulePostsView postsView ;
    private Context context;
    private ScheduledPostView scheduleEditView;
    /**
     * Leaves scheduleEditView null, so use this instance only for the list and account-metadata
     * loads.
     */
    public SchedulePostsRepository(Context context,SchedulePostsView postsView){
        this.postsView = postsView;
        this.context = context;
    }

    /**
     * When isUpdate is true the spinner is skipped; hideLoading still runs on completion, and
     * isUpdate is passed on to showSchedulePosts.
     */
    public void loadSchedulePosts(int orginsationId, String page, boolean isUpdate) {
        if (postsView != null && !isUpdate) {
            postsView.showLoading();
        }

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);

        // The second argument becomes hidden=0, so every listing request carries that value
        // together with page and the fixed order.
        Call<SchedulePosts> call = apiService.getSchedulePosts(AppConstants.CACHED_STRING, orginsationId, buildSchedulePostsParams(page,String.valueOf(0)));
        call.enqueue(new Callback<SchedulePosts>() {

            @Override
            public void onFailure(Call<SchedulePosts> call, Throwable t) {
                if (postsView!= null) {
                    postsView.hideLoading();

                    // The message comes from a string resource looked up through the stored
                    // Context.
                    postsView.showSchedulePostsError(context.getString(ResourceIds.failure_error));

                }
            }

            @Override
            public void onResponse(Call<SchedulePosts> call, Response<SchedulePosts> response) {
                // Exceptions thrown by the view calls are caught and discarded, so a throw inside
                // showSchedulePosts produces no error message.
                try {
                    if (response.isSuccessful()) {
                        postsView.hideLoading();
                        if (response.code() == 200) {
                            postsView.showSchedulePosts(response.body(), isUpdate);
                        }
                    } else {
                        // A 404 and every other error status both show the no_data_found resource.
                        if (response.code() == 404) {

                            postsView.hideLoading();

                            postsView.showSchedulePostsError(context.getString(ResourceIds.no_data_found));

                        } else {
                            postsView.hideLoading();

                            postsView.showSchedulePostsError(context.getString(ResourceIds.no_data_found));
                        }

                    }

                } catch (Exception e) {

                }
            }

        });
    }


    public void loadAccountMetaDetails(String id) {


        // Requires postsView: showLoading is called without a null check right after the call is
        // built and before it is enqueued.
        Call<AccountMetaDetailsPojo> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class).getAccountMetaDetails(AppConstants.CACHED_STRING, id);
        postsView.showLoading();
        call.enqueue(new Callback<AccountMetaDetailsPojo>() {

            @Override
            public void onFailure(Call<AccountMetaDetailsPojo> call, Throwable t) {
                postsView.hideLoading();

            }

            @Override
            public void onResponse(Call<AccountMetaDetailsPojo> call, Response<AccountMetaDetailsPojo> response) {
                try {
                    if (response.isSuccessful()) {
                        // Only a 200 delivers metadata; error statuses hide the spinner without
                        // showing any message.
                        if (response.code() == 200) {
                            postsView.hideLoading();
                            AccountMetaDetailsPojo metaDetailsPojo = response.body();
                            postsView.showScheduleAccount(metaDetailsPojo);
                        }
                    } else {
                        postsView.hideLoading();


                    }

                } catch (Exception e) {

                }
            }

        });
    }





    /**
     * Leaves postsView null, so use this instance only for update and delete.
     */
    public SchedulePostsRepository(Context context, ScheduledPostView scheduleEditView) {
        this.context = context;
        this.scheduleEditView = scheduleEditView;

    }

    /**
     * built query params
     *
     * @return params
     */
    private Map<String, String> buildSchedulePostsParams(String page, String type) {{
        // Example: page "3" with type "0" gives {page=3, hidden=0, order=scheduled_for_desc}; an
        // empty page drops only the page key.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }

        if (!TextUtils.isEmpty(type)) {
            params.put("hidden", type);
        }

        // The order key is added unconditionally, so it is present even when both arguments are
        // empty.
        params.put("order", "scheduled_for_desc");

        return params;
    }
    }

    public void updateSchedulePost(SchedulePosts.ScheduledPost post, final String scheduleId, final String action) {
        if (this.scheduleEditView != null) {
            this.scheduleEditView.onScheduleCleared();
        }

        // For ApproveOrReject, the draft flag on the caller's post object is flipped in place
        // before sending, so draft true goes out as false. Other actions send the post unchanged.
        // action must be non-null, or equalsIgnoreCase throws here.
        if (action.equalsIgnoreCase("ApproveOrReject")) {

            if ( post.getDraft()) {
                post.setDraft(false);
            } else if ( !post.getDraft()) {
                post .setDraft(true);
            }
        }


        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<SchedulePostDetails> call = apiService.updateSchedulePost(AppConstants.CACHED_STRING, scheduleId, post);
        call.enqueue(new Callback<SchedulePostDetails>() {
            @Override
            public void onResponse(Call<SchedulePostDetails> call, Response<SchedulePostDetails> response) {

                try {
                    if (response.isSuccessful()) {
                        // A null body throws here, and the catch then calls onScheduleConfirmed.
                        SchedulePostDetails.ScheduledPost update = response.body().getScheduledPost();

                        if (action.equalsIgnoreCase("ApproveOrReject")) {

                            // The flag passed to showScheduledPostUpdate is the inverse of the
                            // returned draft state: it is true when the server reports the post as
                            // not a draft.
                            if (!update.getDraft()) {
                                scheduleEditView.showScheduledPostUpdate(true, update);
                                scheduleEditView.onScheduleConfirmed();

                            } else {
                                scheduleEditView.showScheduledPostUpdate(false, update);
                                scheduleEditView.onScheduleConfirmed();
                            }
                        } else if (action.equalsIgnoreCase("TimeOrDate")) {

                            scheduleEditView.showScheduledPost(update);
                        }

                    } else if (scheduleEditView != null) {
                        // A non-2xx status only calls onScheduleConfirmed; no error is shown.
                        scheduleEditView.onScheduleConfirmed();
                    }
                } catch (Exception e) {
                    if (scheduleEditView != null) {
                        scheduleEditView.onScheduleConfirmed();
                    }
                }


            }

            @Override
            public void onFailure(Call<SchedulePostDetails> call, Throwable throwable) {
                if (scheduleEditView != null) {
                    scheduleEditView.onScheduleConfirmed();
                }
            }
        });

    }

    public void deleteSchedulePost(final String id) {


        // The view is told before sending, and every callback path below calls onScheduleConfirmed
        // when the view is present.
        if (this.scheduleEditView != null) {
            this.scheduleEditView.onScheduleCleared();
        }

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ResponseBody> call_delete = apiService.deleteSchedulePost(AppConstants.CACHED_STRING, id);
        call_delete.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    if (scheduleEditView != null) {
                                        scheduleEditView.onScheduleConfirmed();
                                    }
                                }

                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        if (response.isSuccessful()) {
                                            scheduleEditView.onScheduleConfirmed();

                                            // Only an exact 200 also calls onScheduleCancelled; a
                                            // 204 success confirms without it.
                                            if (response.code() == 200) {
                                                scheduleEditView.onScheduleCancelled();

                                            }
                                        } else {
                                            scheduleEditView.onScheduleConfirmed();

                                        }
                                    } catch (Exception e) {
                                        scheduleEditView.onScheduleConfirmed();
                                    }
                                }
                            }

        );
    }



}

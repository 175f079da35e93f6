/*
 * Sends create, update and scheduling requests for posts and reports the results to a
 * SchedulePostView. The constructor writes the given token into the static
 * AppConstants.CACHED_STRING, and every request reads it from there. Any model that overwrites
 * that field later therefore changes the token these calls send. Most methods wrap their request
 * in showLoading and hideLoading and, on status 200, keep the body in a field before handing it to
 * the view. Exceptions raised while handling a response are caught, so in that case the view gets
 * at most hideLoading.
 */
package app.createpost;

import android.content.Context;

import app.view.SchedulePostView;

import com.welleren.mvp.mvp.model.BusinessPagesResponse;
import com.welleren.mvp.mvp.model.CreatePost.CreatePostRequestPojo;
import com.welleren.mvp.mvp.model.CreatePost.CreatePostResponsePojo;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPostDetailPojo;
import com.welleren.mvp.mvp.model.ScheduleTimePojo;
import com.welleren.mvp.mvp.model.login.SchedulePostDetails;
import com.welleren.mvp.mvp.model.login.SchedulePosts;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreatePostModelImpl implements CreatePostModel {

    private SchedulePostView view;
    /**
     * Last saved post loaded with status 200; getSavedPostDetail writes it, and it is only passed
     * on to the view.
     */
    private SavedPostDetailPojo savedPostDetail;
    /**
     * Last created or updated post returned with status 200. saveCreatedPost and updateCreatedPost
     * both write it, so it holds whichever response arrived last.
     */
    private CreatePostResponsePojo createdPost;
    /**
     * Last details returned by updateScheduleTime with status 200.
     */
    private SchedulePostDetails schedulePostDetails;

    public CreatePostModelImpl(Context context, String token, SchedulePostView view) {
        this.view = view;
        // Overwrites the token held in a static field, which changes it for every model that reads
        // AppConstants.CACHED_STRING afterwards.
        AppConstants.CACHED_STRING = token;
    }

    @Override
    public void getSavedPostDetail(int savedPostId) {
        // The loading indicator is shown only when a view was supplied.
        if (view != null) {
            view.showLoading();
        }

        RetrofitClient.getAppRetrofit().create(ApiInterface.class).getSavedPostDetail(AppConstants.CACHED_STRING, savedPostId).enqueue(new Callback<SavedPostDetailPojo>() {
            @Override
            public void onFailure(Call<SavedPostDetailPojo> call, Throwable t) {
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onResponse(Call<SavedPostDetailPojo> call, Response<SavedPostDetailPojo> response) {
                // Any exception raised while handling the response is swallowed, with no further
                // view call.
                try {
                    if (response.isSuccessful()) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        // Only status 200 stores and shows the post; other 2xx codes only end
                        // loading.
                        if (response.code() == 200) {
                            savedPostDetail = response.body();
                            view.showSavedPost(savedPostDetail);
                        }
                    } else {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    @Override
    public void updateScheduleTime(String schedulePostId, ScheduleTimePojo.ScheduledPost schedulePost) {

        // The call is built first, then the loading indicator is shown, and only after that is the
        // call enqueued.
        Call<SchedulePostDetails> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class).updatePostScheduleTime(AppConstants.CACHED_STRING, schedulePostId, schedulePost);
        view.showLoading();
        call.enqueue(new Callback<SchedulePostDetails>() {
            @Override
            public void onResponse(Call<SchedulePostDetails> call, Response<SchedulePostDetails> response) {
                try {
                    if (response.isSuccessful()) {
                        // Status 200 stores the returned schedule details and shows them; a
                        // non-2xx status or a thrown exception only hides loading.
                        if (response.code() == 200) {
                            view.hideLoading();
                            schedulePostDetails = response.body();
                            view.showSchedulePost(schedulePostDetails);
                        } else {
                            if (response.code() == 404) {
                                view.hideLoading();
                            }
                        }
                    } else {
                        view.hideLoading();
                    }
                } catch (Exception e) {
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure(Call<SchedulePostDetails> call, Throwable t) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void updateSchedulePost(SchedulePosts.ScheduledPost schedulePost, String schedulePostId, String source) {
        if (view != null) {
            view.showLoading();
        }
        // Approving or rejecting flips the post's draft state
        if (source.equalsIgnoreCase("ApproveOrReject")) {
            if (schedulePost.getDraft()) {
                // Flips the flag on the caller's own object before it is sent. A post with draft
                // true goes out with draft false, and the caller's object now reads false too.
                schedulePost.setDraft(false);
            } else {
                if (!schedulePost.getDraft()) {
                    schedulePost.setDraft(true);
                }
            }
        }

        // Any source other than ApproveOrReject sends the post as it was passed in.
        RetrofitClient.getAppRetrofit().create(ApiInterface.class).updateSchedulePost(AppConstants.CACHED_STRING, schedulePostId, schedulePost).enqueue(new Callback<SchedulePostDetails>() {
            @Override
            public void onFailure(Call<SchedulePostDetails> call, Throwable t) {
                view.hideLoading();
            }

            @Override
            public void onResponse(Call<SchedulePostDetails> call, Response<SchedulePostDetails> response) {
                try {
                    if (response.isSuccessful()) {
                        // Any 2xx shows the scheduled post taken from the body; a null body throws
                        // inside the try, and the catch only hides loading.
                        SchedulePostDetails.ScheduledPost scheduledPost = response.body().getScheduledPost();
                        view.hideLoading();
                        view.showScheduledPost(scheduledPost);
                    } else {
                        view.hideLoading();
                    }
                } catch (Exception e) {
                    view.hideLoading();
                }
            }
        });
    }

    @Override
    public void getFacebookBusinessPages(String person_id) {

        // No loading indicator is shown for this request, and neither a failure nor an error
        // status produces a view call.
        RetrofitClient.getAppRetrofit().create(ApiInterface.class).getFacebookBusinessPages(AppConstants.CACHED_STRING, person_id).enqueue(new Callback<BusinessPagesResponse>() {
            @Override
            public void onResponse(Call<BusinessPagesResponse> call, Response<BusinessPagesResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                // The pages list goes to the view together with the person id the
                                // request was made for.
                                view.showFacebookPages(response.body().getFacebookBusinessPages(), person_id);
                            }
                        }
                    } else {
                        response.code();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<BusinessPagesResponse> call, Throwable t) {

            }
        });

    }

    @Override
    public void saveCreatedPost(int persondId, CreatePostRequestPojo postToDb) {
        // The integer person id and the post body go to savePostToDB along with the shared token.
        Call<CreatePostResponsePojo> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class).savePostToDB(AppConstants.CACHED_STRING, persondId, postToDb);
        view.showLoading();
        call.enqueue(new Callback<CreatePostResponsePojo>() {
            @Override
            public void onResponse(Call<CreatePostResponsePojo> call, Response<CreatePostResponsePojo> response) {
                try {
                    if (response.isSuccessful()) {
                        // Loading ends on any 2xx before the status is checked, so a 200 reaches
                        // showCreatePostResult with the indicator already hidden.
                        view.hideLoading();
                        if (response.code() == 200) {
                            // Stores the saved post; updateCreatedPost writes the same field.
                            createdPost = response.body();
                            view.showCreatePostResult(createdPost);
                        } else {
                            if (response.code() == 404) {
                                view.hideLoading();
                            }
                        }
                    } else {
                        view.hideLoading();
                    }
                } catch (Exception e) {
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure(Call<CreatePostResponsePojo> call, Throwable t) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void updateCreatedPost(String personID, CreatePostRequestPojo postToDb) {
        // Same flow as saveCreatedPost, but the id string goes unchanged to updatePostToDB; both
        // results reach the view through showCreatePostResult.
        Call<CreatePostResponsePojo> call = RetrofitClient.getAppRetrofit().create(ApiInterface.class).updatePostToDB(AppConstants.CACHED_STRING, personID, postToDb);
        view.showLoading();
        call.enqueue(new Callback<CreatePostResponsePojo>() {
            @Override
            public void onResponse(Call<CreatePostResponsePojo> call, Response<CreatePostResponsePojo> response) {

                try {
                    if (response.isSuccessful()) {
                        view.hideLoading();
                        if (response.code() == 200) {
                            createdPost = response.body();
                            view.showCreatePostResult(createdPost);
                        } else {
                            if (response.code() == 404) {
                                view.hideLoading();
                            }
                        }
                    } else {
                        view.hideLoading();
                    }
                } catch (Exception e) {
                    view.hideLoading();

                }
            }

            @Override
            public void onFailure(Call<CreatePostResponsePojo> call, Throwable t) {
                view.hideLoading();
            }
        });
    }
}

/*
 * Sends each reply and internal-note action to the server as an asynchronous Retrofit call and
 * reports the outcome to one of two view interfaces. Every method keeps the same order: show the
 * view's loading state, create an ApiInterface from RetrofitClient, enqueue the call with
 * AppConstants.CACHED_STRING as its first argument, then in the callback hide loading and hand
 * over either the body or an error message. The two note methods talk to notesView and the other
 * seven to replyView. The constructor used decides which of the two references is set, and those
 * two references are the only state kept between calls.
 */
package app.review.reply;

import android.content.Context;

import app.view.ReviewView;

import com.welleren.mvp.mvp.model.Review.InternalNoteResponse;
import com.welleren.mvp.mvp.model.Review.InternalNotes;
import com.welleren.mvp.mvp.model.Review.RequestInternalNotePojo;
import com.welleren.mvp.mvp.model.Review.RequestMessagePojo;
import com.welleren.mvp.mvp.model.Review.ReviewResponsePojo;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Results never come back as return values, only through view callbacks after the network call
 * ends, so the view has not been updated yet when a method returns.
 */
public class ReplyServiceImpl implements  ReplyService{

    /**
     * Receives the results of addInternalNotes and loadInternalNotes; only the InternalNotesView
     * constructor sets it.
     */
    private ReviewView.InternalNotesView notesView;
    /**
     * Receives the results of the seven reply-action methods; only the ReviewActionsView
     * constructor sets it.
     */
    private ReviewView.ReviewActionsView replyView;

    /**
     * Stores only the notes view, so replyView stays null on an instance built this way and the
     * reply-action methods skip showLoading through their null check.
     */
    public ReplyServiceImpl(ReviewView.InternalNotesView notesView, Context context) {
        this.notesView = notesView;
    }

    /**
     * Stores only the reply-actions view; notesView stays null on an instance built this way.
     */
    public ReplyServiceImpl(ReviewView.ReviewActionsView replyView, Context context) {
        this.replyView = replyView;
    }

    /**
     * Posts a new internal note for the id. On HTTP 200 the server's InternalNoteResponse goes to
     * showInternalNote; any other outcome ends in showInternalNotesError.
     */
    @Override
    public void addInternalNotes(int reviewId, RequestInternalNotePojo requestInternalNotePojo) {
        if (notesView != null) {
            notesView.showLoading();
        }
        // A new ApiInterface proxy is created through Retrofit on every call, and the request
        // object is passed to the endpoint unchanged.
        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<InternalNoteResponse> reviewCall = apiService.addInternalNotes(AppConstants.CACHED_STRING, reviewId, requestInternalNotePojo);
        // enqueue returns at once and Retrofit runs the request in the background; on Android it
        // delivers this callback on the main thread, which is why the view can be updated directly
        // inside it.
        reviewCall.enqueue(new Callback<InternalNoteResponse>() {
            @Override
            public void onResponse(Call<InternalNoteResponse> call, Response<InternalNoteResponse> response) {
                // isSuccessful means a 2xx status. Loading is hidden for every 2xx, but the body
                // is handed over only for exactly 200, so a 201 or 204 hides the loader and shows
                // nothing.
                if (response.isSuccessful()) {
                    notesView.hideLoading();
                    if(response.code() == 200){
                        notesView.showInternalNote(response.body());
                    }
                } else if (response.code() == 404) {
                    notesView.hideLoading();
                    notesView.showInternalNotesError(response.message());
                } else {
                    notesView.hideLoading();
                    notesView.showInternalNotesError(response.message());
                }

            }

            // Runs when no usable HTTP response came back, such as a network error or a body that
            // could not be converted; the view then gets a fixed message instead of one from the
            // server.
            @Override
            public void onFailure(Call<InternalNoteResponse> call, Throwable t) {
                if (notesView != null) {
                    notesView.hideLoading();
                    notesView.showInternalNotesError("Can't able to get review details from server");
                }
            }
        });

    }

    /**
     * Approves the reply with the given id and sends the request body with it; a 200 body goes to
     * replyView.onReviewPinned.
     */
    @Override
    public void approveReply(final int replyId, RequestMessagePojo requestMessagePojo) {
        if (replyView != null) {
            replyView.showLoading();
        }

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ReviewResponsePojo> reviewCall = apiService.approveReply(AppConstants.CACHED_STRING, replyId, requestMessagePojo);

        reviewCall.enqueue(new Callback<ReviewResponsePojo>() {
            @Override
            public void onResponse(Call<ReviewResponsePojo> call, Response<ReviewResponsePojo> response) {
                // Branches the same way as addInternalNotes: loading is hidden on every outcome,
                // the body is delivered only on 200, and otherwise response.message() is shown.
                if (response.isSuccessful()) {
                    replyView.hideLoading();
                    if(response.code() == 200){
                        replyView.onReviewPinned(response.body());
                    }
                } else if (response.code() == 404) {
                    replyView.hideLoading();
                    replyView.showReviewActionError(response.message());
                } else {
                    replyView.hideLoading();
                    replyView.showReviewActionError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ReviewResponsePojo> call, Throwable t) {
                if (replyView != null) {
                    replyView.hideLoading();
                    replyView.showReviewActionError("Can't able to get review details from server");
                }
            }
        });
    }

    /**
     * Submits a reply for the id; on 200 the body goes to onReviewReplied, otherwise
     * showReviewActionError receives the status text.
     */
    @Override
    public void addReply(int replyId, RequestMessagePojo requestMessagePojo) {
        if (replyView != null) {
            replyView.showLoading();
        }

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // The request object is passed to addReply as the call body, unchanged.
        Call<ReviewResponsePojo> reviewCall = apiService.addReply(AppConstants.CACHED_STRING, replyId, requestMessagePojo);

        reviewCall.enqueue(new Callback<ReviewResponsePojo>() {
            @Override
            public void onResponse(Call<ReviewResponsePojo> call, Response<ReviewResponsePojo> response) {
                if (response.isSuccessful()) {
                    replyView.hideLoading();
                    if(response.code() == 200){
                        replyView.onReviewReplied(response.body());
                    }
                } else if (response.code() == 404) {
                    replyView.hideLoading();
                    replyView.showReviewActionError(response.message());
                } else {
                    replyView.hideLoading();
                    replyView.showReviewActionError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ReviewResponsePojo> call, Throwable t) {
                if (replyView != null) {
                    replyView.hideLoading();
                    replyView.showReviewActionError("Can't able to get review details from server");
                }
            }
        });
    }

    /**
     * Sends only the id with no request body; a 200 result is passed to onReviewFlagged.
     */
    @Override
    public void deleteGoogleReply(int reviewId) {
        if (replyView != null) {
            replyView.showLoading();
        }

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ReviewResponsePojo> reviewCall = apiService.deleteGoogleReply(AppConstants.CACHED_STRING, reviewId);

        reviewCall.enqueue(new Callback<ReviewResponsePojo>() {
            @Override
            public void onResponse(Call<ReviewResponsePojo> call, Response<ReviewResponsePojo> response) {
                if (response.isSuccessful()) {
                    replyView.hideLoading();
                    if(response.code() == 200){
                        replyView.onReviewFlagged(response.body());
                    }
                } else if (response.code() == 404) {
                    replyView.hideLoading();
                    replyView.showReviewActionError(response.message());
                } else {
                    replyView.hideLoading();
                    replyView.showReviewActionError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ReviewResponsePojo> call, Throwable t) {
                if (replyView != null) {
                    replyView.hideLoading();
                    replyView.showReviewActionError("Can't able to get review details from server");
                }
            }
        });
    }

    /**
     * Rejects the reply for the id using the given request body; a 200 result goes to
     * onReviewSelected.
     */
    @Override
    public void rejectReply(int reviewId, RequestMessagePojo requestMessagePojo) {
        if (replyView != null) {
            replyView.showLoading();
        }

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ReviewResponsePojo> reviewCall = apiService.rejectReply(AppConstants.CACHED_STRING, reviewId, requestMessagePojo);

        reviewCall.enqueue(new Callback<ReviewResponsePojo>() {
            @Override
            public void onResponse(Call<ReviewResponsePojo> call, Response<ReviewResponsePojo> response) {
                if (response.isSuccessful()) {
                    replyView.hideLoading();
                    if(response.code() == 200){
                        replyView.onReviewSelected(response.body());
                    }
                } else if (response.code() == 404) {
                    replyView.hideLoading();
                    replyView.showReviewActionError(response.message());
                } else {
                    replyView.hideLoading();
                    replyView.showReviewActionError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ReviewResponsePojo> call, Throwable t) {
                if (replyView != null) {
                    replyView.hideLoading();
                    replyView.showReviewActionError("Can't able to get review details from server");
                }
            }
        });
    }

    /**
     * Calls requestReplyApproval with the id and body; a 200 result goes to onReviewHidden.
     */
    @Override
    public void requestReplyApproval(final int reviewId, RequestMessagePojo requestMessagePojo) {
        if (replyView != null) {
            replyView.showLoading();
        }

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ReviewResponsePojo> reviewCall = apiService.requestReplyApproval(AppConstants.CACHED_STRING, reviewId, requestMessagePojo);

        reviewCall.enqueue(new Callback<ReviewResponsePojo>() {
            @Override
            public void onResponse(Call<ReviewResponsePojo> call, Response<ReviewResponsePojo> response) {
                if (response.isSuccessful()) {
                    replyView.hideLoading();
                    if(response.code() == 200){
                        replyView.onReviewHidden(response.body());
                    }
                } else if (response.code() == 404) {
                    replyView.hideLoading();
                    replyView.showReviewActionError(response.message());
                } else {
                    replyView.hideLoading();
                    replyView.showReviewActionError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ReviewResponsePojo> call, Throwable t) {
                if (replyView != null) {
                    replyView.hideLoading();
                    replyView.showReviewActionError("Can't able to get review details from server");
                }
            }
        });
    }

    /**
     * Calls the likeForComment endpoint with the id and body; a 200 result goes to onReviewShared.
     */
    @Override
    public void likeComment(int replyId, RequestMessagePojo requestMessagePojo) {
        if (replyView != null) {
            replyView.showLoading();
        }

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ReviewResponsePojo> reviewCall = apiService.likeForComment(AppConstants.CACHED_STRING, replyId, requestMessagePojo);

        reviewCall.enqueue(new Callback<ReviewResponsePojo>() {
            @Override
            public void onResponse(Call<ReviewResponsePojo> call, Response<ReviewResponsePojo> response) {
                if (response.isSuccessful()) {
                    replyView.hideLoading();
                    if(response.code() == 200){
                        replyView.onReviewShared(response.body());
                    }
                } else if (response.code() == 404) {
                    replyView.hideLoading();
                    replyView.showReviewActionError(response.message());
                } else {
                    replyView.hideLoading();
                    replyView.showReviewActionError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ReviewResponsePojo> call, Throwable t) {
                if (replyView != null) {
                    replyView.hideLoading();
                    replyView.showReviewActionError("Can't able to get review details from server");
                }
            }
        });
    }

    /**
     * Fetches one page of notes for the id. When showPb is true, showLoading is skipped, but
     * hideLoading still runs on every outcome. The same flag is forwarded to showInternalNotes, so
     * loadInternalNotes(7, 2, true) requests page 2 without a loader and then calls
     * showInternalNotes(body, true).
     */
    @Override
    public void loadInternalNotes(int reviewId, int pageNumber, boolean showPb) {
        if (notesView != null && !showPb) {
            notesView.showLoading();
        }
        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // pageNumber goes to the endpoint as given, with no range check here.
        Call<InternalNotes> reviewCall = apiService.getInternalNotes(AppConstants.CACHED_STRING, reviewId, pageNumber);

        reviewCall.enqueue(new Callback<InternalNotes>() {
            @Override
            public void onResponse(Call<InternalNotes> call, Response<InternalNotes> response) {
                if (response.isSuccessful()) {
                    notesView.hideLoading();
                    if(response.code() == 200){
                        // Passes showPb back so the view knows which mode started this load.
                        notesView.showInternalNotes(response.body(), showPb);

                    }
                } else if (response.code() == 404) {
                    notesView.hideLoading();
                    notesView.showInternalNotesError(response.message());
                } else {
                    notesView.hideLoading();
                    notesView.showInternalNotesError(response.message());
                }
            }

            @Override
            public void onFailure(Call<InternalNotes> call, Throwable t) {
                if (notesView != null) {
                    notesView.hideLoading();
                    notesView.showInternalNotesError("Can't able to get review details from server");
                }
            }
        });
    }

    /**
     * Calls the updateSubmittedReply endpoint with the id and the new body; a 200 result goes to
     * onReviewArchived.
     */
    @Override
    public void updateReply(int reviewId, RequestMessagePojo requestMessagePojo) {
        if (replyView != null) {
            replyView.showLoading();
        }
        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ReviewResponsePojo> reviewCall = apiService.updateSubmittedReply(AppConstants.CACHED_STRING, reviewId, requestMessagePojo);

        reviewCall.enqueue(new Callback<ReviewResponsePojo>() {
            @Override
            public void onResponse(Call<ReviewResponsePojo> call, Response<ReviewResponsePojo> response) {
                if (response.isSuccessful()) {
                    replyView.hideLoading();
                    if(response.code() == 200){
                        replyView.onReviewArchived(response.body());
                    }
                } else if (response.code() == 404) {
                    replyView.hideLoading();
                    replyView.showReviewActionError(response.message());
                } else {
                    replyView.hideLoading();
                    replyView.showReviewActionError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ReviewResponsePojo> call, Throwable t) {
                if (replyView != null) {
                    replyView.hideLoading();
                    replyView.showReviewActionError("Can't able to get review details from server");
                }
            }
        });
    }

}

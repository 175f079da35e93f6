/*
 * Backs a comment-thread screen: each method calls onScrollBottom on the InboxCommentsView, then
 * enqueues one Retrofit request with the shared static token in AppConstants.CACHED_STRING. The
 * callback later maps the HTTP outcome to view calls. Every transport failure and most responses
 * end in onCommentDeleted, whichever action ran, followed by a method-specific call on an exact
 * 200. Like and delete take a position plus end: an end of -1 targets one comment, and any other
 * value passes the pair to a range call. Parameter maps come from buildPageParams and
 * buildPostIdParams, which leave out empty values.
 */
package app.inbox.comments;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.view.InboxCommentsView;

import com.google.gson.Gson;
import com.welleren.mvp.mvp.model.Inbox.CommentsIDPojo;
import com.welleren.mvp.mvp.model.Inbox.InboxCommentsPojo;
import com.welleren.mvp.mvp.model.Inbox.InboxPageRequestMessagePojo;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.AppConstants;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InboxCommentsPresenterImpl implements InboxCommentsPresenter {

    private InboxCommentsView view;

    /**
     * The token goes into the shared static field, so requests from other presenters also send
     * whichever token was set last.
     */
    public InboxCommentsPresenterImpl(String token, InboxCommentsView view, Context context) {
        this.view = view;
        // The token is kept globally for all API calls
        AppConstants.CACHED_STRING = token;
    }

    /**
     * A 200 calls onScrollTop, and 404 or 400 call showCommentsEnd after onCommentDeleted; other
     * error codes, such as 500, produce no view call.
     */
    @Override
    public void replyToComment(String item, InboxPageRequestMessagePojo inboxReplyMessage) {
        if (view != null) {
            view.onScrollBottom();
        }

        ApiInterface apiService =
                RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.inboxPostCommentReply(AppConstants.CACHED_STRING, item, inboxReplyMessage);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // isSuccessful covers every 2xx code, so a 201 calls onCommentDeleted but not
                    // onScrollTop.
                    if (response.isSuccessful()) {
                        if (view != null) {
                            view.onCommentDeleted();
                        }

                        if (response.code() == 200) {
                            view.onScrollTop();
                        }
                    } else if (response.code() == 404) {
                        view.onCommentDeleted();
                        view.showCommentsEnd();
                    } else if (response.code() == 400) {
                        view.onCommentDeleted();
                        view.showCommentsEnd();
                    }
                } catch (Exception e) {
                    Log.e("InboxComments", "Reply to comment response handling failed", e);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (view != null) {
                    view.onCommentDeleted();
                }
            }
        });

    }

    /**
     * A load-more request skips the onScrollBottom call. The page size is fixed at 10, so page "3"
     * sends {page=3, per_page=10}.
     */
    @Override
    public void loadComments(String item, String pageNo, boolean isLoadMore) {
        if (view != null && !isLoadMore) {
            view.onScrollBottom();
        }

        ApiInterface apiService =
                RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<InboxCommentsPojo> call = apiService.getInboxCommentsDetails(AppConstants.CACHED_STRING, item, buildPageParams(pageNo, String.valueOf(10)));
        call.enqueue(new Callback<InboxCommentsPojo>() {
            @Override
            public void onResponse(Call<InboxCommentsPojo> call, Response<InboxCommentsPojo> response) {

                try {
                    // Logs the Gson-serialized body, code and message of every response at error
                    // level; Gson writes a null body as "null".
                    Log.e("CommentsList :", new Gson().toJson(response.body()) + " " + response.code() + "   " + response.message());

                    if (response.isSuccessful()) {
                        if (view != null) {
                            view.onCommentDeleted();
                        }

                        if (response.code() == 200) {
                            InboxCommentsPojo inbox = response.body();
                            // A null body makes getComments throw here, and the catch then calls
                            // onCommentDeleted a second time for the same response.
                            view.showComments(inbox.getComments(), inbox.getMeta(), isLoadMore);

                        }
                    } else if (response.code() == 404) {
                        if (view != null) {
                            view.onCommentDeleted();
                        }
                    } else {
                        if (view != null) {
                            view.onCommentDeleted();
                        }
                    }
                } catch (Exception e) {
                    // Any exception during handling, including one thrown by showComments, still
                    // ends in onCommentDeleted.
                    if (view != null) {
                        view.onCommentDeleted();
                    }
                }

            }

            @Override
            public void onFailure(Call<InboxCommentsPojo> call, Throwable t) {
                if (view != null) {
                    view.onCommentDeleted();
                }

            }
        });
    }

    /**
     * An end of -1 calls onCommentFlagged on the single comment at position; any other end, for
     * example position 3 with end 5, calls hideCommentRange(3, 5). Error codes other than 404 give
     * no view call.
     */
    @Override
    public void likeComment(String item, int position, int end) {
        if (view != null) {
            view.onScrollBottom();
        }

        ApiInterface apiService =
                RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.inboxPostCommentLike(AppConstants.CACHED_STRING, item);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.isSuccessful()) {
                        if (view != null) {
                            view.onCommentDeleted();
                        }

                        if (response.code() == 200) {
                            if (end == -1) {
                                view.onCommentFlagged(position);
                            } else {
                                view.hideCommentRange(position, end);
                            }
                        }
                    } else if (response.code() == 404) {
                        view.onCommentDeleted();
                    }
                } catch (Exception e) {
                    Log.e("InboxComments", "Like comment response handling failed", e);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (view != null) {
                    view.onCommentDeleted();
                }
            }
        });

    }

    /**
     * Uses the same inboxPostReply endpoint as the inbox list's reply. A 200 calls onCommentLiked,
     * and 404 or 400 call showEmptyState after onCommentDeleted.
     */
    @Override
    public void replyToPost(String item, InboxPageRequestMessagePojo inboxReplyMsg) {
        if (view != null) {
            view.onScrollBottom();
        }

        ApiInterface apiService =
                RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.inboxPostReply(AppConstants.CACHED_STRING, item, inboxReplyMsg);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.isSuccessful()) {
                        if (view != null) {
                            view.onCommentDeleted();
                        }

                        if (response.code() == 200) {
                            view.onCommentLiked();
                        }
                    } else if (response.code() == 404) {
                        view.onCommentDeleted();
                        view.showEmptyState();
                    } else if (response.code() == 400) {
                        view.onCommentDeleted();
                        view.showEmptyState();
                    }
                } catch (Exception e) {
                    Log.e("InboxComments", "Reply to post response handling failed", e);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (view != null) {
                    view.onCommentDeleted();
                }
            }
        });

    }

    /**
     * Sends the comment ids as the request body and the post id through a parameter map; a 200
     * calls onCommentReplied.
     */
    @Override
    public void markCommentsAsRead(String item, CommentsIDPojo commentsIDPojo) {
        if (view != null) {
            view.onScrollBottom();
        }

        ApiInterface apiService =
                RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.marksCommentsAsRead(AppConstants.CACHED_STRING, buildPostIdParams(item), commentsIDPojo);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.isSuccessful()) {
                        if (view != null) {
                            view.onCommentDeleted();
                        }

                        if (response.code() == 200) {
                            view.onCommentReplied();
                        }
                    } else if (response.code() == 404) {
                        // A 404 or 400 only calls onCommentDeleted, and other codes such as 500
                        // leave the view untouched.
                        view.onCommentDeleted();
                    } else if (response.code() == 400) {
                        view.onCommentDeleted();
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (view != null) {
                    view.onCommentDeleted();
                }
            }
        });

    }

    /**
     * Returns {post_id=<postId>}, or an empty map when postId is null or empty, in which case the
     * map carries no post id.
     */
    private Map<String, String> buildPostIdParams(String postId) {

        Map<String, String> inboxPramsList = new HashMap<String, String>();
        if (!TextUtils.isEmpty(postId)) {
            inboxPramsList.put("post_id", postId);
        }


        return inboxPramsList;
    }

    /**
     * Adds each argument only when it is non-empty; page null with perPage "10" gives
     * {per_page=10}.
     */
    private Map<String, String> buildPageParams(String page, String perPage) {

        Map<String, String> inboxPramsList = new HashMap<String, String>();
        if (!TextUtils.isEmpty(page)) {
            inboxPramsList.put("page", page);
        }
        if (!TextUtils.isEmpty(perPage)) {
            inboxPramsList.put("per_page", perPage);
        }

        return inboxPramsList;
    }

    /**
     * Follows likeComment's end rule: -1 calls onCommentEdited(position), and any other end calls
     * showCommentRange(position, end). A 400 also calls onCommentPosted(position), while a 404
     * only calls onCommentDeleted.
     */
    @Override
    public void deleteComment(String item, int position, int end) {
        if (view != null) {
            view.onScrollBottom();
        }

        ApiInterface apiService =
                RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.commentDelete(AppConstants.CACHED_STRING, item);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.isSuccessful()) {
                        if (view != null) {
                            view.onCommentDeleted();
                        }

                        if (response.code() == 200) {
                            if (end == -1) {
                                view.onCommentEdited(position);
                            } else {
                                view.showCommentRange(position, end);
                            }
                        }
                    } else if (response.code() == 404) {
                        view.onCommentDeleted();
                    } else if (response.code() == 400) {
                        view.onCommentDeleted();
                        view.onCommentPosted(position);
                    }
                } catch (Exception e) {
                    Log.e("InboxComments", "Delete comment response handling failed", e);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (view != null) {
                    view.onCommentDeleted();
                }
            }
        });

    }

}

/*
 * Sends comment requests for a post through Retrofit and reports their outcome to a
 * CreatePostView. Every public method follows one pattern: it calls onPostCleared if a view is
 * set, builds an ApiInterface from RetrofitClient.getAppRetrofit(), passes the token held in
 * AppConstants.CACHED_STRING, and enqueues the call so the method returns at once. The callbacks
 * later call onPostPublished on their success, error and failure paths. Only a 200 response goes
 * further: its body is handed to a show method or, for readComment, onPostDiscarded is called. The
 * constructor writes that static token, which SavedPostPresenter also writes, so later requests
 * from both classes send whatever value was written last.
 */
package savedpost.comment.presenter;

import android.content.Context;

import app.view.CreatePostView;

import com.welleren.mvp.mvp.model.CreatePost.CreatePostRequestPojo;
import com.welleren.mvp.mvp.model.CreatePost.CreatePostResponsePojo;
import com.welleren.mvp.mvp.model.login.CommentsPojo;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.AppConstants;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentPresenter implements CommentContract {
    /**
     * Assigned only in the constructor; the null checks below guard the case where a null view was
     * passed in.
     */
    private CreatePostView view;
    public CommentPresenter(String token, CreatePostView savedPostView, Context context) {
        this.view = savedPostView;
        // the token is kept globally and sent with every request
        AppConstants.CACHED_STRING = token;
    }

    @Override
    public void loadComments(String postId) {
        if (view!=null){
            view.onPostCleared();
        }
        ApiInterface api = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // The token and postId are the only request arguments; the CommentsPojo reply is what
        // showComments receives.
        Call<CommentsPojo> apiCall = api.getComments(AppConstants.CACHED_STRING, postId);
        // enqueue runs the request asynchronously, so loadComments returns before either callback
        // runs and nothing is shown on return.
        apiCall.enqueue(new Callback<CommentsPojo>() {
            @Override
            public void onResponse(Call<CommentsPojo> call, Response<CommentsPojo> response) {
                try {
                    if (response.isSuccessful()) {
                        if(view!=null){
                            view.onPostPublished();
                        }
                        int statusCode = response.code();
                        // isSuccessful accepts any 2xx code, but only 200 hands the body on; a
                        // 204, for example, calls onPostPublished and nothing else.
                        if(statusCode == 200) {
                            CommentsPojo result = response.body();
                            view.showComments(result);
                        }
                    } else
                    if (response.code() == 404){
                        if(view!=null) {
                            view.onPostPublished();
                        }
                    } else {
                        if(view!=null) {
                            view.onPostPublished();
                        }
                    }
                }catch (Exception exception){
                    // An exception from reading the body or from the view calls still ends with
                    // onPostPublished.
                    if(view!=null) {
                        view.onPostPublished();
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentsPojo> call, Throwable t) {
                if(view!=null){
                    view.onPostPublished();
                }
            }
        });
    }

    @Override
    public void postComment(CommentsPojo.SavedPostComment commentText,String postId) {
        if (view!=null){
            view.onPostCleared();
        }
        ApiInterface api = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // commentText is sent as the request body for postId; the server's reply of the same type
        // is what showSavedPostComment receives.
        Call<CommentsPojo.SavedPostComment> apiCall = api.postComments(AppConstants.CACHED_STRING,postId,commentText);
        apiCall.enqueue(new Callback<CommentsPojo.SavedPostComment>() {
            @Override
            public void onResponse(Call<CommentsPojo.SavedPostComment> call, Response<CommentsPojo.SavedPostComment> response) {
                try {
                    if (response.isSuccessful()) {
                        if(view!=null){
                            view.onPostPublished();
                        }
                        int statusCode = response.code();
                        // As in loadComments, a 2xx code other than 200 stops after
                        // onPostPublished.
                        if(statusCode == 200) {
                            CommentsPojo.SavedPostComment results = response.body();
                            view.showSavedPostComment(results);
                        }
                    } else {
                        // A 404 and other error codes both end with onPostPublished alone.
                        if (response.code() == 404){
                            view.onPostPublished();
                        } else if(view!=null) {
                            view.onPostPublished();
                        }
                    }
                }catch (Exception exception){

                }
            }

            @Override
            public void onFailure(Call<CommentsPojo.SavedPostComment> call, Throwable t) {
                if(view!=null){
                    view.onPostPublished();
                }
            }
        });
    }

    @Override
    public void cancelAwaitingApproval(String postId, CreatePostRequestPojo postRequestPojo) {
        if (view!=null){
            view.onPostCleared();
        }

        ApiInterface api = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // postId names the post and postRequestPojo is sent as the body; the contract calls the
        // first argument conversationID.
        Call<CreatePostResponsePojo> apiCall = api.cancelAwaitingApproval(AppConstants.CACHED_STRING,postId,postRequestPojo);
        apiCall.enqueue(new Callback<CreatePostResponsePojo>() {
            @Override
            public void onResponse(Call<CreatePostResponsePojo> call, Response<CreatePostResponsePojo> response) {
                try {
                    if (response.isSuccessful()) {
                        // onPostPublished comes first for any 2xx code, and a 200 then passes the
                        // CreatePostResponsePojo to showCreatePostResult.
                        if(view!=null){
                            view.onPostPublished();
                        }
                        int statusCode = response.code();
                        if(statusCode == 200) {
                            CreatePostResponsePojo results = response.body();
                            view.showCreatePostResult(results);
                        } else
                        if(statusCode == 400){
                            if(view!=null) {
                                view.onPostPublished();
                            }
                        }else
                        if (statusCode == 404){
                            if(view!=null) {
                                view.onPostPublished();
                            }
                        }
                    } else {
                        // Error codes, exceptions and transport failures all end with
                        // onPostPublished alone.
                        if(view!=null) {
                            view.onPostPublished();
                        }
                    }
                }catch (Exception exception){
                    if(view!=null) {
                        view.onPostPublished();
                    }
                }
            }

            @Override
            public void onFailure(Call<CreatePostResponsePojo> call, Throwable t) {
                if(view!=null) {
                    view.onPostPublished();
                }
            }
        });
    }

    @Override
    public void readComment(int commentId) {
        if(view!=null) {
            view.onPostCleared();
        }

        ApiInterface api = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // The reply is a raw ResponseBody that is never read; only the status code decides what
        // the view is told.
        Call<ResponseBody> apiCall = api.readComment(AppConstants.CACHED_STRING, commentId);
        apiCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        view.onPostPublished();
                        int statusCode = response.code();
                        // A 200 calls onPostPublished and then onPostDiscarded, in that order; any
                        // other 2xx code gets only onPostPublished.
                        if (statusCode == 200) {
                            view.onPostDiscarded();
                        }
                    } else {
                        // A 404 and other error codes take the same path, onPostPublished only.
                        if (response.code() == 404) {
                            view.onPostPublished();
                        } else if (view!=null) {
                            view.onPostPublished();
                        }
                    }
                }catch (Exception exception){
                    view.onPostPublished();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (view!=null){
                    view.onPostPublished();
                }
            }
        });
    }

}

/*
 * Lists, searches, fetches, deletes and cancels approval of saved posts over Retrofit and reports
 * the results to a SavedPostView. Each request method first calls onPostSelected on the view,
 * unless the call is a refresh, then enqueues an asynchronous call carrying the token from
 * AppConstants.CACHED_STRING. The callbacks answer with onPostRemoved using the same int: list and
 * search pass 1, the single-post calls pass 2. A 200 response passes its body, or a bare notice,
 * to the view; every method except cancelAwaitingApproval parses a 404 through ApiErrorParser and
 * shows its text with showSavedPostError. Searches combine a query map from buildQueryMap with a
 * tag name array that tagNames keeps between calls, and the constructor writes the same static
 * token as CommentPresenter.
 */
package savedpost.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.view.SavedPostView;

import com.welleren.mvp.mvp.model.APIError;
import com.welleren.mvp.mvp.model.CreatePost.CreatePostRequestPojo;
import com.welleren.mvp.mvp.model.CreatePost.CreatePostResponsePojo;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPost;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPostDetailPojo;
import com.welleren.mvp.mvp.model.Tags;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.ApiErrorParser;
import com.welleren.mvp.utils.AppConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SavedPostPresenter implements SavedPostContract {
    private SavedPostView view;
    /**
     * Tag names sent with the next search; starts empty and survives between searches, so a search
     * whose tag list is null reuses the previous names.
     */
    private String[] tagNames = {};
    /**
     * Latest 200 body from loadSavedPosts or searchSavedPosts, the same object passed to
     * showSavedPost.
     */
    private SavedPost savedPost;
    /**
     * Latest 200 body from loadSavedPostDetail, the same object passed to showSavedPostDetail.
     */
    private SavedPostDetailPojo savedPostDetail;

    public SavedPostPresenter(String token, SavedPostView savedPostView, Context context) {
        this.view = savedPostView;
        // the token is kept globally and sent with every request
        AppConstants.CACHED_STRING = token;
    }

    /**
     * A null list leaves tagNames as it was, an empty list resets it to an empty array, and a
     * non-empty list is converted; tags named "red" and "blue" give {"red", "blue"}.
     */
    private void updateTagNames(List<Tags.Tag> tags) {
        if (tags!=null){
            if (tags.size()>0){
                this.tagNames = toTagNameArray (tags);
            }else   this.tagNames = new String[]{};
        }
    }

    @Override
    public void loadSavedPosts(int page, boolean isRefresh,boolean showAll,String sortby) {
        // A refresh skips onPostSelected(1), though the error paths below still call
        // onPostRemoved(1).
        if(view!=null && !isRefresh){
            view.onPostSelected(1);
        }
        ApiInterface api = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // Only page and sortby are sent from here; no search text, filters or tags.
        Call<SavedPost> apiCall = api.getSavedPosts(AppConstants.CACHED_STRING,page,sortby);
        apiCall.enqueue(new Callback<SavedPost>() {
            @Override
            public void onResponse(Call<SavedPost> call, Response<SavedPost> response) {
                try{
                    if (response.isSuccessful()) {
                        int statusCode = response.code();
                        // Only a 200 reaches showSavedPost, and the last argument is false where
                        // searchSavedPosts passes its search flag; other 2xx codes make no view
                        // call.
                        if(statusCode == 200) {
                            savedPost = response.body();
                            view.showSavedPost(savedPost, isRefresh,showAll,false);
                        }
                    } else {
                        // A 404 body is parsed into an APIError and its text shown; this path and
                        // the 200 path do not call onPostRemoved(1), while other codes, exceptions
                        // and transport failures do.
                        if (response.code() == 404) {
                            APIError error = ApiErrorParser.parseError(response);
                            view.showSavedPostError(error.toString());
                        } else if (view != null) {
                            view.onPostRemoved(1);
                        }
                    }
                }catch(Exception ex){
                    // Catches anything thrown above, including a failure while parsing the error
                    // body or inside a view call.
                    if(view!=null){
                        view.onPostRemoved(1);
                    }
                }
            }

            @Override
            public void onFailure(Call<SavedPost> call, Throwable t) {
                if(view!=null){
                    view.onPostRemoved(1);
                }
            }
        });
    }

    @Override
    public void loadSavedPostDetail(int id) {
        if(view!=null){
            view.onPostSelected(2);
        }
        ApiInterface api = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<SavedPostDetailPojo> apiCall = api.getSavedPostDetail(AppConstants.CACHED_STRING,id);
        apiCall.enqueue(new Callback<SavedPostDetailPojo>() {
            @Override
            public void onResponse(Call<SavedPostDetailPojo> call, Response<SavedPostDetailPojo> response) {
                try {
                    if (response.isSuccessful()) {
                        int statusCode = response.code();
                        // On 200, onPostRemoved(2) runs before the body is stored and shown, so
                        // the view gets the end signal first.
                        if(statusCode == 200) {
                            if(view!=null){
                                view.onPostRemoved(2);
                            }
                            savedPostDetail = response.body();
                            view.showSavedPostDetail(savedPostDetail);
                        }
                    } else {
                        // Among error codes, only a 404 reaches the view here: its parsed text is
                        // shown, then onPostRemoved(2) is called.
                        if (response.code() == 404) {
                            APIError error = ApiErrorParser.parseError(response);
                            view.showSavedPostError(error.toString());
                            view.onPostRemoved(2);
                        }
                    }
                }catch (Exception exception){
                    if(view!=null){
                        view.onPostRemoved(2);
                    }
                }
            }

            @Override
            public void onFailure(Call<SavedPostDetailPojo> call, Throwable t) {
                if(view!=null){
                    view.onPostRemoved(2);
                }
            }
        });
    }

    @Override
    public void deleteSavedPost(int id) {
        if(view!=null){
            view.onPostSelected(2);
        }
        ApiInterface api = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // The response body is not read; the status code alone decides what the view hears.
        Call<ResponseBody> apiCall = api.doDeleteSavedPost(AppConstants.CACHED_STRING, id);
        apiCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // Any 2xx code calls onPostRemoved(2), and a 200 then also calls
                        // onPostTagged, so a 204, for example, gives only the first call.
                        view.onPostRemoved(2);
                        int statusCode = response.code();
                        if (statusCode == 200) {
                            view.onPostTagged();
                        }
                    } else {
                        // For a 404, onPostRemoved(2) runs before the parsed error is shown, the
                        // reverse of the order in loadSavedPostDetail.
                        if (response.code() == 404) {
                            APIError error = ApiErrorParser.parseError(response);
                            view.onPostRemoved(2);
                            view.showSavedPostError(error.toString());
                        }
                    }
                }catch (Exception exception){
                    view.onPostRemoved(2);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (view!=null){
                    view.onPostRemoved(2);
                }
            }
        });
    }

    @Override
    public void readComment(int commentId) {
        if(view!=null){
            view.onPostSelected(2);
        }
        ApiInterface api = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // Status handling matches deleteSavedPost, with onPostShared as the notice for a 200.
        Call<ResponseBody> apiCall = api.readComment(AppConstants.CACHED_STRING, commentId);
        apiCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        view.onPostRemoved(2);
                        int statusCode = response.code();
                        if (statusCode == 200) {
                            view.onPostShared();
                        }
                    } else {
                        if (response.code() == 404) {
                            APIError error = ApiErrorParser.parseError(response);
                            view.onPostRemoved(2);
                            view.showSavedPostError(error.toString());
                        }
                    }
                }catch (Exception exception){
                    view.onPostRemoved(2);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (view!=null){
                    view.onPostRemoved(2);
                }
            }
        });
    }

    @Override
    public void searchSavedPosts(int page, String query, String with_photo, String with_link_list, String with_copy, String with_long_copy, String with_short_copy, String status,
                                 String o, List<Tags.Tag> tagList,boolean isRefresh,boolean showAll,boolean search) {
        // Same start signal rule as loadSavedPosts: a refresh skips onPostSelected(1).
        if(view!=null && !isRefresh){
            view.onPostSelected(1);
        }
        ApiInterface api = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // updateTagNames has to run before the call is built, because tagNames is read as the last
        // argument of that same statement.
        updateTagNames(tagList);
        // o becomes the "after" value in the query map, and the tag names travel as a separate
        // array argument rather than inside the map.
        Call<SavedPost> apiCall = api.getSavedPostsWithQueries(AppConstants.CACHED_STRING, page, buildQueryMap(query, with_photo, with_link_list, with_copy, with_long_copy, with_short_copy,status,
                tagList,o,search), tagNames);
        apiCall.enqueue(new Callback<SavedPost>() {
            @Override
            public void onResponse(Call<SavedPost> call, Response<SavedPost> response) {
                try{
                    if (response.isSuccessful()) {
                        int statusCode = response.code();
                        if(statusCode == 200) {
                            savedPost = response.body();
                            // The search flag is forwarded as the fourth argument, where
                            // loadSavedPosts passes false.
                            view.showSavedPost(savedPost, isRefresh,showAll,search);
                        }
                    } else {
                        // Error handling matches loadSavedPosts: a 404 shows the parsed error, and
                        // other codes, exceptions and transport failures call onPostRemoved(1).
                        if (response.code() == 404) {
                            APIError error = ApiErrorParser.parseError(response);
                            view.showSavedPostError(error.toString());
                        } else if (view != null) {
                            view.onPostRemoved(1);
                        }
                    }

                }catch(Exception ex){
                    if(view!=null){
                        view.onPostRemoved(1);
                    }
                }
            }

            @Override
            public void onFailure(Call<SavedPost> call, Throwable t) {
                if(view!=null){
                    view.onPostRemoved(1);
                }
            }
        });

    }

    @Override
    public void cancelAwaitingApproval(String postId, CreatePostRequestPojo postRequestPojo) {
        // The call object is built before onPostSelected(2), but nothing is sent until enqueue, so
        // the view still gets the start signal first.
        ApiInterface api = RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<CreatePostResponsePojo> apiCall = api.cancelAwaitingApproval(AppConstants.CACHED_STRING,postId,postRequestPojo);
        if(view!=null){
            view.onPostSelected(2);
        }
        apiCall.enqueue(new Callback<CreatePostResponsePojo>() {
            @Override
            public void onResponse(Call<CreatePostResponsePojo> call, Response<CreatePostResponsePojo> response) {
                try {
                    if (response.isSuccessful()) {
                        // Any 2xx code calls onPostRemoved(2), and a 200 also passes the body to
                        // showCreatePostResult.
                        if(view!=null){
                            view.onPostRemoved(2);
                        }
                        int statusCode = response.code();
                        if(statusCode == 200) {
                            CreatePostResponsePojo results = response.body();
                            view.showCreatePostResult(results);
                        } else
                        if(statusCode == 400){
                            if(view!=null) {
                                view.onPostRemoved(2);
                            }
                        }else
                        if (statusCode == 404){
                            if(view!=null) {
                                view.onPostRemoved(2);
                            }
                        }
                    } else {
                        // Error codes, 404 included, are not parsed here; they, like exceptions
                        // and transport failures, just call onPostRemoved(2).
                        if(view!=null) {
                            view.onPostRemoved(2);
                        }
                    }
                }catch (Exception exception){
                    if(view!=null) {
                        view.onPostRemoved(2);
                    }
                }
            }

            @Override
            public void onFailure(Call<CreatePostResponsePojo> call, Throwable t) {
                if(view!=null) {
                    view.onPostRemoved(2);
                }
            }
        });
    }

    /**
     * Writes the new array into tagNames as well as returning it, so the assignment in
     * updateTagNames stores the same array; entries are each tag's getName() in list order.
     */
    private String[] toTagNameArray(List<Tags.Tag> tagList) {
        tagNames = new String[tagList.size()];
        for(int i=0; i< tagList.size(); i++){
            tagNames[i] = tagList.get(i).getName();
        }
        return tagNames;
    }


    // filter keys are only sent when filtering; "after" is then always set, even when empty
    private Map<String, String> buildQueryMap(String query, String with_photo,String with_link_list, String with_copy, String with_long_copy, String with_short_copy, String status,
                                              List<Tags.Tag> tagList,String o,boolean isFilter) {
        // TextUtils.isEmpty treats both null and "" as empty. Example: query "cake", o "new" and
        // isFilter false give {after=new, text=cake}; with isFilter true, with_photo "1", status
        // "0" and the other flags null, the map also gets has_photo=1, skips status_id, and sets
        // after=new again.
        Map<String, String> queries = new HashMap<String, String>();
        if(!TextUtils.isEmpty(o)) {
            queries.put("after", o);
        }
        if(!TextUtils.isEmpty(query)){
            queries.put("text", query);
        }

        if (isFilter) {
            if (with_photo != null) {
                queries.put("has_photo", with_photo);
            }
            if (with_link_list != null) {
                queries.put("has_link", with_link_list);
            }
            if (with_copy != null) {
                queries.put("has_copy", with_copy);
            }
            if (with_short_copy != null) {
                queries.put("has_short_text", with_short_copy);
            }
            if (with_long_copy != null) {
                queries.put("has_long_text", with_long_copy);
            }

            // A null status is left out, and so is "0"; any other value, such as "2", is sent as
            // status_id.
            if(status!=null && !status.equalsIgnoreCase("0")){
                queries.put("status_id", status);
            }

            queries.put("after",o);
        }

        return queries;
    }

}

/*
 * Drives an inbox screen: each method signals the InboxView, enqueues one Retrofit call carrying
 * the token from the shared static AppConstants.CACHED_STRING, and maps the HTTP outcome back onto
 * view callbacks. Like, delete and retweet announce themselves with onItemSelected(2) and mostly
 * finish with onItemRemoved(0). Page loads pair onItemSelected(0 or 1) with onItemRemoved(1).
 * Results arrive after the method returns, so several calls can be in flight at once and their
 * callbacks reach the view in no fixed order. Filters for a page load pass through
 * buildInboxParams, which leaves out empty values.
 */
package app.inbox;

import android.text.TextUtils;

import app.view.InboxView;

import com.welleren.mvp.mvp.model.Inbox.InboxPageRequestMessagePojo;
import com.welleren.mvp.mvp.model.Inbox.InboxPojo;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.AppConstants;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InboxPresenterImpl implements InboxPresenter {

    private InboxView view;
    /**
     * Holds the body of the most recent 200 page-load response, replaced on each one.
     */
    private InboxPojo inbox;

    /**
     * Because the token lands in a shared static field, requests from any presenter that read
     * CACHED_STRING send the token of whichever presenter was constructed last.
     */
    public InboxPresenterImpl(String token, InboxView view) {
        this.view = view;
        // The token is kept globally for all API calls
        AppConstants.CACHED_STRING = token;
    }

    /**
     * Maps the delete outcome to position-based view calls: 200 gives onItemFlagged(position), 400
     * gives onItemRead(position), 404 only clears, and any other error shows text such as "500
     * Error".
     */
    @Override
    public void deleteInboxItem(String item, int position) {
        if (view != null) {
            view.onItemSelected(2);
        }

        // A service proxy is created from RetrofitClient on each call rather than kept in a field.
        ApiInterface apiService =
                RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.postDelete(AppConstants.CACHED_STRING, item);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.isSuccessful()) {
                        // A 2xx other than 200, such as 204, matches neither inner branch, so no
                        // view call is made on that path.
                        if (response.code() == 200) {
                            view.onItemRemoved(0);
                            view.onItemFlagged(position);
                        }
                    } else if (response.code() == 404) {
                        view.onItemRemoved(0);
                    } else if (response.code() == 400) {
                        view.onItemRemoved(0);
                        view.onItemRead(position);
                    } else {
                        view.onItemRemoved(0);
                        view.showInboxError(response.code() + " Error");
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure signals onItemRemoved(1), where every response path here
                // uses 0, and shows no error text.
                if (view != null) {
                    view.onItemRemoved(1);
                }
            }
        });

    }

    /**
     * Every 2xx signals onItemRemoved(0) first, and only an exact 200 then calls
     * onItemArchived(position); error codes other than 404 show "<code> Error".
     */
    @Override
    public void likeInboxItem(String item, int position) {
        if (view != null) {
            view.onItemSelected(2);
        }

        ApiInterface apiService =
                RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.inboxPostLike(AppConstants.CACHED_STRING, item);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.isSuccessful()) {
                        if (view != null) {
                            view.onItemRemoved(0);
                        }

                        if (response.code() == 200) {
                            view.onItemArchived(position);
                        }
                    } else if (response.code() == 404) {
                        view.onItemRemoved(0);
                    } else {
                        view.onItemRemoved(0);
                        view.showInboxError(response.code() + " Error");
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (view != null) {
                    view.onItemRemoved(0);
                }
            }
        });

    }

    /**
     * showProgress chooses onItemSelected(0) over 1 before the request. Both flags are final
     * because the anonymous callback captures them, and it passes them unchanged to showInbox.
     */
    @Override
    public void loadInboxDetails(int pageNo, String page, String searchText, String platform, String dateRange, final boolean showProgress, final boolean isLoadMore) {
        if (view != null) {
            if (showProgress) {
                view.onItemSelected(0);
            } else {
                view.onItemSelected(1);
            }
        }
        ApiInterface apiService =
                RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        // pageNo travels as its own argument, while the string page, when non-empty, also goes
        // into the parameter map.
        Call<InboxPojo> call = apiService.getInboxDetails(AppConstants.CACHED_STRING, pageNo, buildInboxParams(page, searchText, platform, dateRange));
        call.enqueue(new Callback<InboxPojo>() {
            @Override
            public void onResponse(Call<InboxPojo> call, Response<InboxPojo> response) {
                if (response.isSuccessful()) {
                    view.onItemRemoved(1);

                    if (response.code() == 200) {
                        inbox = response.body();
                        view.showInbox(inbox, showProgress, isLoadMore);
                    }
                } else if (response.code() == 404) {
                    // A 404 and every other error code end the same way: onItemRemoved(1) followed
                    // by the text "No data found".
                    view.onItemRemoved(1);
                    view.showInboxError("No data found");
                } else {
                    view.onItemRemoved(1);
                    view.showInboxError("No data found");
                }
            }

            @Override
            public void onFailure(Call<InboxPojo> call, Throwable t) {
                if (view != null) {
                    view.onItemRemoved(1);
                    // A transport failure shows this fixed message rather than the throwable's own
                    // text.
                    view.showInboxError("Can't able to get inbox details from server");
                }

            }
        });
    }

    /**
     * Starts with onItemSelected(0), the same signal a page load with progress uses; a 200 calls
     * onRefresh, and no position is involved.
     */
    @Override
    public void replyToInbox(String item, InboxPageRequestMessagePojo inboxReplyMsg) {
        if (view != null) {
            view.onItemSelected(0);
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
                            view.onItemRemoved(0);
                        }

                        if (response.code() == 200) {
                            view.onRefresh();
                        }
                    } else if (response.code() == 404) {
                        view.onItemRemoved(0);
                        view.showInboxError("404 Error");
                    } else if (response.code() == 400) {
                        view.onItemRemoved(0);
                        view.showInboxError("400 Error");
                    } else {
                        view.onItemRemoved(0);
                        view.showInboxError(response.code() + " Error");
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (view != null) {
                    view.onItemRemoved(0);
                    // Throwable.getLocalizedMessage may return null, so the view can receive null
                    // here.
                    view.showInboxError(t.getLocalizedMessage());
                }
            }
        });

    }

    /**
     * Follows the like pattern, except that a 200 calls onItemStarred(position).
     */
    @Override
    public void retweetInboxItem(String item, int position) {
        if (view != null) {
            view.onItemSelected(2);
        }

        ApiInterface apiService =
                RetrofitClient.getAppRetrofit().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.inboxPostTwitterRetweet(AppConstants.CACHED_STRING, item);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.isSuccessful()) {
                        if (view != null) {
                            view.onItemRemoved(0);
                        }

                        if (response.code() == 200) {
                            view.onItemStarred(position);
                        }
                    } else if (response.code() == 404) {
                        view.onItemRemoved(0);
                    } else {
                        view.onItemRemoved(0);
                        view.showInboxError(response.code() + " Error");
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (view != null) {
                    view.onItemRemoved(0);
                }
            }
        });

    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either leaves a key out. For example, page
     * "2", searchText "", platform "all" and dateRange null give just {page=2}, since the platform
     * check ignores case. Each call builds a new map.
     */
    private Map<String, String> buildInboxParams(String page, String searchText, String platform, String dateRange) {

        Map<String, String> inboxPramsList = new HashMap<String, String>();
        if (!TextUtils.isEmpty(page)) {
            inboxPramsList.put("page", page);
        }
        if (!TextUtils.isEmpty(searchText)) {
            inboxPramsList.put("search_text", searchText);
        }

        // "All" means no platform filter
        if (!TextUtils.isEmpty(platform) && !platform.equalsIgnoreCase("All")) {
            inboxPramsList.put("platform", platform);
        }

        if (!TextUtils.isEmpty(dateRange)) {
            inboxPramsList.put("date_range", dateRange);
        }

        return inboxPramsList;
    }
}

/*
 * Loads an organisation's sandbox details and peers over Retrofit and reports to a SandboxView
 * through index-based progress markers. Each load first calls onSandboxIndexSelected: 0 for a
 * search, 1 for a plain details load, 2 for peers. Every callback path of a details load calls
 * onSandboxIndexRemoved(1), and every callback path of a peers load calls
 * onSandboxIndexRemoved(2). The constructor writes its token into the static
 * AppConstants.CACHED_STRING, which each request here sends as its first argument.
 */
package app.sandbox;

import android.text.TextUtils;

import app.view.SandboxView;

import com.welleren.mvp.mvp.model.PeersPojo;
import com.welleren.mvp.mvp.model.Sandbox.SandboxPojo;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.AppConstants;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SandboxRemoteSource implements SandboxSource {
    private SandboxView view ;
    /**
     * Holds the most recent 200 details body, overwritten on each such response.
     */
    private SandboxPojo sandboxDetails;
    /**
     * Holds the most recent 200 peers body.
     */
    private PeersPojo peers;


    public SandboxRemoteSource(String token ,SandboxView view) {
        this.view = view;

        // This is process-wide: any request that reads AppConstants.CACHED_STRING afterwards, in
        // any class, sends this token, and building another instance replaces it.
        AppConstants.CACHED_STRING = token;

    }

    @Override
    public void loadSandboxDetails(int orginsationId, String page,  String searchText, String accountId, String platform, String dateRange, String topPerforming, boolean isSearch, boolean isremove) {

        // The selection happens only when a view exists, but the response handlers below use the
        // view without that check.
        if (view != null) {
            if (isSearch) {
                view.onSandboxIndexSelected(0);
            } else {
                view.onSandboxIndexSelected(1);
            }
        }

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);

        // isSearch and isremove are captured by the callback and passed unchanged to showSandbox.
        Call<SandboxPojo> call = apiService.getSandboxDetails(AppConstants.CACHED_STRING, orginsationId,  buildSandboxParams( page, searchText,  accountId,  platform,  dateRange,  topPerforming));
        call.enqueue(new Callback<SandboxPojo>() {

            @Override
            public void onFailure(Call<SandboxPojo> call, Throwable t) {
                if (view != null) {
                    view.onSandboxIndexRemoved(1);
                    view.showSandboxError("Can't able to get sandbox details from server");
                }
            }

            @Override
            public void onResponse(Call<SandboxPojo> call, Response<SandboxPojo> response) {



                if (response.isSuccessful()) {
                    view.onSandboxIndexRemoved(1);
                    if (response.code() == 200) {

                        // The body is stored before it is shown, so sandboxDetails always matches
                        // the last 200 payload handed to the view.
                        sandboxDetails = response.body();
                        view.showSandbox(sandboxDetails,isSearch,isremove);
                    }
                } else {
                    // Every non-2xx status, whether 404 or not, is reported as "No data found"
                    // instead of the server's reason phrase.
                    if (response.code() == 404) {
                        view.onSandboxIndexRemoved(1);
                        view.showSandboxError("No data found");

                    } else {
                        view.onSandboxIndexRemoved(1);

                        view.showSandboxError("No data found");
                    }

                }
            }
        });

    }


    /**
     * built query params
     *
     * @return params
     */
    private Map<String, String> buildSandboxParams(String page, String searchText, String accountId, String platform, String dateRange, String topPerforming) {
        // Each filter is sent only when non-empty, and accountId "0" and platform "All" (compared
        // ignoring case) also count as absent. For example, page "1", searchText "shoes",
        // accountId "0", platform "all" and null range and ranking give {page=1,
        // search_text=shoes}.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }

        if (!TextUtils.isEmpty(searchText)) {
            params.put("search_text", searchText);
        }

        // "0" means no account filter
        if (!TextUtils.isEmpty(accountId) && !accountId.equalsIgnoreCase("0")) {
            params.put("only_account_id", accountId);
        }

        // "All" means no platform filter
        if (!TextUtils.isEmpty(platform) && !platform.equalsIgnoreCase("All")) {
            params.put("platform", platform);
        }



        if (!TextUtils.isEmpty(dateRange)) {
            params.put("date_range", dateRange);
        }

        if (!TextUtils.isEmpty(topPerforming)) {
            params.put("top_performing", topPerforming);
        }

        return params;
    }


    @Override
    public void loadPeers(int orginsationId) {
        if (view != null) {
            view.onSandboxIndexSelected(2);
        }

        ApiInterface apiService = RetrofitClient.getAppRetrofit().create(ApiInterface.class);

        // This request takes no query map, only the token and the organisation id.
        Call<PeersPojo> call = apiService.getPeers(AppConstants.CACHED_STRING, orginsationId);
        call.enqueue(new Callback<PeersPojo>() {

            @Override
            public void onFailure(Call<PeersPojo> call, Throwable t) {
                // On a transport failure only marker 2 is cleared; no error message reaches the
                // view.
                if (view != null) {

                    view.onSandboxIndexRemoved(2);

                }
            }

            @Override
            public void onResponse(Call<PeersPojo> call, Response<PeersPojo> response) {

                // If a view call throws, the catch still clears marker 2, so the marker is removed
                // on every response path.
                try {
                    if (response.isSuccessful()) {
                        view.onSandboxIndexRemoved(2);
                        if (response.code() == 200) {
                            peers = response.body();
                            view.showPeers(peers);
                        }
                    } else {
                        view.onSandboxIndexRemoved(2);

                        view.showSandboxError("No data found");

                    }
                } catch (Exception e) {
                    view.onSandboxIndexRemoved(2);

                }
            }
        });

    }
}

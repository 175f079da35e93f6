/*
 * Shows a pull-to-refresh list of ongoing reward programs for the account in
 * MainActivity.accountId, along with counts of active and achieved programs. The fragment is the
 * RewardsView for a RewardsRemoteSource presenter. It asks for a page with fetchOngoingList, and
 * the presenter answers through showLoading, hideLoading, showRewards, showRewardsStats or
 * showRewardsError. Each non-empty page goes through showRewards2, which merges it into the list
 * shared with the adapter, requests stats for that same page and only then advances the page
 * counter. A bottom swipe loads the next page, and a top swipe restarts from page 1.
 */
package app.brand.videos;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RewardProgramCardAdapter;
import app.rewards.RewardsRemoteSource;
import app.rewards.RewardsSource;
import app.view.RewardsView;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.ProgressLayout;
import com.welleren.mvp.mvp.model.Rewards.RewardsPojo;
import com.welleren.mvp.mvp.model.Rewards.RewardsStatsPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RewardsOngoingFragment extends BaseFragment implements RewardsView, SwipyRefreshLayout.OnRefreshListener {
    private RewardsSource presenter;
    /**
     * Backing list handed to the adapter in initViews. It is only changed in place with clear and
     * addAll, each change followed by notifyDataSetChanged, and it is never reassigned.
     */
    private List<RewardsPojo.RewardProgram> rewardPrograms = new ArrayList<>();
    private RewardProgramCardAdapter adapter;
    private RecyclerView recyclerView;
    private View rootView;
    private SwipyRefreshLayout swipeRefreshLayout;
    /**
     * Next page to request, starting at 1. It is incremented only in showRewards2, so an empty or
     * failed response leaves it unchanged and the same page is requested on the next bottom swipe.
     */
    private int page = 1;
    private TextView activeProgramsText, achievedText, errorView;
    private ProgressLayout progressLayout;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ongoing, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Must run after onCreateView, because every lookup goes through rootView. The presenter and
     * adapter are created before the first load, and page is reset so that a recreated view starts
     * again from page 1.
     */
    public void initViews() {
        recyclerView = rootView.findViewById(R.id.rv_ongoing);
        swipeRefreshLayout = rootView.findViewById(R.id.swipyrefreshlayout_ongoing);
        progressLayout = rootView.findViewById(R.id.progressLayout);
        progressBar = rootView.findViewById(R.id.progressBar_ongoing);
        activeProgramsText = rootView.findViewById(R.id.tv_active_programs);
        errorView = rootView.findViewById(R.id.tv_error_view);
        achievedText = rootView.findViewById(R.id.tv_achieved);
        presenter = new RewardsRemoteSource(this);
        adapter = new RewardProgramCardAdapter(getActivity(), rewardPrograms);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        page = 1;
        checkInternetAndLoad();
    }

    /**
     * NetworkReceiver.isConnected is a static flag read at call time. When offline, an error state
     * with a RETRY button takes the place of the load. The button checks the flag again and either
     * shows the network dialog or hides the error and fetches the current page.
     */
    private void checkInternetAndLoad() {
        if (!NetworkReceiver.isConnected) {
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.showErrorState(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.mipmap.ic_no_internet), getResources().getString(R.string.msg_no_internet),
                    "RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetworkReceiver.isConnected) {
                                DialogUtils.showNetworkInfoDialog(getActivity(), getActivity());
                            } else {
                                progressLayout.setVisibility(View.INVISIBLE);
                                fetchRewards(false);
                            }
                        }
                    });
        } else {
            fetchRewards(false);
        }
    }

    // Appends (update) or replaces the list with the loaded page, then advances the page counter.
    private void showRewards2(RewardsPojo rewurdsPojo, boolean isUpdate) {
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // With isUpdate the page is appended, for example page 2 after page 1. Otherwise the list
        // is replaced, as on the first load.
        if (isUpdate) {
            if (rewurdsPojo.getRewardPrograms().size() > 0) {
                rewardPrograms.addAll(rewurdsPojo.getRewardPrograms());
                adapter.notifyDataSetChanged();
            }
        } else {
            rewardPrograms.clear();
            rewardPrograms.addAll(rewurdsPojo.getRewardPrograms());
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        // Stats are requested with the page just loaded, before the counter moves on. After the
        // first load, page 1 is sent here and page becomes 2, which the next bottom swipe fetches.
        presenter.fetchOngoingStats(String.valueOf(MainActivity.accountId), String.valueOf(page), "1", isUpdate);
        page = page + 1;
    }

    @SuppressLint("SetTextI18n")
    private void showNoRewards() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setText("No Rewards Available!");
        // Hiding the list leaves only the message visible. showRewards2 makes the list visible
        // again when data arrives.
        recyclerView.setVisibility(View.GONE);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    private void fetchRewards(boolean isUpdate) {
        presenter.fetchOngoingList(String.valueOf(MainActivity.accountId), String.valueOf(page), "1", isUpdate);
    }

    @Override
    public void showRewards(RewardsPojo rewardsPojo, boolean isUpdate) {
        // A null response or a null program list is ignored without stopping the refresh spinner.
        if (rewardsPojo != null) {
            if (rewardsPojo.getRewardPrograms() != null) {
                if (rewardsPojo.getRewardPrograms().size() > 0) {
                    showRewards2(rewardsPojo, isUpdate);
                } else {
                    // A top swipe also loads with isUpdate true, so an empty page 1 after a
                    // refresh shows this toast instead of the no-rewards message.
                    if (isUpdate) {
                        Toast.makeText(getActivity(), "No more data available", Toast.LENGTH_SHORT).show();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        showNoRewards();
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showRewardsStats(RewardsStatsPojo rewardsStatsPojo) {
        // The whole stats object is serialized to JSON and logged before the null check.
        Log.e("Stats :", new Gson().toJson(rewardsStatsPojo));
        if (rewardsStatsPojo != null) {
            try {
                if (rewardsStatsPojo.getRewardProgramStats() != null) {
                    // Appending an empty string turns the count into text, so setText does not
                    // treat the number as a string resource id. Any exception while reading the
                    // counts is swallowed, and the labels keep their previous values.
                    activeProgramsText.setText(rewardsStatsPojo.getRewardProgramStats().getRewardProgramsCount() + "");
                    achievedText.setText(rewardsStatsPojo.getRewardProgramStats().getAchievedProgramCount() + "");
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Required by RewardsView. This screen does nothing with the update callbacks.
     */
    @Override
    public void showRewardsUpdate(RewardsPojo rewardsPojo, boolean isUpdate) {

    }

    @Override
    public void showRewardsStatsUpdate(RewardsStatsPojo rewardsPojo) {

    }

    @Override
    public void showRewardsError(String error) {
        // Stopping the spinner lets the user swipe again after a failure. The page counter is left
        // as it was.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("ShowError :", Objects.requireNonNull(e.getLocalizedMessage()));
        }
    }

    @Override
    public void showLoading() {
        // Starting a request hides any earlier no-rewards message.
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh(final SwipyRefreshLayoutDirection direction) {
        // The work is posted to the list's message queue, so it runs on the main thread after the
        // current event instead of inside the listener callback.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (NetworkReceiver.isConnected) {
                        fetchRewards(true);
                    } else {
                        // An offline bottom swipe stops the spinner at once and shows the network
                        // dialog instead of loading.
                        swipeRefreshLayout.setRefreshing(false);
                        DialogUtils.showNetworkInfoDialog(getActivity(), getActivity());
                    }
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // A top swipe empties the list and resets to page 1 before fetching. Unlike a
                    // bottom swipe, this path does not check NetworkReceiver.isConnected.
                    if (rewardPrograms.size() > 0) {
                        rewardPrograms.clear();
                    }
                    page = 1;
                    adapter.notifyDataSetChanged();
                    fetchRewards(true);
                }
            }
        });
    }

}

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

import app.adapters.RewardProgramAdapter;
import app.rewards.RewardsRemoteSource;
import app.rewards.RewardsSource;
import app.view.RewardsView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.FcmNotify.MyFirebaseMessagingService;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.ProgressLayout;
import com.welleren.mvp.mvp.model.Rewards.RewardsPojo;
import com.welleren.mvp.mvp.model.Rewards.RewardsStatsPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RewardsHistoryFragment extends BaseFragment implements RewardsView, SwipyRefreshLayout.OnRefreshListener {

    private List<RewardsPojo.RewardProgram> rewardPrograms = new ArrayList<>();
    private RewardProgramAdapter programsAdapter;
    private View rootView;
    private RecyclerView programsList;
    private SwipyRefreshLayout refreshLayout;
    private RewardsSource historyPresenter;
    private TextView activeProgramsText, errorView, achievedText;
    private int currentPage = 1;
    private ProgressBar progressBar;
    private ProgressLayout progressLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyFirebaseMessagingService.lastType=null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void initViews() {
        programsList = rootView.findViewById(R.id.rv_history);
        refreshLayout = rootView.findViewById(R.id.swipyrefreshlayout_history);
        progressLayout = rootView.findViewById(R.id.progressLayout);
        progressBar = rootView.findViewById(R.id.progressBar_history);
        activeProgramsText = rootView.findViewById(R.id.tv_active_programs);
        errorView = rootView.findViewById(R.id.tv_error_view);
        achievedText = rootView.findViewById(R.id.tv_achieved);
        historyPresenter = new RewardsRemoteSource(this);
        programsAdapter = new RewardProgramAdapter(getActivity(), rewardPrograms);
        programsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        programsList.setAdapter(programsAdapter);
        refreshLayout.setOnRefreshListener(this);
        currentPage = 1;
        loadInitialData();
    }

    private void loadInitialData() {
        if (!NetworkReceiver.isConnected) {
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.showErrorState(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.mipmap.ic_no_internet), getResources().getString(R.string.msg_no_internet), "RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkReceiver.isConnected) {
                        DialogUtils.showNetworkInfoDialog(getActivity(), getActivity());
                    } else {
                        progressLayout.setVisibility(View.INVISIBLE);
                        fetchPrograms(false);
                    }
                }
            });
        } else {
            fetchPrograms(false);
        }
    }

    private void appendPrograms(RewardsPojo rewardsPojo, boolean newData) {
        if(programsList.getVisibility()==View.GONE) {
            programsList.setVisibility(View.VISIBLE);
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (newData) {
            if (rewardsPojo.getRewardPrograms().size() > 0) {
                rewardPrograms.addAll(rewardsPojo.getRewardPrograms());
                programsAdapter.notifyDataSetChanged();
            }
        } else {
            rewardPrograms.clear();
            rewardPrograms.addAll(rewardsPojo.getRewardPrograms());
            programsAdapter.notifyDataSetChanged();
            refreshLayout.setOnRefreshListener(this);
        }
        historyPresenter.fetchHistoryStats(String.valueOf(MainActivity.accountId), String.valueOf(currentPage),"0",newData);
        currentPage++;
    }

    @SuppressLint("SetTextI18n")
    private void showEmptyState() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setText("No Rewards Available!");
        programsList.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showRewards(RewardsPojo rewardsPojo, boolean newData) {

    }

    @Override
    public void showRewardsUpdate(RewardsPojo rewardsPojo, boolean newData) {
        if (rewardsPojo != null) {
            if(rewardsPojo.getRewardPrograms()!=null) {
                if (rewardsPojo.getRewardPrograms().size() > 0) {
                    appendPrograms(rewardsPojo, newData);
                } else {
                    if (newData) {
                        Toast.makeText(getActivity(), "No more data available", Toast.LENGTH_SHORT).show();
                        refreshLayout.setRefreshing(false);
                    } else {
                        showEmptyState();
                    }
                }
            }
        }
    }

    private void fetchPrograms(boolean newData) {
        historyPresenter.fetchHistoryList(String.valueOf(MainActivity.accountId), String.valueOf(currentPage),"0",newData);
    }

    @Override
    public void showRewardsError(String error) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        try {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("ShowError :", Objects.requireNonNull(e.getLocalizedMessage()));
        }
    }

    @Override
    public void showLoading() {
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showRewardsStats(RewardsStatsPojo rewardsStatsPojo) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showRewardsStatsUpdate(RewardsStatsPojo rewardsStatsPojo) {
        try {
            if (rewardsStatsPojo != null) {
                if (rewardsStatsPojo.getRewardProgramStats() != null) {
                    activeProgramsText.setText("" + rewardsStatsPojo.getRewardProgramStats().getRewardProgramsCount());
                    achievedText.setText("" + rewardsStatsPojo.getRewardProgramStats().getAchievedProgramCount());
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        programsList.post(new Runnable() {
            @Override
            public void run() {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (NetworkReceiver.isConnected) {
                        fetchPrograms(true);
                    } else {
                        refreshLayout.setRefreshing(false);
                        DialogUtils.showNetworkInfoDialog(getActivity(), getActivity());
                    }
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    if (rewardPrograms.size() > 0) {
                        rewardPrograms.clear();
                    }
                    currentPage = 1;
                    programsAdapter.notifyDataSetChanged();
                    fetchPrograms(true);
                }
            }
        });
    }
}

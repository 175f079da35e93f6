package app.brand.videos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LeaderBoardAdapter;
import app.leaderboard.LeaderBoardModel;
import app.leaderboard.LeaderBoardModelImpl;
import app.view.MessageView;

import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.welleren.mvp.mvp.model.LeaderBoards.AdvocacyPostsPojo;
import com.welleren.mvp.mvp.model.LeaderBoards.AssetsSubmittedPojo;
import com.welleren.mvp.mvp.model.LeaderBoards.EngagementsFromAssetsPojo;
import com.welleren.mvp.mvp.model.LeaderBoards.LeaderBoard;
import com.welleren.mvp.mvp.model.LeaderBoards.TotalScorePojo;

import java.util.List;

public class LeaderboardFragment extends BaseFragment implements MessageView {

    private MainActivity homeController;
    private LeaderBoardModel model;
    private LeaderBoardAdapter adapter;
    private Spinner metricSpinner, rangeSpinner;
    private SearchView searchView;
    private RecyclerView boardList;
    private TextView messageText;
    private String loaded;

    public void setHomeController(MainActivity homeController) {
        this.homeController = homeController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        metricSpinner = rootView.findViewById(R.id.spr_metric);
        rangeSpinner = rootView.findViewById(R.id.spr_date_range);
        searchView = rootView.findViewById(R.id.searchView);
        boardList = rootView.findViewById(R.id.rv_leaderboard);
        messageText = rootView.findViewById(R.id.tv_message);
        boardList.setLayoutManager(new LinearLayoutManager(getActivity()));
        model = new LeaderBoardModelImpl(MainActivity.accessToken, homeController, this);

        AdapterView.OnItemSelectedListener reload = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadLeaderBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        metricSpinner.setOnItemSelectedListener(reload);
        rangeSpinner.setOnItemSelectedListener(reload);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                if (adapter != null) adapter.getFilter().filter(text);
                return true;
            }
        });
        return rootView;
    }

    private void loadLeaderBoard() {
        String selection = metricSpinner.getSelectedItemPosition() + "," + rangeSpinner.getSelectedItemPosition();
        if (selection.equals(loaded)) return;
        loaded = selection;

        String accountId = String.valueOf(MainActivity.accountId);
        int days = getResources().getIntArray(R.array.leaderboard_range_days)[rangeSpinner.getSelectedItemPosition()];
        long now = System.currentTimeMillis() / 1000;
        String dateRange = days == 0 ? "" : (now - days * 86400L) + "," + now;
        switch (metricSpinner.getSelectedItemPosition()) {
            case 0:
                model.loadTotalScores(accountId, dateRange);
                break;
            case 1:
                model.loadAdvocacyPosts(accountId, dateRange);
                break;
            case 2:
                model.loadAssetsSubmitted(accountId, dateRange);
                break;
            default:
                model.loadEngagementsFromAssets(accountId, dateRange);
        }
    }

    @Override
    public void showMessageWithData(String message, Object data) {
        List<LeaderBoard> boards = data instanceof TotalScorePojo ? ((TotalScorePojo) data).getOverallScore()
                : data instanceof AdvocacyPostsPojo ? ((AdvocacyPostsPojo) data).getAdvocacyPosts()
                : data instanceof AssetsSubmittedPojo ? ((AssetsSubmittedPojo) data).getAssetsSubmitted()
                : ((EngagementsFromAssetsPojo) data).getEngagementFromAssets();
        if (boards.isEmpty()) {
            showMessage(getString(R.string.no_data_found));
            return;
        }
        adapter = new LeaderBoardAdapter(getActivity(), boards);
        adapter.setMetricLabel(message);
        boardList.setAdapter(adapter);
        if (searchView.getQuery().length() > 0) adapter.getFilter().filter(searchView.getQuery());
        messageText.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        adapter = null;
        boardList.setAdapter(null);
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}

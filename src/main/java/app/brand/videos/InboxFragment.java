package app.brand.videos;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.InboxFeedAdapter;
import app.inbox.InboxPresenter;
import app.inbox.InboxPresenterImpl;
import app.view.InboxView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.welleren.mvp.mvp.model.Inbox.InboxPageRequestMessagePojo;
import com.welleren.mvp.mvp.model.Inbox.InboxPojo;
import com.welleren.mvp.utils.AppConstants;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class InboxFragment extends BaseFragment implements InboxView, InboxFeedAdapter.InboxActionListener,
        SwipyRefreshLayout.OnRefreshListener {
    public static List<InboxPojo.ActivityFeedEntry> activityFeedEntries = new ArrayList<>();

    private InboxPresenter presenter;
    private InboxFeedAdapter adapter;
    private SwipyRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private TextView errorView;
    private EditText searchText, fromDate, toDate;
    private Spinner platformSpinner;
    private int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inbox, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.swipyrefreshlayout_inbox);
        progressBar = view.findViewById(R.id.progressBar_inbox);
        errorView = view.findViewById(R.id.tv_error_view);
        searchText = view.findViewById(R.id.et_search);
        fromDate = view.findViewById(R.id.et_from_date);
        toDate = view.findViewById(R.id.et_to_date);
        platformSpinner = view.findViewById(R.id.spr_platform);
        RecyclerView feedList = view.findViewById(R.id.rv_inbox);
        activityFeedEntries.clear();
        presenter = new InboxPresenterImpl(MainActivity.accessToken, this);
        adapter = new InboxFeedAdapter(getActivity(), activityFeedEntries);
        adapter.setActionListener(this);
        feedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        feedList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        view.findViewById(R.id.btn_filter_apply).setOnClickListener(v -> loadFeed(1, true));
        loadFeed(1, true);
    }

    private void loadFeed(int page, boolean showProgress) {
        currentPage = page;
        String dateRange = null;
        try {
            dateRange = MediaHelper.toUnixTimestamp(fromDate.getText().toString()) + ","
                    + (MediaHelper.toUnixTimestamp(toDate.getText().toString()) + 86399);
        } catch (ParseException ignored) {
        }
        presenter.loadInboxDetails(MainActivity.accountId, String.valueOf(page), searchText.getText().toString(),
                platformSpinner.getSelectedItem().toString(), dateRange, showProgress, page > 1);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        loadFeed(direction == SwipyRefreshLayoutDirection.BOTTOM ? currentPage + 1 : 1, false);
    }

    @Override
    public void showInbox(InboxPojo inboxPojo, boolean showProgress, boolean isLoadMore) {
        refreshLayout.setRefreshing(false);
        if (!isLoadMore) {
            activityFeedEntries.clear();
        } else if (inboxPojo.getActivityFeedEntries().isEmpty()) {
            currentPage--;
            Toast.makeText(getActivity(), "No more data available", Toast.LENGTH_SHORT).show();
        }
        activityFeedEntries.addAll(inboxPojo.getActivityFeedEntries());
        adapter.notifyDataSetChanged();
        errorView.setText(R.string.no_data_found);
        errorView.setVisibility(activityFeedEntries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showInboxError(String message) {
        refreshLayout.setRefreshing(false);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemSelected(int position) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemRemoved(int position) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLike(int position, String postId) {
        presenter.likeInboxItem(postId, position);
    }

    @Override
    public void onItemArchived(int position) {
        activityFeedEntries.get(position).getEntry().getPost().setLiked(true);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onRetweet(int position, String postId) {
        presenter.retweetInboxItem(postId, position);
    }

    @Override
    public void onItemStarred(int position) {
        activityFeedEntries.get(position).getEntry().getPost().setRetweeted(true);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onDelete(int position, String postId) {
        presenter.deleteInboxItem(postId, position);
    }

    @Override
    public void onItemFlagged(int position) {
        activityFeedEntries.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onItemRead(int position) {
        Toast.makeText(getActivity(), R.string.inbox_cannot_delete, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReply(String id, int position, String type, String name, String toJson) {
        Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(R.layout.message_dialog);
        EditText replyInput = dialog.findViewById(R.id.et_postComments_ib);
        dialog.findViewById(R.id.tv_text_count).setVisibility(View.INVISIBLE);
        dialog.findViewById(R.id.tv_send_reply).setOnClickListener(v -> {
            if (TextUtils.isEmpty(replyInput.getText().toString())) {
                Toast.makeText(getActivity(), "Comment is empty.", Toast.LENGTH_SHORT).show();
            } else {
                InboxPageRequestMessagePojo message = new InboxPageRequestMessagePojo();
                message.setMessage(replyInput.getText().toString());
                presenter.replyToInbox(id, message);
            }
            dialog.cancel();
        });
        dialog.setOnCancelListener(d -> adapter.enableReplyIcons());
        dialog.show();
    }

    @Override
    public void onRefresh() {
        Toast.makeText(getActivity(), R.string.reply_added, Toast.LENGTH_SHORT).show();
        loadFeed(1, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int position = data == null ? -1 : data.getIntExtra(AppConstants.INBOX_SELECT_POS_EXTRA, -1);
        if (requestCode == AppConstants.REQ_INBOX_COMMENT_ACTIVITY && resultCode == AppConstants.RESULT_CODE && position != -1) {
            InboxPojo.Entry entry = activityFeedEntries.get(position).getEntry();
            entry.setTotalReadCommentsCount(entry.getPost().getTotalCommentsCount());
            adapter.notifyItemChanged(position);
        }
    }
}

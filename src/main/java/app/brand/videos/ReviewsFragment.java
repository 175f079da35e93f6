package app.brand.videos;

import android.content.Intent;
import android.os.Bundle;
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

import app.adapters.ReviewAdapter;
import app.review.service.ReviewService;
import app.review.service.ReviewServiceImpl;
import app.share.callback.ItemEventListener;
import app.share.callback.ScrollListener;
import app.view.ReviewView;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.ActualPostActivity;
import com.pack.rallio.activities.MainActivity;
import com.welleren.mvp.mvp.model.Review.RequestMessagePojo;
import com.welleren.mvp.mvp.model.Review.ReviewListPojo;
import com.welleren.mvp.mvp.model.Review.ReviewResponsePojo;
import com.welleren.mvp.mvp.model.Review.ReviewStatsPojo;
import com.welleren.mvp.utils.AppConstants;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ReviewsFragment extends BaseFragment implements ReviewView, ItemEventListener, ScrollListener,
        SwipyRefreshLayout.OnRefreshListener {

    private final List<ReviewListPojo.Review> reviews = new ArrayList<>();
    private ReviewService service;
    private ReviewAdapter adapter;
    private RecyclerView reviewList;
    private SwipyRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private TextView statsView, errorView;
    private EditText searchText, fromDate, toDate;
    private Spinner networkSpinner, ratingSpinner, replySpinner;
    private int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reviews, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reviewList = view.findViewById(R.id.rv_reviews);
        refreshLayout = view.findViewById(R.id.swipyrefreshlayout_reviews);
        progressBar = view.findViewById(R.id.progressBar_reviews);
        statsView = view.findViewById(R.id.tv_review_stats);
        errorView = view.findViewById(R.id.tv_error_view);
        searchText = view.findViewById(R.id.et_search);
        fromDate = view.findViewById(R.id.et_from_date);
        toDate = view.findViewById(R.id.et_to_date);
        networkSpinner = view.findViewById(R.id.spr_network);
        ratingSpinner = view.findViewById(R.id.spr_rating);
        replySpinner = view.findViewById(R.id.spr_has_reply);
        service = new ReviewServiceImpl(this, getActivity());
        adapter = new ReviewAdapter(getActivity(), reviews);
        adapter.setListener(this);
        reviewList.setLayoutManager(new LinearLayoutManager(getActivity()));
        reviewList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        view.findViewById(R.id.btn_filter_apply).setOnClickListener(v -> loadReviews(1, false));
        loadReviews(1, false);
    }

    private void loadReviews(int page, boolean isLoadMore) {
        currentPage = page;
        String dateRange = null;
        try {
            dateRange = MediaHelper.toUnixTimestamp(fromDate.getText().toString()) + ","
                    + (MediaHelper.toUnixTimestamp(toDate.getText().toString()) + 86399);
        } catch (ParseException ignored) {
        }
        int ratingPos = ratingSpinner.getSelectedItemPosition();
        String rating = ratingPos > 5 ? null : ratingSpinner.getSelectedItem().toString();
        String recommended = ratingPos > 5 ? String.valueOf(ratingPos == 6) : null;
        String hasReply = replySpinner.getSelectedItemPosition() == 0 ? null : String.valueOf(replySpinner.getSelectedItemPosition() == 1);
        String network = networkSpinner.getSelectedItem().toString();
        service.loadReviewDetails(MainActivity.accountId, String.valueOf(page), searchText.getText().toString(), network,
                dateRange, rating, hasReply, recommended, isLoadMore, false);
        if (!isLoadMore) {
            service.loadReviewStats(MainActivity.accountId, "", "", network, dateRange, rating, hasReply, recommended, false, false);
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            loadReviews(currentPage + 1, true);
        } else {
            loadReviews(1, false);
        }
    }

    @Override
    public void showReviews(ReviewListPojo reviewListPojo, boolean isLoadMore, boolean isRefreshing) {
        refreshLayout.setRefreshing(false);
        if (!isLoadMore) {
            reviews.clear();
        } else if (reviewListPojo.getReviews().isEmpty()) {
            currentPage--;
            Toast.makeText(getActivity(), "No more data available", Toast.LENGTH_SHORT).show();
        }
        reviews.addAll(reviewListPojo.getReviews());
        adapter.notifyDataSetChanged();
        errorView.setText(R.string.no_data_found);
        errorView.setVisibility(reviews.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showReviewStats(ReviewStatsPojo reviewStatsPojo) {
        statsView.setText(getString(R.string.review_stats, reviewStatsPojo.getCount(),
                reviewStatsPojo.getAverage(), reviewStatsPojo.getRepliedPercentage()));
    }

    @Override
    public void showReviewError(String message) {
        refreshLayout.setRefreshing(false);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    private void replaceReview(ReviewListPojo.Review review, int position) {
        reviews.set(position, review);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showReview(ReviewResponsePojo reviewResponsePojo, int position) {
        replaceReview(reviewResponsePojo.getReview(), position);
    }

    @Override
    public void showReviewUpdate(ReviewResponsePojo reviewResponsePojo, int position) {
        replaceReview(reviewResponsePojo.getReview(), position);
    }

    @Override
    public void showReviewDelete(ReviewResponsePojo reviewResponsePojo, int position) {
        replaceReview(reviewResponsePojo.getReview(), position);
    }

    @Override
    public void onItemAdded(int position) {
        RequestMessagePojo request = new RequestMessagePojo();
        request.setReview(request.new Review());
        request.getReview().setHandled(!Boolean.TRUE.equals(reviews.get(position).getHandled()));
        service.handleReview(reviews.get(position).getId(), request, position);
    }

    @Override
    public void onItemRemoved(int position) {
        service.likeReview(reviews.get(position).getId(), position);
    }

    @Override
    public void onItemMoved(int position) {
        DialogUtils.showMoreOptions(getActivity(), this, position, getString(R.string.review_view_online),
                Boolean.TRUE.equals(reviews.get(position).getCompleted()));
    }

    @Override
    public void onScrollDown(int position) {
        RequestMessagePojo request = new RequestMessagePojo();
        request.setReview(request.new Review());
        request.getReview().setCompleted(!Boolean.TRUE.equals(reviews.get(position).getCompleted()));
        service.completeReview(reviews.get(position).getId(), request, position);
    }

    @Override
    public void onScrollUp(int position) {
        Intent intent = new Intent(getActivity(), ActualPostActivity.class);
        intent.putExtra("web", reviews.get(position).getUrl());
        intent.putExtra("PageType", getString(R.string.title_reviews));
        startActivity(intent);
    }

    @Override
    public void onItemRemovedWithLabel(int position, String item) {
        reviewList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Override
    public void onItemAddedWithLabel(int position, String item) {
        reviewList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.MODE_9 && resultCode == AppConstants.MODE_9 && data != null) {
            replaceReview(new Gson().fromJson(data.getStringExtra(AppConstants.REVIEW_DETAILS_EXTRA), ReviewListPojo.Review.class),
                    data.getIntExtra(AppConstants.REVIEW_SELECT_POS_EXTRA, -1));
        }
    }
}

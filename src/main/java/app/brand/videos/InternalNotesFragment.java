package app.brand.videos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.InternalNotesAdapter;
import app.review.reply.ReplyService;
import app.review.reply.ReplyServiceImpl;
import app.view.ReviewView;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.R;
import com.pack.rallio.activities.ReviewsCommentsActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.welleren.mvp.mvp.model.Review.InternalNoteResponse;
import com.welleren.mvp.mvp.model.Review.InternalNotes;
import com.welleren.mvp.mvp.model.Review.RequestInternalNotePojo;
import com.welleren.mvp.mvp.model.Review.ReviewListPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InternalNotesFragment extends BaseFragment implements ReviewView.InternalNotesView, SwipyRefreshLayout.OnRefreshListener, View.OnClickListener {

    private View rootView;
    private ReplyService notesPresenter;
    private RecyclerView notesList;
    private TextView emptyView;
    private InternalNotesAdapter notesAdapter;
    private int currentPage = 1;
    private int lastLoadedPage;
    private SwipyRefreshLayout refreshLayout;
    private EditText noteInput;
    private List<InternalNotes.ReviewInternalNote> internalNotes = new ArrayList<>();

    public static InternalNotesFragment newInstance(int number,String reviewData) {
        InternalNotesFragment fragment = new InternalNotesFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.KEY_REVIEW_DATA,reviewData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reviews_internal_notes, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notesList = rootView.findViewById(R.id.rvInternalNotes);
        emptyView = rootView.findViewById(R.id.empty_view_ib_comment);
        TextView postTextBtn = rootView.findViewById(R.id.tv_post_internal_notes);
        noteInput = rootView.findViewById(R.id.et_postComments_ib);
        refreshLayout = rootView.findViewById(R.id.swipyrefreshlayout_review_comment);
        refreshLayout.setEnabled(false);
        notesPresenter = new ReplyServiceImpl(this, getActivity());
        ReviewsCommentsActivity.review=new Gson().fromJson(getArguments().getString(AppConstants.KEY_REVIEW_DATA),
                ReviewListPojo.Review.class);
        notesAdapter = new InternalNotesAdapter(internalNotes, Objects.requireNonNull(getActivity()));
        notesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        notesList.setAdapter(notesAdapter);
        postTextBtn.setOnClickListener(this);
        noteInput.setHorizontallyScrolling(false);
        noteInput.setMaxLines(20);
        noteInput.setFocusable(true);
        noteInput.setHint("Add Internal Note");
        noteInput.setSelection(noteInput.getText().length());
        notesPresenter.loadInternalNotes(ReviewsCommentsActivity.review.getId(), currentPage, false);
    }

    @Override
    public void showInternalNotes(InternalNotes notes, boolean newdata) {
        if (notes.getReviewInternalNotes().size() > 0) {
            internalNotes.addAll(notes.getReviewInternalNotes());
            notesAdapter.notifyDataSetChanged();
            updateEmptyState(false);
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            currentPage++;
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(this);
        } else {
            if (newdata) {
                Toast.makeText(getActivity(), "No more data available", Toast.LENGTH_SHORT).show();
                refreshLayout.setRefreshing(false);
            }
            else {
                updateEmptyState(true);
            }
        }
    }

    @Override
    public void showInternalNote(InternalNoteResponse noteResponse) {
        internalNotes.add(0, noteResponse.getReviewInternalNote());
        ReviewsCommentsActivity.review.setInternalNotesCount(ReviewsCommentsActivity.review.getInternalNotesCount() + 1);
        notesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showInternalNotesError(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        notesList.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkReceiver.isConnected) {
                    if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                        if (lastLoadedPage != currentPage) {
                            lastLoadedPage = currentPage;
                            notesPresenter.loadInternalNotes(ReviewsCommentsActivity.review.getId(), currentPage, true);
                        } else {
                            refreshLayout.setRefreshing(false);
                        }
                    } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                        if (internalNotes.size() > 0) {
                            internalNotes.clear();
                        }
                        notesAdapter.notifyDataSetChanged();
                        reloadNotes();
                    }
                } else {
                    refreshLayout.setRefreshing(false);
                    DialogUtils.showNetworkInfoDialog(getActivity(), getActivity());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_post_internal_notes) {
            if (noteInput.getText().toString().trim().length() > 0) {
                postNote(noteInput.getText().toString());
                noteInput.getText().clear();
                noteInput.clearFocus();
            } else {
                Toast.makeText(getActivity(), "Please enter the notes", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void postNote(String note) {
        RequestInternalNotePojo notePojo = new RequestInternalNotePojo();
        RequestInternalNotePojo.AddInternalNote addNotes = new RequestInternalNotePojo().new AddInternalNote();
        addNotes.setBody(note);
        notePojo.setInternalNote(addNotes);
        notesPresenter.addInternalNotes(ReviewsCommentsActivity.review.getId(), notePojo);
    }

    private void updateEmptyState(boolean show) {
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.no_internal_notes);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void reloadNotes() {
        currentPage = 1;
        lastLoadedPage = 0;
        if (internalNotes.size() > 0) {
            internalNotes.clear();
        }
        notesPresenter.loadInternalNotes(ReviewsCommentsActivity.review.getId(), currentPage, false);
    }
}

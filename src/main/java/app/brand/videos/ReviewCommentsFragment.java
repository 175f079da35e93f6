/*
 * Shows one review's comment thread and lets the user reply, request reply approval, edit, reject,
 * approve, like or delete replies. The review arrives as JSON in the arguments and is parsed into
 * the static ReviewsCommentsActivity.review, whose id and status every action reads. Actions go
 * through a ReplyServiceImpl presenter, which answers through the ReviewActionsView callbacks.
 * Each callback replaces the static review and rebuilds the comments list shared with
 * CommentAdapter. updateInputState keeps the composer enabled or faded to match the reply status.
 */
package app.brand.videos;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CommentAdapter;
import app.share.callback.ItemSelectionListener;
import app.review.reply.ReplyService;
import app.review.reply.ReplyServiceImpl;
import app.view.ReviewView;

import com.google.gson.Gson;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.ReviewsCommentsActivity;
import com.welleren.mvp.mvp.model.Review.RequestMessagePojo;
import com.welleren.mvp.mvp.model.Review.ReviewListPojo;
import com.welleren.mvp.mvp.model.Review.ReviewResponsePojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Class which is use for Display Review Details and Comments of list
 */

public class ReviewCommentsFragment extends BaseFragment implements ReviewView.ReviewActionsView,View.OnClickListener {
    private View rootView;
    private TextView emptyView;
    /**
     * Created in onViewCreated with this fragment as its view, so request results arrive in the
     * ReviewActionsView callbacks below.
     */
    private ReplyService presenter;
    private EditText commentInput;
    private LinearLayout postLayout;
    private CommentAdapter commentAdapter;
    /**
     * The same list instance is handed to CommentAdapter. Every rebuild therefore clears and
     * refills it in place and then calls notifyDataSetChanged. Assigning a new list would detach
     * it from the adapter.
     */
    private List<ReviewListPojo.Review.Comment> comments = new ArrayList<>();

    /**
     * Stores the review JSON under KEY_REVIEW_DATA, which onViewCreated parses back into a review.
     */
    public static ReviewCommentsFragment newInstance(int position, String review) {
        ReviewCommentsFragment fragment = new ReviewCommentsFragment();
        Bundle args = new Bundle();
        args.putString(AppConstants.KEY_REVIEW_DATA, review);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_review_comments, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = rootView.findViewById(R.id.rvComments);
        emptyView = rootView.findViewById(R.id.empty_view_ib_comment);
        TextView txtSendReply = rootView.findViewById(R.id.tv_send_reply);
        postLayout = rootView.findViewById(R.id.lt_review_post_comment);
        TextView sendApproval = rootView.findViewById(R.id.tv_send_approval);
        commentInput = rootView.findViewById(R.id.et_postComments_ib);
        presenter = new ReplyServiceImpl(this, getActivity());

        // requireNonNull throws NullPointerException if the fragment has no activity. Editing
        // starts false; loadComments and applyReview switch it later.
        commentAdapter = new CommentAdapter(comments, Objects.requireNonNull(getActivity()));
        commentAdapter.setEditing(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(commentAdapter);
        // Must run before loadComments and before any click, since both read the static review.
        // The arguments must hold this key, as newInstance guarantees.
        ReviewsCommentsActivity.review = new Gson().fromJson(getArguments().getString(AppConstants.KEY_REVIEW_DATA), ReviewListPojo.Review.class);
        loadComments(ReviewsCommentsActivity.review);
        txtSendReply.setOnClickListener(this);
        sendApproval.setOnClickListener(this);
        // Boolean.TRUE.equals treats a null flag as false, so the approval button shows only when
        // the account exists and the feature is explicitly true.
        if (MainActivity.accountMetaDetails.getAccount() != null && Boolean.TRUE.equals(MainActivity.accountMetaDetails.getAccount().getFeatures().getReviewsApproval())) {
            sendApproval.setVisibility(View.VISIBLE);
        } else {
            sendApproval.setVisibility(View.GONE);
        }
        // Lets the input wrap onto up to 20 lines instead of scrolling sideways.
        commentInput.setHorizontallyScrolling(false);
        commentInput.setMaxLines(20);
        commentInput.setHint("Post your comment here");
        commentInput.setFocusable(true);
        commentInput.setSelection(commentInput.getText().length());
        // onSelectWithLabel opens the edit dialog and onSelect asks before deleting. onHighlight
        // likes the comment whose id is the passed string, onUnhighlight opens the reject dialog,
        // and onDeselect approves the reply at that row.
        commentAdapter.setListener(new ItemSelectionListener() {
            @Override
            public void onSelectWithLabel(int i, String label) {
                showEditDialog(i, "");
            }

            @Override
            public void onSelect(int i) {
                showDeleteDialog();
            }

            @Override
            public void onHighlight(int i, String comment) {
                RequestMessagePojo requestMessagePojo = new RequestMessagePojo();
                requestMessagePojo.setCommentId(comment);
                presenter.likeComment(ReviewsCommentsActivity.review.getId(), requestMessagePojo);
            }

            @Override
            public void onUnhighlight(int i, String comment) {
                showEditDialog(i, "cancel_cmt");
            }

            @Override
            public void onDeselect(int i, String label) {
                RequestMessagePojo requestMessagePojo = new RequestMessagePojo();
                // Approval resends the text of the row at position i with isApproval set, so i
                // must be a valid index into comments.
                requestMessagePojo.setMessage(comments.get(i).getMessage());
                requestMessagePojo.setIsApproval(true);

                presenter.approveReply(ReviewsCommentsActivity.review.getId(),  requestMessagePojo);
            }
        });
    }

    /**
     * Example: no comments, replyStatus "Pending" and reply "Thanks" give one pending row reading
     * "Thanks". No comments and no pending reply, but a reviewReply, give one editable row with
     * the location name and reply time. In neither case is the empty view shown.
     */
    private void loadComments(ReviewListPojo.Review review) {
        updateInputState(review);
        comments.clear();
        // With existing comments, a pending reply is appended as a synthetic last row, and the
        // editing flag keeps whatever value it already had.
        if (null != review.getComments() && review.getComments().size() > 0) {
            comments.addAll(review.getComments());
            if (null != review.getReplyStatus()
                    && null != review.getReply()
                    && review.getReplyStatus().equalsIgnoreCase("pending")) {
                ReviewListPojo.Review.Comment newComment = new ReviewListPojo().new Review
                        ().new Comment();
                newComment.setMessage(review.getReply());
                newComment.setReplyStatus("pending");
                comments.add(newComment);
            }
            setEmptyVisible(false);
        } else {
            // The status comparison ignores case, so "PENDING" and "pending" both count.
            if (null != review.getReply() && null != review.getReplyStatus()
                    && review.getReplyStatus().equalsIgnoreCase("pending")) {
                ReviewListPojo.Review.Comment newComment = new ReviewListPojo().new Review
                        ().new Comment();
                newComment.setMessage(review.getReply());
                newComment.setReplyStatus("pending");
                commentAdapter.setEditing(false);
                comments.add(newComment);
            } else if (null != review.getReviewReply()) {
                ReviewListPojo.Review.Comment newComment = new ReviewListPojo().new Review
                        ().new Comment();
                newComment.setMessage(review.getReviewReply());
                newComment.setUserName(review.getLocationName());
                newComment.setCreatedAt(review.getReviewReplyAt());
                comments.add(newComment);
                commentAdapter.setEditing(true);
            } else {
                setEmptyVisible(true);
            }
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReviewSelected(ReviewResponsePojo review) {
        applyReview(review);
    }

    @Override
    public void onReviewHidden(ReviewResponsePojo review) {
        // The review in the response must carry a non-null comment list, since addAll takes it
        // directly. The empty view is left as it is.
        ReviewsCommentsActivity.review = review.getReview();
        updateInputState(ReviewsCommentsActivity.review);
        comments.clear();
        comments.addAll(review.getReview().getComments());

        if (null != review.getReview().getReply()
                && null != review.getReview().getReplyStatus()
                && review.getReview().getReplyStatus().equalsIgnoreCase("pending")) {
            // Same rule as loadComments: a reply awaiting approval appears after the real
            // comments, and editing is turned off.
            ReviewListPojo.Review.Comment newComment = new ReviewListPojo().new Review
                    ().new Comment();
            newComment.setMessage(review.getReview().getReply());
            newComment.setReplyStatus("pending");
            comments.add(newComment);
            commentAdapter.setEditing(false);
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReviewShared(ReviewResponsePojo review) {
        applyReview(review);
    }

    @Override
    public void onReviewArchived(ReviewResponsePojo review) {
        // Rebuilds the list exactly as onReviewHidden does.
        ReviewsCommentsActivity.review = review.getReview();
        updateInputState(ReviewsCommentsActivity.review);
        comments.clear();
        comments.addAll(review.getReview().getComments());

        if (null != review.getReview().getReply()
                && null != review.getReview().getReplyStatus()
                && review.getReview().getReplyStatus().equalsIgnoreCase("pending")) {
            ReviewListPojo.Review.Comment newComment = new ReviewListPojo().new Review
                    ().new Comment();
            newComment.setMessage(review.getReview().getReply());
            newComment.setReplyStatus("pending");
            comments.add(newComment);
            commentAdapter.setEditing(false);
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReviewPinned(ReviewResponsePojo review) {
        // After rebuilding, confirms the approval to the user in a dialog.
        applyReview(review);
        showApprovedDialog();
    }

    @Override
    public void onReviewFlagged(ReviewResponsePojo review) {
        // Rebuilds from the comments alone, with no pending-reply row, then sets the empty view
        // from the resulting size.
        ReviewsCommentsActivity.review = review.getReview();
        updateInputState(ReviewsCommentsActivity.review);
        comments.clear();
        comments.addAll(review.getReview().getComments());

        commentAdapter.notifyDataSetChanged();
        if (comments.size() > 0) {
            setEmptyVisible(false);
        } else {
            setEmptyVisible(true);
        }
    }

    @Override
    public void onReviewReplied(ReviewResponsePojo review) {
        applyReview(review);
    }

    @Override
    public void showReviewActionError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // loadingDialog is inherited from BaseFragment.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Any finished request hides the empty view; only loadComments and onReviewFlagged show it
        // again.
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
        loadingDialog.dismiss();
    }

    /**
     * Used by the selected, shared, pinned and replied callbacks. Without a posted reviewReply,
     * the list is the review's comments with editing off. With one, the list becomes a single
     * editable row built from reviewReply, the location name and the reply time, and the comments
     * are not shown.
     */
    private void applyReview(ReviewResponsePojo review) {
        ReviewsCommentsActivity.review = review.getReview();
        updateInputState(ReviewsCommentsActivity.review);
        comments.clear();
        if (null == review.getReview().getReviewReply()) {
            comments.addAll(review.getReview().getComments());
            commentAdapter.setEditing(false);
            commentAdapter.notifyDataSetChanged();
        } else {
            ReviewListPojo.Review.Comment mycomment = new ReviewListPojo().new Review
                    ().new Comment();
            mycomment.setMessage(review.getReview().getReviewReply());
            mycomment.setUserName(review.getReview().getLocationName());
            mycomment.setCreatedAt(review.getReview().getReviewReplyAt());
            commentAdapter.setEditing(true);
            comments.add(mycomment);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_reply:
                // && binds tighter than ||, so this reads (status set and not "Pending") or
                // (network "google_places" and reviewReply set); the else-if adds the null-status
                // case. Example: status "Pending", network "google_places" and no reviewReply send
                // nothing. The network must be non-null whenever the first pair is false.
                if (null != ReviewsCommentsActivity.review.getReplyStatus()
                        && !ReviewsCommentsActivity.review.getReplyStatus().equalsIgnoreCase("Pending")
                        || ReviewsCommentsActivity.review.getNetwork().equalsIgnoreCase("google_places")
                        && null != ReviewsCommentsActivity.review.getReviewReply()) {
                    sendReply();
                } else if (null == ReviewsCommentsActivity.review.getReplyStatus()) {
                    sendReply();
                }
                break;
            case R.id.tv_send_approval:
                // Applies the same gate as the reply button, here for approval requests.
                if (null != ReviewsCommentsActivity.review.getReplyStatus()
                        && !ReviewsCommentsActivity.review.getReplyStatus().equalsIgnoreCase("Pending")
                        || ReviewsCommentsActivity.review.getNetwork().equalsIgnoreCase("google_places")
                        && null != ReviewsCommentsActivity.review.getReviewReply()) {
                    sendApproval();
                } else if (null == ReviewsCommentsActivity.review.getReplyStatus()) {
                    sendApproval();
                }
                break;
        }
    }

    private void sendReply() {
        // Whitespace-only text is rejected with a toast, but accepted text is sent untrimmed. The
        // field is cleared right after handing the text over, without waiting for the result.
        if (commentInput.getText().toString().trim().length() > 0) {
            submitComment(commentInput.getText().toString(), "reply");
            commentInput.getText().clear();
            commentInput.clearFocus();
        } else {
            Toast.makeText(getActivity(), "Please enter the message", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as sendReply, but routed to requestReplyApproval through submitComment.
     */
    private void sendApproval() {
        if (commentInput.getText().toString().trim().length() > 0) {
            submitComment(commentInput.getText().toString(), "approval");
            commentInput.getText().clear();
            commentInput.clearFocus();
        } else {
            Toast.makeText(getActivity(), "Please enter the message", Toast.LENGTH_SHORT).show();
        }
    }

    private void showDeleteDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage("Are you sure, Do you want to delete?");

        alertDialog.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion targets the review id, not the row that was tapped.
                        presenter.deleteGoogleReply(ReviewsCommentsActivity.review.getId());
                    }
                });
        alertDialog.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    private void showApprovedDialog() {
        // requireNonNull throws if the fragment is detached when the pin result arrives.
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        alertDialog.setMessage("Approved successfully");
        alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Uses the same precedence as onClick. The field is disabled and the post area faded to 20%
     * opacity when a reply is pending, or when a "google_places" review already has a reviewReply.
     * Only the text field is disabled; the send buttons keep their listeners and rely on onClick's
     * own check.
     */
    private void updateInputState(ReviewListPojo.Review review) {
        if (null != review.getReplyStatus() && review.getReplyStatus()
                .equalsIgnoreCase("pending")
                || review.getNetwork().equalsIgnoreCase("google_places")
                && null != review.getReviewReply()) {
            postLayout.setAlpha(0.2f);
            commentInput.setEnabled(false);
        } else {
            postLayout.setAlpha(1f);
            commentInput.setEnabled(true);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showEditDialog(final int position, final String type) {
        final Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(R.layout.review_comments_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        // The dialog is as wide as the screen, and its height wraps the content.
        Objects.requireNonNull(dialog.getWindow()).setLayout(MediaHelper.getScreenWidth(getActivity()), RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView txtSave = dialog.findViewById(R.id.tv_save);
        TextView txtCancel = dialog.findViewById(R.id.tv_cancel);
        TextView txtTitle = dialog.findViewById(R.id.tv_dialog_title);
        final EditText input = dialog.findViewById(R.id.et_postComments_ib);
        input.setHorizontallyScrolling(false);
        input.setMaxLines(20);
        input.setFocusable(true);
        input.setSelection(input.getText().length());
        if (type.equalsIgnoreCase("cancel_cmt")) {
            txtTitle.setText("Feedback");
            txtSave.setText("Reject");
            txtSave.setBackgroundResource(R.drawable.rectangle_red);
            input.setHint(R.string.feedback_hint);
        } else {
            txtTitle.setText("Edit");
            txtSave.setText("Save");
            txtSave.setBackgroundResource(R.drawable.bg_button_green_radious);
            input.setText(comments.get(position).getMessage());
        }

        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input keeps the dialog open and shows a toast; only a non-blank submit
                // dismisses it.
                if (input.getText().toString().trim().length() > 0) {
                    if (type.equalsIgnoreCase("cancel_cmt")) {
                        RequestMessagePojo requestMessagePojo = new RequestMessagePojo();
                        requestMessagePojo.setMessage(input.getText().toString());
                        presenter.rejectReply(ReviewsCommentsActivity.review.getId(), requestMessagePojo);
                    } else {
                        RequestMessagePojo requestMessagePojo = new RequestMessagePojo();
                        requestMessagePojo.setMessage(input.getText().toString());
                        presenter.updateReply(ReviewsCommentsActivity.review.getId(), requestMessagePojo);
                    }
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "Please enter the message", Toast.LENGTH_SHORT).show();
                }
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Registered after show, yet it still runs on the later dismiss, so the whole list is
        // redrawn on every close, saved or cancelled.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Showing the empty view also resets its text to the no-comments string.
     */
    private void setEmptyVisible(boolean isEmptyVisible) {
        if (isEmptyVisible) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.no_commentsfound);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void submitComment(String message, String type) {
        RequestMessagePojo requestMessagePojo = new RequestMessagePojo();
        requestMessagePojo.setMessage(message);
        // "reply" in any letter case goes to addReply; every other type, such as "approval", goes
        // to requestReplyApproval.
        if (type.equalsIgnoreCase("reply")) {
            presenter.addReply(ReviewsCommentsActivity.review.getId(), requestMessagePojo);
        } else {
            presenter.requestReplyApproval(ReviewsCommentsActivity.review.getId(), requestMessagePojo);
        }
    }
}

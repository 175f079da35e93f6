/*
 * Binds review comments into rows showing an initials tile, the author's name, the formatted
 * creation time and the message. Replies awaiting approval get a separate layout. The editing
 * flag, read at each bind, decides whether delete controls appear. Taps on edit, cancel, approval,
 * like details and delete go to an ItemSelectionListener set through setListener, each with the
 * row position.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.share.callback.ItemSelectionListener;

import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Review.ReviewListPojo;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ReviewCommentViewHolder> {
    private List<ReviewListPojo.Review.Comment> comments;
    /**
     * Read at bind time, so a change shows only after rows are rebound.
     */
    private boolean editing;
    /**
     * Tile colors, read once in the constructor and kept for the adapter's life. They are passed
     * with defaultColor to MediaHelper.getColorFromHash.
     */
    private TypedArray colors;
    /**
     * Fallback color taken from r_blue.
     */
    private int defaultColor;
    private ItemSelectionListener listener;

    @SuppressLint("Recycle")
    public CommentAdapter(List<ReviewListPojo.Review.Comment> comments, Context context) {
        this.comments = comments;
        colors = context.getResources().obtainTypedArray(R.array.letter_tile_colors);
        defaultColor = ContextCompat.getColor(context, R.color.r_blue);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ReviewCommentViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ReviewListPojo.Review.Comment comment = comments.get(position);

        // Edit mode shows delete and hides like details. Outside edit mode delete is hidden and
        // like details is shown.
        if (isEditing()) {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.likeDetailsLayout.setVisibility(View.GONE);
        } else {
            holder.deleteLayout.setVisibility(View.GONE);
            holder.likeDetailsLayout.setVisibility(View.VISIBLE);
        }

        // A "pending" status (case-insensitive) shows the approval layout and hides the author
        // header and like details. For such comments the name, date and initials are not written.
        if (comment.getReplyStatus() != null && comment.getReplyStatus().equalsIgnoreCase("pending")) {
            holder.replyApprovalLayout.setVisibility(View.VISIBLE);
            holder.likeDetailsLayout.setVisibility(View.GONE);
            holder.imageTitleLayout.setVisibility(View.GONE);
        } else {
            holder.replyApprovalLayout.setVisibility(View.GONE);
            holder.imageTitleLayout.setVisibility(View.VISIBLE);

            if (comment.getUserName() != null)
                holder.nameView.setText(comment.getUserName());

            try {
                // A null or empty createdAt leaves the date text unchanged. A conversion failure
                // is printed and the rest of the row still binds.
                if ((comment.getCreatedAt() != null) && (!comment.getCreatedAt().isEmpty())) {
                    String date = MediaHelper.convertDateFormatWithZone(comment.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM d, yyyy") + " "
                            + MediaHelper.convertDateFormatWithZone(comment.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "h:mm a").toUpperCase();
                    holder.dateView.setText(date);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (comment.getUserName() != null && !comment.getUserName().trim().isEmpty()) {
                // The name is split on whitespace runs and the first letters of the first two
                // words are kept: "Ann Lee Smith" gives "AL" and "Ann" gives "A". The initials
                // text is the hash input for the tile color.
                String[] names = comment.getUserName().trim().split("\\s+");
                if (names.length > 1) {
                    holder.initialsView.setText(names[0].substring(0, 1) + names[1].substring(0, 1));
                    holder.initialsView.setBackgroundTintList(ColorStateList.valueOf(MediaHelper.getColorFromHash(holder.initialsView.getText().toString(), colors, defaultColor)));
                } else {
                    holder.initialsView.setText(names[0].substring(0, 1));
                    holder.initialsView.setBackgroundTintList(ColorStateList.valueOf(MediaHelper.getColorFromHash(holder.initialsView.getText().toString(), colors, defaultColor)));
                }
            }
        }

        // The message is written in every mode, pending comments included.
        if (comment.getMessage() != null)
            holder.commentView.setText(comment.getMessage());

        // Edit calls onSelectWithLabel, cancel calls onUnhighlight and approval calls onDeselect,
        // each with an empty label. Like details calls onHighlight with the comment's foreign id,
        // and delete calls onSelect.
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectWithLabel(position, "");
            }
        });

        holder.cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUnhighlight(position, "");
            }
        });

        holder.replyApprovalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeselect(position, "");
            }
        });

        holder.likeDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHighlight(position, comment.getForeignId());
            }
        });
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(position);
            }
        });
    }

    @Override
    public ReviewCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_review_comments, parent, false);
        return new ReviewCommentViewHolder(view);
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Only stores the flag. The rows change when they are next bound.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Resolves all item_review_comments views once, when the holder is created.
     */
    class ReviewCommentViewHolder extends RecyclerView.ViewHolder {
        private TextView initialsView, nameView, commentView, dateView;
        private RelativeLayout imageTitleLayout;
        private LinearLayout deleteLayout, likeDetailsLayout,replyApprovalLayout,cancelLayout,editLayout;

        ReviewCommentViewHolder(View itemView) {
            super(itemView);

            initialsView = itemView.findViewById(R.id.tv_initial_name);
            nameView = itemView.findViewById(R.id.tv_name);
            commentView = itemView.findViewById(R.id.tv_comments);
            LinearLayout commentLayout = itemView.findViewById(R.id.lt_comment_parent);
            imageTitleLayout = itemView.findViewById(R.id.lt_image_title);
            deleteLayout = itemView.findViewById(R.id.lt_delete);
            dateView = itemView.findViewById(R.id.tv_date);
            likeDetailsLayout = itemView.findViewById(R.id.lt_like_details);
            replyApprovalLayout = itemView.findViewById(R.id.lt_reply_approval);
            cancelLayout = itemView.findViewById(R.id.lt_cancel);
            editLayout = itemView.findViewById(R.id.lt_edit);
        }
    }
}

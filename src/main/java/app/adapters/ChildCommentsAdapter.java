/*
 * Binds the replies nested under one inbox comment into rows. Each row shows the author, message,
 * timestamp, a tinted initials badge and like, reply and delete controls. CommentsAdapter creates
 * one instance per parent row, gives it the reply list with setComments, records the parent's row
 * index with setParentPosition, then calls enableReplyIcon. Clicks then go to the
 * ChildCommentListener with the reply position, the parent position and the comment id as text.
 * The shared MainActivity.inboxResponsesLocked flag hides liking and replying on every row while
 * it is set.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.welleren.mvp.mvp.model.Inbox.InboxCommentsPojo;

import java.util.ArrayList;
import java.util.List;

public class ChildCommentsAdapter extends RecyclerView.Adapter<ChildCommentsAdapter.ChildCommentViewHolder> {


    /**
     * Receives every row click and must be set before any row is tapped, since the click handlers
     * call it directly.
     */
    private ChildCommentListener listener;
    private final Context context;
    private List<InboxCommentsPojo.Comment.ChildComment> comments = new ArrayList<>();
    private final String currentUser;
    /**
     * Row index of the owning comment in the parent list, passed back with every callback; -1
     * until setParentPosition is called.
     */
    private int parentPosition = -1;
    /**
     * Once enableReplyIcon sets this it stays true, and from then on each bind resets the reply
     * icon to its idle image.
     */
    private boolean replyIconShown = false;
    /**
     * Palette for the initials badge. It is obtained in the constructor, released on detach and
     * obtained again on attach, so it is null while the adapter is off a RecyclerView.
     */
    private TypedArray letterColors;
    private int accentColor;

    ChildCommentsAdapter(Context context, String currentUser) {
        this.context = context;
        this.currentUser = currentUser;
        letterColors = context.getResources().obtainTypedArray(R.array.letter_tile_colors);
        accentColor = ContextCompat.getColor(context, R.color.r_blue);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (letterColors == null) {
            letterColors = context.getResources().obtainTypedArray(R.array.letter_tile_colors);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // A TypedArray must not be used after recycle, so the field is cleared here and
        // onAttachedToRecyclerView obtains a fresh one.
        if (letterColors != null) {
            letterColors.recycle();
            letterColors = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView reuses a holder only for the
        // position it was created for, at the cost of one inflation per distinct position.
        return position;
    }

    @Override
    public ChildCommentViewHolder onCreateViewHolder(ViewGroup parent, int name) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox_child_comments, parent, false);
        return new ChildCommentViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ChildCommentViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final InboxCommentsPojo.Comment.ChildComment comment = comments.get(position);
        holder.nameView.setText(comment.getFrom());
        holder.commentView.setText(comment.getMessage());
        // The same timestamp is parsed twice with a five-digit fraction and no zone suffix. One
        // pass gives a month-day-year text, the other a 12-hour time, and the two are joined with
        // a space.
        holder.dateView.setText(MediaHelper.convertDateFormatWithZone(comment.getCreatedTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSSS", "MMM d, yyyy") + " " + MediaHelper.convertDateFormatWithZone(comment.getCreatedTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSSS", "h:mm aa"));
        if (replyIconShown) {
            holder.replyIcon.setImageResource(R.mipmap.reply);
        }

        // Initials come from the first two whitespace-separated words: "x y z" gives "xy" and "x"
        // gives "x". An empty name splits into one empty string and gives no initials.
        String[] nameSplit = comment.getFrom().trim().split("\\s+");
        if (nameSplit.length > 1) {
            String firstName = nameSplit[0];
            String lastName = nameSplit[1];
            holder.initialsView.setText(firstName.substring(0, 1) + lastName.substring(0, 1));
            // The badge tint comes from MediaHelper, using the initials text just set, the palette
            // and the accent color.
            holder.initialsView.setBackgroundTintList(ColorStateList.valueOf(MediaHelper.getColorFromHash(holder.initialsView.getText().toString(), letterColors, accentColor)));
        } else {
            holder.initialsView.setText(nameSplit[0].isEmpty() ? "" : nameSplit[0].substring(0, 1));
            holder.initialsView.setBackgroundTintList(ColorStateList.valueOf(MediaHelper.getColorFromHash(holder.initialsView.getText().toString(), letterColors, accentColor)));
        }

        if (comment.getLiked()) {
            holder.likeIcon.setImageResource(R.mipmap.like_new);
        } else {
            holder.likeIcon.setImageResource(R.mipmap.like_normal);
        }
        // Only the author sees delete, and the name match ignores case.
        if (currentUser.equalsIgnoreCase(comment.getFrom()))
            holder.deleteLayout.setVisibility(View.VISIBLE);
        else holder.deleteLayout.setVisibility(View.GONE);


        // Reply shows only when responses are not locked and the comment allows replies; if either
        // check fails the control is hidden.
        if (!MainActivity.inboxResponsesLocked) {
            if (comment.getCanReply()) {
                holder.replyLayout.setVisibility(View.VISIBLE);
                holder.replyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Toggles between the reply and reply_active images by comparing the
                        // current drawable's constant state with that of reply_active.
                        if (holder.replyIcon.getDrawable().getConstantState() == context.getResources().getDrawable(R.mipmap.reply_active).getConstantState()) {
                            holder.replyIcon.setImageResource(R.mipmap.reply);
                        } else {
                            holder.replyIcon.setImageResource(R.mipmap.reply_active);
                        }

                        // Reply rows have no text box, so an empty reply is sent; the position is
                        // the one captured when the row was bound.
                        listener.onChildReplyClicked(position, "", parentPosition, String.valueOf(comment.getId()));
                    }
                });
            } else {
                holder.replyLayout.setVisibility(View.GONE);
            }
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }

        if (!MainActivity.inboxResponsesLocked) {
            if (comment.getCanLike()) {
                holder.likeLayout.setVisibility(View.VISIBLE);
                holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap reports a like only when the comment is not yet liked; this row
                        // offers no way to unlike.
                        if (!comment.getLiked()) {
                            listener.onChildLikeClicked(position, parentPosition, String.valueOf(comment.getId()));
                        }

                    }
                });
            } else
                holder.likeLayout.setVisibility(View.GONE);
        } else {
            holder.likeLayout.setVisibility(View.GONE);
        }


        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete is reported on every click, though the control is visible only to the
                // author.
                listener.onChildDeleteClicked(position, parentPosition, String.valueOf(comment.getId()));

            }
        });


    }

    /**
     * Requests a full rebind and sets the flag; the rows pick up the flag when they are bound
     * again.
     */
    void enableReplyIcon() {
        this.notifyDataSetChanged();
        replyIconShown = true;
    }

    void setParentPosition(int position) {
        this.parentPosition = position;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void setListener(ChildCommentListener listener) {
        this.listener = listener;
    }

    public void setComments(List<InboxCommentsPojo.Comment.ChildComment> comments) {
        // Passing the same list instance again skips the rebind, so in-place edits to that list
        // are not shown by this call.
        if (this.comments == comments) {
            return;
        }
        this.comments = comments;
        notifyDataSetChanged();
    }


    public class ChildCommentViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView commentView;
        private final TextView dateView;
        private final TextView initialsView;
        private final LinearLayout likeLayout;
        private final LinearLayout replyLayout;
        private final ImageView replyIcon;
        private final LinearLayout deleteLayout;
        private final ImageView likeIcon;

        @SuppressLint("SetTextI18n")
        ChildCommentViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            commentView = itemView.findViewById(R.id.tv_comments);
            dateView = itemView.findViewById(R.id.tv_date);
            initialsView = itemView.findViewById(R.id.tv_initial_name);
            likeIcon = itemView.findViewById(R.id.ivLike);
            likeLayout = itemView.findViewById(R.id.lt_like);
            replyLayout = itemView.findViewById(R.id.lt_reply);
            deleteLayout = itemView.findViewById(R.id.lt_delete_comment);
            TextView textView = itemView.findViewById(R.id.tv_send_reply);
            TextView textCountView = itemView.findViewById(R.id.tv_text_count);
            replyIcon = itemView.findViewById(R.id.iv_reply);

        }

    }

    /**
     * Positions are adapter positions of the reply and of its parent comment; id is the comment id
     * as text.
     */
    public interface ChildCommentListener {

        void onChildReplyClicked(int position, String reply, int parentPosition, String id);

        void onChildLikeClicked(int position, int parentPosition, String id);

        void onChildDeleteClicked(int position, int parentPosition, String id);
    }
}

/*
 * Shows the top-level inbox comments. Each row holds its own nested ChildCommentsAdapter for
 * replies, a reply text box with a character counter, and like, reply and delete controls. Binding
 * fills the row and hands the comment's replies and the row index to the nested adapter. The
 * holder passes every reply-row callback up to the CommentListener, so one listener sees clicks
 * from both levels. The replies panel opens and closes within the row, while like, reply and
 * delete clicks go to the listener with the row position and the comment id as text.
 * MainActivity.inboxResponsesLocked hides liking and replying on every row while it is set.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.welleren.mvp.mvp.model.Inbox.InboxCommentsPojo;
import app.share.callback.CheckedListener;

import java.util.List;
import java.util.Objects;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {


    /**
     * Held by reference, not copied. The count and binding read it live, so whoever changes it has
     * to notify the adapter.
     */
    private final List<InboxCommentsPojo.Comment> comments;
    private final Context context;
    private final String currentUser;
    /**
     * Set once by enableReplyIcon and never cleared; while it is true, each bind resets the reply
     * icon to its idle image.
     */
    private boolean replyIconShown = false;
    private CommentListener listener;
    /**
     * Palette passed with accentColor to MediaHelper to tint the initials badge.
     */
    private TypedArray letterColors;
    private int accentColor;

    public CommentsAdapter(List<InboxCommentsPojo.Comment> comments, Context context, String currentUser) {
        this.comments = comments;
        this.context = context;
        this.currentUser = currentUser;
        letterColors = context.getResources().obtainTypedArray(R.array.letter_tile_colors);
        accentColor = ContextCompat.getColor(context, R.color.r_blue);
    }

    @Override
    public int getItemViewType(int position) {
        // With one view type per position, a holder is reused only for the same position. That
        // includes its nested adapter and any text typed into its reply box.
        return position;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox_comments, parent, false);
        return new CommentViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final CommentViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final InboxCommentsPojo.Comment comment = comments.get(position);
        if (replyIconShown) {
            holder.replyIcon.setImageResource(R.mipmap.reply);
        }

        // Same initials rule as the reply rows: the first letters of the first two words, the
        // first letter of a single word, or nothing for an empty name.
        String[] nameSplit = comment.getFrom().trim().split("\\s+");
        if (nameSplit.length > 1) {
            String firstName = nameSplit[0];
            String lastName = nameSplit[1];
            holder.initialsView.setText(firstName.substring(0, 1) + lastName.substring(0, 1));
            holder.initialsView.setBackgroundTintList(ColorStateList.valueOf(MediaHelper.getColorFromHash(holder.initialsView.getText().toString(), letterColors, accentColor)));
        } else {
            holder.initialsView.setText(nameSplit[0].isEmpty() ? "" : nameSplit[0].substring(0, 1));
            holder.initialsView.setBackgroundTintList(ColorStateList.valueOf(MediaHelper.getColorFromHash(holder.initialsView.getText().toString(), letterColors, accentColor)));
        }

        holder.nameView.setText(comment.getFrom());
        holder.commentView.setText(comment.getMessage());
        // The timestamp is parsed with a three-digit fraction and a literal Z, unlike the
        // five-digit pattern used for replies.
        holder.dateView.setText(MediaHelper.convertDateFormatWithZone(comment.getCreatedTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM d, yyyy") + " " + MediaHelper.convertDateFormatWithZone(comment.getCreatedTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "h:mm aa"));

        // When there are replies, the count is shown and the nested adapter gets the list plus
        // this row's index, so its callbacks name the parent. When there are none, the panel is
        // collapsed and the count styling goes back to grey.
        if (comment.getChildComments() != null && comment.getChildComments().size() > 0) {
            holder.repliesDetailsLayout.setVisibility(View.VISIBLE);
            holder.repliesCountView.setText(String.valueOf(comment.getChildComments().size()));
            holder.childAdapter.setComments(comment.getChildComments());
            holder.childAdapter.setParentPosition(position);
            // enableReplyIcon is called in both branches, so reply rows always reset their reply
            // icon.
            holder.childAdapter.enableReplyIcon();
        } else {
            holder.childAdapter.enableReplyIcon();
            holder.repliesDetailsLayout.setVisibility(View.GONE);
            holder.childCommentsLayout.setVisibility(View.GONE);
            holder.repliesCountView.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
            holder.repliesIcon.setImageResource(R.mipmap.com_reply);
        }

        // The author check here is case-sensitive, while the reply rows ignore case.
        if (currentUser.equals(comment.getFrom()))
            holder.deleteLayout.setVisibility(View.VISIBLE);
        else holder.deleteLayout.setVisibility(View.GONE);

        if(comment.getLiked()){
            holder.likeIcon.setImageResource(R.mipmap.like_new);
        }else{
            holder.likeIcon.setImageResource(R.mipmap.like_normal);
        }

        holder.repliesDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening and closing the replies panel stays within the row and reports nothing.
                // It swaps the count color and icon between grey and blue.
                if (holder.childCommentsLayout.getVisibility() == View.VISIBLE) {
                    holder.childCommentsLayout.setVisibility(View.GONE);
                    holder.repliesCountView.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
                    holder.repliesIcon.setImageResource(R.mipmap.com_reply);
                } else {
                    holder.childCommentsLayout.setVisibility(View.VISIBLE);
                    holder.repliesCountView.setTextColor(ContextCompat.getColor(context, R.color.photo));
                    holder.repliesIcon.setImageResource(R.mipmap.com_reply_blue);
                }
            }
        });

        if (!MainActivity.inboxResponsesLocked) {
            if (comment.getCanReply()) {
                holder.replyLayout.setVisibility(View.VISIBLE);
                holder.replyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the reply icon between idle and active by comparing drawable
                        // constant states with reply_active.
                        if(holder.replyIcon.getDrawable().getConstantState() == context.getResources().getDrawable(R.mipmap.reply_active).getConstantState()){
                            holder.replyIcon.setImageResource(R.mipmap.reply);
                        }else{
                            holder.replyIcon.setImageResource(R.mipmap.reply_active);
                        }

                        // Sends whatever is in this row's reply box, which may be empty; the box
                        // is not cleared here.
                        listener.onReplySubmitted(position, holder.replyInput.getText().toString(), String.valueOf(comment.getId()));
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
                        // Only a comment that is not yet liked reports a tap.
                        if (!comment.getLiked()) {
                            listener.onLikeClicked(position, String.valueOf(comment.getId()));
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
                // If the replies panel is open, it is collapsed before the delete is reported, and
                // the count and icon switch to white rather than the grey used elsewhere.
                if (holder.childCommentsLayout.getVisibility() == View.VISIBLE) {
                    holder.childCommentsLayout.setVisibility(View.GONE);
                    holder.repliesCountView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.repliesIcon.setImageResource(R.mipmap.reply_white);
                }
                listener.onDeleteClicked(position, String.valueOf(comment.getId()));
            }
        });
    }

    /**
     * Asks for a full rebind and sets the flag; the new value is read when rows bind on the next
     * layout pass.
     */
    public void enableReplyIcon() {
        this.notifyDataSetChanged();
        replyIconShown = true;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    public interface CommentListener {
        void onReplySubmitted(int position, String reply, String id);

        void onChildReplyClicked(int position, String reply, int parentPosition, String id);

        void onChildDeleteClicked(int position, int parentPosition, String id);

        void onLikeClicked(int position, String id);

        void onChildLikeClicked(int position, int parentPosition, String id);

        void onDeleteClicked(int position, String id);
    }

    /**
     * Each holder owns its reply list and nested adapter, and it acts as that adapter's listener,
     * passing calls up unchanged to the outer listener.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder implements ChildCommentsAdapter.ChildCommentListener, TextWatcher {
        private final TextView nameView;
        private final TextView commentView;
        private final TextView dateView;
        private final RecyclerView repliesView;
        private final ChildCommentsAdapter childAdapter;
        private final LinearLayout repliesDetailsLayout;
        private final ImageView repliesIcon;
        private final TextView repliesCountView;
        private final RelativeLayout childCommentsLayout;
        private final TextView textCountView;
        private final ImageView replyIcon;
        private final TextView initialsView;
        private final LinearLayout deleteLayout;
        private final ImageView likeIcon;
        private final LinearLayout likeLayout;
        private final EditText replyInput;
        private final LinearLayout replyLayout;

        @SuppressLint("SetTextI18n")
        CommentViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            commentView = itemView.findViewById(R.id.tv_comments);
            dateView = itemView.findViewById(R.id.tv_date);
            repliesView = itemView.findViewById(R.id.rv_replies);
            repliesDetailsLayout = itemView.findViewById(R.id.lt_reply_details);
            repliesIcon = itemView.findViewById(R.id.iv_replies);
            repliesCountView = itemView.findViewById(R.id.tv_replies_count);
            likeIcon = itemView.findViewById(R.id.ivLike);
            likeLayout = itemView.findViewById(R.id.lt_like);
            replyIcon = itemView.findViewById(R.id.iv_reply);
            initialsView = itemView.findViewById(R.id.tv_initial_name);
            deleteLayout = itemView.findViewById(R.id.lt_delete_comment);
            replyLayout = itemView.findViewById(R.id.lt_reply);
            textCountView = itemView.findViewById(R.id.tv_text_count);
            replyInput = itemView.findViewById(R.id.et_postComments_ib);
            childCommentsLayout = itemView.findViewById(R.id.rt_child_comments);

            // Reply rows stack vertically. Item prefetch is off for the nested layout manager, and
            // the list is not treated as fixed size, so it re-measures when its replies change.
            repliesView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            Objects.requireNonNull(repliesView.getLayoutManager()).setItemPrefetchEnabled(false);
            // The nested adapter gets the same context and current user, so its author check
            // matches the same user.
            childAdapter = new ChildCommentsAdapter(context, currentUser);
            childAdapter.setListener(this);
            repliesView.setHasFixedSize(false);
            repliesView.setAdapter(childAdapter);

            replyInput.setHorizontallyScrolling(false);
            replyInput.setMaxLines(20);
            replyInput.setFocusable(true);
            replyInput.setFocusableInTouchMode(true);

            // This cast requires the context to be an Activity. Each holder registers its own
            // listener, which drops focus from the reply box whenever the keyboard closes.
            KeyboardUtils.setKeyboardVisibilityListener((Activity) context, new CheckedListener() {
                @Override
                public void onCheckedChange(boolean isOpen) {
                    if (!isOpen) {
                        replyInput.clearFocus();
                    }
                }
            });

            // Starts at the 266 limit, and afterTextChanged keeps it current.
            textCountView.setText("266 character(s) left.");

            replyInput.addTextChangedListener(this);

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void afterTextChanged(Editable s) {
            // Remaining count is 266 minus the current length; for example, 10 typed characters
            // show 256 left.
            textCountView.setText("" + (266 - s.toString().length()) + " character(s) left.");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onChildReplyClicked(int position, String reply, int parentPosition, String id) {
            // Reply-row callbacks are forwarded with their position, reply and parent index
            // unchanged, so the outer listener must be set before any reply row is clicked.
            listener.onChildReplyClicked(position, reply, parentPosition, id);
        }

        @Override
        public void onChildLikeClicked(int position, int parentPosition, String id) {
            listener.onChildLikeClicked(position, parentPosition, id);
        }

        @Override
        public void onChildDeleteClicked(int position, int parentPosition, String id) {
            listener.onChildDeleteClicked(position, parentPosition, id);
        }
    }
}

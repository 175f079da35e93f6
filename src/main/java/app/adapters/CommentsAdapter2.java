/*
 * Shows saved-post comments as read-only rows with the author name, the body and a reformatted
 * creation time; there is no click handling.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.login.CommentsPojo;

import java.util.List;

public class CommentsAdapter2 extends RecyclerView.Adapter<CommentsAdapter2.CommentViewHolder> {

    /**
     * Final reference to the caller's list. Changes to its contents must be followed by a notify
     * call from the caller.
     */
    final private List<CommentsPojo.SavedPostComment> comments;

    public CommentsAdapter2(List<CommentsPojo.SavedPostComment> comments) {
        this.comments = comments;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int position) {
        CommentsPojo.SavedPostComment comment = comments.get(position);
        // Name and body are passed straight to setText, with no null or empty check.
        holder.nameView.setText(comment.getUserName());
        holder.bodyView.setText(comment.getBody());
        // The same createdAt is converted twice with an input pattern of five fractional-second
        // digits and no zone marker: once to a two-digit "MM/dd/yy" date and once to an "h:mm aa"
        // time. The two results are joined with " at ".
        holder.dateView.setText(MediaHelper.convertDateFormatWithZone(comment.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSSSS", "MM/dd/yy")
                + " at " + MediaHelper.convertDateFormatWithZone(comment.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSSSS", "h:mm aa"));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * Holds the three text views of item_comment, resolved once, when the holder is created.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView, bodyView, dateView;

        CommentViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            bodyView = itemView.findViewById(R.id.tv_comments);
            dateView = itemView.findViewById(R.id.tv_date);
        }
    }
}

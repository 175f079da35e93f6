/*
 * Binds review records into RecyclerView rows. Each row's icons, layouts and labels are chosen
 * from the review's network string ("facebook", "yelp" or "google_places") and from its reply,
 * comment, like and recommendation fields. Taps on the row's controls go to an ItemEventListener
 * supplied through setListener, together with the row's adapter position. A tap on the whole row
 * serialises the review with Gson and opens ReviewsCommentsActivity for a result. setListener has
 * to be called before any control is tapped, because every handler except the parent-row one calls
 * the listener.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.share.callback.ItemEventListener;

import com.google.gson.Gson;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.ReviewsCommentsActivity;
import com.welleren.mvp.mvp.model.Review.ReviewListPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.List;
import java.util.Objects;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {
    /**
     * Host activity. It is used to resolve tint colors and to launch the comments screen, so the
     * result from that screen is delivered to this activity.
     */
    private Activity activity;
    /**
     * Caller's list, held by reference and never modified here. Whoever changes it must also
     * notify the adapter.
     */
    private List<ReviewListPojo.Review> reviews;
    /**
     * Receiver of row actions. It stays null until setListener is called.
     */
    private ItemEventListener listener;

    public ReviewAdapter(Activity activity, List<ReviewListPojo.Review> reviews) {
        this.activity = activity;
        this.reviews = reviews;
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ReviewViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The row is looked up by its bind-time position, and the click handlers below capture
        // that same position.
        final ReviewListPojo.Review review = reviews.get(position);
        // The network picks the source icon and chooses between the recommended line (facebook)
        // and the star rating (yelp, google_places). Any other value leaves the icon and both
        // layouts as the previous bind of this recycled view left them.
        switch (review.getNetwork()) {
            case "facebook":
                holder.socialIcon.setImageResource(R.mipmap.facebook);
                holder.recommendedLayout.setVisibility(View.VISIBLE);
                holder.ratingLayout.setVisibility(View.GONE);
                break;
            case "yelp":
                holder.socialIcon.setImageResource(R.mipmap.yelp);
                holder.recommendedLayout.setVisibility(View.GONE);
                holder.ratingLayout.setVisibility(View.VISIBLE);
                break;
            case "google_places":
                holder.socialIcon.setImageResource(R.mipmap.google_business);
                holder.recommendedLayout.setVisibility(View.GONE);
                holder.ratingLayout.setVisibility(View.VISIBLE);
                break;
        }

        // The count is written only when it is present. A null count keeps whatever text the view
        // already holds.
        if (review.getInternalNotesCount() != null) {
            holder.internalNotesCountView.setText(review.getInternalNotesCount().toString());
        }

        // Facebook and google_places rows get the reply control. Every other network, yelp
        // included, takes the final else branch, which shows the replied-to layout and hides
        // reply, like and comments.
        if (review.getNetwork().equalsIgnoreCase("facebook") || review.getNetwork().equalsIgnoreCase("google_places")) {
            holder.repliedToLayout.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(View.VISIBLE);
            if (review.getNetwork().equalsIgnoreCase("facebook")) {
                holder.commentsLayout.setVisibility(View.VISIBLE);
                holder.likeLayout.setVisibility(View.VISIBLE);
                // For facebook the reply icon follows the comment count: zero gives the grey reply
                // icon, and any other count gives the active icon tinted approve_color.
                if (review.getCommentsCount() == 0) {
                    holder.replyIcon.setImageResource(R.mipmap.reply);
                    holder.replyIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.light_grey)));
                } else {
                    holder.replyIcon.setImageResource(R.mipmap.reply_active);
                    holder.replyIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.approve_color)));
                }

                // A "Pending" status (case-insensitive) adds only the error indicator. The icon
                // logic inside repeats the comment-count rule, so the icon comes out the same
                // either way.
                if (review.getReplyStatus() != null && review.getReplyStatus().equalsIgnoreCase("Pending")) {
                    if (review.getCommentsCount() == 0) {
                        holder.replyIcon.setImageResource(R.mipmap.reply);
                        holder.replyIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.light_grey)));
                    } else {
                        holder.replyIcon.setImageResource(R.mipmap.reply_active);
                        holder.replyIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.approve_color)));
                    }
                    holder.errorIcon.setVisibility(View.VISIBLE);
                } else
                    holder.errorIcon.setVisibility(View.GONE);
            } else {
                // For google_places the icon depends on whether a reply object exists instead. The
                // pending indicator can appear only when there is no reply yet.
                holder.errorIcon.setVisibility(View.GONE);
                if (review.getReviewReply() != null) {
                    holder.replyIcon.setImageResource(R.mipmap.reply_active);
                    holder.replyIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.approve_color)));
                } else {
                    if (review.getReplyStatus() != null && review.getReplyStatus().equalsIgnoreCase("Pending"))
                        holder.errorIcon.setVisibility(View.VISIBLE);
                    else
                        holder.errorIcon.setVisibility(View.GONE);

                    holder.replyIcon.setImageResource(R.mipmap.reply);
                    holder.replyIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.light_grey)));
                }

                // Google rows have no like or comment controls, so both are hidden.
                holder.likeLayout.setVisibility(View.GONE);
                holder.commentsLayout.setVisibility(View.GONE);
            }
        } else {
            holder.repliedToLayout.setVisibility(View.VISIBLE);
            holder.replyLayout.setVisibility(View.GONE);
            holder.likeLayout.setVisibility(View.GONE);
            holder.commentsLayout.setVisibility(View.GONE);
        }

        // The reviewer's name goes into locationNameView. A null name leaves that view's old text.
        if (review.getUserName() != null) {
            holder.locationNameView.setText(review.getUserName());
        }
        if (review.getMessage() != null) {
            holder.messageView.setText(review.getMessage());
            // Length is read back from the view after setText, so an empty message hides the view
            // just as a null one does.
            if (holder.messageView.getText().length() > 0)
                holder.messageView.setVisibility(View.VISIBLE);
            else
                holder.messageView.setVisibility(View.GONE);
        } else
            holder.messageView.setVisibility(View.GONE);

        if (review.getPostedAt() != null) {
            // The same timestamp is converted twice with one input pattern ending in a literal
            // 'Z': once to "MMM d, yyyy" and once to "h:mm a". The time part is upper-cased and
            // the two are joined with a single space.
            String date = MediaHelper.convertDateFormatWithZone(review.getPostedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM d, yyyy") + " "
                    + MediaHelper.convertDateFormatWithZone(review.getPostedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "h:mm a").toUpperCase();
            holder.dateView.setText(date);
            // Both date views always carry identical text.
            holder.yelpDateView.setText(holder.dateView.getText().toString());
        } else {
            holder.dateView.setText("");
            holder.yelpDateView.setText("");
        }

        // The recommendation label needs both a location name and a recommended flag. True tints
        // the icon event_color_04 and reads "recommends". False tints it light_grey and reads
        // "does not recommend".
        if (review.getLocationName() != null && review.getRecommended() != null) {
            if (review.getRecommended()) {
                holder.recommendIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.event_color_04)));
                holder.postLocationView.setText("recommends");
            } else {
                holder.recommendIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.light_grey)));
                holder.postLocationView.setText("does not recommend");
            }
        }

        if (review.getRating() != null) {
            // intValue() drops any fraction, so a rating of 4.5 would show as 4 stars.
            holder.ratingBar.setRating(review.getRating().intValue());
        }

        // A null handled flag counts as false and selects the msg icon. Liked is treated the same
        // way below.
        if (review.getHandled() != null && review.getHandled()) {
            holder.repliedIcon.setImageResource(R.mipmap.replied_active);
        } else {
            holder.repliedIcon.setImageResource(R.mipmap.msg);
        }

        if (review.getLiked() != null && review.getLiked()) {
            holder.likeIcon.setImageResource(R.mipmap.like_new);
        } else {
            holder.likeIcon.setImageResource(R.mipmap.like_normal);
        }

        // Each control reports to a different callback with the bind-time position: replied-to
        // calls onItemAdded, like calls onItemRemoved, more options calls onItemMoved, and reply
        // and edit call onItemRemovedWithLabel and onItemAddedWithLabel with an empty label.
        holder.repliedToLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAdded(position);
            }
        });

        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like taps are forwarded only while the review is not liked, so a liked review
                // ignores further taps.
                if (review.getLiked() == null || !review.getLiked())
                    listener.onItemRemoved(position);
            }
        });

        holder.moreOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemMoved(position);
            }
        });

        holder.replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemRemovedWithLabel(position, "");
            }
        });

        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAddedWithLabel(position, "");
            }
        });

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yelp rows open the screen in "internal_notes" mode and all other networks in
                // "comments" mode. reply_added always starts false.
                Intent intent = new Intent(activity, ReviewsCommentsActivity.class);
                if (review.getNetwork().equalsIgnoreCase("yelp"))
                    intent.putExtra("message_type", "internal_notes");
                else
                    intent.putExtra("message_type", "comments");
                intent.putExtra("reply_added", false);
                intent.putExtra("review_id", review.getId());
                intent.putExtra("reviewSelectedPos", position);

                Gson gson = new Gson();
                // The whole review travels as JSON in an extra, so the comments screen receives
                // the full record along with its id and position.
                String postToForward = gson.toJson(review);
                intent.putExtra("review_comments", postToForward);

                // Because the screen is started for a result, the outcome arrives in the host
                // activity's onActivityResult tagged with AppConstants.MODE_9.
                Objects.requireNonNull(activity).startActivityForResult(intent, AppConstants.MODE_9);
            }
        });
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reviews, parent, false);
        return new ReviewViewHolder(view);
    }

    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }

    /**
     * Every view id in item_reviews is resolved once, when the holder is created, so binding never
     * searches the hierarchy again.
     */
    class ReviewViewHolder extends RecyclerView.ViewHolder {
        private final TextView locationNameView;
        private final ImageView socialIcon;
        private final ImageView likeIcon;
        private final TextView messageView;
        private final ImageView repliedIcon;
        private final TextView errorIcon;
        private final TextView internalNotesCountView;
        private final TextView dateView;
        private final TextView yelpDateView;
        private final ImageView replyIcon;
        private final ImageView recommendIcon;
        private LinearLayout recommendedLayout, ratingLayout, repliedToLayout,
                moreOptionLayout, likeLayout, replyLayout, editLayout, commentsLayout;
        private ConstraintLayout parentLayout;
        private TextView postLocationView;
        private RatingBar ratingBar;

        ReviewViewHolder(View itemView) {
            super(itemView);

            locationNameView = itemView.findViewById(R.id.tv_location_name);
            socialIcon = itemView.findViewById(R.id.ivSocial);
            likeIcon = itemView.findViewById(R.id.ivLike);
            messageView = itemView.findViewById(R.id.tv_msg);
            repliedIcon = itemView.findViewById(R.id.ivReplied);
            errorIcon = itemView.findViewById(R.id.tv_error_icon);
            internalNotesCountView = itemView.findViewById(R.id.tv_internal_notes_count);
            dateView = itemView.findViewById(R.id.tv_date);
            postLocationView = itemView.findViewById(R.id.tv_post_location);
            yelpDateView = itemView.findViewById(R.id.tv_date_yelp);
            likeLayout = itemView.findViewById(R.id.lt_like);
            replyIcon = itemView.findViewById(R.id.iv_reply);
            recommendIcon = itemView.findViewById(R.id.iv_recommend);
            recommendedLayout = itemView.findViewById(R.id.lt_recommended);
            ratingLayout = itemView.findViewById(R.id.lt_rating);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            repliedToLayout = itemView.findViewById(R.id.lt_replied_to);
            moreOptionLayout = itemView.findViewById(R.id.lt_more_option);
            replyLayout = itemView.findViewById(R.id.lt_reply);
            editLayout = itemView.findViewById(R.id.lt_post_edit);
            commentsLayout = itemView.findViewById(R.id.lt_comments_details);
            parentLayout = itemView.findViewById(R.id.ct_parent_review);
            LinearLayout linearLayoutInternalNotes = itemView.findViewById(R.id.lt_internal_notes_details);
        }
    }
}

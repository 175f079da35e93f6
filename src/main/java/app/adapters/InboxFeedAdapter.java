/*
 * Binds inbox feed entries to item_inbox rows, each showing a network icon, the sender, a
 * timestamp, the message text, a horizontal strip of media previews and a bar of actions. For each
 * entry, the bind reads the entry's type and feed and whether it holds a post or a direct message,
 * and checks the static MainActivity.inboxResponsesLocked flag. Together these decide which of the
 * reply, like, retweet, delete and comments controls appear. Web link and comments taps start
 * activities from the host activity. Reply, like, delete and retweet taps go to the
 * InboxActionListener with the entry id and the holder's adapter position. setActionListener must
 * therefore be called before any of those taps.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.ActualPostActivity;
import com.pack.rallio.activities.InboxCommentsActivity;
import com.pack.rallio.activities.MainActivity;
import com.welleren.mvp.mvp.model.Inbox.InboxPojo;
import com.welleren.mvp.mvp.model.Inbox.MoreImageDetailsPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InboxFeedAdapter extends RecyclerView.Adapter<InboxFeedAdapter.InboxViewHolder> {
    private final Activity activity;
    /**
     * Only enableReplyIcons sets this, and nothing resets it. Once true, every bind starts the
     * reply icon from the plain reply image.
     */
    private boolean replyEnabled = false;
    /**
     * Held by reference: getItemCount and onBindViewHolder read the caller's list directly, so
     * changes to it need a notify call on this adapter.
     */
    private final List<InboxPojo.ActivityFeedEntry> entries;
    /**
     * Null until setActionListener is called. The reply, like, delete and retweet handlers call it
     * directly.
     */
    private InboxActionListener actionListener;

    public InboxFeedAdapter(Activity activity, List<InboxPojo.ActivityFeedEntry> entries) {
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public InboxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox, parent, false);
        return new InboxViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(InboxViewHolder holder, @SuppressLint("RecyclerView") int position) {
        InboxPojo.ActivityFeedEntry feedEntry = entries.get(position);

        holder.socialIcon.setTag(feedEntry.getEntry().getType());

        // There is no default branch, so a type not listed here leaves the icon showing whatever
        // the holder already had, which is the layout's image on first bind.
        switch (feedEntry.getEntry().getType()) {
            case "facebook_post", "facebook_message" ->
                    holder.socialIcon.setImageResource(R.mipmap.facebook);
            case "tweet", "twitter_message" ->
                    holder.socialIcon.setImageResource(R.mipmap.twitter);
            case "linkedin_post" ->
                    holder.socialIcon.setImageResource(R.mipmap.linkedin);
            case "yelp" ->
                    holder.socialIcon.setImageResource(R.mipmap.icon_yelp_center);
            case "google_plus_post" ->
                    holder.socialIcon.setImageResource(R.mipmap.icon_googleplus);
            case "instagram_post" ->
                    holder.socialIcon.setImageResource(R.mipmap.instagram_new_icon);
        }

        // This runs before the facebook_message block further down, which can still replace the
        // icon with the disabled or plain reply image.
        if (replyEnabled) {
            holder.replyIcon.setImageResource(R.mipmap.reply);
        }

        // The retweet control appears only for tweets in the "inbox" feed. Both getType() and
        // getFeed() must be non-null here, since equalsIgnoreCase is called on them. A null
        // retweeted flag shows the inactive icon.
        if (feedEntry.getEntry().getType().equalsIgnoreCase("tweet")
                && feedEntry.getFeed().equalsIgnoreCase("inbox")) {
            holder.retweetLayout.setVisibility(View.VISIBLE);
            if (Boolean.TRUE.equals(feedEntry.getEntry().getPost().getRetweeted())) {
                holder.retweetIcon.setImageResource(R.mipmap.retweet_active);
            } else {
                holder.retweetIcon.setImageResource(R.mipmap.retweet);
            }
        } else {
            holder.retweetLayout.setVisibility(View.GONE);
        }

        // An entry takes one of two shapes: a post gets the full action bar, and a direct message
        // (the else-if below) gets only reply. An entry with neither keeps the visibilities
        // already on the holder. The reply and like visibilities set in both branches are
        // overridden further down by the lock and canReply/canLike checks.
        if (feedEntry.getEntry().getPost() != null) {
            holder.replyAndLikeLayout.setVisibility(View.VISIBLE);
            holder.likeLayout.setVisibility(View.VISIBLE);
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.commentsLayout.setVisibility(View.VISIBLE);


            // Delete appears only for facebook_post and tweet entries, and only when their feed is
            // not "inbox".
            if (feedEntry.getEntry().getType().equalsIgnoreCase("facebook_post")
                    || feedEntry.getEntry().getType().equalsIgnoreCase("tweet")) {
                if (feedEntry.getFeed().equalsIgnoreCase("inbox")) {
                    holder.deleteLayout.setVisibility(View.GONE);
                } else {
                    holder.deleteLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holder.deleteLayout.setVisibility(View.GONE);
            }

            // Twitter types use the favourite icons and every other type uses the like icons. A
            // null liked flag counts as not liked.
            if (feedEntry.getEntry().getType().equalsIgnoreCase("tweet")
                    || feedEntry.getEntry().getType().equalsIgnoreCase("twitter_message")) {
                if (feedEntry.getEntry().getPost().getLiked() != null && feedEntry.getEntry().getPost().getLiked()) {
                    holder.likeIcon.setImageResource(R.mipmap.fav_active);
                } else {
                    holder.likeIcon.setImageResource(R.mipmap.fav);
                }
            } else {
                if (feedEntry.getEntry().getPost().getLiked() != null && feedEntry.getEntry().getPost().getLiked()) {
                    holder.likeIcon.setImageResource(R.mipmap.like_new);
                } else {
                    holder.likeIcon.setImageResource(R.mipmap.like_normal);
                }
            }

            holder.messageText.setText(feedEntry.getEntry().getPost().getMessage());

            // The text view's content is checked rather than the message itself, so a null message
            // and an empty one both hide the text.
            if (holder.messageText.getText().length() > 0) {
                holder.messageText.setVisibility(View.VISIBLE);
            } else {
                holder.messageText.setVisibility(View.GONE);
            }

            // Shows unread comments as total minus read. For example, 7 total and 4 read displays
            // "3". Both counts must be non-null, because intValue is called on them.
            holder.commentsCountText.setText(String.valueOf(feedEntry.getEntry().getPost().getTotalCommentsCount().intValue() - feedEntry.getEntry().getTotalReadCommentsCount().intValue()));

            // The media strip is refreshed only when the post has an attachment. Otherwise the
            // holder's media adapter keeps the list it had.
            if (feedEntry.getEntry().getPost().getAttachment() != null) {

                List<MoreImageDetailsPojo> inboxImageList = new ArrayList<>();
                // This single item is used when the attachment has a resource type (thumbnail
                // branch) or when it has no URL list (sender-image fallback). Its media type is
                // settled just below.
                MoreImageDetailsPojo moreImageDetailsPojo = new MoreImageDetailsPojo();


                if (feedEntry.getEntry().getPost().getAttachment() != null &&
                        feedEntry.getEntry().getPost().getAttachment().getCloudinaryResourceType() != null) {

                    // The mapping is: "video" gives video with the video id, "image" gives "gif"
                    // with the same video id, any other non-null type gives "image", and a null
                    // type gives "image".
                    if (feedEntry.getEntry().getPost().getAttachment().getCloudinaryResourceType().equalsIgnoreCase("video")) {
                        moreImageDetailsPojo.setMediaType("video");
                        moreImageDetailsPojo.setVideoId(feedEntry.getEntry().getPost().getAttachment().getCloudinaryVideoId());
                    } else if (feedEntry.getEntry().getPost().getAttachment().getCloudinaryResourceType().equalsIgnoreCase("image")) {

                        moreImageDetailsPojo.setMediaType("gif");
                        moreImageDetailsPojo.setVideoId(feedEntry.getEntry().getPost().getAttachment().getCloudinaryVideoId());
                    } else {
                        moreImageDetailsPojo.setMediaType("image");
                    }
                } else {
                    moreImageDetailsPojo.setMediaType("image");
                }

                // The URL-list branch is taken when the resource type is null or empty, and the
                // thumbnail branch otherwise. The || short-circuits, so equals("") runs only when
                // the type is non-null.
                if ((feedEntry.getEntry().getPost().getAttachment() != null &&
                        feedEntry.getEntry().getPost().getAttachment().getCloudinaryResourceType() == null)
                        || feedEntry.getEntry().getPost().getAttachment().getCloudinaryResourceType().equals("")) {


                    if (feedEntry.getEntry().getPost().getAttachment().getUrls() != null) {

                        // An empty URL list adds nothing and never calls setImages. The strip then
                        // keeps its old list, though notifyDataSetChanged below still runs.
                        if (feedEntry.getEntry().getPost().getAttachment().getUrls().size() > 0) {

                            // Builds one preview per URL. Each copies the posted date, entry type,
                            // URL, sender name (fromName, else accountName), message and any
                            // Facebook page tags.
                            for (int i = 0; i < feedEntry.getEntry().getPost().getAttachment().getUrls().size(); i++) {
                                MoreImageDetailsPojo moreImageDetailsPojo1 = new MoreImageDetailsPojo();
                                moreImageDetailsPojo1.setDate(feedEntry.getPostedAt());
                                moreImageDetailsPojo1.setEntryType(feedEntry.getEntry().getType());
                                moreImageDetailsPojo1.setImageUrl(feedEntry.getEntry().getPost().getAttachment().getUrls().get(i));
                                if (feedEntry.getFromName() != null)
                                    moreImageDetailsPojo1.setLocationName(feedEntry.getFromName());
                                if (feedEntry.getFromName() == null)
                                    moreImageDetailsPojo1.setLocationName(feedEntry.getAccountName());
                                if (feedEntry.getEntry().getPost().getMessage() != null)
                                    moreImageDetailsPojo1.setMessage(feedEntry.getEntry().getPost().getMessage());

                                // Only the Facebook page tags are copied, as id/name pairs, into a
                                // new list per preview.
                                if (feedEntry.getPageTagDetails() != null) {
                                    if (feedEntry.getPageTagDetails().getFacebook() != null) {
                                        List<MoreImageDetailsPojo.Facebook> facebookList = new ArrayList<>();
                                        for (int j = 0; j < feedEntry.getPageTagDetails().getFacebook().size(); j++) {
                                            MoreImageDetailsPojo.Facebook facebook = new MoreImageDetailsPojo().new Facebook();

                                            facebook.setId(feedEntry.getPageTagDetails().getFacebook().get(j).getId());
                                            facebook.setName(feedEntry.getPageTagDetails().getFacebook().get(j).getName());
                                            facebookList.add(facebook);
                                        }
                                        moreImageDetailsPojo1.setFacebook(facebookList);
                                    }
                                }

                                // This branch is reached only when the resource type is null or
                                // empty. Null falls to the final else, and "" matches neither
                                // "video" nor "image", so every preview built here ends up as
                                // "image".
                                if (feedEntry.getEntry().getPost().getAttachment() != null &&
                                        feedEntry.getEntry().getPost().getAttachment().getCloudinaryResourceType() != null) {

                                    if (feedEntry.getEntry().getPost().getAttachment().getCloudinaryResourceType().equalsIgnoreCase("video")) {
                                        moreImageDetailsPojo1.setMediaType("video");
                                        moreImageDetailsPojo1.setVideoId(feedEntry.getEntry().getPost().getAttachment().getCloudinaryVideoId());
                                    } else if (feedEntry.getEntry().getPost().getAttachment().getCloudinaryResourceType().equalsIgnoreCase("image")) {
                                        moreImageDetailsPojo1.setMediaType("gif");
                                        moreImageDetailsPojo1.setVideoId(feedEntry.getEntry().getPost().getAttachment().getCloudinaryVideoId());
                                    } else {
                                        moreImageDetailsPojo1.setMediaType("image");
                                    }

                                } else {
                                    moreImageDetailsPojo1.setMediaType("image");
                                }
                                inboxImageList.add(moreImageDetailsPojo1);
                            }
                            holder.mediaAdapter.setImages(inboxImageList);
                        }

                    } else {
                        // With no URL list, the sender's own image becomes the single preview. If
                        // that is also null, nothing is set and the strip keeps its old list.
                        if (feedEntry.getFromImageUrl() != null) {
                            moreImageDetailsPojo.setDate(feedEntry.getPostedAt());
                            moreImageDetailsPojo.setEntryType(feedEntry.getEntry().getType());
                            moreImageDetailsPojo.setImageUrl(feedEntry.getFromImageUrl());
                            if (feedEntry.getFromName() != null)
                                moreImageDetailsPojo.setLocationName(feedEntry.getFromName());
                            if (feedEntry.getFromName() == null)
                                moreImageDetailsPojo.setLocationName(feedEntry.getAccountName());
                            if (feedEntry.getEntry().getPost().getMessage() != null)
                                moreImageDetailsPojo.setMessage(feedEntry.getEntry().getPost().getMessage());
                            inboxImageList.add(moreImageDetailsPojo);
                            holder.mediaAdapter.setImages(inboxImageList);
                        }
                    }
                } else {
                    // The resource type is non-empty here. The attachment thumbnail becomes the
                    // single preview, carrying the media type chosen above.
                    moreImageDetailsPojo.setDate(feedEntry.getPostedAt());
                    moreImageDetailsPojo.setEntryType(feedEntry.getEntry().getType());
                    moreImageDetailsPojo.setImageUrl(feedEntry.getEntry().getPost().getAttachment().getThumbnailUrl());
                    if (feedEntry.getFromName() != null)
                        moreImageDetailsPojo.setLocationName(feedEntry.getFromName());
                    if (feedEntry.getFromName() == null)
                        moreImageDetailsPojo.setLocationName(feedEntry.getAccountName());
                    if (feedEntry.getEntry().getPost().getMessage() != null)
                        moreImageDetailsPojo.setMessage(feedEntry.getEntry().getPost().getMessage());
                    inboxImageList.add(moreImageDetailsPojo);
                    holder.mediaAdapter.setImages(inboxImageList);
                }
                // Runs on every attachment path, including those that did not call setImages.
                holder.mediaAdapter.notifyDataSetChanged();
            }


        } else if (feedEntry.getEntry().getMessage() != null) {

            holder.deleteLayout.setVisibility(View.GONE);
            holder.replyAndLikeLayout.setVisibility(View.VISIBLE);
            holder.likeLayout.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.commentsLayout.setVisibility(View.GONE);
            holder.messageText.setText(feedEntry.getEntry().getMessage().getMessage());
            holder.messageText.setVisibility(View.VISIBLE);
            holder.mediaAdapter.setImages(new ArrayList<>());
            holder.mediaAdapter.notifyDataSetChanged();
        }


        // The header shows fromName, or accountName when fromName is null. The same fallback is
        // used for the preview items.
        if (feedEntry.getFromName() != null)
            holder.locationName.setText(feedEntry.getFromName());
        if (feedEntry.getFromName() == null)
            holder.locationName.setText(feedEntry.getAccountName());
        // postedAt is read with the pattern that has a literal 'Z' and formatted twice. The two
        // results are joined with a space: a month-name date, then a 12-hour time upper-cased so
        // the AM/PM marker is in capitals.
        holder.dateText.setText(MediaHelper.convertDateFormatWithZone(feedEntry.getPostedAt(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "MMM d, yyyy") + " " + MediaHelper.convertDateFormatWithZone(feedEntry.getPostedAt(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "h:mm a").toUpperCase());


        // Opens the entry's URL in ActualPostActivity, tagged with the inbox page-type string.
        holder.webLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActualPostActivity.class);
                intent.putExtra("web", feedEntry.getUrl());
                intent.putExtra("PageType", activity.getString(R.string.inbox));
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
            }
        });

        // Opens the comments screen for a result under REQ_INBOX_COMMENT_ACTIVITY. It passes the
        // entry as Gson JSON along with its id, title and type, and sets the reply flag to false.
        holder.commentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, InboxCommentsActivity.class);
                intent.putExtra(AppConstants.INBOX_POST_ID_EXTRA, String.valueOf(feedEntry.getId()));
                intent.putExtra(AppConstants.INBOX_POST_REPLY_EXTRA, false);
                intent.putExtra(AppConstants.INBOX_ITEM_TITLE_EXTRA, feedEntry.getFromName());
                intent.putExtra(AppConstants.INBOX_POST_TYPE_EXTRA, feedEntry.getEntry().getType());
                intent.putExtra(AppConstants.INBOX_ITEM_DETAILS_EXTRA, new Gson().toJson(feedEntry));
                activity.startActivityForResult(intent, AppConstants.REQ_INBOX_COMMENT_ACTIVITY);
                activity.overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
            }
        });

        // Reply shows only when responses are not locked and canReply is true (null counts as
        // false). This overrides the reply visibility set earlier in the bind.
        if (!MainActivity.inboxResponsesLocked) {
            if (feedEntry.getCanReply() != null && feedEntry.getCanReply()) {
                holder.replyLayout.setVisibility(View.VISIBLE);
                holder.replyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // facebook messages posted more than 24 hours ago show a dialog instead of a reply
                        if (feedEntry.getEntry().getType().equalsIgnoreCase("facebook_message")) {
                            Date currentDate = new Date();
                            // The timestamp is reformatted to the same pattern and parsed back to
                            // a Date. hoursBetween truncates to whole hours, so a message 24h59m
                            // old yields 24 and may still be replied to, while 25 hours opens the
                            // dialog.
                            Date pinterestDate = MediaHelper.parseDate(MediaHelper.convertDateFormatWithZone(feedEntry.getPostedAt(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"), "yyyy-MM-dd'T'HH:mm:ss'Z'");
                            long hoursDifferent = hoursBetween(currentDate, pinterestDate);
                            if (hoursDifferent > 24) {
                                DialogUtils.showGoogleBusinessInfo(activity, false).show();
                            } else {
                                actionListener.onReply(String.valueOf(feedEntry.getId()), holder.getAdapterPosition(), feedEntry.getEntry().getType(), feedEntry.getFromName(), new Gson().toJson(feedEntry));
                                // After notifying the listener, this toggles the icon by comparing
                                // constant states: reply_active becomes reply, and anything else
                                // becomes reply_active.
                                if (holder.replyIcon.getDrawable().getConstantState() == (activity.getResources().getDrawable(R.mipmap.reply_active)).getConstantState()) {
                                    holder.replyIcon.setImageResource(R.mipmap.reply);
                                } else {
                                    holder.replyIcon.setImageResource(R.mipmap.reply_active);
                                }
                            }
                        } else {
                            // Non-message types skip the age check and always notify the listener
                            // and toggle the icon.
                            actionListener.onReply(String.valueOf(feedEntry.getId()), holder.getAdapterPosition(), feedEntry.getEntry().getType(), feedEntry.getFromName(), new Gson().toJson(feedEntry));
                            if (holder.replyIcon.getDrawable().getConstantState() == (activity.getResources().getDrawable(R.mipmap.reply_active)).getConstantState()) {
                                holder.replyIcon.setImageResource(R.mipmap.reply);
                            } else {
                                holder.replyIcon.setImageResource(R.mipmap.reply_active);
                            }
                        }
                    }
                });
            } else {
                holder.replyLayout.setVisibility(View.GONE);
            }
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }

        // Runs even when responses are locked. Facebook messages older than 24 whole hours get the
        // disabled reply image, and newer ones get the plain one, replacing whatever the
        // replyEnabled step set.
        if (feedEntry.getEntry().getType().equalsIgnoreCase("facebook_message")) {
            Date currentDate = new Date();
            Date pinterestDate = MediaHelper.parseDate(MediaHelper.convertDateFormatWithZone(feedEntry.getPostedAt(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"), "yyyy-MM-dd'T'HH:mm:ss'Z'");
            long hoursDifferent = hoursBetween(currentDate, pinterestDate);
            if (hoursDifferent > 24) {
                holder.replyIcon.setImageResource(R.drawable.disable_reply);
            } else {
                holder.replyIcon.setImageResource(R.mipmap.reply);
            }

        }

        // Like uses the same lock gate as reply, with canLike instead of canReply, and likewise
        // overrides the earlier like visibility.
        if (!MainActivity.inboxResponsesLocked) {
            if (feedEntry.getCanLike() != null && feedEntry.getCanLike()) {
                holder.likeLayout.setVisibility(View.VISIBLE);
                holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap is forwarded only while the post is not liked. A null liked flag
                        // counts as not liked.
                        if (!Boolean.TRUE.equals(feedEntry.getEntry().getPost().getLiked())) {
                            actionListener.onLike(holder.getAdapterPosition(), String.valueOf(feedEntry.getId()));
                        }
                    }
                });
            } else {
                holder.likeLayout.setVisibility(View.GONE);
            }
        } else {
            holder.likeLayout.setVisibility(View.GONE);
        }


        // Delete and retweet listeners are attached on every bind, but they can only fire while
        // their layouts are visible.
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onDelete(holder.getAdapterPosition(), String.valueOf(feedEntry.getId()));
            }
        });
        holder.retweetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is forwarded only when retweeted is explicitly false, so a null flag
                // ignores the tap.
                if (feedEntry.getEntry().getPost().getRetweeted() != null) {
                    if (!feedEntry.getEntry().getPost().getRetweeted())
                        actionListener.onRetweet(holder.getAdapterPosition(), String.valueOf(feedEntry.getId()));
                }
            }
        });
    }

    /**
     * notifyDataSetChanged only requests a rebind, which runs in a later layout pass. So the
     * rebinds see replyEnabled already true even though it is set afterwards.
     */
    public void enableReplyIcons() {
        notifyDataSetChanged();
        replyEnabled = true;
    }

    public void setActionListener(InboxActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Returns date1 minus date2 in whole hours, truncated toward zero. For example, 90 minutes
     * gives 1. The result is negative when date2 is later.
     */
    private long hoursBetween(Date date1, Date date2) {
        long diffInMilliseconds = date1.getTime() - date2.getTime();
        return TimeUnit.MILLISECONDS.toHours(diffInMilliseconds);
    }


    /**
     * Caches the row's views and owns a separate MediaPreviewAdapter, set to page type "inbox" and
     * laid out horizontally. onBindViewHolder replaces its items through setImages.
     */
    class InboxViewHolder extends RecyclerView.ViewHolder {
        private final TextView locationName;
        private final ImageView socialIcon;
        private final ImageView replyIcon;
        private final ImageView likeIcon;
        private final ImageView retweetIcon;
        private final TextView messageText;
        private final TextView dateText;
        private final LinearLayout commentsLayout;
        private final TextView commentsCountText;
        private final LinearLayout replyLayout;
        private final LinearLayout likeLayout;
        private final LinearLayout webLinkLayout;
        private final LinearLayout retweetLayout;
        private final LinearLayout replyAndLikeLayout;
        private final LinearLayout deleteLayout;
        private final MediaPreviewAdapter mediaAdapter;

        @SuppressLint("SetTextI18n")
        InboxViewHolder(View itemView) {
            super(itemView);

            locationName = itemView.findViewById(R.id.tv_location_name);
            socialIcon = itemView.findViewById(R.id.ivSocial);
            replyIcon = itemView.findViewById(R.id.iv_reply);
            likeIcon = itemView.findViewById(R.id.ivLike);
            retweetIcon = itemView.findViewById(R.id.iv_retweet);
            messageText = itemView.findViewById(R.id.tv_msg);
            dateText = itemView.findViewById(R.id.tv_date);
            commentsLayout = itemView.findViewById(R.id.lt_comments_details);
            commentsCountText = itemView.findViewById(R.id.tv_comments_count);
            replyLayout = itemView.findViewById(R.id.lt_reply);
            likeLayout = itemView.findViewById(R.id.lt_like);
            webLinkLayout = itemView.findViewById(R.id.lt_web_link);
            retweetLayout = itemView.findViewById(R.id.lt_re_tweet);
            replyAndLikeLayout = itemView.findViewById(R.id.lt_reply_and_like);
            deleteLayout = itemView.findViewById(R.id.lt_delete_post);

            RecyclerView imageRecyclerView = itemView.findViewById(R.id.rv_image);
            mediaAdapter = new MediaPreviewAdapter(activity);
            mediaAdapter.setPageType("inbox");
            imageRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            imageRecyclerView.setHasFixedSize(false);
            imageRecyclerView.setAdapter(mediaAdapter);

        }
    }

    /**
     * Each position gets its own view type, so a holder built for one row is never rebound to a
     * different row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Every position is the holder's adapter position at tap time, and every id is the entry id as
     * a string. For onReply, the last argument is the entry as Gson JSON.
     */
    public interface InboxActionListener {
        void onRetweet(int position, String postId);

        void onReply(String id, int position, String type, String name, String toJson);

        void onLike(int position, String postId);

        void onDelete(int position, String postId);
    }

}

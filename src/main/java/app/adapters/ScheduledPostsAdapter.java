/*
 * Shows the scheduled-post queue under a header row. It builds on BaseItemAdapter, which holds the
 * items and loading state and calls bindItem and createItemViewHolder for post rows. Each bind
 * fills the scheduled time, the message with mentions turned into names, a media thumbnail with a
 * play or GIF badge, a draft or posted marker, and icons for the networks the post uses. It also
 * sets a status label from the draft flag and whether the time is still ahead. Tapping a row opens
 * the details screen for that post and expects a result back under the queue request code.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.QueueDetailsActivity;
import com.welleren.mvp.mvp.model.login.SchedulePosts;
import com.welleren.mvp.utils.AppConstants;

import java.util.List;

public class ScheduledPostsAdapter extends BaseItemAdapter<SchedulePosts.ScheduledPost> {

    private final Activity activity;
    /**
     * Base sizes for the draft and posted markers beside the time; bindItem derives their bounds
     * from these.
     */
    private final int iconWidth;
    private final int iconHeight;

    public ScheduledPostsAdapter(Activity activity, List<SchedulePosts.ScheduledPost> posts, int iconWidth, int iconHeight) {

        this.activity = activity;

        setItems(posts);

        // The queue_header layout is registered as the header row, inflated with this activity.
        setHeader(R.layout.queue_header, this.activity);

        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;

    }

    /**
     * Swaps in a new list as if loading from scratch. After the reset, the base adapter treats the
     * next load as the first one, with no header position, item offset or last position carried
     * over, and paging not yet finished.
     */
    public void replaceItems(List<SchedulePosts.ScheduledPost> posts) {

        // Reset the base adapter's state before setting the new items
        isLoading = false;
        headerPosition = -1;
        isLastPage = false;
        isFirstLoad = true;
        lastPosition = -1;
        itemOffset = 0;

        setItems(posts);

    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final SchedulePosts.ScheduledPost post, int recyclerType, int sectionOrdinal, int itemOrdinal, int selectedPosition) {

        final QueueViewHolder queueHolder = (QueueViewHolder) holder;
        // With recycling off, this holder stays tied to this post, so the visibility, color and
        // drawable changes below never carry over to another post's row.
        queueHolder.setIsRecyclable(false);

        // The schedule time has no milliseconds and ends in a zone designator. It is shown as
        // hour, minutes and AM/PM.
        queueHolder.timeView.setText(MediaHelper.convertDateFormatWithZone(
                post.getScheduledFor(),
                "yyyy-MM-dd'T'HH:mm:ssz",
                "h:mm aa"));

        // The page tag details are serialised to JSON with Gson because the mention helper takes
        // them as a string.
        String text = MediaHelper.replaceMentionsWithNames(
                post.getFacebookText(), new Gson().toJson(post.getPageTagDetails()));

        queueHolder.messageView.setText(text);

        // A non-empty Cloudinary id means the post has Cloudinary media, and its resource type
        // picks the thumbnail source. Anything but "video", compared ignoring case, takes the
        // image path with the GIF badge.
        if (post.getCloudinaryVideoId() != null && !post.getCloudinaryVideoId().equals("")) {

            if (!post.getCloudinaryVideoId().equals("")) {

                if (post.getCloudinaryResourceType().equalsIgnoreCase("video")) {

                    // For video, a still frame is requested at the video crop URL with the id and
                    // ".jpg". The video camera drawable shows while loading or on failure, and the
                    // play badge is shown.
                    String thumbUrl = AppConstants.CLOUDINARY_VIDEO_CROP_URL +
                            post.getCloudinaryVideoId() + ".jpg";

                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.video_cam)
                            .error(R.drawable.video_cam)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);

                    Glide.with(activity)
                            .load(thumbUrl)
                            .thumbnail(0.5f)
                            .apply(options)
                            .into(queueHolder.imageView);

                    queueHolder.playLayout.setVisibility(View.VISIBLE);
                    queueHolder.playIcon.setVisibility(View.VISIBLE);
                    queueHolder.gifIcon.setVisibility(View.GONE);

                } else {

                    String thumbUrl = AppConstants.CLOUDINARY_IMAGE_URL +
                            post.getCloudinaryVideoId() + ".jpg";

                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.load)
                            .error(R.drawable.load)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);

                    Glide.with(activity)
                            .load(thumbUrl)
                            .thumbnail(0.5f)
                            .apply(options)
                            .into(queueHolder.imageView);

                    queueHolder.playLayout.setVisibility(View.VISIBLE);
                    queueHolder.playIcon.setVisibility(View.GONE);
                    queueHolder.gifIcon.setVisibility(View.VISIBLE);

                }
            }

        } else {

            // Posts without Cloudinary media show no badge and load the plain photo URL.
            queueHolder.playLayout.setVisibility(View.GONE);

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.load)
                    .error(R.drawable.load)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            if (post.getCloudinaryVideoId() == null || post.getCloudinaryVideoId().equals("")) {
                // From API level 28, a null photo URL loads the load drawable as the image itself.
                // Below 28, the URL is passed to Glide as is, null included.
                if (Build.VERSION.SDK_INT >= 28) {
                    if (post.getPhotoUrl() == null) {
                        Glide.with(activity)
                                .load(Integer.valueOf(R.drawable.load))
                                .thumbnail(0.5f)
                                .apply(options)
                                .into(queueHolder.imageView);
                    } else {
                        Glide.with(activity)
                                .load(post.getPhotoUrl())
                                .thumbnail(0.5f)
                                .apply(options)
                                .into(queueHolder.imageView);
                    }
                } else {
                    Glide.with(activity)
                            .load(post.getPhotoUrl())
                            .thumbnail(0.5f)
                            .apply(options)
                            .into(queueHolder.imageView);
                }
            }

        }

        //Tick Mark for posted
        Drawable draft = ContextCompat.getDrawable(activity, R.mipmap.warning);
        // Bounds must be set because setCompoundDrawables uses them as given. With iconWidth 40
        // and iconHeight 90, the draft icon is 48 x 30 and the tick is 50 x 30.
        draft.setBounds(0, 0, iconWidth + 8, iconHeight / 3);
        Drawable ic = ContextCompat.getDrawable(activity, R.mipmap.tick_mark);
        ic.setBounds(0, 0, iconWidth + 10, iconHeight / 3);

        // Draft wins over posted. A post that is neither keeps the time view's layout icon and
        // color.
        if (post.getDraft()) {
            queueHolder.timeView.setCompoundDrawables(draft, null, null, null);
            queueHolder.timeView.setTextColor(ContextCompat.getColor(activity, R.color.yellow));
        } else if (post.getPosted()) {
            queueHolder.timeView.setCompoundDrawables(ic, null, null, null);
            queueHolder.timeView.setTextColor(ContextCompat.getColor(activity, R.color.grey));
        }

        // Each network icon appears only when the account has that network and the post uses it.
        // With no account details loaded, the icons keep their layout visibility.
        if (MainActivity.accountMetaDetails != null) {

            if (MainActivity.accountMetaDetails.getMeta().getHasFacebook()) {
                queueHolder.facebookIcon.setVisibility(post.getUseFacebook() ? View.VISIBLE : View.GONE);
            } else {
                queueHolder.facebookIcon.setVisibility(View.GONE);
            }

            if (MainActivity.accountMetaDetails.getMeta().getHasInstagram()) {
                queueHolder.instagramIcon.setVisibility(post.getUseInstagram() ? View.VISIBLE : View.GONE);
            } else {
                queueHolder.instagramIcon.setVisibility(View.GONE);
            }

            if (MainActivity.accountMetaDetails.getMeta().getHasTwitter()) {
                queueHolder.twitterIcon.setVisibility(post.getUseTwitter() ? View.VISIBLE : View.GONE);
            } else {
                queueHolder.twitterIcon.setVisibility(View.GONE);
            }

            if (MainActivity.accountMetaDetails.getMeta().getHasLinkedin()) {
                queueHolder.linkedinIcon.setVisibility(post.getUseLinkedin() ? View.VISIBLE : View.GONE);
            } else {
                queueHolder.linkedinIcon.setVisibility(View.GONE);
            }
        }


        // The schedule time is reformatted to a minute-precision pattern and tested against now
        // with that same pattern. Combined with the draft flag, this gives four labels. Ahead and
        // not draft is scheduled; ahead and draft is awaiting approval; past and draft was never
        // approved; past and not draft is posted.
        boolean status = MediaHelper.isDateInFuture(MediaHelper.convertDateFormatWithZone(
                post.getScheduledFor(),
                "yyyy-MM-dd'T'HH:mm:ssz",
                "MMM dd, yyyy hh:mm aa"), "MMM dd, yyyy hh:mm aa");
        if (status && !post.getDraft()) {
            queueHolder.statusView.setText(R.string.scheduled);
        } else if (status && post.getDraft()) {
            queueHolder.statusView.setText(R.string.awaiting_approval);
        } else if (!status && post.getDraft()) {
            queueHolder.statusView.setText(R.string.never_approved);
        } else if (!status && !post.getDraft()) {
            queueHolder.statusView.setText(R.string.posted);
        }

        // Only the row whose adapter position equals selectedPosition shows the green marker.
        if (selectedPosition == queueHolder.getAdapterPosition()) {
            queueHolder.greenView.setVisibility(View.VISIBLE);
        } else {
            queueHolder.greenView.setVisibility(View.GONE);
        }

        // The post travels to the details screen as Gson JSON, along with the status label shown
        // in this row. The result returns to the activity under REQUEST_CODE_QUEUE, and a
        // right-to-left transition plays on entry.
        queueHolder.queueLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, QueueDetailsActivity.class);
                intent.putExtra(AppConstants.SCHEDULED_CURRENT_POST_EXTRA, new Gson().toJson(post));
                intent.putExtra(AppConstants.POST_STATUS_EXTRA, queueHolder.statusView.getText());
                activity.startActivityForResult(intent, AppConstants.REQUEST_CODE_QUEUE);
                activity.overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);

            }
        });


    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {

        // Post rows use the queue_msg layout; the header row comes from the layout given to
        // setHeader.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.queue_msg, parent, false);
        return new QueueViewHolder(view);

    }

    /**
     * ViewHolder for queue which extends RecyclerView's ViewHolder
     */
    static class QueueViewHolder extends RecyclerView.ViewHolder {

        /**
         * Marker shown only on the selected row.
         */
        final TextView greenView;
        final TextView timeView;
        final TextView statusView;
        final TextView messageView;

        final ImageView imageView;
        final ImageView gifIcon;
        final ImageView playIcon;

        final RelativeLayout queueLayout;
        final RelativeLayout playLayout;

        final ImageView facebookIcon;
        final ImageView twitterIcon;
        final ImageView linkedinIcon;
        final ImageView instagramIcon;

        QueueViewHolder(View itemView) {
            super(itemView);

            greenView = itemView.findViewById(R.id.tv_green_view);
            statusView = itemView.findViewById(R.id.tv_que_status);
            timeView = itemView.findViewById(R.id.tv_time);
            messageView = itemView.findViewById(R.id.tv_msg);

            imageView = itemView.findViewById(R.id.ivImage);
            gifIcon = itemView.findViewById(R.id.iv_gif_icon);
            playIcon = itemView.findViewById(R.id.iv_play_icon);

            queueLayout = itemView.findViewById(R.id.RQueue);
            playLayout = itemView.findViewById(R.id.rt_play_icon);

            facebookIcon = itemView.findViewById(R.id.iv_fb);
            twitterIcon = itemView.findViewById(R.id.iv_twtr);
            linkedinIcon = itemView.findViewById(R.id.iv_linedin);
            instagramIcon = itemView.findViewById(R.id.iv_instagram);

        }
    }

}

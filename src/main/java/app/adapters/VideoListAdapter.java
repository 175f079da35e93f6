/*
 * Lists the user's video and image items as thumbnails loaded with Glide. Each thumbnail URL is a
 * Cloudinary base URL plus the item's id and ".jpg". A play or gif badge follows the item's
 * resource type, a release badge appears when it has media releases, and a short creation date is
 * shown. onCreateViewHolder builds VideoViewHolder, and onBindViewHolder casts the
 * BaseMediaViewHolder back to it. The item name appears only on large screens, and hideDate hides
 * the date row for every item.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.CreateVideo.VideoListPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.List;

public class VideoListAdapter extends BaseMediaAdapter {
    private final Activity activity;
    private final List<VideoListPojo.Video> videos;
    /**
     * Applied once per holder, in VideoViewHolder's constructor, not on each bind.
     */
    private final boolean hideDate;

    public VideoListAdapter(Activity activity, List<VideoListPojo.Video> videos, boolean hideDate) {
        this.activity = activity;
        this.videos = videos;
        this.hideDate = hideDate;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(BaseMediaViewHolder holder, final int position) {

        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        VideoListPojo.Video video = videos.get(position);

        if (MediaHelper.isLargeScreen(activity)) {
            videoHolder.nameText.setVisibility(View.VISIBLE);
            videoHolder.nameText.setText(video.getName());
        } else {
            videoHolder.nameText.setVisibility(View.GONE);
        }

        // The same image serves as placeholder and error. The 400x300 override is scaled by the
        // 0.6 multiplier to a 240x180 load, and both source and resized results are kept in the
        // disk cache.
        RequestOptions opts = new RequestOptions()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .sizeMultiplier(0.6f)
                .override(400, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The resource type must be non-null. "video" loads a .jpg frame from the video URL and
        // shows the play badge, and "image" loads from the image URL and shows the gif badge. Any
        // other type loads nothing and leaves the thumbnail and both badges as they were.
        if (video.getCloudinaryResourceType().equalsIgnoreCase("video")) {
            RequestBuilder<Drawable> btl = Glide.with(activity)
                    .load(AppConstants.CLOUDINARY_VIDEO_URL + video.getCloudinaryId() + ".jpg");
            btl.thumbnail(0.5f);
            btl.apply(opts).into(videoHolder.thumbnail);
            videoHolder.playIcon.setVisibility(View.VISIBLE);
            videoHolder.gifIcon.setVisibility(View.GONE);
        } else if (video.getCloudinaryResourceType().equalsIgnoreCase("image")) {
            RequestBuilder<Drawable> btl = Glide.with(activity)
                    .load(AppConstants.CLOUDINARY_IMAGE_URL + video.getCloudinaryId() + ".jpg");
            btl.thumbnail(0.5f);
            btl.apply(opts).into(videoHolder.thumbnail);
            videoHolder.playIcon.setVisibility(View.GONE);
            videoHolder.gifIcon.setVisibility(View.VISIBLE);
        }

        // getMediaReleases() must be non-null. Any entry at all shows the release-complete badge.
        if (video.getMediaReleases().size() > 0) {
            videoHolder.releaseCompleteIcon.setVisibility(View.VISIBLE);
        } else {
            videoHolder.releaseCompleteIcon.setVisibility(View.GONE);
        }


        // createdAt is read with a pattern that has no zone suffix and shown as two-digit
        // month/day/year.
        videoHolder.dateText.setText(MediaHelper.convertDateFormatWithZone(video.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yy"));
    }

    @Override
    public BaseMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_my_videos, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Each position is its own view type, so holders are not shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * Caches the item views. Its constructor hides or shows the date row once, according to the
     * adapter's hideDate flag.
     */
    private class VideoViewHolder extends BaseMediaViewHolder {

        private final ImageView thumbnail;
        private final TextView nameText;
        private final TextView dateText;
        private final ImageView playIcon;
        private final ImageView gifIcon;
        private final ImageView releaseCompleteIcon;

        VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ivItemGridImage);
            nameText = itemView.findViewById(R.id.tvVideoName);
            dateText = itemView.findViewById(R.id.tvDate);
            playIcon = itemView.findViewById(R.id.iv_play_icon);
            gifIcon = itemView.findViewById(R.id.iv_gif_icon);
            RelativeLayout dateLayout = itemView.findViewById(R.id.LDate);
            releaseCompleteIcon = itemView.findViewById(R.id.iv_release_complete);

            if (hideDate)
                dateLayout.setVisibility(View.GONE);
            else
                dateLayout.setVisibility(View.VISIBLE);
        }
    }
}

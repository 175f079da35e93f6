/*
 * Shows brand media items in a grid, choosing the thumbnail source and the overlay icon from each
 * item's Cloudinary resource type. Each bind builds a Cloudinary JPEG URL from the item's id and
 * loads it with Glide. It then fills in the reformatted creation date and the name. Items are read
 * from the caller's list at bind time, so any change to that list needs a notify call on this
 * adapter.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.views.RTextView;
import com.welleren.mvp.mvp.model.Brand.BrandVideosPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.List;

public class BrandVideosAdapter extends BaseMediaAdapter {

    private final Activity activity;

    private final List<BrandVideosPojo.Video> videos;

    public BrandVideosAdapter(Activity activity, List<BrandVideosPojo.Video> videos) {
        this.activity = activity;

        this.videos = videos;

    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(final BaseMediaViewHolder holder, int position) {

        // The cast relies on onCreateViewHolder returning only VideoViewHolder instances.
        final VideoViewHolder videoHolder = (VideoViewHolder) holder;

        final BrandVideosPojo.Video video = videos.get(position);

        // The load is sized 400 x 300 and then scaled by 0.6, giving 240 x 180. The load drawable
        // covers both the loading and failure states, and the disk cache keeps source and resized
        // copies.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.load)
                .override(400, 300)
                .error(R.drawable.load)
                .sizeMultiplier(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // A "video" item gets a still frame from the video crop URL plus ".jpg", with the play
        // overlay. An "image" item uses the image URL with the GIF overlay. The test ignores case.
        // Any other type matches neither branch, so the thumbnail and both icons stay as they
        // were.
        if (video.getCloudinaryResourceType().equalsIgnoreCase("video")) {

            Glide.with(activity)
                    .load(AppConstants.CLOUDINARY_VIDEO_CROP_URL +
                            video.getCloudinaryId() + ".jpg")
                    .thumbnail(0.5f)
                    .apply(options)
                    .into(videoHolder.thumbnail);
            videoHolder.playIcon.setVisibility(View.VISIBLE);
            videoHolder.gifIcon.setVisibility(View.GONE);

        } else if (video.getCloudinaryResourceType().equalsIgnoreCase("image")) {

            Glide.with(activity)
                    .load(AppConstants.CLOUDINARY_IMAGE_URL + video.getCloudinaryId() + ".jpg")
                    .thumbnail(0.5f)
                    .apply(options)
                    .into(videoHolder.thumbnail);
            videoHolder.playIcon.setVisibility(View.GONE);
            videoHolder.gifIcon.setVisibility(View.VISIBLE);

        }

        // Same timestamp conversion as elsewhere: ISO UTC with milliseconds in, MM/dd/yy out.
        videoHolder.dateView.setText(MediaHelper.convertDateFormatWithZone(
                video.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yy"));

        videoHolder.nameView.setText(video.getName());

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public BaseMediaViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_brand_videos, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Each position is its own view type, so holders are only rebound to the position they were
     * created for, and icon visibility set for one item is never shown on another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    private class VideoViewHolder extends BaseMediaViewHolder {

        private final ImageView thumbnail;

        private final ImageView gifIcon;
        private final RTextView dateView;
        private final RTextView nameView;
        private final ImageView playIcon;

        VideoViewHolder(View itemView) {

            super(itemView);

            thumbnail = itemView.findViewById(R.id.ivItemGridImage);

            gifIcon = itemView.findViewById(R.id.iv_gif_icon);

            dateView = itemView.findViewById(R.id.tvDate);
            nameView = itemView.findViewById(R.id.tvVideoName);

            playIcon = itemView.findViewById(R.id.iv_play_icon);

        }
    }


}

/*
 * Binds a grid of media entries that may be videos or images. For each entry it loads a Cloudinary
 * JPEG thumbnail through Glide and sets the play or GIF badge, the release badge and the release
 * area, with the creation date shown as month, day and two-digit year. Holders come from the
 * item_my_videos layout, and, as in the other adapters here, each position is given its own view
 * type.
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
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Both.BothVideosPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.List;

public class MyVideosAdapter extends BaseMediaAdapter {

    /**
     * Rows are read from this list by position. The adapter never changes it.
     */
    private final List<BothVideosPojo.Video> videos;
    private final Activity activity;

    public MyVideosAdapter(Activity activity, List<BothVideosPojo.Video> videos, boolean isAccounAccessable) {
        this.activity = activity;
        this.videos = videos;
    }


    /**
     * The holder is always a VideoViewHolder, because onCreateViewHolder below only ever creates
     * that type.
     */
    @Override
    public void onBindViewHolder(BaseMediaViewHolder holder, int position) {
        VideoViewHolder photosViewHolder = (VideoViewHolder) holder;


        BothVideosPojo.Video video = videos.get(position);
        // The item name is shown only when these two role constants are equal. Otherwise the name
        // view is removed from the layout.
        if (AppConstants.STANDARD_ADMIN_ROLE.equals(AppConstants.STANDARD_ADMIN_ROLE_ALT)) {
            photosViewHolder.nameView.setVisibility(View.VISIBLE);
            photosViewHolder.nameView.setText(video.getName());
        } else {
            photosViewHolder.nameView.setVisibility(View.GONE);
        }

        // override sets the target size to 400x300 and sizeMultiplier scales it by 0.6, so images
        // are decoded at about 240x180. The same placeholder covers both loading and errors, and
        // all disk cache forms are kept.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .override(400, 300)
                .sizeMultiplier(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        RequestBuilder<Drawable> thumbnailRequest;

        // The resource type is compared ignoring case. A type other than "video" or "image" loads
        // no thumbnail and leaves both badges as they were.
        if (video.getCloudinaryResourceType().equalsIgnoreCase("video")) {

            // The thumbnail URL is the video base URL followed by the Cloudinary id and ".jpg".
            // For an id "abc" that gives the prefix plus "abc.jpg". Videos show the play badge.
            thumbnailRequest = Glide.with(activity)
                    .load(AppConstants.CLOUDINARY_VIDEO_URL + video.getCloudinaryId() + ".jpg");
            thumbnailRequest.thumbnail(0.5f);
            thumbnailRequest.apply(options).into(photosViewHolder.thumbnailView);
            photosViewHolder.playIcon.setVisibility(View.VISIBLE);
            photosViewHolder.gifIcon.setVisibility(View.GONE);
        } else if (video.getCloudinaryResourceType().equalsIgnoreCase("image")) {
             thumbnailRequest = Glide.with(activity)
                    .load(AppConstants.CLOUDINARY_IMAGE_URL + video.getCloudinaryId() + ".jpg");
            thumbnailRequest.thumbnail(0.5f);
            thumbnailRequest.apply(options).into(photosViewHolder.thumbnailView);
            photosViewHolder.playIcon.setVisibility(View.GONE);
            photosViewHolder.gifIcon.setVisibility(View.VISIBLE);
        }

        // The release badge appears when at least one media release is attached. The list must not
        // be null here.
        if (video.getMediaReleases().size() > 0) {
            photosViewHolder.releaseIcon.setVisibility(View.VISIBLE);
        } else {
            photosViewHolder.releaseIcon.setVisibility(View.GONE);
        }

        // The release area is hidden for entries that have no account id.
        if (video.getAccountId() == null) {
            photosViewHolder.releaseLayout.setVisibility(View.GONE);
        } else {
            photosViewHolder.releaseLayout.setVisibility(View.VISIBLE);
        }

        // The creation timestamp is read with the first pattern and shown with the second, for
        // example as two-digit month, day and year.
        photosViewHolder.dateView.setText(MediaHelper.convertDateFormatWithZone(video.getCreatedAt(),
                "yyyy-MM-dd'T'HH:mm:ss",
                "MM/dd/yy"));

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * The layout is inflated with the activity's inflater, and attachment to the parent is left to
     * the RecyclerView.
     */
    @Override
    public BaseMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.item_my_videos, parent, false);
        return new VideoViewHolder(v);
    }

    private class VideoViewHolder extends BaseMediaViewHolder {

        private final ImageView thumbnailView;
        private final TextView nameView;
        private final TextView dateView;
        private final ImageView gifIcon;
        private final ImageView playIcon;
        private final ImageView releaseIcon;
        private final RelativeLayout releaseLayout;

        private VideoViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.ivItemGridImage);
            nameView = itemView.findViewById(R.id.tvVideoName);
            dateView = itemView.findViewById(R.id.tvDate);
            gifIcon = itemView.findViewById(R.id.iv_gif_icon);
            playIcon = itemView.findViewById(R.id.iv_play_icon);
            releaseIcon = itemView.findViewById(R.id.iv_release_complete);
            releaseLayout = itemView.findViewById(R.id.rt_release_icon);
        }
    }

}

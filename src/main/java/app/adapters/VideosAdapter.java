/*
 * Fills the same media-picker grid with brand media items, choosing the thumbnail source and badge
 * from each item's Cloudinary resource type. A "video" item loads from the video crop URL and
 * shows the play icon; an "image" item loads from the image URL and shows the gif icon instead.
 * Tapping a thumbnail returns the item's Cloudinary id, not a URL, under "KEY_URI" with result
 * code REQUEST_501 and finishes the activity with a left-right transition.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Brand.BrandVideosPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.List;

public class VideosAdapter extends BaseMediaAdapter {

    private final Activity activity;
    /**
     * Belongs to this VideosAdapter and is set by its constructor from the activity.
     */
    private LayoutInflater inflater = null;
    private final List<BrandVideosPojo.Video> media;

    public VideosAdapter(Activity a, List<BrandVideosPojo.Video> catalog) {
        activity = a;
        media = catalog;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return media.size();
    }

    @Override
    public void onBindViewHolder(BaseMediaViewHolder holder, int position) {
        MediaHolder mediaHolder = (MediaHolder) holder;
        BrandVideosPojo.Video video = media.get(position);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .override(400, 300)
                .sizeMultiplier(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The name is set for every item, whatever its resource type.
        mediaHolder.nameText.setText(video.getName());

        // Both types are compared ignoring case; for any other type neither branch runs, so the
        // thumbnail and both icons keep their previous or layout-default state.
        if (video.getCloudinaryResourceType().equalsIgnoreCase("video")) {
            // The address is the constant prefix, the Cloudinary id and a ".jpg" suffix, so Glide
            // is handed an image address even for a video item.
            RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(AppConstants.CLOUDINARY_VIDEO_CROP_URL + video.getCloudinaryId() + ".jpg");
            requestBuilder.thumbnail(0.5f);
            requestBuilder.apply(requestOptions).into(mediaHolder.thumbnail);
            mediaHolder.videoIcon.setVisibility(View.VISIBLE);
            mediaHolder.gifIcon.setVisibility(View.GONE);
        } else if (video.getCloudinaryResourceType().equalsIgnoreCase("image")) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(AppConstants.CLOUDINARY_IMAGE_URL + video.getCloudinaryId() + ".jpg");
            requestBuilder.thumbnail(0.5f);
            requestBuilder.apply(requestOptions).into(mediaHolder.thumbnail);
            mediaHolder.videoIcon.setVisibility(View.GONE);
            mediaHolder.gifIcon.setVisibility(View.VISIBLE);
        }

        mediaHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The extra holds the bare Cloudinary id, whereas PhotosAdapter puts a full URL
                // under the same key.
                intent.putExtra("KEY_URI", video.getCloudinaryId());
                // setResult must precede finish for the caller to receive it; the transition
                // override after finish applies to this closing animation.
                VideosAdapter.this.activity.setResult(AppConstants.REQUEST_501, intent);
                VideosAdapter.this.activity.finish();
                VideosAdapter.this.activity.overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);

            }
        });

    }

    @Override
    public BaseMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grid_view, parent, false);
        return new VideosAdapter.MediaHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder is only reused for the position it was
        // made for.
        return position;
    }

    private class MediaHolder extends BaseMediaViewHolder {

        private final ImageView thumbnail;
        private final TextView nameText;
        private final ImageView videoIcon;
        private final ImageView gifIcon;

        MediaHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_grid_image);
            nameText = itemView.findViewById(R.id.tvImageName);
            videoIcon = itemView.findViewById(R.id.iv_play_icon);
            // Neither icon is reset here; onBindViewHolder sets both for "video" and "image"
            // items.
            gifIcon = itemView.findViewById(R.id.iv_gif_icon);
        }
    }
}

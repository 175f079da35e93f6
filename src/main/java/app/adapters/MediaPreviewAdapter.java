/*
 * Shows a preview of at most four media items and opens a detail screen when an item or the "more"
 * label is tapped. setImages keeps the full list in images and copies up to its first four entries
 * into displayedImages, which drives the count and binding. onBindViewHolder loads each thumbnail
 * with Glide and picks a play or gif badge from the media type. On the last shown item it adds a
 * "more" label when the full list is longer than four. Each tap sends the full list as JSON,
 * together with pageType from setPageType.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.pack.rallio.R;
import com.pack.rallio.activities.ImageDetailsActivity;
import com.pack.rallio.activities.MoreImageActivity;
import com.pack.rallio.activities.VideoDetailsForSandBoxAndInboxActivity;
import com.welleren.mvp.mvp.model.Inbox.MoreImageDetailsPojo;

import java.util.ArrayList;
import java.util.List;

public class MediaPreviewAdapter extends RecyclerView.Adapter<MediaPreviewAdapter.MoreImageViewHolder> {

    private final Context context;
    /**
     * The full list last given to setImages; every tap sends all of it, not only the shown part.
     */
    private List<MoreImageDetailsPojo> images;
    private String pageType;
    /**
     * At most the first four entries of images; this is what the adapter counts and binds.
     */
    private List<MoreImageDetailsPojo> displayedImages;

    MediaPreviewAdapter(Context context) {
        this.context = context;
        this.images = new ArrayList<>();
        this.displayedImages = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return displayedImages.size();
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    @NonNull
    @Override
    public MoreImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_more_image, parent, false);
        return new MoreImageViewHolder(itemView);
    }

    public void setImages(List<MoreImageDetailsPojo> images) {
        // Only a different list object rebuilds the preview; passing the same list object again
        // returns without notifying. Example: a new list of 7 items puts items 0 to 3 here, and a
        // list of 3 puts all 3.
        if (this.images != images) {
            this.images = images;
            displayedImages.clear();
            if (this.images.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    displayedImages.add(this.images.get(i));
                }
            } else {
                displayedImages.addAll(this.images);
            }
            // Full refresh, because both the count and every shown item can change.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MoreImageViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MoreImageDetailsPojo image = displayedImages.get(position);

        DrawableImageViewTarget target = new DrawableImageViewTarget(holder.imageView);

        // Configure the glide request options
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.load)
                .centerCrop()
                .error(R.drawable.load)
                .override(400, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Create the glide request for the image URL
        RequestBuilder<Drawable> request = Glide.with(context).load(image.getImageUrl());

        // Configure the request
        request.thumbnail(0.5f);
        // Uses the load drawable both while loading and on error, center crops, decodes at 400 by
        // 300 pixels and caches both source and resized data on disk.
        request = request.apply(options);

        // Both callbacks return false, so Glide still sets the loaded image or the error drawable
        // on the target itself.
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                    Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });

        // Load the image into the target
        request.into(target);

        // The media type is compared without regard to case: video shows the play badge, gif shows
        // the gif badge, and any other value hides both, so a recycled row never keeps an old
        // badge.
        if (image.getMediaType().equalsIgnoreCase("video")) {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.gifIcon.setVisibility(View.GONE);
        } else if (image.getMediaType().equalsIgnoreCase("gif")) {
            holder.playIcon.setVisibility(View.GONE);
            holder.gifIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
            holder.gifIcon.setVisibility(View.GONE);
        }

        // Example: with 7 images, displayedImages has 4 entries, so only position 3 shows "more";
        // with exactly 4 images no item shows it.
        if (this.images.size() > 4 && position == displayedImages.size() - 1) {
            // Show the "more" TextView only on the last item of displayedImages
            holder.moreText.setVisibility(View.VISIBLE);
            holder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MoreImageActivity.class);
                    // The "more" tap sends the tapped position, viewMore true and the whole images
                    // list serialized to JSON with Gson.
                    intent.putExtra("imagePos", position);
                    intent.putExtra("pageType", pageType);
                    intent.putExtra("viewMore", true);
                    intent.putExtra("images", new Gson().toJson(images));
                    context.startActivity(intent);
                }
            });
        } else {
            // Hide the "more" TextView on all other items in displayedImages
            holder.moreText.setVisibility(View.GONE);
        }


        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Only a type of "image", in any case, opens the image screen; video, gif and
                // every other type open the video screen.
                if(image.getMediaType().equalsIgnoreCase("image")){
                    intent = new Intent(context, ImageDetailsActivity.class);
                }else{
                    intent = new Intent(context, VideoDetailsForSandBoxAndInboxActivity.class);
                }


                // Same extras as the "more" tap but with viewMore false; the position also indexes
                // the full list, because the shown items are its first entries in order.
                intent.putExtra("imagePos", position);
                intent.putExtra("pageType", pageType);
                intent.putExtra("viewMore", false);
                intent.putExtra("images", new Gson().toJson(images));
                context.startActivity(intent);
            }
        });

    }


    public class MoreImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView moreText;
        private final ImageView playIcon;
        private final ImageView gifIcon;

        public MoreImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            moreText = itemView.findViewById(R.id.tv_more);
            playIcon = itemView.findViewById(R.id.iv_play_icon);
            gifIcon = itemView.findViewById(R.id.iv_gif_icon);
        }
    }
}

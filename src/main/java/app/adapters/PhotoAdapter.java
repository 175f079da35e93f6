/*
 * Shows a list of photos loaded with Glide, each with release status badges and, unless the
 * adapter is read-only, a close icon. The view holder forwards clicks on the close icon to the
 * delete listener and clicks on the release status area to the release listener, with the holder's
 * current adapter position. When the adapter is editable and a bitmap listener is set, the bitmap
 * of the first photo is also handed to that listener once it loads. The holder is an inner class,
 * so it reads readOnly and the listeners from the adapter that created it. Both click listeners
 * must be set before those icons are tapped.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.MultiImagePojo;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ImageViewHolder> {
    private final Context context;
    private DeleteListener deleteListener;
    private final List<MultiImagePojo> photos;
    private PhotoAdapter.ReleaseStatusListener releaseListener;
    private PhotoAdapter.BitmapListener bitmapListener;
    private final boolean readOnly;
    /**
     * The last bitmap handed to bitmapListener; it is only written for position 0.
     */
    private Bitmap bitmap;

    public PhotoAdapter(Context context, List<MultiImagePojo> photos, boolean readOnly) {
        this.context = context;
        this.photos = photos;
        this.readOnly = readOnly;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ImageViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        MultiImagePojo photo = photos.get(position);

        final DrawableImageViewTarget target = new DrawableImageViewTarget(holder.image);

        // Configure the glide request options
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.load)
                .centerCrop()
                .error(R.drawable.load)
                .override(400, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Create the glide request for the photo URL
        RequestBuilder<Drawable> request = Glide.with(context).load(photo.getPhotoUrl());

        // Configure the request
        request.thumbnail(0.5f);
        // Uses the load drawable as placeholder and error image, center crops, decodes at 400 by
        // 300 pixels and caches everything on disk.
        request = request.apply(options);

        // Add a listener to handle the glide request result
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                // Pass the first photo's bitmap on when the adapter is editable
                if (position == 0) {
                    // Only runs for position 0, only when not read-only and only with a bitmap
                    // listener set; the drawable is cast to BitmapDrawable to reach its Bitmap.
                    // Returning false still lets Glide place the image on the target.
                    if (!readOnly) {
                        if (bitmapListener != null) {
                            bitmap = ((BitmapDrawable) resource).getBitmap();
                            bitmapListener.onBitmapLoaded(bitmap);
                        }
                    }
                }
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

        // AddRelease shows the status area and the release form icon and hides the complete icon;
        // ReleaseComplete shows all three; the text "null" hides only the status area. Any other
        // value changes nothing, so the views stay as the layout or an earlier bind left them.
        switch (photo.getReleaseStatus()) {
            case "AddRelease":
                holder.releaseStatusIcon.setVisibility(View.VISIBLE);
                holder.releaseComplete.setVisibility(View.GONE);
                holder.releaseForm.setVisibility(View.VISIBLE);
                break;
            case "ReleaseComplete":
                holder.releaseStatusIcon.setVisibility(View.VISIBLE);
                holder.releaseComplete.setVisibility(View.VISIBLE);
                holder.releaseForm.setVisibility(View.VISIBLE);
                break;
            case "null":
                holder.releaseStatusIcon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only rebound at the position it was created
        // for, and badge visibility set for one row never shows up on another.
        return position;
    }

    public void setDeleteListener(DeleteListener listener) {
        deleteListener = listener;
    }

    public void setBitmapListener(PhotoAdapter.BitmapListener bitmapListener) {
        this.bitmapListener = bitmapListener;
    }

    public void setReleaseListener(ReleaseStatusListener listener) {
        releaseListener = listener;
    }

    public interface DeleteListener {
        void onDeleteClick(int position);
    }

    public interface BitmapListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public interface ReleaseStatusListener {
        void onReleaseStatusClick(int position);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView image;
        private final ImageView closeIcon;
        private final ImageView releaseForm;
        private final RelativeLayout releaseStatusIcon;
        private final ImageView releaseComplete;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            closeIcon = itemView.findViewById(R.id.iv_close);
            releaseForm = itemView.findViewById(R.id.iv_release_form);
            releaseComplete = itemView.findViewById(R.id.iv_release_complete);
            releaseStatusIcon = itemView.findViewById(R.id.rt_release_status_icon);
            // The close icon's visibility is set once for each holder from readOnly, not on each
            // bind.
            if (readOnly) {
                closeIcon.setVisibility(View.GONE);
            } else {
                closeIcon.setVisibility(View.VISIBLE);
            }

            closeIcon.setOnClickListener(this);
            releaseStatusIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time rather than taken from bind, so the
            // reported index follows any later inserts or removals.
            switch (v.getId()) {
                case R.id.iv_close:
                    deleteListener.onDeleteClick(getAdapterPosition());
                    break;
                case R.id.rt_release_status_icon:
                    releaseListener.onReleaseStatusClick(getAdapterPosition());
                    break;
            }
        }
    }
}

/*
 * Shows a grid of business photo slots, each in one of three states: an empty slot with an add
 * icon, a loaded photo with a delete icon, or a progress bar with a percent label. Each bind picks
 * the state from the item's type and its progress value. Taps on the add and delete icons go to a
 * ShareTarget set through setListener, with the position captured at bind time. loadPhoto does the
 * Glide load for the photo state.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.share.callback.ShareTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.joooonho.SelectableRoundedImageView;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;

import java.util.List;

public class PhotoAdapter2 extends RecyclerView.Adapter<PhotoAdapter2.AdditionalPhotoViewHolder> {
    private ShareTarget listener;
    private final Context context;
    /**
     * Kept as the caller passed it; the adapter only reads from it.
     */
    private final List<AccountMetaDetailsPojo.BusinessPhoto> photos;

    @SuppressLint("NotifyDataSetChanged")
    public PhotoAdapter2(List<AccountMetaDetailsPojo.BusinessPhoto> photos, Context context) {
        this.photos = photos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final AdditionalPhotoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        AccountMetaDetailsPojo.BusinessPhoto photo = photos.get(position);
        Log.e("AdditionalPhotos :", photos.size() + "");

        // A type of "empty_photo", in any case, takes precedence over progress and shows only the
        // add icon.
        if (photo.getType().equalsIgnoreCase("empty_photo")) {
            holder.addIcon.setVisibility(View.VISIBLE);
            holder.photo.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
        } else {
            // Progress 0 shows the photo with its delete icon; any other value shows the bar and
            // text instead. Example: progress 45 sets the bar to 45 and the text to "45%".
            if (photo.getProgress() == 0) {
                holder.photo.setVisibility(View.VISIBLE);

                String photoUrl = photo.getPhoto();
                loadPhoto(photoUrl, holder.photo);
                holder.addIcon.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.addIcon.setVisibility(View.GONE);
                holder.photo.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.GONE);
                holder.progressBar.setProgress(photo.getProgress());
                holder.progressText.setText(photo.getProgress() + "%");
            }
        }

        // Both click listeners are attached on every bind whatever the state, but a GONE icon
        // receives no touches, so only the visible icon can fire. setListener must have been
        // called before the first tap.
        holder.addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setTotal(position);
            }
        });

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setCount(position);
            }
        });
    }

    @Override
    public AdditionalPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_additional_photos, parent, false);
        return new AdditionalPhotoViewHolder(itemView);
    }

    private void loadPhoto(String photoUrl, SelectableRoundedImageView photo) {
        Log.e("PhotoUrl :", photoUrl);
        // Create a target to load the image into the view
        DrawableImageViewTarget target = new DrawableImageViewTarget(photo);

        // Configure the glide request options
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Create the glide request for the photo URL
        RequestBuilder<Drawable> request = Glide.with(context).load(photoUrl);

        // Configure the request
        request.thumbnail(0.5f);
        // The load drawable serves as placeholder and error image, and everything is cached on
        // disk; there is no crop and no fixed size here, so Glide sizes the image to the view.
        request = request.apply(options);

        // Load the image into the target
        request.into(target);
    }

    public void setListener(ShareTarget listener) {
        this.listener = listener;
    }

    public class AdditionalPhotoViewHolder extends RecyclerView.ViewHolder {
        private final TextView progressText;
        private final ProgressBar progressBar;
        private final ImageView deleteIcon;
        private final RelativeLayout progressLayout;
        private final SelectableRoundedImageView photo;
        private final ImageView addIcon;

        private AdditionalPhotoViewHolder(View itemView) {
            super(itemView);
            progressText = itemView.findViewById(R.id.tv_additional_upload_progress);
            progressBar = itemView.findViewById(R.id.pb_additional_upload_progress);
            progressLayout = itemView.findViewById(R.id.rt_additional_upload_progress);
            deleteIcon = itemView.findViewById(R.id.iv_delete_additional_photo);
            photo = itemView.findViewById(R.id.iv_additional_photo);
            addIcon = itemView.findViewById(R.id.iv_additional_photo_add);
        }
    }
}

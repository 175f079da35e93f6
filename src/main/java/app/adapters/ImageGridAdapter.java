/*
 * A RecyclerView adapter that shows a grid of images from a list of MoreImageDetailsPojo, loading
 * each picture with Glide and pairing it with a selection checkbox. Tapping a checkbox does not
 * change the model itself: it reports the position to an OnImageSelectListener, which must update
 * the item's selected flag and rebind. Tapping a picture opens ImageDetailsActivity with the whole
 * list serialized to JSON. setPageType and setSelectListener must both be called before rows are
 * bound or clicked, because binding and checkbox clicks dereference those fields without null
 * checks.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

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
import com.welleren.mvp.mvp.model.Inbox.MoreImageDetailsPojo;

import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {
    private Context context;
    /**
     * Backing list, used as given; getItemCount, binding and the JSON handed to the details screen
     * all read this same list.
     */
    private List<MoreImageDetailsPojo> images;
    /**
     * Controls checkbox visibility and is forwarded to the details screen; "inbox" hides the
     * checkbox.
     */
    private String pageType;
    /**
     * Receives checkbox taps by position; it stays null until setSelectListener is called.
     */
    private OnImageSelectListener selectListener;

    public ImageGridAdapter(Context context, List<MoreImageDetailsPojo> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * Throws if the list passed to the constructor was null.
     */
    @Override
    public int getItemCount() {
        return images.size();
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_more_image, parent, false);
        return new ImageViewHolder(view);
    }

    /**
     * Every bind rebuilds the Glide request, checkbox state and both click listeners, so a reused
     * holder never keeps the previous row's image, state or handlers.
     */
    @Override
    public void onBindViewHolder(final ImageViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final MoreImageDetailsPojo image = images.get(position);
        DrawableImageViewTarget target = new DrawableImageViewTarget(holder.image);
        RequestOptions requestOptions = new RequestOptions();
        // Shows the load drawable while loading and on error, scales every image to 400x300 with a
        // center crop, and caches both source and decoded data on disk.
        requestOptions = (RequestOptions) requestOptions.placeholder(R.drawable.load).centerCrop().error(R.drawable.load).override(400, 300).diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(image.getImageUrl());
        // Requests a half-resolution thumbnail that can appear before the full image finishes
        // loading.
        requestBuilder.thumbnail(0.5f);
        requestBuilder = requestBuilder.apply(requestOptions);
        // Both callbacks return false, so Glide still does its default handling: it sets the
        // loaded drawable or the error drawable on the target.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
        requestBuilder.into(target);

        // pageType must already be set at this point; a null value throws here.
        if (pageType.equalsIgnoreCase("inbox")) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        // The checkbox mirrors the model flag on every bind, since a recycled holder may still
        // show another row's checked state.
        if (image.isImageSelected()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the model flag, not the checkbox, which has already toggled
                // by the time onClick runs; the listener is expected to flip the flag.
                if (image.isImageSelected()) {
                    Log.e("CbSelectFalse :", holder.checkBox.isChecked() + "");
                    selectListener.onImageDeselected(position);
                } else {
                    Log.e("CbSelectTrue :", holder.checkBox.isChecked() + "");
                    selectListener.onImageSelected(position);
                }
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageDetailsActivity.class);
                // position is the bind-time index captured by this closure, so it is only accurate
                // while the list has not been reordered since the last bind.
                intent.putExtra("imagePos", position);
                intent.putExtra("pageType", pageType);
                intent.putExtra("viewMore", true);
                // The entire list is serialized, so the details screen gets every image and opens
                // at imagePos.
                intent.putExtra("images", new Gson().toJson(images));
                context.startActivity(intent);
            }
        });

    }

    public void setSelectListener(OnImageSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Each position is its own view type, so the RecyclerView pool only reuses a holder for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final CheckBox checkBox;

        public ImageViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
            checkBox = view.findViewById(R.id.cb_select_image);
        }
    }

    /**
     * Implemented by the owner of the selection state; pos is the adapter position that was
     * tapped.
     */
    public interface OnImageSelectListener {
        void onImageSelected(int pos);

        void onImageDeselected(int pos);
    }
}

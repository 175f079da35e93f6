/*
 * Fills a media-picker grid with corporate photos and turns a tap into the picking activity's
 * result. Each bound row loads the photo's thumbnail URL through Glide into a grid cell whose play
 * icon is always hidden, and shows the photo name. Tapping a thumbnail hands the photo's full URL
 * back to the caller under "KEY_URI" with result code REQUEST_501, then finishes the activity with
 * a left-right transition.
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
import com.welleren.mvp.mvp.model.Brand.CorporatePhotosPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.List;

public class PhotosAdapter extends BaseMediaAdapter {

    private final Activity activity;
    /**
     * Per adapter, set by the constructor from this adapter's own activity.
     */
    private LayoutInflater inflater = null;
    /**
     * Holds the caller's list by reference; getItemCount and onBindViewHolder read it directly, so
     * the adapter sees whatever the caller's list holds.
     */
    private final List<CorporatePhotosPojo.Photo> photos;

    public PhotosAdapter(Activity a, List<CorporatePhotosPojo.Photo> catalog) {
        activity = a;
        photos = catalog;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(BaseMediaViewHolder holder, int position) {
        CorporatePhotoHolder photoRholder = (CorporatePhotoHolder) holder;
        CorporatePhotosPojo.Photo photo = photos.get(position);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .override(400, 300)
                .sizeMultiplier(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The grid shows getThumbnailUrl(), while the click handler returns getUrl(), so the
        // preview and the picked value can be different addresses.
        RequestBuilder<Drawable> requestBuilder = Glide.with(PhotosAdapter.this.activity).load(photo.getThumbnailUrl());
        requestBuilder.thumbnail(0.5f);
        requestBuilder.apply(requestOptions).into(photoRholder.thumbnail);
        photoRholder.nameText.setText(photo.getName());

        photoRholder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // photo is the item captured when this holder was bound, so the URL returned
                // belongs to that bound position.
                intent.putExtra("KEY_URI", photo.getUrl());
                // setResult comes before finish so the result is delivered to the starting
                // activity, and the transition override follows finish so it applies to this
                // closing animation.
                PhotosAdapter.this.activity.setResult(AppConstants.REQUEST_501, intent);
                PhotosAdapter.this.activity.finish();
                PhotosAdapter.this.activity.overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
            }
        });

    }

    @Override
    public BaseMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grid_view, parent, false);
        return new CorporatePhotoHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView only reuses a holder for the same
        // position it was created for.
        return position;
    }

    private class CorporatePhotoHolder extends BaseMediaViewHolder {

        private final ImageView thumbnail;
        private final TextView nameText;

        CorporatePhotoHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_grid_image);
            nameText = itemView.findViewById(R.id.tvImageName);
            ImageView videoIcon = itemView.findViewById(R.id.iv_play_icon);
            // Hidden once when the holder is made; nothing in this adapter makes it visible again.
            videoIcon.setVisibility(View.GONE);

        }
    }

}

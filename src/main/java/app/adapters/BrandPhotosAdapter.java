/*
 * Fills a grid of photo rows from a list of photo records. onCreateViewHolder inflates the row
 * layout and wraps it in a PhotoViewHolder. onBindViewHolder then loads each photo's thumbnail
 * with Glide and fills in its creation date and name. The list is held by reference and read at
 * bind time, so after the caller changes it, the adapter must be notified.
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
import com.welleren.mvp.mvp.model.Brand.CorporatePhotosPojo;

import java.util.List;

public class BrandPhotosAdapter extends BaseMediaAdapter {

    private final Activity activity;
    private final List<CorporatePhotosPojo.Photo> photos;

    public BrandPhotosAdapter(Activity activity, List<CorporatePhotosPojo.Photo> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(final BaseMediaViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns a PhotoViewHolder.
        final PhotoViewHolder videoHolder = (PhotoViewHolder) holder;

        final CorporatePhotosPojo.Photo photo = photos.get(position);

        // override(400, 300) scaled by sizeMultiplier(0.6f) gives a 240 x 180 decode. The same
        // load drawable serves as both placeholder and error image. ALL keeps both the source and
        // the resized result on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.load)
                .centerCrop()
                .error(R.drawable.load)
                .override(400, 300)
                .sizeMultiplier(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // thumbnail(0.5f) first shows a half-size version of the same URL, and the full request
        // then replaces it.
        Glide.with(activity)
                .load(photo.getThumbnailUrl())
                .thumbnail(0.5f)
                .apply(options)
                .into(videoHolder.thumbnail);

        // Turns a UTC timestamp with milliseconds and a literal Z into a short
        // month/day/two-digit-year label.
        videoHolder.dateView.setText(MediaHelper.convertDateFormatWithZone(
                photo.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yy"));

        videoHolder.nameView.setText(photo.getName());

    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public BaseMediaViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_brand_photos, parent, false);
        return new PhotoViewHolder(view);

    }

    /**
     * Returning the position makes every row its own view type, so a holder is only ever rebound
     * to the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class PhotoViewHolder extends BaseMediaViewHolder {

        private final ImageView thumbnail;

        private final RTextView dateView;
        private final RTextView nameView;

        PhotoViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.ivItemGridImage);

            dateView = itemView.findViewById(R.id.tvDate);
            nameView = itemView.findViewById(R.id.tvImageName);

        }
    }

}

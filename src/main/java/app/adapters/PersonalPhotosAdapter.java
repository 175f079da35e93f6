/*
 * Binds a grid of personal photos. Each cell gets a centre-cropped Glide thumbnail from the
 * photo's thumbnail URL, an optional name, a release badge, an account badge and the creation date
 * as month, day and two-digit year. Holders are always PhotoViewHolder instances inflated from
 * item_personal_photos.
 */
package app.adapters;

import android.content.Context;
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
import com.welleren.mvp.mvp.model.Both.BothImagesPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.List;

public class PersonalPhotosAdapter extends BaseMediaAdapter {

    private final Context context;
    private final List<BothImagesPojo.Photo> photos;

    public PersonalPhotosAdapter(Context context, List<BothImagesPojo.Photo> photos, boolean isAccounAccessable) {
        this.photos = photos;
        this.context = context;
    }

    @Override
    public BaseMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_personal_photos, parent, false);
        return new PhotoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseMediaViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

        BothImagesPojo.Photo photo = photos.get(position);

        // The name appears only when the two role constants are equal, and is removed from the
        // layout otherwise.
        if (AppConstants.STANDARD_ADMIN_ROLE.equals(AppConstants.STANDARD_ADMIN_ROLE_ALT)) {
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(photo.getName());
        } else {
            viewHolder.nameView.setVisibility(View.GONE);
        }

        // The photo is centre-cropped into a 400x300 target scaled by 0.6, about 240x180, with the
        // load drawable used as both placeholder and error image.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .centerCrop()
                .override(400, 300)
                .sizeMultiplier(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Unlike the video adapter, the URL comes straight from the photo's thumbnail field and is
        // not built from a Cloudinary id.
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(context)
                .load(photo.getThumbnailUrl());
        thumbnailRequest.thumbnail(0.5f);
        thumbnailRequest.apply(requestOptions).into(viewHolder.thumbnailView);

        // The release badge shows only when the photo has a media release. The two branches cover
        // every case.
        if (photo.getMediaRelease() == null) {
            viewHolder.releaseIcon.setVisibility(View.GONE);
        } else if (photo.getMediaRelease() != null) {
            viewHolder.releaseIcon.setVisibility(View.VISIBLE);
        }

        // The account badge layout is hidden when the photo has no account id.
        if (photo.getAccountId() == null) {
            viewHolder.accountIcon.setVisibility(View.GONE);
        } else {
            viewHolder.accountIcon.setVisibility(View.VISIBLE);
        }

        // The timestamp is parsed with the first pattern and printed with the second.
        viewHolder.dateView.setText(MediaHelper.convertDateFormatWithZone(photo.getCreatedAt(),
                "yyyy-MM-dd'T'HH:mm:ss",
                "MM/dd/yy"));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Looks up each cell view once when the holder is created, so binding does no view lookups.
     */
    private class PhotoViewHolder extends BaseMediaViewHolder {

        private final ImageView thumbnailView;
        private final TextView nameView;
        private final TextView dateView;
        private final ImageView releaseIcon;
        private final RelativeLayout accountIcon;

        private PhotoViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.ivItemGridImage);
            nameView = itemView.findViewById(R.id.tvImageName);
            dateView = itemView.findViewById(R.id.tvDate);
            releaseIcon = itemView.findViewById(R.id.iv_release_complete);
            accountIcon = itemView.findViewById(R.id.lt_release_icon);
        }
    }
}

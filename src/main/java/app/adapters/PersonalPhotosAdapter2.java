/*
 * Shows a user's photo library as a grid of thumbnails, each with its creation date and an icon
 * when the photo has a media release. Rows bind straight from the given list; the name label is
 * shown or hidden for every row alike by comparing two AppConstants values, and the date strip is
 * hidden as a whole when showDates is true. Unlike the picker adapters, rows here set no click
 * listener.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryResponse;
import com.welleren.mvp.utils.AppConstants;

import java.util.List;

public class PersonalPhotosAdapter2 extends BaseMediaAdapter {
    private final Activity activity;
    private final List<ImageLibraryResponse.Photo> photos;
    /**
     * When true, every holder hides its date layout; when false, every holder shows it.
     */
    private final boolean showDates;

    public PersonalPhotosAdapter2(Activity activity, List<ImageLibraryResponse.Photo> photos, boolean showDates) {
        this.activity = activity;
        this.photos = photos;
        this.showDates = showDates;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(BaseMediaViewHolder holder, int position) {
        PersonalPhotoHolder personalPhotoHolder = (PersonalPhotoHolder) holder;
        ImageLibraryResponse.Photo photo = photos.get(position);

        // The condition compares two constants and never looks at the photo, so all rows get the
        // same name visibility.
        if (AppConstants.STANDARD_ADMIN_ROLE.equals(AppConstants.STANDARD_ADMIN_ROLE_ALT)) {
            personalPhotoHolder.nameText.setVisibility(View.VISIBLE);
            personalPhotoHolder.nameText.setText(photo.getName());
        } else {
            personalPhotoHolder.nameText.setVisibility(View.GONE);
        }

        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .centerCrop()
                .override(400, 300)
                .sizeMultiplier(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Only the thumbnail URL is loaded; no other image address of the photo is used here.
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(photo.getThumbnailUrl());
        requestBuilder.thumbnail(0.5f);
        requestBuilder.apply(requestOptions).into(personalPhotoHolder.thumbnail);

        // The icon follows whether getMediaRelease() is null; the else-if repeats that test
        // reversed, so exactly one branch runs.
        if (photo.getMediaRelease() == null) {
            personalPhotoHolder.releaseIcon.setVisibility(View.GONE);
        } else if (photo.getMediaRelease() != null) {
            personalPhotoHolder.releaseIcon.setVisibility(View.VISIBLE);
        }
        // The date is written even when its layout is hidden; a created-at string in
        // yyyy-MM-dd'T'HH:mm:ss form becomes two-digit month, day and year separated by slashes.
        personalPhotoHolder.dateText.setText(MediaHelper.convertDateFormatWithZone(photo.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yy"));

    }

    @Override
    public BaseMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the activity each time; no shared inflater is kept in this adapter.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_personal_photos, parent, false);
        return new PersonalPhotoHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are only reused for the same position.
        return position;
    }

    private class PersonalPhotoHolder extends BaseMediaViewHolder {

        private final ImageView thumbnail;
        private final TextView nameText;
        private final TextView dateText;
        private final ImageView releaseIcon;


        private PersonalPhotoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ivItemGridImage);
            nameText = itemView.findViewById(R.id.tvImageName);
            dateText = itemView.findViewById(R.id.tvDate);
            RelativeLayout dateLayout = itemView.findViewById(R.id.LDate);
            releaseIcon = itemView.findViewById(R.id.iv_release_complete);

            // showDates is final, so every holder made by one adapter applies the same date
            // visibility.
            if (showDates)
                dateLayout.setVisibility(View.GONE);
            else
                dateLayout.setVisibility(View.VISIBLE);


        }
    }

}

/*
 * Shows business listings as cards, each with an icon loaded by Glide, a name and a sync-status
 * badge. Tapping a card opens the listing's page in ActualPostActivity. The list and the Activity
 * are held for the life of the adapter, and the Activity is used both for Glide and for
 * navigation.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pack.rallio.R;
import com.pack.rallio.activities.ActualPostActivity;
import com.welleren.mvp.mvp.model.BusinessProfile.ViewListings;

import java.util.List;

public class ListingsAdapter extends RecyclerView.Adapter<ListingsAdapter.ListingViewHolder> {

    private List<ViewListings.Listing> listings;
    private Activity activity;

    public ListingsAdapter(List<ViewListings.Listing> listings, Activity activity) {
        this.listings = listings;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        return listings.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ListingViewHolder holder, int position) {

        final ViewListings.Listing listing = listings.get(position);

        // Center-cropped icon, with the load drawable as both placeholder and error image, cached
        // on disk in all forms.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.load)
                .centerCrop()
                .error(R.drawable.load)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity)
                .load(listing.getIcon());
        requestBuilder.thumbnail(0.5f);
        requestBuilder.apply(requestOptions)
                .into(holder.listingImage);
        // The empty-string prefix makes a null name show as the text "null" instead of passing
        // null.
        holder.nameView.setText("" + listing.getName());
        // Status is cleared first, so a recycled card does not keep the previous listing's badge
        // when this one's status is null or unrecognised.
        holder.statusIcon.setImageDrawable(null);
        holder.statusView.setText("");
        if (listing.getSyncStatus() != null) {
            // Only these three exact, case-sensitive strings set a badge, and the text shown is
            // the status string itself.
            switch (listing.getSyncStatus()) {
                case "Connected":
                    holder.statusIcon.setImageResource(R.drawable.connected);
                    holder.statusView.setText(listing.getSyncStatus());
                    break;
                case "Require Action":
                    holder.statusIcon.setImageResource(R.drawable.not_connected);
                    holder.statusView.setText(listing.getSyncStatus());
                    break;
                case "Connection pending":
                    holder.statusIcon.setImageResource(R.drawable.connection_pending);
                    holder.statusView.setText(listing.getSyncStatus());
                    break;
            }
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cards without a URL ignore taps. Otherwise the URL goes in the "web" extra and
                // the settings string in "PageType", and the screen opens with a right-to-left
                // slide.
                if (listing.getUrl() != null) {
                    Intent intent = new Intent(activity, ActualPostActivity.class);
                    intent.putExtra("web", listing.getUrl());
                    intent.putExtra("PageType", activity.getString(R.string.settings));
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                }
            }
        });

    }

    @Override
    public ListingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_listings, parent, false);
        return new ListingViewHolder(view);
    }

    public class ListingViewHolder extends RecyclerView.ViewHolder {
        private ImageView listingImage;
        private TextView nameView;
        private CardView cardView;
        private ImageView statusIcon;
        private TextView statusView;

        public ListingViewHolder(View itemView) {
            super(itemView);
            listingImage = itemView.findViewById(R.id.iv_listings);
            nameView = itemView.findViewById(R.id.tv_name_of_listing);
            cardView = itemView.findViewById(R.id.cv_parent);
            statusIcon = itemView.findViewById(R.id.iv_status);
            statusView = itemView.findViewById(R.id.tv_status_of_listings);
        }
    }
}

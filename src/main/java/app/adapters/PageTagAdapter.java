/*
 * Shows page entries as rows with a name and a square profile picture loaded by Glide from the
 * Graph API using each page's id. Taps on a row are reported to a ViewClickListener with the
 * position. updatePages replaces the list contents in place and redraws every row.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.share.callback.ViewClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.FacebookBusinessPage;

import java.util.List;

public class PageTagAdapter extends RecyclerView.Adapter<PageTagAdapter.BusinessPageViewHolder> {
    /**
     * Public, and cleared and refilled by updatePages. The list given to the constructor therefore
     * has to support clear and addAll.
     */
    public List<FacebookBusinessPage> pages;
    private Activity activity;
    private ViewClickListener listener;

    public PageTagAdapter(Activity activity, List<FacebookBusinessPage> pages, ViewClickListener listener) {
        // A null activity is skipped here, so the field stays null until updatePages supplies one.
        if (activity != null)
            this.activity = activity;
        this.pages = pages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    /**
     * Swaps the activity, then clears and refills the same list object, so any outside holder of
     * that list sees the new items. notifyDataSetChanged then rebinds all rows.
     */
    public void updatePages(Activity activity, List<FacebookBusinessPage> pages) {
        this.activity = activity;
        if (this.pages.size() > 0)
            this.pages.clear();
        this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    @Override
    public PageTagAdapter.BusinessPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_business_page, parent, false);
        return new BusinessPageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PageTagAdapter.BusinessPageViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        FacebookBusinessPage page = pages.get(position);

        // A row whose page or name is null gets blank text, no image request and no click handler.
        if (page != null && page.getName() != null) {
            holder.nameView.setText(page.getName());
            try {
                // The picture address is built from the page id, asks for the square variant and
                // is resized to 48x48 by override.
                String imageUrl = "https://graph.facebook.com/" + page.getId() + "/picture?type=square";
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.load)
                        .error(R.drawable.load)
                        .override(48, 48)
                        .dontAnimate()
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // A null activity is only logged; the load is still attempted.
                if (activity == null)
                    Log.e("activity", "null");

                Glide.with(activity)
                        .load(imageUrl)
                        .apply(options)
                        .into(holder.imageView);
            } catch (Exception e) {
                // Any exception thrown while building or starting the image load is printed. The
                // row keeps its name and click handler.
                e.printStackTrace();
            }

            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewClick(v, position);
                }
            });
        } else {
            holder.nameView.setText("");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    static class BusinessPageViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView imageView;
        private final ConstraintLayout rootLayout;

        private BusinessPageViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvBusinessPage);
            imageView = view.findViewById(R.id.ivImage);
            rootLayout = view.findViewById(R.id.llBusinessPage);
        }
    }
}

/*
 * Shows media releases as rows, each with a name, a remote signature image loaded by Glide and a
 * close icon. The caller supplies the list and registers a removal listener. Tapping a row's close
 * icon reports that row's bound position to the listener. This adapter only reads the list, so any
 * removal and the refresh that follows are left to the listener's owner.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryRequestPojo.MediaRelease;

import java.util.List;

public class ReleaseAdapter extends RecyclerView.Adapter<ReleaseAdapter.SignatureViewHolder> {

    private final Context context;
    private final List<MediaRelease> mediaReleases;
    private ReleaseRemoveListener listener;

    public ReleaseAdapter(Context context, List<MediaRelease> mediaReleases) {
        this.context = context;
        this.mediaReleases = mediaReleases;
    }

    @Override
    public int getItemCount() {
        return mediaReleases.size();
    }

    @Override
    public void onBindViewHolder(SignatureViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        MediaRelease release = mediaReleases.get(position);
        holder.nameText.setText(release.getName());
        DrawableImageViewTarget target = new DrawableImageViewTarget(holder.signatureImage);
        // The same load drawable serves as placeholder and error image. The image is requested at
        // 400×300, and Glide keeps both original and resized data in its disk cache.
        RequestOptions placeHolder = new RequestOptions()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .override(400, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(release.getSignatureUrl());
        // Asks Glide to show a half-size version of the same URL first, while the full image
        // loads.
        thumbnailRequest.thumbnail(0.5f);
        thumbnailRequest.apply(placeHolder).into(target);

        holder.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the row was bound, not the holder's current
                // adapter position.
                listener.onSignatureClick(position);
            }
        });
    }

    @Override
    public SignatureViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signature_list, parent, false);
        return new SignatureViewHolder(view);
    }

    public void setOnSignatureClickListener(ReleaseRemoveListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the list's owner, which receives the index of the row whose close icon was
     * tapped.
     */
    public interface ReleaseRemoveListener {
        void onSignatureClick(int position);
    }

    public class SignatureViewHolder extends RecyclerView.ViewHolder {
        private final ImageView closeIcon;
        private final TextView nameText;
        private final ImageView signatureImage;

        /**
         * Private, so holders come only from onCreateViewHolder, which inflates the signature item
         * layout and caches its three views.
         */
        private SignatureViewHolder(View view) {
            super(view);
            closeIcon = view.findViewById(R.id.iv_close_item);
            nameText = view.findViewById(R.id.tv_name);
            signatureImage = view.findViewById(R.id.iv_signature);
        }
    }
}

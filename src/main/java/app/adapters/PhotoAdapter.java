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

import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.MultiImagePojo;

import java.util.List;

public class PhotoAdapter extends RecyclerView.g<PhotoAdapter.ImageViewHolder> {
    private final Context context;
    private static DeleteListener deleteListener;
    private final List<MultiImagePojo> photos;
    private static PhotoAdapter.ReleaseStatusListener releaseListener;
    private static PhotoAdapter.BitmapListener bitmapListener;
    private final boolean readOnly;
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

        final com.bumptech.glide.r.j.e_2 target = new com.bumptech.glide.r.j.e_2(holder.image);

        // Configure the glide request options
        com.bumptech.glide.r.f_2 options = new com.bumptech.glide.r.f_2()
                .b(R.drawable.load)
                .d()
                .a(R.drawable.load)
                .a(400, 300)
                .a(com.bumptech.glide.load.o.j.a);

        // Create the glide request for the photo URL
        com.bumptech.glide.j<Drawable> request = com.bumptech.glide.b_2.d(context).a(photo.getPhotoUrl());

        // Configure the request
        request.b(0.5f);
        request = request.a(options);

        // Add a listener to handle the glide request result
        request.b(new com.bumptech.glide.r.e_2<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.r.j.j<Drawable> target,
                    com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
                // Pass the first photo's bitmap on when the adapter is editable
                if (position == 0) {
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
            public boolean onLoadFailed(com.bumptech.glide.load.o.q e, Object model,
                    com.bumptech.glide.r.j.j<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });

        // Load the image into the target
        request.a(target);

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
        return position;
    }

    public void setDeleteListener(DeleteListener listener) {
        deleteListener = listener;
    }

    public void setBitmapListener(PhotoAdapter.BitmapListener bitmapListener) {
        PhotoAdapter.bitmapListener = bitmapListener;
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

    public class ImageViewHolder extends RecyclerView.d0 implements View.OnClickListener {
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

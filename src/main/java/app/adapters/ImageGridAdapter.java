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

import com.google.gson.Gson;
import com.pack.rallio.R;
import com.pack.rallio.activities.ImageDetailsActivity;
import com.welleren.mvp.mvp.model.Inbox.MoreImageDetailsPojo;

import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {
    private Context context;
    private List<MoreImageDetailsPojo> images;
    private String pageType;
    private OnImageSelectListener selectListener;

    public ImageGridAdapter(Context context, List<MoreImageDetailsPojo> images) {
        this.context = context;
        this.images = images;
    }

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

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final MoreImageDetailsPojo image = images.get(position);
        com.bumptech.glide.r.j.e_2 target = new com.bumptech.glide.r.j.e_2(holder.image);
        com.bumptech.glide.r.f_2 requestOptions = new com.bumptech.glide.r.f_2();
        requestOptions = (com.bumptech.glide.r.f_2) requestOptions.b(R.drawable.load).d().a(R.drawable.load).a(400, 300).a(com.bumptech.glide.load.o.j.a);
        com.bumptech.glide.j<Drawable> requestBuilder = com.bumptech.glide.b_2.d(this.context).a(image.getImageUrl());
        requestBuilder.b(0.5f);
        requestBuilder = requestBuilder.a(requestOptions);
        requestBuilder.b(new com.bumptech.glide.r.e_2<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.r.j.j<Drawable> target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(com.bumptech.glide.load.o.q e, Object model, com.bumptech.glide.r.j.j<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
        requestBuilder.a(target);

        if (pageType.equalsIgnoreCase("inbox")) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        if (image.isImageSelected()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                intent.putExtra("imagePos", position);
                intent.putExtra("pageType", pageType);
                intent.putExtra("viewMore", true);
                intent.putExtra("images", new Gson().toJson(images));
                context.startActivity(intent);
            }
        });

    }

    public void setSelectListener(OnImageSelectListener selectListener) {
        this.selectListener = selectListener;
    }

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

    public interface OnImageSelectListener {
        void onImageSelected(int pos);

        void onImageDeselected(int pos);
    }
}

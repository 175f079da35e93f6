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

import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryRequestPojo.MediaRelease;

import java.util.List;

public class ReleaseAdapter extends RecyclerView.g<ReleaseAdapter.SignatureViewHolder> {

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
        com.bumptech.glide.r.j.e_2 target = new com.bumptech.glide.r.j.e_2(holder.signatureImage);
        com.bumptech.glide.r.f_2 placeHolder = new com.bumptech.glide.r.f_2()
                .b(R.drawable.load)
                .a(R.drawable.load)
                .a(400, 300)
                .a(com.bumptech.glide.load.o.j.a);
        com.bumptech.glide.j<Drawable> thumbnailRequest = com.bumptech.glide.b_2.d(context).a(release.getSignatureUrl());
        thumbnailRequest.b(0.5f);
        thumbnailRequest.a(placeHolder).a(target);

        holder.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    public interface ReleaseRemoveListener {
        void onSignatureClick(int position);
    }

    public class SignatureViewHolder extends RecyclerView.d0 {
        private final ImageView closeIcon;
        private final TextView nameText;
        private final ImageView signatureImage;

        private SignatureViewHolder(View view) {
            super(view);
            closeIcon = view.findViewById(R.id.iv_close_item);
            nameText = view.findViewById(R.id.tv_name);
            signatureImage = view.findViewById(R.id.iv_signature);
        }
    }
}

package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.views.RTextView;
import com.welleren.mvp.mvp.model.Brand.BrandVideosPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.List;

public class BrandVideosAdapter extends BaseMediaAdapter {

    private final Activity activity;

    private final List<BrandVideosPojo.Video> videos;

    public BrandVideosAdapter(Activity activity, List<BrandVideosPojo.Video> videos) {
        this.activity = activity;

        this.videos = videos;

    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(final BaseMediaViewHolder holder, int position) {

        final VideoViewHolder videoHolder = (VideoViewHolder) holder;

        final BrandVideosPojo.Video video = videos.get(position);

        com.bumptech.glide.r.f_2 options = new com.bumptech.glide.r.f_2()
                .b(R.drawable.load)
                .a(400, 300)
                .a(R.drawable.load)
                .a(0.6f)
                .a(com.bumptech.glide.load.o.j.a);

        if (video.getCloudinaryResourceType().equalsIgnoreCase("video")) {

            com.bumptech.glide.b_2.a(activity)
                    .a(AppConstants.VIDEO_THUMBNAIL_BASE_URL +
                            video.getCloudinaryId() + ".jpg")
                    .b(0.5f)
                    .a(options)
                    .a(videoHolder.thumbnail);
            videoHolder.playIcon.setVisibility(View.VISIBLE);
            videoHolder.gifIcon.setVisibility(View.GONE);

        } else if (video.getCloudinaryResourceType().equalsIgnoreCase("image")) {

            com.bumptech.glide.b_2.a(activity)
                    .a(AppConstants.IMAGE_BASE_URL + video.getCloudinaryId() + ".jpg")
                    .b(0.5f)
                    .a(options)
                    .a(videoHolder.thumbnail);
            videoHolder.playIcon.setVisibility(View.GONE);
            videoHolder.gifIcon.setVisibility(View.VISIBLE);

        }

        videoHolder.dateView.setText(MediaHelper.convertDateFormatLocal(
                video.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yy"));

        videoHolder.nameView.setText(video.getName());

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public BaseMediaViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_brand_videos, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class VideoViewHolder extends BaseMediaViewHolder {

        private final ImageView thumbnail;

        private final ImageView gifIcon;
        private final RTextView dateView;
        private final RTextView nameView;
        private final ImageView playIcon;

        VideoViewHolder(View itemView) {

            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.ivItemGridImage);

            gifIcon = (ImageView) itemView.findViewById(R.id.iv_gif_icon);

            dateView = (RTextView) itemView.findViewById(R.id.tvDate);
            nameView = (RTextView) itemView.findViewById(R.id.tvVideoName);

            playIcon = (ImageView) itemView.findViewById(R.id.iv_play_icon);

        }
    }


}

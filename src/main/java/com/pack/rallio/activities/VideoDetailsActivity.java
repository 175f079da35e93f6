package com.pack.rallio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Brand.BrandVideosPojo;
import com.welleren.mvp.mvp.model.CreateVideo.VideoListPojo;
import com.welleren.mvp.utils.AppConstants;

/**
 * Shows a brand video or GIF (extras "KEY_PHOTO_POJO" and "image_name" for the thumbnail) with its
 * name as the title; a video plays full-screen on a tap.
 */
public class VideoDetailsActivity extends BaseActivity implements View.OnClickListener {

    public static String sharedCloudinaryId;
    public static VideoListPojo.Video sharedLibraryVideo;
    private BrandVideosPojo.Video video;
    private ImageView playIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        video = (BrandVideosPojo.Video) getIntent().getSerializableExtra("KEY_PHOTO_POJO");
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.tvTitle);
        ImageView logo = findViewById(R.id.ivLogo);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.setText(video.getName());
        logo.setVisibility(View.GONE);
        ImageView thumbnail = findViewById(R.id.iv_thumbnail);
        playIcon = findViewById(R.id.iv_play_icon);
        playIcon.setVisibility("video".equalsIgnoreCase(video.getCloudinaryResourceType()) ? View.VISIBLE : View.GONE);
        thumbnail.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        Glide.with(this).load(getIntent().getStringExtra("image_name"))
                .apply(new RequestOptions().placeholder(R.drawable.load).error(R.drawable.load)).into(thumbnail);
    }

    @Override
    public void onClick(View v) {
        if (playIcon.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("videoId", AppConstants.CLOUDINARY_VIDEO_URL + video.getCloudinaryId());
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

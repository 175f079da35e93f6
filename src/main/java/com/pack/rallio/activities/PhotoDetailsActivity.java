package com.pack.rallio.activities;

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
import com.welleren.mvp.mvp.model.Brand.CorporatePhotosPojo;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryResponse;

/**
 * Shows a brand photo (extras "KEY_PHOTO_POJO" and "image_name") with its name as the title.
 */
public class PhotoDetailsActivity extends BaseActivity {

    public static int selectedPhotoId;
    public static ImageLibraryResponse.Photo selectedPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_details);
        CorporatePhotosPojo.Photo photo = (CorporatePhotosPojo.Photo) getIntent().getSerializableExtra("KEY_PHOTO_POJO");
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.tvTitle);
        ImageView logo = findViewById(R.id.ivLogo);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.setText(photo != null ? photo.getName() : null);
        logo.setVisibility(View.GONE);
        ImageView image = findViewById(R.id.iv_image);
        Glide.with(this).load(getIntent().getStringExtra("image_name"))
                .apply(new RequestOptions().placeholder(R.drawable.load).error(R.drawable.load)).into(image);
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

/*
 * Shows one sandbox or inbox media entry. loadDetails parses a JSON list of media details from the
 * "images" extra, keeps the first entry for display, collects every entry's video id, and copies
 * the first entry's Facebook page tags into a PageTagDetails object. It then fills the toolbar,
 * location, date, social-network icon and a Glide-loaded thumbnail, and hides the reuse button for
 * the inbox page type. Tapping reuse forwards the message, file type, page tags and id list to
 * CreatePostActivity; tapping the thumbnail or play icon opens VideoPlayerActivity, but only for
 * videos.
 */
package com.pack.rallio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Inbox.MoreImageDetailsPojo;
import com.welleren.mvp.mvp.model.Sandbox.SandboxPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VideoDetailsForSandBoxAndInboxActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the first parsed entry. They stay null when the extra is absent or parsing fails
     * early, and the views then show no text.
     */
    private String locationName, dateText, entryType;
    private String pageType;
    private String message, fileExtension;
    private ImageView thumbnailView, playIconView;
    private MoreImageDetailsPojo mediaDetails;
    private RelativeLayout reuseLayout;
    /**
     * Video ids of all entries, in list order; handed to CreatePostActivity as "postImageUrls".
     */
    private ArrayList<String> imageUrls=new ArrayList<>();
    /**
     * Stays null when the first entry has no Facebook list, in which case the reuse intent carries
     * Gson's JSON for null, the string "null".
     */
    private SandboxPojo.ActivityFeedEntry.PageTagDetails pageTagDetails;

    /**
     * Replaces the default title with the custom title view and shows the up arrow, which
     * onOptionsItemSelected handles as android.R.id.home.
     */
    private void setupToolbar(String title) {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.tvTitle);
        ImageView toolbarLogo = findViewById(R.id.ivLogo);
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(mToolbar);
        // After setSupportActionBar the action bar is expected to exist; requireNonNull fails fast
        // before the calls below use it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarTitle.setText(title);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setTextSize(18);
        toolbarLogo.setVisibility(View.GONE);
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    public void loadDetails() {
        ImageView socialIcon;
        TextView dateText1;
        TextView locationText;
        // Any parsing failure, including an empty list where get(0) throws, is logged, and the
        // screen is still built from whatever fields were set before the failure.
        try {
            if (getIntent() != null) {
                if (getIntent().getStringExtra("images") != null) {
                    // The TypeToken carries the generic List type, so Gson builds
                    // MoreImageDetailsPojo objects instead of maps.
                    List<MoreImageDetailsPojo> MoreImageDetailsPojo = new Gson().fromJson(getIntent().getStringExtra("images"), new TypeToken<List<MoreImageDetailsPojo>>() {
                    }.getType());
                    locationName = MoreImageDetailsPojo.get(0).getLocationName();
                    // The same UTC timestamp is formatted twice, first as time and then as date,
                    // giving text such as hour:minute AM/PM, then "On", then abbreviated month,
                    // day and year.
                    dateText = MediaHelper.convertDateFormatWithZone(MoreImageDetailsPojo.get(0).getDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "h:mm a") + " On " + MediaHelper.convertDateFormatWithZone(MoreImageDetailsPojo.get(0).getDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "MMM d, yyyy");
                    entryType = MoreImageDetailsPojo.get(0).getEntryType();
                    message = MoreImageDetailsPojo.get(0).getMessage();
                    for (int i=0;i<MoreImageDetailsPojo.size();i++){
                        imageUrls.add(MoreImageDetailsPojo.get(i).getVideoId());
                    }

                    mediaDetails = MoreImageDetailsPojo.get(0);
                    Log.e("MoreImageDetails :", new Gson().toJson(mediaDetails));
                    if(MoreImageDetailsPojo.get(0).getFacebook()!=null) {
                        List<SandboxPojo.ActivityFeedEntry.PageTagDetails.Facebook> facebookArrayList = new ArrayList<>();
                        // Each inner-class level needs an outer instance, which is why the new
                        // calls are chained; only id and name are copied for each page.
                        pageTagDetails = new SandboxPojo().new ActivityFeedEntry().new PageTagDetails();
                        for (int i = 0; i < MoreImageDetailsPojo.get(0).getFacebook().size(); i++) {
                            SandboxPojo.ActivityFeedEntry.PageTagDetails.Facebook pageDetails = new SandboxPojo().new ActivityFeedEntry().new PageTagDetails().new Facebook();
                            pageDetails.setId(MoreImageDetailsPojo.get(0).getFacebook().get(i).getId());
                            pageDetails.setName(MoreImageDetailsPojo.get(0).getFacebook().get(i).getName());
                            facebookArrayList.add(pageDetails);
                        }
                        pageTagDetails.setFacebook(facebookArrayList);
                    }
                }
                // Read outside the "images" check, so the page type still applies when no media
                // was passed.
                if (getIntent().getStringExtra("pageType") != null)
                    pageType = getIntent().getStringExtra("pageType");

            }
        } catch (Exception e) {
            Log.e("VideoDetails :", String.valueOf(e.getLocalizedMessage()));
        }
        setupToolbar(locationName);
        socialIcon = findViewById(R.id.ivSocial);
        locationText = findViewById(R.id.tv_location_name);
        thumbnailView = findViewById(R.id.iv_thumbnail);
        playIconView = findViewById(R.id.iv_play_icon);
        dateText1 = findViewById(R.id.tv_date);
        reuseLayout = findViewById(R.id.rt_reUse);
        reuseLayout.setOnClickListener(this);
        thumbnailView.setOnClickListener(this);
        playIconView.setOnClickListener(this);
        // Calling equalsIgnoreCase on the literal tolerates a null pageType, which falls into the
        // visible, clickable branch.
        if ("inbox".equalsIgnoreCase(pageType)) {
            reuseLayout.setClickable(false);
            reuseLayout.setVisibility(View.INVISIBLE);
        } else {
            reuseLayout.setVisibility(View.VISIBLE);
            reuseLayout.setClickable(true);
        }
        if (mediaDetails != null) {
            // Any media type other than video is treated as an animated image: no play icon, a
            // .gif thumbnail, and gif as the file type.
            if (mediaDetails.getMediaType().equalsIgnoreCase("video")) {
                playIconView.setVisibility(View.VISIBLE);
                // For videos, the thumbnail is a .jpg with the same id under the video URL prefix;
                // fileExtension tells CreatePostActivity which kind of media it receives.
                loadThumbnail(AppConstants.CLOUDINARY_VIDEO_URL + mediaDetails.getVideoId() + ".jpg");
                fileExtension="mp4";
            }
            else{
                playIconView.setVisibility(View.GONE);
                loadThumbnail(AppConstants.CLOUDINARY_IMAGE_URL + mediaDetails.getVideoId() + ".gif");
                fileExtension="gif";
            }
        }
        // Entry types not listed here leave the icon as the layout defines it.
        if (entryType != null) switch (entryType) {
            case "facebook_post":
            case "facebook_message":
                socialIcon.setImageResource(R.mipmap.facebook);
                break;
            case "tweet":
            case "twitter_message":
                socialIcon.setImageResource(R.mipmap.twitter);
                break;
            case "instagram_post":
                socialIcon.setImageResource(R.mipmap.instagram_new_icon);
                break;
            case "linkedin_post":
                socialIcon.setImageResource(R.mipmap.linkedin);
                break;
        }
        dateText1.setText(dateText);
        locationText.setText(locationName);
    }

    public void loadThumbnail(String url) {
        // DiskCacheStrategy.ALL keeps both the original and the transformed image on disk, so
        // reopening the same entry skips a download; the load drawable covers both loading and
        // errors.
        DrawableImageViewTarget target = new DrawableImageViewTarget(thumbnailView);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.load).error(R.drawable.load).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).load(url).apply(options).into(target);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rt_reUse:
                if (mediaDetails != null) {
                    // Reuse needs both flags, and otherwise only a toast is shown; when
                    // mediaDetails is null the tap does nothing.
                    if (mediaDetails.isCanReUse()&&mediaDetails.isHasVideo()) {
                        Intent intent = new Intent(this, CreatePostActivity.class);
                        intent.putExtra(AppConstants.CREATE_POST_FOR_KEY, 4);
                        intent.putExtra("postText",message);
                        intent.putExtra("FType", fileExtension);
                        intent.putExtra(AppConstants.PAGE_TAG_DETAILS, new Gson().toJson(pageTagDetails));
                        intent.putStringArrayListExtra("postImageUrls",imageUrls);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);

                    }
                    else
                        Toast.makeText(this,"Only videos posted through Clipnest can be reused", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_play_icon:
            case R.id.iv_thumbnail:
                // The play icon's visibility serves as the is-video test, so taps on an image
                // thumbnail do nothing.
                if (playIconView.getVisibility() == View.VISIBLE && mediaDetails != null) {
                    Intent intent = new Intent(this, VideoPlayerActivity.class);
                    // No extension is added here; VideoPlayerActivity appends ".mp4" to values
                    // without it and streams them over HTTP.
                    intent.putExtra("videoId", AppConstants.CLOUDINARY_VIDEO_URL + mediaDetails.getVideoId());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details_for_sand_box_and_inbox);
        loadDetails();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the screen with the reverse slide animation; every other item is
        // reported as handled by returning true without reaching the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
                return super.onOptionsItemSelected(item);
            default:
                break;
        }
        return true;
    }
}

/*
 * Shows one scheduled post from the queue, a QueueDetailFragment page per network it goes to. The
 * post arrives as JSON under SCHEDULED_CURRENT_POST_EXTRA and its status text under
 * POST_STATUS_EXTRA; the pages read the statics below, with times in the device's zone. Date and
 * time changes come back through TextListener and are saved with
 * SchedulePostsRepository.updateSchedulePost ("TimeOrDate"); the menu approves or rejects
 * ("ApproveOrReject"), edits it in CreatePostActivity (mode 3), hands an Instagram post to
 * InstagramPostActivity or deletes the post. Any saved
 * change returns RESULT_OK, so the queue reloads.
 */
package com.pack.rallio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.brand.videos.QueueDetailFragment;
import app.schedule.SchedulePostsRepository;
import app.share.callback.TextListener;
import app.view.ScheduledPostView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.login.SchedulePostDetails;
import com.welleren.mvp.mvp.model.login.SchedulePosts;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class QueueDetailsActivity extends BaseActivity implements ScheduledPostView, TextListener {

    public static SchedulePosts.ScheduledPost scheduledPost;
    public static List<String> socialNetworks;
    public static ViewPager viewPager;
    public static String postText, scheduledDate, scheduledTime, queueStatus, timeZoneAbbreviation, cloudinaryResourceType, imageUrl;
    public static Object cloudinaryVideoId;
    private SchedulePostsRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(R.string.queue);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        repository = new SchedulePostsRepository(this, this);

        scheduledPost = new Gson().fromJson(getIntent().getStringExtra(AppConstants.SCHEDULED_CURRENT_POST_EXTRA), SchedulePosts.ScheduledPost.class);
        queueStatus = String.valueOf(getIntent().getCharSequenceExtra(AppConstants.POST_STATUS_EXTRA));
        scheduledDate = MediaHelper.convertDateFormatWithZone(scheduledPost.getScheduledFor(), "yyyy-MM-dd'T'HH:mm:ssz", "MMM dd, yyyy");
        scheduledTime = MediaHelper.convertDateFormatWithZone(scheduledPost.getScheduledFor(), "yyyy-MM-dd'T'HH:mm:ssz", "h:mm aa");
        timeZoneAbbreviation = MediaHelper.getTimeZoneAbbreviation();
        cloudinaryVideoId = scheduledPost.getCloudinaryVideoId();
        cloudinaryResourceType = scheduledPost.getCloudinaryResourceType();
        imageUrl = scheduledPost.getPhotoUrl();
        socialNetworks = new ArrayList<>();
        if (Boolean.TRUE.equals(scheduledPost.getUseFacebook())) socialNetworks.add("fb");
        if (Boolean.TRUE.equals(scheduledPost.getUseTwitter())) socialNetworks.add(AppConstants.TWITTER_TYPE);
        if (Boolean.TRUE.equals(scheduledPost.getUseLinkedin())) socialNetworks.add(AppConstants.LINKEDIN_TYPE);
        if (Boolean.TRUE.equals(scheduledPost.getUseInstagram())) socialNetworks.add(AppConstants.INSTAGRAM_TYPE);
        if (socialNetworks.isEmpty()) socialNetworks.add("fb");

        String first = socialNetworks.get(0);
        postText = first.equals("fb") ? MediaHelper.replaceMentionsWithNames(scheduledPost.getFacebookText(), new Gson().toJson(scheduledPost.getPageTagDetails()))
                : first.equals(AppConstants.TWITTER_TYPE) ? scheduledPost.getTwitterText()
                : first.equals(AppConstants.LINKEDIN_TYPE) ? scheduledPost.getLinkedinText() : scheduledPost.getInstagramText();

        viewPager = findViewById(R.id.viewpager);
        SavedPostDetailsActivity.PostPagerAdapter adapter = new SavedPostDetailsActivity.PostPagerAdapter(getSupportFragmentManager());
        for (String network : socialNetworks) {
            adapter.addFragment(new QueueDetailFragment(), getString(network.equals("fb") ? R.string.facebook
                    : network.equals(AppConstants.TWITTER_TYPE) ? R.string.twitter
                    : network.equals(AppConstants.LINKEDIN_TYPE) ? R.string.linkedin : R.string.instagram));
        }
        viewPager.setOffscreenPageLimit(socialNetworks.size());
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_queue_details, menu);
        menu.findItem(R.id.m_approve).setTitle(scheduledPost.getDraft() ? R.string.approve : R.string.reject);
        menu.findItem(R.id.m_instagram).setVisible(socialNetworks.contains(AppConstants.INSTAGRAM_TYPE));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
        } else if (item.getItemId() == R.id.m_approve) {
            repository.updateSchedulePost(scheduledPost, String.valueOf(scheduledPost.getId()), "ApproveOrReject");
        } else if (item.getItemId() == R.id.m_edit) {
            CreatePostActivity.scheduledPost = scheduledPost;
            startActivityForResult(new Intent(this, CreatePostActivity.class).putExtra(AppConstants.CREATE_POST_FOR_KEY, 3), AppConstants.REQUEST_CODE_POST_RESULT);
        } else if (item.getItemId() == R.id.m_instagram) {
            boolean video = cloudinaryVideoId != null && !cloudinaryVideoId.equals("");
            startActivity(new Intent(this, InstagramPostActivity.class).putExtra("message", scheduledPost.getInstagramText())
                    .putExtra("image", video ? "null" : String.valueOf(imageUrl))
                    .putExtra("video", video ? AppConstants.CLOUDINARY_VIDEO_URL + cloudinaryVideoId + ".mp4" : null)
                    .putExtra("date", MediaHelper.formatDate("yyyy-MM-dd'T'HH:mm:ss.S", MediaHelper.parseDate(scheduledPost.getScheduledFor(), "yyyy-MM-dd'T'HH:mm:ssz")))
                    .putExtra("account", MainActivity.accountMetaDetails.getAccount().getName()));
        } else if (item.getItemId() == R.id.m_delete) {
            new AlertDialog.Builder(this).setMessage("Are you sure?")
                    .setPositiveButton(R.string.ok, (dialog, which) -> repository.deleteSchedulePost(String.valueOf(scheduledPost.getId())))
                    .setNegativeButton(R.string.cancel, null).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.REQUEST_CODE_POST_RESULT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onTextChanged(String value, int type) {
        if (type == 1) scheduledDate = value;
        else scheduledTime = value;
        scheduledPost.setScheduledFor(MediaHelper.formatDate("yyyy-MM-dd'T'HH:mm:ssz", MediaHelper.parseDate(scheduledDate + " " + scheduledTime, "MMM dd, yyyy h:mm aa")));
        repository.updateSchedulePost(scheduledPost, String.valueOf(scheduledPost.getId()), "TimeOrDate");
    }

    @Override
    public void showScheduledPost(SchedulePostDetails.ScheduledPost schedulePost) {
        progressDialog.dismiss();
        setResult(RESULT_OK);
        Toast.makeText(this, R.string.post_updated, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showScheduledPostUpdate(boolean scheduledPostDeleted, SchedulePostDetails.ScheduledPost schedulePost) {
        Toast.makeText(this, scheduledPostDeleted ? R.string.post_approved : R.string.post_rejected, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onScheduleConfirmed() {
        progressDialog.dismiss();
    }

    @Override
    public void onScheduleCancelled() {
        Toast.makeText(this, R.string.post_deleted, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onScheduleCleared() {
        progressDialog.show();
    }
}

/*
 * Hosts CreatePostFragment. Callers name the mode under AppConstants.CREATE_POST_FOR_KEY:
 * 1 edits the saved post sent as "SAVED_POST_POJO", 2 writes a new post, 3 edits the queued post
 * put in scheduledPost, 4 reuses a feed post ("postText", "FType", "postImageUrls",
 * "platform_type", AppConstants.PAGE_TAG_DETAILS) and 6 edits the saved post sent as the
 * "SavedPostSummary" JSON. The screens the fragment starts answer this activity, which hands their
 * results on to it; leaving returns "test" = testMode, true once something was sent.
 */
package com.pack.rallio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.brand.videos.CreatePostFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Sandbox.SandboxPojo;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPostDetailPojo;
import com.welleren.mvp.mvp.model.login.SchedulePosts;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;

public class CreatePostActivity extends AppCompatActivity {

    public static boolean testMode = false;
    public static String activityType = "IS_FROM_SAVED_POST";
    public static SavedPostDetailPojo savedPost;
    public static SchedulePosts.ScheduledPost scheduledPost;
    public static String platformType = "";
    public static SandboxPojo.ActivityFeedEntry.PageTagDetails pageTagDetails;
    private CreatePostFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int mode = intent.getIntExtra(AppConstants.CREATE_POST_FOR_KEY, 2);
        String screen = AppConstants.SCREEN_NEW_POST, type = null, text = null;
        ArrayList<String> urls = null;
        if (mode == 1) {
            SavedPostDetailPojo detail = (SavedPostDetailPojo) intent.getSerializableExtra("SAVED_POST_POJO");
            JsonObject summary = new Gson().toJsonTree(detail.getSavedPost()).getAsJsonObject();
            summary.add("saved_post_id", summary.get("id"));
            screen = AppConstants.SCREEN_EDIT_SAVED;
            text = summary.toString();
        } else if (mode == 6) {
            screen = AppConstants.SCREEN_EDIT_SAVED;
            text = intent.getStringExtra("SavedPostSummary");
        } else if (mode == 3) {
            screen = "IS_FROM_QUEUE_DETAILS";
            text = String.valueOf(scheduledPost.getSavedPostId());
        } else if (mode == 4) {
            screen = AppConstants.SANDBOX_SOCIAL_KEY;
            type = intent.getStringExtra("FType");
            text = intent.getStringExtra("postText");
            urls = intent.getStringArrayListExtra("postImageUrls") != null ? intent.getStringArrayListExtra("postImageUrls") : new ArrayList<>();
            platformType = intent.getStringExtra("platform_type") != null ? intent.getStringExtra("platform_type") : "";
            pageTagDetails = new Gson().fromJson(intent.getStringExtra(AppConstants.PAGE_TAG_DETAILS), SandboxPojo.ActivityFeedEntry.PageTagDetails.class);
        }
        fragment = CreatePostFragment.newInstance(screen, urls, type, text);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_post, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra("test", testMode));
        savedPost = null;
        super.finish();
    }
}

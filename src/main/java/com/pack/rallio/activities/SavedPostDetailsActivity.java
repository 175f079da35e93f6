/*
 * Shows one saved post in two tabs, details and comments, using a small pager adapter that
 * ReviewsCommentsActivity also reuses. The post id and status are copied from intent extras into
 * static fields before the fragments are built, because every fragment is created with postId.
 * SavedPostPresenter performs the deletion and the marking of comments as read, and reports back
 * through the SavedPostView callbacks implemented here. The comments tab carries a badge driven by
 * SavedPostFragment.instanceCount: selecting that tab asks the presenter to mark comments read,
 * and onPostShared clears the badge. A MODE_5 activity result rebuilds the toolbar and tabs from
 * the extras.
 */
package com.pack.rallio.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.brand.videos.SavedPostCommentsFragment;
import app.brand.videos.SavedPostDetailFragment;
import app.brand.videos.SavedPostFragment;
import app.view.SavedPostView;

import com.google.android.material.tabs.TabLayout;
import com.pack.rallio.FcmNotify.MyFirebaseMessagingService;
import com.pack.rallio.R;
import com.pack.rallio.views.RTextView;
import com.welleren.mvp.mvp.model.CreatePost.CreatePostResponsePojo;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPost;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPostDetailPojo;
import com.welleren.mvp.utils.AppConstants;
import com.welleren.mvp.utils.PrefsHelper;

import savedpost.presenter.SavedPostContract;
import savedpost.presenter.SavedPostPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SavedPostDetailsActivity extends BaseActivity implements SavedPostView {

    /**
     * Keeps fragments and titles in two parallel lists, and addFragment appends to both, so page i
     * always pairs with title i. All pages must be added before the adapter is set, because
     * getCount reads the list size.
     */
    static class PostPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        PostPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }

    /**
     * Static so the dialog listener and the tab listener can read it; it is set from the "id"
     * extra, defaulting to 0.
     */
    private static int postId;
    /**
     * Public and static, it holds the last "getStatus" extra read (default 0) and keeps its old
     * value when there is no intent.
     */
    public static int status = 0;

    /**
     * This class only ever sets it to true, when the comments tab listener fires.
     */
    public static boolean detailsTabSelected;
    private SavedPostContract presenter;

    private TextView commentCountView;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Only the confirm button's listener acts, asking the presenter to delete postId; the result
     * arrives later through the view callbacks. The cancel listener just dismisses the dialog.
     */
    private void showDeleteConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure?");
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteSavedPost(postId);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Besides reading the extras, it sets the notification section to "database" on every call,
     * including the re-read after a MODE_5 result.
     */
    private void readIntentExtras() {
        MyFirebaseMessagingService.notificationSection = "database";
        if (getIntent() != null) {
            postId = getIntent().getIntExtra("id", 0);
            status = getIntent().getIntExtra("getStatus", 0);
        }
    }

    /**
     * Hides the logo and shows the my_content title in white. The same title, visibility and
     * colour are applied again after setSupportActionBar using freshly looked-up views.
     */
    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.tvTitle);
        ImageView ivLogo = toolbar.findViewById(R.id.ivLogo);
        ivLogo.setVisibility(View.GONE);
        textView.setText(getString(R.string.my_content));
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbar);
        textView = toolbar.findViewById(R.id.tvTitle);
        ivLogo = toolbar.findViewById(R.id.ivLogo);
        ivLogo.setVisibility(View.GONE);
        textView.setText(getString(R.string.my_content));
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    /**
     * The toolbar is configured before the tabs. Both onCreate and the MODE_5 result path come
     * through here.
     */
    private void setupContent() {
        setupToolbar();
        setupTabs();
    }

    /**
     * setupWithViewPager creates one tab per adapter page from its titles, so custom views can
     * only be attached after that call. Tab 0 gets a details label, and tab 1 gets the count
     * badge, since its own title string is R.string.empty.
     */
    public void setupTabs() {
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(2);
        setupViewPager(viewPager);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        LayoutInflater inflater = LayoutInflater.from(this);
        View commentCount = inflater.inflate(R.layout.notification_count, null);
        View selfView = inflater.inflate(R.layout.item_tab, null);
        RTextView rTextView = selfView.findViewById(R.id.item);
        rTextView.setText(this.getResources().getString(R.string.details));
        this.commentCountView = commentCount.findViewById(R.id.count);
        this.commentCountView.setVisibility(View.VISIBLE);
        // The badge mirrors the shared unread counter at build time: 0 hides it, while 3, for
        // example, shows "3".
        if (SavedPostFragment.instanceCount == 0) {
            this.commentCountView.setVisibility(View.GONE);
        } else {
            this.commentCountView.setVisibility(View.VISIBLE);
            this.commentCountView.setText(String.valueOf(SavedPostFragment.instanceCount));
        }
        // Indices 1 and 0 follow the order the fragments are added in setupViewPager, details
        // first and comments second.
        Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(commentCount);
        Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(selfView);
        // Only onTabSelected has a body; it reacts only when the tab's position equals 1.
        if (this.tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(this.tabSelectedListener);
        }
        this.tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    // The mark-read request is sent only when the counter is positive, so
                    // reselecting a tab with nothing unread makes no call.
                    if (SavedPostFragment.instanceCount > 0) {
                        SavedPostDetailsActivity.this.presenter.readComment(SavedPostDetailsActivity.postId);
                    }
                    SavedPostDetailsActivity.detailsTabSelected = true;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(this.tabSelectedListener);
    }

    @Override
    public void onPostRemoved(int fab) {
        if (fab == 2) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onPostShared() {
        this.commentCountView.setVisibility(8);
        SavedPostFragment.instanceCount = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == AppConstants.MODE_5) {
            readIntentExtras();
            setupContent();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token is loaded into the static MainActivity.accessToken before the presenter is
        // built, because the presenter takes it at construction.
        MainActivity.accessToken = PrefsHelper.getInstance(this).getString("KEY_WELLEREN_ACCESS_TOKEN");
        this.presenter = new SavedPostPresenter(MainActivity.accessToken, this, this);
        setContentView(R.layout.activity_saved_post_details);
        // Extras must be read before setupContent, since the fragments are created with postId.
        readIntentExtras();
        setupContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Home closes the screen with the slide animation, and m_delete only opens the confirmation.
     * Unknown items return true without reaching the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
                break;
            case R.id.m_delete:
                showDeleteConfirmation();
                break;
            default:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostTagged() {
        Toast.makeText(this, "Post deleted successfully", Toast.LENGTH_SHORT).show();
        CreatePostActivity.testMode = true;
        setResult(RESULT_OK, new Intent().putExtra("test", true));
        finish();
        overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
    }

    /**
     * Both fragments get postId and an empty second argument. A "tab" extra of "comments", or a
     * pending postSaved flag of 1, moves to the comments page; the flag is reset to 0 so it
     * applies only once.
     */
    private void setupViewPager(ViewPager viewPager) {
        PostPagerAdapter adapter = new PostPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(SavedPostDetailFragment.newInstance(postId, ""), getResources().getString(R.string.details));
        adapter.addFragment(SavedPostCommentsFragment.newInstance(postId, ""), getResources().getString(R.string.empty));
        viewPager.setAdapter(adapter);
        if ("comments".equalsIgnoreCase(getIntent().getStringExtra("tab"))) {
            viewPager.setCurrentItem(1);
        }
        if (SavedPostCommentsFragment.postSaved == 1) {
            viewPager.setCurrentItem(1);
            SavedPostCommentsFragment.postSaved = 0;
        }
    }

    @Override
    public void onPostSelected(int fab) {
        if (fab == 2) {
            this.progressDialog.show();
        }
    }

    /**
     * This screen takes no action on these SavedPostView callbacks; they exist only to satisfy the
     * interface.
     */
    @Override
    public void showCreatePostResult(CreatePostResponsePojo response) {

    }

    @Override
    public void showSavedPost(SavedPost savedPostPojo, boolean isLoadMore, boolean shouldUpdate, boolean canLoadMore) {
    }

    @Override
    public void showSavedPostDetail(SavedPostDetailPojo savedPostPojo) {

    }

    @Override
    public void showSavedPostError(String type) {

    }
}

/*
 * Shows a single review that arrives as JSON in the "review_comments" extra, filling a header with
 * the network icon, author, text, date and either a recommendation or a star rating, over a
 * one-page pager. The "message_type" extra picks what that page holds: a responses fragment when
 * it is "comments", otherwise an internal-notes fragment, with matching header sections shown. The
 * parsed review sits in the static review field. The page's fragment gets a fresh JSON copy of it,
 * and the field is serialized again and returned to the opener on back or up, together with the
 * list position. init must run after setContentView, because every view lookup and bindReview
 * depend on the inflated layout.
 */
package com.pack.rallio.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.brand.videos.InternalNotesFragment;
import app.brand.videos.ReviewCommentsFragment;
import app.share.callback.ItemActionListener;

import com.google.gson.Gson;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Review.ReviewListPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.Objects;

public class ReviewsCommentsActivity extends BaseActivity implements ItemActionListener {

    /**
     * Read from the "review_id" extra (0 when absent) and handed only to the fragment built in
     * setupViewPager.
     */
    private int reviewId;
    private TextView locationTitle,userNameView,postText,dateView,recommendText;
    private ImageView networkIcon,recommendIcon;
    private LinearLayout recommendedLayout,ratingLayout,commentsLayout,internalNotesLayout;
    private RatingBar ratingBar;
    /**
     * Static, so it outlives this instance and keeps the last review parsed; whatever it holds
     * when the screen closes is what gets sent back to the caller.
     */
    public static ReviewListPojo.Review review;
    /**
     * -1 means the screen was opened without a list position; in that case closing sets no result
     * at all.
     */
    private int selectedPosition=-1;

    /**
     * Builds the pager with exactly one page, reusing the adapter class nested in
     * SavedPostDetailsActivity, so its single title is the only tab entry.
     */
    private void setupViewPager(ViewPager viewPager) {
        SavedPostDetailsActivity.PostPagerAdapter adapter = new SavedPostDetailsActivity.PostPagerAdapter(getSupportFragmentManager());
        // The match is case-insensitive, and any other value picks the internal-notes page; init
        // applies the same test to choose the visible header section.
        if(getIntent()!=null && "comments".equalsIgnoreCase(getIntent().getStringExtra("message_type"))){
            // The fragment receives a new JSON string rather than the object, so it works on its
            // own copy of the review.
            adapter.addFragment(ReviewCommentsFragment.newInstance(reviewId,new Gson().toJson(review)), "Review Responses");
        }else {
            adapter.addFragment(InternalNotesFragment.newInstance(reviewId,new Gson().toJson(review)), "Internal Notes");
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Despite its name, this only sets up the toolbar: the location title and logo are hidden so
     * that only tvTitle shows the given text, and a null title leaves the layout's default text.
     */
    @SuppressLint("RestrictedApi")
    private void openUrl(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle=findViewById(R.id.tvTitle);
        locationTitle=findViewById(R.id.tvLocationTitle);
        locationTitle.setVisibility(View.GONE);
        ImageView ivLogo=findViewById(R.id.ivLogo);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextSize(18);
        ivLogo.setVisibility(View.GONE);
        if(title!=null){
            tvTitle.setText(title);
        }

    }


    /**
     * An offscreen limit of 2 keeps neighbouring pages alive, though this screen only ever adds
     * one page.
     */
    public void setupTabs() {
        final ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(2);
        setupViewPager(viewPager);
    }
    /**
     * Order matters: views are looked up first so bindReview and the layout toggles have targets,
     * then extras are read, and tabs are built last because the fragment needs reviewId and
     * review.
     */
    public void init(){
        networkIcon=findViewById(R.id.ivSocial);
        postText=findViewById(R.id.tv_post_text);
        userNameView=findViewById(R.id.tv_location_name);
        dateView=findViewById(R.id.tv_date);
        recommendText=findViewById(R.id.tv_post_location);
        recommendIcon=findViewById(R.id.iv_recommend);
        recommendedLayout=findViewById(R.id.lt_recommended);
        internalNotesLayout=findViewById(R.id.lt_internal_notes_details);
        commentsLayout=findViewById(R.id.lt_Comments_details);
        ratingLayout=findViewById(R.id.lt_rating);
        ratingBar=findViewById((R.id.ratingBar));
        if(getIntent()!=null){
            // Both defaults are applied when the extras are missing: position -1 disables the back
            // result, and id 0 is passed on unchanged.
            selectedPosition=getIntent().getIntExtra("reviewSelectedPos",-1);
            reviewId=getIntent().getIntExtra("review_id",0);
            // Without this extra the header stays unbound and review keeps any value left from an
            // earlier screen, which setupViewPager then passes on.
            if(getIntent().getStringExtra("review_comments")!=null){
                review=new Gson().fromJson(getIntent().getStringExtra("review_comments"),ReviewListPojo.Review.class);
                bindReview(review);
                // The title prefers a non-empty location name and otherwise falls back to the user
                // name; for example, a location name of "" gives the user name as the title.
                if(review.getLocationName()!=null){
                    if(!review.getLocationName().isEmpty()){
                        openUrl(review.getLocationName());
                    }else   openUrl(review.getUserName());
                }else openUrl(review.getUserName());
                Log.e("Details :",new Gson().toJson(review));
            }
            // These toggles mirror the fragment choice in setupViewPager, so the header section
            // and the page always agree on comments versus notes.
            if(getIntent().getStringExtra("message_type")!=null && Objects.requireNonNull(getIntent().getStringExtra("message_type")).equalsIgnoreCase("comments")){
                commentsLayout.setVisibility(View.VISIBLE);
                internalNotesLayout.setVisibility(View.GONE);
            }else {
                commentsLayout.setVisibility(View.GONE);
                internalNotesLayout.setVisibility(View.VISIBLE);
            }
        }
        setupTabs();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews_comments_acitivity);
        // Any exception from init is only logged, and the screen stays open with whatever had been
        // bound before the failure.
        try {
            init();
        }catch (Exception e){
            Log.e("ReviewComments :", String.valueOf(e.getLocalizedMessage()), e);
        }
    }
    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        // Back and the toolbar's home item share the same exit rule: with a review and a position,
        // the result is MODE_9 carrying the position and the review JSON; otherwise the screen
        // just closes with the slide animation.
        if (code == KeyEvent.KEYCODE_BACK) {
            // Hand the possibly updated review back to the list it was opened from
            if(review!=null && selectedPosition!=-1){
                Intent resultIntent=new Intent();
                resultIntent.putExtra(AppConstants.REVIEW_SELECT_POS_EXTRA,selectedPosition);
                resultIntent.putExtra(AppConstants.REVIEW_DETAILS_EXTRA,new Gson().toJson(review));
                setResult(AppConstants.MODE_9,resultIntent);
                finish();
                overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
            } else{
                finish();
                overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
            }
        }
        return super.onKeyDown(code, event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than home skip the superclass and report as handled by returning true.
        boolean statusBool = true;
        if (item.getItemId() == android.R.id.home) {
            if(review!=null && selectedPosition!=-1){
                Intent resultIntent=new Intent();
                resultIntent.putExtra(AppConstants.REVIEW_SELECT_POS_EXTRA,selectedPosition);
                resultIntent.putExtra(AppConstants.REVIEW_DETAILS_EXTRA,new Gson().toJson(review));
                setResult(AppConstants.MODE_9,resultIntent);
                finish();
                overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
            } else{
                finish();
                overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
            }
            return super.onOptionsItemSelected(item);
        }

        return statusBool;
    }
    @Override
    public void onCopy(String type) {
        if (type.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        }
    }

    @Override
    public void onEdit(String data) {
    }

    @Override
    public void onRemove(String data) {
    }

    /**
     * A network outside the three cases leaves the icon and both the recommended and rating
     * layouts as inflated. Facebook shows the recommendation row, while Yelp and Google show
     * stars.
     */
    @SuppressLint("SetTextI18n")
    private void bindReview(ReviewListPojo.Review review) {
        switch (review.getNetwork()) {
            case "facebook":
                networkIcon.setImageResource(R.mipmap.facebook);
                recommendedLayout.setVisibility(View.VISIBLE);
                ratingLayout.setVisibility(View.GONE);
                break;
            case "yelp":
                networkIcon.setImageResource(R.mipmap.yelp);
                recommendedLayout.setVisibility(View.GONE);
                ratingLayout.setVisibility(View.VISIBLE);
                break;
            case "google_places":
                networkIcon.setImageResource(R.mipmap.google_business);
                recommendedLayout.setVisibility(View.GONE);
                ratingLayout.setVisibility(View.VISIBLE);
                break;
        }
        if (review.getUserName()!= null) {
            userNameView.setText(review.getUserName());
        }
        if (review.getMessage() != null) {
            postText.setText(review.getMessage());

            // A message that is present but empty still hides the text view, the same as a null
            // message.
            if (postText.getText().length() > 0) {
                postText.setVisibility(View.VISIBLE);
            } else {
                postText.setVisibility(View.GONE);
            }
        } else {
                postText.setVisibility(View.GONE);
        }
        if (review.getPostedAt() != null) {
            // The posted timestamp is parsed twice with the same ISO-style pattern: once to "MMM
            // d, yyyy" and once to "h:mm a" uppercased, joined by one space.
            dateView.setText(MediaHelper.convertDateFormatWithZone(review.getPostedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM d, yyyy") + " " + MediaHelper.convertDateFormatWithZone(review.getPostedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "h:mm a").toUpperCase());
        }

        // The recommendation row is only filled when the location name is present and recommended
        // is non-null; true tints the icon with event_color_04 and says "recommends", false uses
        // light_grey.
        if (review.getLocationName() != null) {
           if(review.getRecommended()!=null){
               if(review.getRecommended()){
                   recommendIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.event_color_04)));
                   recommendText.setText("recommends");
               }else {
                   recommendIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.light_grey)));
                   recommendText.setText("does not recommend");
               }
           }
        }
        if(review.getRating()!=null){
            // The rating is truncated before display, so 4.5 shows as 4 stars.
            ratingBar.setRating(review.getRating().intValue());
        }
    }
}

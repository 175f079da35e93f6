/*
 * Shows a pager of images passed as a JSON list in the images extra, with a toolbar titled by
 * location, a source-network icon, a date line and left and right arrow buttons for moving between
 * pages. loadData parses the list, takes location, date, entry type, message and Facebook tags
 * from its first entry and an image URL from every entry, then wires up the pager and the reuse
 * button. Arrow clicks change the current page, and the page-change callbacks redraw the arrows
 * from the new position. The reuse button opens CreatePostActivity with the current image, except
 * when pageType is inbox, where it is hidden.
 */
package com.pack.rallio.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pack.rallio.AppUtils.CustomViewPager;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Inbox.MoreImageDetailsPojo;
import com.welleren.mvp.mvp.model.Sandbox.SandboxPojo;
import com.welleren.mvp.utils.AppConstants;
import app.touch.PhotoTouchListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ImageDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private String locationName, dateText, pageType,entryType,message;
    /**
     * Image URLs in intent order, one per entry; the adapter, updateArrows and the reuse action
     * all read this same list.
     */
    private List<String> imageUrls = new ArrayList<>();
    private CustomViewPager viewPager;
    private int startPosition = 0;
    private FrameLayout leftArrow, rightArrow;
    private RelativeLayout reuseLayout;
    private MoreImageDetailsPojo moreDetails;
    /**
     * Cleared and refilled on each reuse click so that it holds only the image currently on
     * screen.
     */
    private ArrayList<String> reuseImageUrls=new ArrayList<>();
    private SandboxPojo.ActivityFeedEntry.PageTagDetails pageTagDetails;
    /**
     * Sets up the toolbar with a back arrow and shows the given text, here the location name, as a
     * white 18sp custom title with the logo hidden.
     */
    private void openUrl(String locationName) {
        Toolbar toolbar = findViewById(R.id.toolbar);


        TextView textView = findViewById(R.id.tvTitle);
        ImageView imageView = findViewById(R.id.ivLogo);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbar);

        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        textView.setText(locationName);
        textView.setVisibility(View.VISIBLE);
        textView.setTextSize(18);
        imageView.setVisibility(View.GONE);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    public void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            // imagePos picks the first page shown and is 0 when absent.
            startPosition = getIntent().getIntExtra("imagePos", 0);
            if (getIntent().getStringExtra("images")!=null) {
                // Every shared detail is read from the first entry, so an empty list throws at
                // get(0); onCreate then shows a toast and closes the screen.
                List<MoreImageDetailsPojo> details = new Gson().fromJson(getIntent().getStringExtra("images"), new TypeToken<List<MoreImageDetailsPojo>>() {
                }.getType());
                locationName = details.get(0).getLocationName();
                // The date is formatted twice, once as month-day-year and once as 12-hour time,
                // and the two are joined with a space; toUpperCase keeps the AM/PM marker in upper
                // case whatever the formatter returns.
                dateText = MediaHelper.convertDateFormatWithZone(details.get(0).getDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "MMM d, yyyy")
                        + " " + MediaHelper.convertDateFormatWithZone(details.get(0).getDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "h:mm a").toUpperCase();
                entryType=details.get(0).getEntryType();
                message=details.get(0).getMessage();
                for (int i = 0; i < details.size(); i++) {
                    imageUrls.add(details.get(i).getImageUrl());
                }
                moreDetails=details.get(0);
                if (details.get(0).getFacebook()!=null) {

                    List<SandboxPojo.ActivityFeedEntry.PageTagDetails.Facebook> list=new ArrayList<>();
                    // Facebook tags are copied into SandboxPojo's nested PageTagDetails shape,
                    // which is what CreatePostActivity receives; these are inner classes, so each
                    // level needs an outer instance, hence the chained new expressions.
                    pageTagDetails=new SandboxPojo().new ActivityFeedEntry().new PageTagDetails();
                    for (int i=0;i<details.get(0).getFacebook().size();i++)
                    {
                        SandboxPojo.ActivityFeedEntry.PageTagDetails.Facebook facebook=new SandboxPojo().new ActivityFeedEntry().new PageTagDetails().new Facebook();
                        facebook.setId(details.get(0).getFacebook().get(i).getId());
                        facebook.setName(details.get(0).getFacebook().get(i).getName());

                        list.add(facebook);
                    }
                    pageTagDetails.setFacebook(list);


                }

            }

            if (getIntent().getStringExtra("pageType")!=null)
            {
                pageType=getIntent().getStringExtra("pageType");
            }


        }

        openUrl(locationName);
        viewPager = findViewById(R.id.vp_images);
        ImageView iconView = findViewById(R.id.ivSocial);
        TextView locationTextView = findViewById(R.id.tv_location_name);
        TextView dateTextView = findViewById(R.id.tv_date);
        leftArrow = findViewById(R.id.ft_left_arrow);
        rightArrow = findViewById(R.id.ft_right_errow);
        reuseLayout=findViewById(R.id.rt_reUse);
        // Starts in the page-0 arrow state; updateArrows corrects it once the pager reports a
        // position.
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.VISIBLE);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(imageUrls);
        // Keeps one page built on each side of the current one.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(this);
        // Paging is switched off on the custom pager; the arrow buttons change pages through
        // setCurrentItem.
        viewPager.setPagingEnabled(false);
        reuseLayout.setOnClickListener(this);
        // pageType has to be present, because with no extra it stays null and this call throws,
        // which onCreate turns into a toast and finish.
        if (pageType.equalsIgnoreCase("inbox"))
        {
            reuseLayout.setClickable(false);
            reuseLayout.setVisibility(View.INVISIBLE);
        }
        else
        {
            reuseLayout.setVisibility(View.VISIBLE);
            reuseLayout.setClickable(true);
        }

        // loadData runs from onCreate on the UI thread, so this runnable runs at once; the adapter
        // is already set, and ViewPager clamps a start position past the last image to the last
        // page.
        runOnUiThread(new Runnable() {
            public void run() {
                viewPager.setCurrentItem(startPosition, true);
            }
        });
        // The entry type picks the network icon; types not listed keep the layout's default, and a
        // null entry type throws in the string switch.
        switch (entryType)
        {
            case "facebook_message":
                iconView.setImageResource(R.mipmap.facebook);
                break;
            case "twitter_message":
                iconView.setImageResource(R.mipmap.twitter);
                break;
            case "tweet":
                iconView.setImageResource(R.mipmap.twitter);
                break;
            case "instagram_post":
                iconView.setImageResource(R.mipmap.instagram_new_icon);
                break;
            case "facebook_post":
                iconView.setImageResource(R.mipmap.facebook);
                break;
            case "linkedin_post":
                iconView.setImageResource(R.mipmap.linkedin);
                break;
        }

        dateTextView.setText(dateText);
        locationTextView.setText(locationName);
    }

    /**
     * Example with three images: position 0 hides left and shows right, position 2 shows left and
     * hides right, and position 1 shows both; with a single image position 0 fails the first three
     * tests and both arrows are hidden.
     */
    public void updateArrows(int pos) {

        if (pos == 0 && imageUrls.size()>1) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if (pos == imageUrls.size()-1 &&imageUrls.size()>1) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
        } else if (pos!=imageUrls.size()-1) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
        else
        {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ft_left_arrow:

                // Each arrow moves one page; ViewPager clamps the target to the valid range, and
                // onPageSelected then redraws the arrows.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                break;
            case R.id.ft_right_errow:

                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                break;
            case R.id.rt_reUse:
                if (moreDetails!=null)
                {
                    // Reuse is allowed only when the first entry is marked both reusable and
                    // containing a photo; otherwise a toast explains it.
                    if (moreDetails.isCanReUse()&&moreDetails.isHasPhoto())
                    {
                        reuseImageUrls.clear();
                        // Only the image on the current page is passed on, as a one-item list.
                        reuseImageUrls.add(imageUrls.get(viewPager.getCurrentItem()));
                        Intent intent=new Intent(this,CreatePostActivity.class);
                        // CreatePostActivity gets the first entry's message, the copied Facebook
                        // tags as JSON, the file type jpg and the one-item URL list.
                        intent.putExtra(AppConstants.CREATE_POST_FOR_KEY,4);
                        intent.putExtra("postText",message);
                        intent.putExtra(AppConstants.PAGE_TAG_DETAILS,new Gson().toJson(pageTagDetails));
                        intent.putExtra("FType","jpg");
                        intent.putStringArrayListExtra("postImageUrls",reuseImageUrls);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_right_left_enter,R.anim.anim_right_left_exit);
                    }
                    else
                    {
                        Toast.makeText(this, "Only photos posted through Brightpost can be reused", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Being static, the adapter holds no reference to the activity; it reads from the same list
     * object it was given.
     */
    private static class ImagePagerAdapter extends PagerAdapter {
        private List<String> images;

        ImagePagerAdapter(List<String> images) {
            this.images = images;
        }


        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every page count as changed, so notifyDataSetChanged
            // rebuilds all live pages.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its root view, the same object instantiateItem returns.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            ImageView imageview = view.findViewById(R.id.iv_image);
            // The drawable is cleared before the page view is detached, so the removed page no
            // longer holds the loaded image.
            imageview.setImageResource(0);
            container.removeView(view);

        }

        @Override
        public int getCount() {
            return images.size();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Context context = container.getContext();
            // Inflated without a parent and then added, so the container supplies the layout
            // params.
            View view = LayoutInflater.from(context).inflate(R.layout.viewpager_image_details, null);
            container.addView(view);
            ImageView imageView = (AppCompatImageView) view.findViewById(R.id.iv_image);


            DrawableImageViewTarget simpleTarget = new DrawableImageViewTarget(imageView);
            // The same drawable serves as placeholder and as error image, and
            // DiskCacheStrategy.ALL caches both the source and the transformed image.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.load).error(R.drawable.load).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .load(images.get(position)).apply(options)
                    .into(simpleTarget);
            // Each page image gets its own touch listener.
            imageView.setOnTouchListener(new PhotoTouchListener(context));
            return view;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);
        // Any exception from loadData, such as an empty image list or a missing pageType, is
        // logged, a toast is shown and the screen closes.
        try {
            loadData();
        } catch (Exception ex) {
            Log.e("ImageDetails :", String.valueOf(ex.getLocalizedMessage()), ex);
            Toast.makeText(this, "Unable to load images", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Up closes the screen with the reverse slide animation.
                finish();
                overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);

                return super.onOptionsItemSelected(item);
            default:

                return true;

        }
    }

    @Override
    public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
        // Fires repeatedly during a scroll with the position of the leftmost visible page, so the
        // arrows follow the drag; pager callbacks already arrive on the UI thread, so the runnable
        // runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateArrows(position);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onPageSelected(final int position) {
        // Sets the final arrow state for the page that has become current.
        runOnUiThread(new Runnable() {
            public void run() {
                updateArrows(position);
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


}

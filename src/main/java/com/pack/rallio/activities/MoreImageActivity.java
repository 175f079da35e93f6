/*
 * Shows a four-column grid of images passed in as a JSON list extra. The header shows the first
 * entry's location, its formatted date and a network icon, and the user can pick images to reuse
 * in a new post. onCreate lays out the screen and runs init, which parses the extras, fills the
 * shared images list and wires the adapter's select and deselect callbacks. Those callbacks and
 * onClick keep each item's selected flag and the select-all label in step. The pageType extra
 * decides whether the select-all label and the fourth menu item show, and the reuse action sends
 * the selected image URLs to CreatePostActivity.
 */
package com.pack.rallio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ImageGridAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Inbox.MoreImageDetailsPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MoreImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Its text doubles as state: while it reads select_all, the next tap selects every image, and
     * while it reads de_select_all, the next tap clears them.
     */
    private TextView selectAllView;
    /**
     * All four are copied from the first element of the parsed list, so they stay null when the
     * images extra is missing, unparseable to a list, or empty.
     */
    private String locationName, dateText, entryType, message;
    private ImageGridAdapter imageAdapter;
    /**
     * The adapter is built on this same list, so selection flags set on its items here are what
     * the grid shows after notifyDataSetChanged.
     */
    private List<MoreImageDetailsPojo> images = new ArrayList<>();
    /**
     * Defaults to empty, which counts as not "inbox", so the select-all label and the reuse menu
     * item stay visible unless the caller passes "inbox".
     */
    private String pageType = "";
    /**
     * Rebuilt from scratch on each reuse tap, so it only ever holds the URLs selected at that
     * moment.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * The first image's record; the reuse permission check reads only this entry, even when other
     * images are selected.
     */
    private MoreImageDetailsPojo details;

    /*===============================================================================================================================
     *   Method Name         :   openUrl
     *   Return Type         :   void
     *   Desc                :   This method is Used for Setting Title Of the Screen
     ===============================================================================================================================
     */
    private void openUrl(String toolBarTitle) {
        // Replaces the default action bar title with the custom tvTitle view and hides the logo,
        // so only the given text and the up arrow show.
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView iv = findViewById(R.id.ivLogo);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbar);
        //Back Button Function
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setText(toolBarTitle);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextSize(18.0f);
        iv.setVisibility(View.GONE);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /*===============================================================================================================================
     *   Method Name         :   init
     *   Return Type         :   void
     *   Desc                :   Used for initialisation of Objects
     ===============================================================================================================================
     */
    public void init() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("images") != null) {
                // The anonymous TypeToken subclass keeps the generic List<MoreImageDetailsPojo>
                // type at runtime, so Gson builds typed elements rather than raw maps.
                List<MoreImageDetailsPojo> imageList = new Gson().fromJson(getIntent().getStringExtra("images"), new TypeToken<List<MoreImageDetailsPojo>>() {
                }.getType());
                if (imageList != null && !imageList.isEmpty()) {
                    locationName = imageList.get(0).getLocationName();
                    // The same timestamp is parsed with the ISO-style pattern twice: once
                    // formatted as "MMM d, yyyy" and once as "h:mm a". The two are joined by a
                    // space, with the time upper-cased so the AM/PM marker is always capitals.
                    dateText = MediaHelper.convertDateFormatWithZone(imageList.get(0).getDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "MMM d, yyyy") + " " + MediaHelper.convertDateFormatWithZone(imageList.get(0).getDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "h:mm a").toUpperCase();
                    entryType = imageList.get(0).getEntryType();
                    message = imageList.get(0).getMessage();
                    details = imageList.get(0);
                    images.addAll(imageList);
                }
            }
            if (getIntent().getStringExtra("pageType") != null) {
                pageType = getIntent().getStringExtra("pageType");
            }
        }
        // Runs even when no images arrived, in which case the title is set from a null
        // locationName.
        openUrl(locationName);
        ImageView ivsocial = findViewById(R.id.ivSocial);
        TextView tvLocation = findViewById(R.id.tv_location_name);
        TextView tvDate = findViewById(R.id.tv_date);
        RecyclerView rvMoreImages = findViewById(R.id.iv_more_image);
        selectAllView = findViewById(R.id.tv_select_all);
        imageAdapter = new ImageGridAdapter(this, images);
        imageAdapter.setPageType(pageType);
        // Four fixed columns, regardless of screen size.
        rvMoreImages.setLayoutManager(new GridLayoutManager(this, 4));
        rvMoreImages.setAdapter(imageAdapter);
        imageAdapter.setSelectListener(new ImageGridAdapter.OnImageSelectListener() {
            @Override
            public void onImageSelected(int position) {
                // position indexes the shared images list, the same list the adapter displays.
                images.get(position).setImageSelected(true);
                imageAdapter.notifyDataSetChanged();
                // Every item is scanned, so one unselected image anywhere keeps allSelected false
                // and leaves the label alone.
                boolean allSelected = true;
                for (int i = 0; i < images.size(); i++) {
                    if (!images.get(i).isImageSelected()) {
                        allSelected = false;
                    }
                }
                // The label only flips when it still reads select_all, so a repeated selection
                // after everything is selected does not rewrite it.
                if (allSelected && selectAllView.getText().toString().equalsIgnoreCase(MoreImageActivity.this.getString(R.string.select_all))) {
                    selectAllView.setText(getString(R.string.de_select_all));
                }
            }

            @Override
            public void onImageDeselected(int position) {
                images.get(position).setImageSelected(false);
                imageAdapter.notifyDataSetChanged();
                // Any deselection means not everything is selected, so a de_select_all label
                // reverts to select_all.
                if (selectAllView.getText().toString().equalsIgnoreCase(MoreImageActivity.this.getString(R.string.de_select_all))) {
                    selectAllView.setText(getString(R.string.select_all));
                }
            }
        });
        selectAllView.setOnClickListener(this);

        // The inbox variant hides bulk selection entirely; the matching reuse menu item is hidden
        // in onCreateOptionsMenu by the same test.
        if (pageType.equalsIgnoreCase("inbox")) {
            selectAllView.setVisibility(View.GONE);
        } else {
            selectAllView.setVisibility(View.VISIBLE);
        }

        // A null entryType is mapped to "" because switching on a null String throws
        // NullPointerException. An unmatched type leaves the icon as the layout defined it.
        switch (entryType != null ? entryType : "") {
            case "facebook_post":
            case "facebook_message":
                ivsocial.setImageResource(R.mipmap.facebook);
                break;
            case "tweet":
            case "twitter_message":
                ivsocial.setImageResource(R.mipmap.twitter);
                break;
            case "instagram_post":
                ivsocial.setImageResource(R.mipmap.instagram_new_icon);
                break;
            case "linkedin_post":
                ivsocial.setImageResource(R.mipmap.linkedin);
                break;
        }
        tvDate.setText(dateText);
        tvLocation.setText(locationName);
    }

    /**
     * Method called on select all textview click
     *
     * @param v A View.
     */
    @Override
    public void onClick(View v) {
        // The current label text, compared case-insensitively, chooses the direction. Every flag
        // is set to the same value, the grid is redrawn once, and the label is swapped to the
        // opposite action.
        switch (v.getId()) {
            case R.id.tv_select_all:
                if (selectAllView.getText().toString().equalsIgnoreCase(getString(R.string.select_all))) {
                    for (int i = 0; i < images.size(); i++) {
                        images.get(i).setImageSelected(true);
                    }
                    imageAdapter.notifyDataSetChanged();
                    selectAllView.setText(getString(R.string.de_select_all));
                } else {
                    for (int i = 0; i < images.size(); i++) {
                        images.get(i).setImageSelected(false);
                    }
                    imageAdapter.notifyDataSetChanged();
                    selectAllView.setText(getString(R.string.select_all));
                }
                break;
        }
    }

    /*===============================================================================================================================
     *   Method Name         :   onCreate
     *   Return Type         :   void
     *   Desc                :   Sets the layout and initialises the screen
     ===============================================================================================================================
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_image);
        // Any exception from init is only logged, so the screen stays with whatever views had been
        // set up before the failure.
        try {
            init();
        } catch (Exception e) {
            Log.e("MoreImage :", String.valueOf(e.getLocalizedMessage()), e);
        }
    }

    /*===============================================================================================================================
     *   Method Name         :   onCreateOptionsMenu
     *   Return Type         :   boolean
     *   Desc                :   Used for setting options Menu
     ===============================================================================================================================
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Assumes menu_cp has at least four items: the first three are always hidden and the
        // fourth, the reuse action, is shown unless pageType is "inbox".
        getMenuInflater().inflate(R.menu.menu_cp, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false);
        menu.getItem(2).setVisible(false);
        if (pageType.equalsIgnoreCase("inbox")) {
            menu.getItem(3).setVisible(false);
        } else {
            menu.getItem(3).setVisible(true);
        }
        return true;
    }

    /**
     * This Method is Used to get Value of Selected Position of option Item
     *
     * @param item : pass MenuItem Object
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // get selected menu item id
        switch (item.getItemId()) {
            // The up arrow closes the screen with the left-right exit animation.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
                break;
            case R.id.m_re_use:
                Log.e("ReUse :", "Clicked!!");
                // details is null when no images were passed, and the action then does nothing but
                // still reports the item as handled.
                if (details != null) {
                    imageUrls.clear();
                    for (int i = 0; i < images.size(); i++) {
                        if (images.get(i).isImageSelected()) {
                            imageUrls.add(images.get(i).getImageUrl());
                        }
                    }
                    if (imageUrls.size() > 0) {
                        // Both flags come from the first image's record only, and decide for the
                        // whole selection whether the post screen opens or a toast explains the
                        // refusal.
                        if (details.isCanReUse() && details.isHasPhoto()) {
                            Intent intent = new Intent(this, CreatePostActivity.class);
                            intent.putExtra(AppConstants.CREATE_POST_FOR_KEY, 4);
                            // The new post receives the first entry's message text and the
                            // selected URLs, tagged with FType "jpg".
                            intent.putExtra("postText", message);
                            intent.putExtra("FType", "jpg");
                            intent.putStringArrayListExtra("postImageUrls", imageUrls);
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                        } else {
                            Toast.makeText(this, "Only photos posted through Brightpost can be reused", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please select at least one image", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}

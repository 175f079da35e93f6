/*
 * Hosts a web post screen. onCreate reads the "web" URL extra and passes it to an
 * ActualPostFragment under WEB_URL_EXTRA, and setupToolbar shows either a Help title or the logo,
 * depending on the PageType extra. Leaving through back or through the toolbar home button
 * finishes with result MODE_2 and the same left-right slide animation.
 */
package com.pack.rallio.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.brand.videos.ActualPostFragment;

import com.pack.rallio.R;
import com.welleren.mvp.utils.AppConstants;

public class ActualPostActivity extends BaseActivity {


    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTV = toolbar.findViewById(R.id.tvTitle);
        ImageView ivLogo = toolbar.findViewById(R.id.ivLogo);
        toolbarTV.setTextColor(ContextCompat.getColor(this, R.color.white));
        // With no PageType extra, neither view's visibility is changed and the layout defaults
        // apply. Any value other than the help string shows the logo.
        if (getIntent() != null && getIntent().getStringExtra("PageType") != null) {
            if (getIntent().getStringExtra("PageType").equalsIgnoreCase(getString(R.string.help))) {
                ivLogo.setVisibility(View.GONE);
                toolbarTV.setVisibility(View.VISIBLE);
                toolbarTV.setText(getString(R.string.help));
            } else {
                ivLogo.setVisibility(View.VISIBLE);
                toolbarTV.setVisibility(View.GONE);
            }
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

    }

    @Override
    public void onBackPressed() {
        // Sets MODE_2, matching the home-button path below, so the caller sees the same code
        // either way.
        setResult(AppConstants.MODE_2);
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_post);
        setupToolbar();
        // A missing extra yields null, which is still put into the bundle unchanged.
        String url = getIntent().getStringExtra("web");
        Fragment fragment = new ActualPostFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.WEB_URL_EXTRA, url);
        fragment.setArguments(bundle);
        FragmentManager FM = getSupportFragmentManager();
        FragmentTransaction FT = FM.beginTransaction();
        FT.replace(R.id.FLContainer1, fragment, "webPost");
        FT.commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes without calling super.onBackPressed, and then still falls through to the
        // superclass handler and returns its value.
        if (item.getItemId() == android.R.id.home) {
            setResult(AppConstants.MODE_2);
            finish();
            overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
        }
        return super.onOptionsItemSelected(item);
    }


}

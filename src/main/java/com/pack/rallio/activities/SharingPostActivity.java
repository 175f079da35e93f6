/*
 * Shows one saved post, lets the user pick a social platform, records that choice with the
 * presenter and then hands the post's media and text to the share helper. init asks the presenter
 * for the post named by the intent's "id" extra, and showSavedPostDetail fills the shared fields
 * shareText, videoId and mediaUrl and loads the preview. A platform tap in onClick sets
 * selectedPlatform and either shows the reminder dialog or calls updateSyroVex. The
 * presenter's reply reaches onSyroVexUpdated, which runs the matching share method. Video and
 * GIF posts go through a download task whose ActionListener callbacks (onFirst, selectItems,
 * onJump, onQuit) drive the progress UI and finish the share through the static
 * BaseFragment.pickedVideoUri.
 */
package com.pack.rallio.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.syrovex.SyroVexModel;
import app.syrovex.SyroVexModelImpl;
import app.syrovex.SyroVexView;
import app.share.callback.ActionListener;
import app.share.target.ShareIntentTarget;
import app.share.target.ShareResultCallback;
import app.share.target.ShareLauncher;
import app.brand.videos.BaseFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.views.RButton;
import com.pack.rallio.views.RCheckBox;
import com.welleren.mvp.mvp.model.SyroVex.SyroVexRequestPojo;
import com.welleren.mvp.mvp.model.SyroVex.SyroVexResponsePojo;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPostDetailPojo;
import com.welleren.mvp.utils.AppConstants;
import com.welleren.mvp.utils.PrefsHelper;

import java.util.Objects;

/**
 * Acts as the presenter's view (SyroVexView), the share helper's result callback
 * (ShareResultCallback), the download task's listener (ActionListener) and the click handler for
 * every tappable row and for the reminder dialog's controls.
 */
public class SharingPostActivity extends AppCompatActivity implements SyroVexView, ActionListener, View.OnClickListener, ShareResultCallback {
    LinearLayout facebookLayout;
    LinearLayout twitterLayout;
    LinearLayout instagramLayout;
    LinearLayout linkedinLayout;
    private ImageView postImageView;
    private ImageView videoImageView;
    private TextView postText;
    private LinearLayout socialSharingLayout;
    private RelativeLayout imageLayout;
    private RelativeLayout videoLayout;
    private RelativeLayout downloadProgressLayout;
    private ProgressBar postProgressBar;
    private ProgressBar imageProgressBar;
    private ProgressBar videoProgressBar;
    private AlertDialog dialog;
    /**
     * Stays empty until showSavedPostDetail finds a Cloudinary id. Every share method tests for
     * emptiness to choose between sharing the preview bitmap and downloading the media file, and
     * back navigation tests it before offering to cancel a download.
     */
    private String videoId = "";
    private SyroVexModel presenter;
    private SavedPostDetailPojo savedPostDetail;
    private ShareLauncher shareHelper;
    /**
     * Starts as the text composed in showSavedPostDetail, link preview lines included. Each share
     * method then replaces it with that platform's own text before sharing, and onJump reuses
     * whatever the last share method set.
     */
    private String shareText = "";
    // 0 facebook, 1 twitter, 2 instagram, 3 linkedin
    private int selectedPlatform = -1;
    /**
     * Set by onFirst and selectItems and cleared by onJump. While it is true and the post has a
     * video id, back and home ask for confirmation instead of closing the screen.
     */
    private boolean downloading = false;
    /**
     * Mirrors the reminder dialog's checkbox as 1 (ticked) or 0. When the dialog's Post button is
     * pressed it is stored as the "dialogStatus" preference, and that preference decides whether
     * onClick shows the dialog again.
     */
    private int dialogChecked;
    /**
     * Reminder dialog shown before a platform share while "dialogStatus" is 0. Its Post button and
     * checkbox both report to onClick.
     */
    private Dialog platformDialog;
    private RCheckBox dontShowCheckBox;
    private CallbackManager callbackManager;
    /**
     * Built once in init and passed into every shareToFacebook call, both the direct ones and the
     * one in onJump.
     */
    private ShareDialog shareDialog;
    /**
     * URI of the preview bitmap as last saved by a share method. It stays null if saving fails,
     * and the share is then skipped.
     */
    private Uri imageUri;
    /**
     * Snapshot of postImageView's drawing cache, taken at the start of each share method. onJump
     * passes it again to the Facebook video share.
     */
    private Bitmap bitmap;
    /**
     * Holds the task started by downloadVideo, so that confirmCancelUpload can cancel it.
     */
    private MediaHelper.VideoDownloadTask uploadTask;
    /**
     * Full media address built in showSavedPostDetail: the first photo, the link preview image, or
     * a Cloudinary .mp4 address. loadImage retries with it and it is passed to shareToAppWithType.
     */
    private String mediaUrl;

    /**
     * Shares to Facebook. It snapshots the preview, picks the Facebook text, then takes either the
     * image path (save the bitmap, share its URI) or the media path (download by resource type, or
     * reuse an already picked file). On legacy storage without write permission it only requests
     * the permission and returns; onRequestPermissionsResult calls this method again through
     * selectedPlatform once the permission is granted.
     */
    private void shareFacebook() {
        // Drawing cache must be enabled before getDrawingCache can return a bitmap. If the view
        // has not been drawn yet the result can be null, and the check below handles that.
        postImageView.setDrawingCacheEnabled(true);
        bitmap = postImageView.getDrawingCache(true);
        shareText = savedPostDetail.getSavedPost().getFbText();
        // Only an image post without a bitmap is rejected. A post with a video id continues even
        // when the bitmap is null, because its media comes from the download instead.
        if (bitmap == null && videoId.equalsIgnoreCase("")) {
            Toast.makeText(this, "image empty!", Toast.LENGTH_SHORT).show();
        } else {
            // The permission request ends this call. Nothing is saved or shared until the user
            // answers, and the answer arrives in onRequestPermissionsResult under request code 34.
            if (MediaHelper.isLegacyStorage(this) && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        34);
            } else if (videoId.equalsIgnoreCase("")) {
                // From API level P the bitmap goes into MediaStore under a pictures sub-path.
                // Older levels save it among the app's external files. Either call may return
                // null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    imageUri = MediaHelper
                            .saveBitmapToMediaStore(SharingPostActivity.this, MediaHelper
                                            .getPicturesSubPath(SharingPostActivity.this, AppConstants.INSTAGRAM_PHOTO_DIR),
                                    AppConstants.INSTAGRAM_IMAGE_FILE, bitmap);
                } else {
                    imageUri = MediaHelper.saveBitmapToExternalFiles(
                            SharingPostActivity.this, bitmap, AppConstants.INSTAGRAM_IMAGE_FILE);
                }
                if (imageUri != null) {
                    shareHelper.shareToFacebook(
                            SharingPostActivity.this, bitmap, imageUri, shareText, shareDialog, "Image");
                }
            } else {
                // A null resource type skips the switch. That also keeps the String switch from
                // throwing. Any type other than "video" or "image" shares nothing.
                if (savedPostDetail.getSavedPost().getCloudinaryResourceType() != null) {
                    String type = savedPostDetail.getSavedPost().getCloudinaryResourceType();
                    switch (type) {
                        case "video":
                            // A non-null pickedVideoUri means a file from an earlier download is
                            // at hand, so it is shared at once. Otherwise the download starts and
                            // onJump completes the share when the task reports back.
                            if (BaseFragment.pickedVideoUri == null) {
                                downloadVideo("mp4");
                            } else {
                                shareHelper.shareToFacebook(
                                        SharingPostActivity.this,
                                        bitmap,
                                        BaseFragment.pickedVideoUri,
                                        shareText,
                                        shareDialog,
                                        "Video");
                            }
                            break;
                        // An "image" resource type with a video id is an animated post. It
                        // downloads as gif, matching the .gif preview address built in
                        // showSavedPostDetail, but it is still shared as "Video".
                        case "image":
                            if (BaseFragment.pickedVideoUri == null) {
                                downloadVideo("gif");
                            } else {
                                shareHelper.shareToFacebook(
                                        SharingPostActivity.this,
                                        bitmap,
                                        BaseFragment.pickedVideoUri,
                                        shareText,
                                        shareDialog,
                                        "Video");
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Installs the layout's toolbar as the action bar, titles it "Post" in white at size 18, and
     * hides the logo.
     */
    @SuppressLint("SetTextI18n")
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textViewTitle = findViewById(R.id.tvTitle);
        ImageView imgLogo = findViewById(R.id.ivLogo);
        textViewTitle.setTextColor(ContextCompat.getColor(this, R.color.white));

        // setSupportActionBar must run before getSupportActionBar, otherwise the getter has no bar
        // to return. requireNonNull turns a missing bar into an immediate exception.
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        textViewTitle.setText("Post");
        textViewTitle.setVisibility(View.VISIBLE);
        textViewTitle.setTextSize(18);
        imgLogo.setVisibility(View.GONE);
        textViewTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Same flow as shareFacebook, but it uses the Instagram text and shareToApp, which takes no
     * dialog and receives a null bitmap because the saved URI carries the image.
     */
    private void shareInstagram() {
        postImageView.setDrawingCacheEnabled(true);
        bitmap = postImageView.getDrawingCache(true);
        shareText = savedPostDetail.getSavedPost().getInstagramText();
        if (bitmap == null && videoId.equalsIgnoreCase("")) {
            Toast.makeText(this, "image empty!", Toast.LENGTH_SHORT).show();
        } else {
            // Like the other share methods, it only requests the permission and returns.
            // onRequestPermissionsResult re-enters here when selectedPlatform is 2.
            if (MediaHelper.isLegacyStorage(SharingPostActivity.this) &&
                    ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                            != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SharingPostActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        34);
            } else if (videoId.equalsIgnoreCase("")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    imageUri = MediaHelper.saveBitmapToMediaStore(SharingPostActivity.this,
                            MediaHelper.getPicturesSubPath(
                                    SharingPostActivity.this, AppConstants.INSTAGRAM_PHOTO_DIR
                            ), AppConstants.INSTAGRAM_IMAGE_FILE, bitmap);
                } else {
                    imageUri = MediaHelper.saveBitmapToExternalFiles(SharingPostActivity.this, bitmap, AppConstants.INSTAGRAM_IMAGE_FILE);
                }
                if (imageUri != null) {
                    // The bitmap argument is null here: the saved file's URI is all that is handed
                    // over.
                    shareHelper.shareToApp(SharingPostActivity.this, null, imageUri, shareText, "Image");
                }
            } else {
                if (savedPostDetail.getSavedPost().getCloudinaryResourceType() != null) {
                    String type = savedPostDetail.getSavedPost().getCloudinaryResourceType();
                    switch (type) {
                        case "video":
                            if (BaseFragment.pickedVideoUri == null) {
                                downloadVideo("mp4");
                            } else {
                                shareHelper.shareToApp(
                                        SharingPostActivity.this,
                                        null,
                                        BaseFragment.pickedVideoUri,
                                        shareText,
                                        "Video");
                            }
                            break;
                        case "image":
                            if (BaseFragment.pickedVideoUri == null) {
                                downloadVideo("gif");
                            } else {
                                shareHelper.shareToApp(
                                        SharingPostActivity.this,
                                        null,
                                        BaseFragment.pickedVideoUri,
                                        shareText,
                                        "Video");
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Same flow as shareFacebook, but it uses the LinkedIn text and shareToAppWithType, which also
     * receives mediaUrl. onClick refuses LinkedIn for posts whose resource type is "video" or
     * "image", so shares started from that row take the image path.
     */
    private void shareLinkedIn() {
        postImageView.setDrawingCacheEnabled(true);
        bitmap = postImageView.getDrawingCache(true);
        shareText = savedPostDetail.getSavedPost().getLinkedInText();
        // Unlike the other share methods, this guard also treats a null videoId as "no video".
        if (bitmap == null && (videoId == null || videoId.equalsIgnoreCase(""))) {
            Toast.makeText(this, "image empty!", Toast.LENGTH_SHORT).show();
        } else {
            if (MediaHelper.isLegacyStorage(this) &&
                    ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                            != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SharingPostActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        34);
            } else if (videoId.equalsIgnoreCase("")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    imageUri = MediaHelper
                            .saveBitmapToMediaStore(this,
                                    MediaHelper.getPicturesSubPath(this, AppConstants.INSTAGRAM_PHOTO_DIR),
                                    AppConstants.INSTAGRAM_IMAGE_FILE, bitmap);
                } else {
                    imageUri = MediaHelper.saveBitmapToExternalFiles(this, bitmap, AppConstants.INSTAGRAM_IMAGE_FILE);
                }
                if (imageUri != null) {
                    shareHelper.shareToAppWithType(
                            this, null, imageUri, mediaUrl, shareText, "Image");
                }
            } else {
                if (savedPostDetail.getSavedPost().getCloudinaryResourceType() != null) {
                    String type = savedPostDetail.getSavedPost().getCloudinaryResourceType();
                    switch (type) {
                        case "video":
                            if (BaseFragment.pickedVideoUri == null) {
                                downloadVideo("mp4");
                            } else {
                                shareHelper.shareToAppWithType(
                                        SharingPostActivity.this,
                                        null,
                                        BaseFragment.pickedVideoUri,
                                        mediaUrl,
                                        shareText,
                                        "Video");
                            }
                            break;
                        case "image":
                            if (BaseFragment.pickedVideoUri == null) {
                                downloadVideo("gif");
                            } else {
                                shareHelper.shareToAppWithType(
                                        SharingPostActivity.this,
                                        null,
                                        BaseFragment.pickedVideoUri,
                                        mediaUrl,
                                        shareText,
                                        "Video");
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Built only while no dialog held by the shared field is showing, so repeated load failures do
     * not stack dialogs. A successful load in loadImage dismisses whatever dialog the field holds.
     */
    private void showImageLoadError() {
        if (dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage("Image Loading Error!");
            builder.setPositiveButton("Reload", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialog.dismiss();
                    // Reload dismisses the dialog and restarts loadImage with the preview address:
                    // the .gif form for animated posts, otherwise mediaUrl.
                    loadImage(videoId.equalsIgnoreCase("") ? mediaUrl
                            : AppConstants.CLOUDINARY_IMAGE_URL + videoId + ".gif");
                }
            });
            dialog = builder.show();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Same flow as shareFacebook, but it uses the Twitter text and, from API level P, the Twitter
     * photo directory and file name. It shares through shareToActivity, with mediaUrl included.
     */
    private void shareTwitter() {
        postImageView.setDrawingCacheEnabled(true);
        bitmap = postImageView.getDrawingCache(true);
        shareText = savedPostDetail.getSavedPost().getTwitterText();
        if (bitmap == null && videoId.equalsIgnoreCase("")) {
            Toast.makeText(this, "image empty!", Toast.LENGTH_SHORT).show();
        } else {
            if (MediaHelper.isLegacyStorage(this) &&
                    ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                            != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        34);
            } else if (videoId.equalsIgnoreCase("")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    imageUri = MediaHelper.saveBitmapToMediaStore(this,
                            MediaHelper.getPicturesSubPath(this, AppConstants.TWITTER_PHOTO_DIR),
                            AppConstants.TWITTER_POST_FILE, bitmap);
                } else {
                    imageUri = MediaHelper.saveBitmapToExternalFiles(this, bitmap, AppConstants.INSTAGRAM_IMAGE_FILE);
                }
                if (imageUri != null) {
                    shareHelper.shareToActivity(SharingPostActivity.this, null, imageUri, mediaUrl, shareText, "Image");
                }
            } else if (savedPostDetail.getSavedPost().getCloudinaryResourceType() != null) {
                String type = savedPostDetail.getSavedPost().getCloudinaryResourceType();
                switch (type) {
                    case "video":
                        if (BaseFragment.pickedVideoUri == null) {
                            downloadVideo("mp4");
                        } else {
                            shareHelper.shareToActivity(
                                    SharingPostActivity.this,
                                    null,
                                    BaseFragment.pickedVideoUri,
                                    mediaUrl,
                                    shareText,
                                    "Video");
                        }
                        break;
                    case "image":
                        if (BaseFragment.pickedVideoUri == null) {
                            downloadVideo("gif");
                        } else {
                            shareHelper.shareToActivity(
                                    SharingPostActivity.this,
                                    null,
                                    BaseFragment.pickedVideoUri,
                                    mediaUrl,
                                    shareText,
                                    "Video");
                        }
                        break;
                }
            }
        }
    }

    /**
     * Asks whether to abandon the running download. Yes cancels uploadTask and closes the screen
     * with the left-right slide animation; No only cancels the dialog.
     */
    private void confirmCancelUpload() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you cancel the upload?")
                .setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling only makes sense while downloadVideo has set uploadTask. Back
                        // and home reach this dialog only while downloading is true.
                        uploadTask.cancel(true);
                        finish();
                        overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Publishes videoId through the static VideoDetailsActivity.sharedCloudinaryId, then starts a
     * new download task with this activity as its callback. type is the file extension chosen by
     * the caller: "mp4" for videos and "gif" for animated images. Each call replaces uploadTask.
     */
    private void downloadVideo(String type) {
        VideoDetailsActivity.sharedCloudinaryId = videoId;
        uploadTask = new MediaHelper.VideoDownloadTask(this, "Sharing", type, null);
        uploadTask.setCallback(this);
        uploadTask.execute();
    }

    /**
     * Loads the video's crop thumbnail into videoImageView, with the video_cam drawable used by
     * the request options. Both listener methods return false, so Glide still puts the result or
     * the error drawable into the view itself.
     */
    private void loadVideoThumbnail(String url) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.video_cam).error(R.drawable.video_cam).diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(this).load(url);
        thumbnailRequest.thumbnail(0.5f);
        thumbnailRequest.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
        thumbnailRequest.apply(options).into(videoImageView);
    }

    /**
     * Loads the post image into postImageView and shows imageProgressBar meanwhile. A null or
     * empty url only hides the bar and starts no request. On success the bar is hidden and any
     * open dialog is dismissed; a failure with an exception opens the reload dialog.
     */
    private void loadImage(String url) {
        imageProgressBar.setVisibility(View.VISIBLE);
        DrawableImageViewTarget target = new DrawableImageViewTarget(postImageView);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.load).error(R.drawable.load).diskCacheStrategy(DiskCacheStrategy.ALL);
        if (url == null || url.isEmpty()) {
            imageProgressBar.setVisibility(View.GONE);
        } else {
            RequestBuilder<Drawable> requestUrl = Glide.with(this).load(url);
            requestUrl.thumbnail(0.5f);
            RequestBuilder<Drawable> optionsRequest = requestUrl.apply(options);
            optionsRequest.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Sets the drawable directly only for posts that lack a Cloudinary type or id.
                    // Because false is returned, Glide also delivers it to the
                    // DrawableImageViewTarget, so GIF previews reach the view through that route.
                    if (savedPostDetail.getSavedPost().getCloudinaryResourceType() == null ||
                            savedPostDetail.getSavedPost().getCloudinaryVideoId() == null) {
                        postImageView.setImageDrawable(resource);
                    }
                    imageProgressBar.setVisibility(View.GONE);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // A failure without an exception only hides the progress bar and shows no
                    // dialog.
                    if (e != null) {
                        imageProgressBar.setVisibility(View.GONE);
                        showImageLoadError();
                    } else {
                        imageProgressBar.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
            optionsRequest.apply(options).into(target);
        }
    }

    /**
     * Tells the user the named platform needs media. platformName comes from a string resource
     * chosen in onClick. The new dialog replaces the shared dialog field, and its OK button
     * dismisses through that field.
     */
    private void showNeedImageDialog(String platformName) {
        String message = platformName + " needs an image to post your post.";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), (dialog, id) -> SharingPostActivity.this.dialog.dismiss());
        dialog = builder.show();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Binds the views and wires every clickable row and the reminder dialog's controls to onClick.
     * It also creates the presenter and share helper with this activity as their view and
     * callback, then asks for the saved post named by the "id" extra. savedPostDetail stays null
     * until showSavedPostDetail runs, and onClick ignores taps that arrive before the detail.
     */
    public void init() {
        postImageView = findViewById(R.id.iv_PostImage);
        postText = findViewById(R.id.tv_PostText);
        postProgressBar = findViewById(R.id.progressBarPost);
        imageProgressBar = findViewById(R.id.progressBarImage);
        facebookLayout = findViewById(R.id.lt_facebook_post);
        twitterLayout = findViewById(R.id.lt_twitter_post);
        instagramLayout = findViewById(R.id.lt_instagram_post);
        linkedinLayout = findViewById(R.id.lt_linkedin_post);
        videoProgressBar = findViewById(R.id.pb_video_progress_bar);
        downloadProgressLayout = findViewById(R.id.rt_download_progress);
        socialSharingLayout = findViewById(R.id.lt_social_sharing);
        socialSharingLayout.setOnClickListener(this);
        imageLayout = findViewById(R.id.rt_image);
        videoImageView = findViewById(R.id.iv_video_image);
        videoLayout = findViewById(R.id.rt_video);
        // The field is static, so a file left from an earlier screen would otherwise be shared
        // instead of this post's media. It is cleared before any share can run.
        BaseFragment.pickedVideoUri = null;
        presenter = new SyroVexModelImpl(this, this);
        shareHelper = new ShareIntentTarget(this, this);
        twitterLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        linkedinLayout.setOnClickListener(this);
        instagramLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        platformDialog = DialogUtils.createReminderDialog(this, AppConstants.APP_OPEN_MESSAGE, AppConstants.CLIPBOARD_COPIED_MESSAGE);
        // Post button and checkbox live inside the reminder dialog's own layout, so they are
        // looked up on the dialog, not on the activity.
        Button buttonDone = (RButton) platformDialog.findViewById(R.id.bt_dialogPost);
        dontShowCheckBox = platformDialog.findViewById(R.id.cb_dialog);
        dontShowCheckBox.setOnClickListener(this);
        buttonDone.setOnClickListener(this);
        if (getIntent() != null) {
            presenter.getSavedPostDetail(getIntent().getStringExtra("id"));
        }
        // CallbackManager and shareDialog are built after the detail request. Both must exist
        // before any share runs or any activity result comes back.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
    }

    /**
     * Forwards every result to the Facebook CallbackManager first, so the SDK's callbacks fire.
     * Only request code 120 gets a toast, chosen by whether the result is RESULT_OK.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 120) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Posted!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Not posted!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles every click on the screen. For a platform row it first counts media: the photo list
     * size plus 1 if a Cloudinary id is present. A post with 2 photo URLs and no id gives
     * imagesCount 2 and videoCount 0, so it may proceed; zero and zero opens the need-image
     * dialog. Recording the platform through updateSyroVex comes before sharing, because the
     * share starts only in onSyroVexUpdated.
     */
    @Override
    public void onClick(View view) {
        SyroVexRequestPojo requestPojo = new SyroVexRequestPojo();
        // SyroVex is an inner class, so it needs an enclosing instance. A throwaway
        // SyroVexRequestPojo supplies it, and the object is attached to requestPojo later.
        SyroVexRequestPojo.SyroVex syroVex = new SyroVexRequestPojo().new SyroVex();
        if (savedPostDetail == null) {
            return;
        }
        int imagesCount;
        if (savedPostDetail.getSavedPost().getPhotoUrls() == null ||
                savedPostDetail.getSavedPost().getPhotoUrls().size() == 0) {
            imagesCount = 0;
        } else {
            imagesCount = savedPostDetail.getSavedPost().getPhotoUrls().size();
        }
        int videoCount;
        if (savedPostDetail.getSavedPost().getCloudinaryVideoId() == null ||
                savedPostDetail.getSavedPost().getCloudinaryVideoId().isEmpty()) {
            videoCount = 0;
        } else {
            videoCount = 1;
        }
        switch (view.getId()) {
            case R.id.lt_twitter_post:
                if (imagesCount == 0 && videoCount == 0) {
                    String needImage = getString(R.string.txt_twitter);
                    showNeedImageDialog(needImage);
                } else {
                    selectedPlatform = 1;
                    postText.setText(savedPostDetail.getSavedPost().getTwitterText());
                    // A stored "dialogStatus" of 0 shows the reminder, and the share waits for its
                    // Post button. Any other value records the platform immediately.
                    if (PrefsHelper.getInstance(this).getInt("dialogStatus") == 0) {
                        platformDialog.show();
                    } else {
                        syroVex.setSocialMedia("twitter");
                        requestPojo.setSyroVex(syroVex);
                        presenter.updateSyroVex(getIntent().getStringExtra("id"), requestPojo);
                    }
                }
                break;
            case R.id.lt_facebook_post:
                // Unlike the other rows, Facebook sets selectedPlatform and the text before the
                // media check. So a post without media still changes the shown text to the
                // Facebook text.
                selectedPlatform = 0;
                postText.setText(savedPostDetail.getSavedPost().getFbText());
                if (imagesCount == 0 && videoCount == 0) {
                    String needImage = getString(R.string.txt_facebook);
                    showNeedImageDialog(needImage);
                } else if (PrefsHelper.getInstance(this).getInt("dialogStatus") == 0) {
                    platformDialog.show();
                } else {
                    syroVex.setSocialMedia("facebook");
                    requestPojo.setSyroVex(syroVex);
                    presenter.updateSyroVex(getIntent().getStringExtra("id"), requestPojo);
                }
                break;
            case R.id.lt_linkedin_post:
                if (imagesCount == 0 && videoCount == 0) {
                    String needImage = getString(R.string.txt_linkedin);
                    showNeedImageDialog(needImage);
                } else {
                    postText.setText(savedPostDetail.getSavedPost().getLinkedInText());
                    // LinkedIn is refused for both Cloudinary resource types, video and animated
                    // image, with a toast. selectedPlatform stays unchanged in that case.
                    if (savedPostDetail.getSavedPost().getCloudinaryResourceType() != null &&
                            (savedPostDetail.getSavedPost()
                                    .getCloudinaryResourceType().equalsIgnoreCase("video") ||
                                    savedPostDetail.getSavedPost().getCloudinaryResourceType()
                                            .equalsIgnoreCase("image"))) {
                        Toast.makeText(
                                this, "Video/Gif cannot be posted to LinkedIn", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        selectedPlatform = 3;
                        if (PrefsHelper.getInstance(this).getInt("dialogStatus") == 0) {
                            platformDialog.show();
                        } else {
                            syroVex.setSocialMedia("linkedin");
                            requestPojo.setSyroVex(syroVex);
                            presenter.updateSyroVex(getIntent().getStringExtra("id"), requestPojo);
                        }
                    }
                }
                break;
            case R.id.lt_instagram_post:
                if (imagesCount == 0 && videoCount == 0) {
                    String needImage = getString(R.string.txt_instagram);
                    showNeedImageDialog(needImage);
                } else {
                    selectedPlatform = 2;
                    postText.setText(savedPostDetail.getSavedPost().getInstagramText());
                    if (PrefsHelper.getInstance(this).getInt("dialogStatus") == 0) {
                        platformDialog.show();
                    } else {
                        syroVex.setSocialMedia("instagram");
                        requestPojo.setSyroVex(syroVex);
                        presenter.updateSyroVex(getIntent().getStringExtra("id"), requestPojo);
                    }
                }
                break;
            // Opens the player only for posts with a video id. The extra named "videoId" actually
            // carries the full address: CLOUDINARY_VIDEO_URL followed by the id, with no
            // extension.
            case R.id.rt_video:
                if (!videoId.equalsIgnoreCase("")) {
                    Intent intent = new Intent(SharingPostActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("videoId", AppConstants.CLOUDINARY_VIDEO_URL + videoId);
                    startActivity(intent);
                }
                break;
            // Records whichever platform was chosen before the dialog opened. With
            // selectedPlatform still -1, nothing is sent, but the preference is still saved and
            // the dialog is closed.
            case R.id.bt_dialogPost:
                switch (selectedPlatform) {
                    case 0:
                        syroVex.setSocialMedia("facebook");
                        requestPojo.setSyroVex(syroVex);
                        presenter.updateSyroVex(getIntent().getStringExtra("id"), requestPojo);
                        break;
                    case 1:
                        syroVex.setSocialMedia("twitter");
                        requestPojo.setSyroVex(syroVex);
                        presenter.updateSyroVex(getIntent().getStringExtra("id"), requestPojo);
                        break;
                    case 2:
                        syroVex.setSocialMedia("instagram");
                        requestPojo.setSyroVex(syroVex);
                        presenter.updateSyroVex(getIntent().getStringExtra("id"), requestPojo);
                        break;
                    case 3:
                        syroVex.setSocialMedia("linkedin");
                        requestPojo.setSyroVex(syroVex);
                        presenter.updateSyroVex(getIntent().getStringExtra("id"), requestPojo);
                        break;
                }
                // Saves the checkbox state on every press, so unticking it later brings the
                // reminder back by storing 0.
                PrefsHelper.getInstance(this).setInt("dialogStatus", dialogChecked);
                platformDialog.dismiss();
                break;
            // Clicks on the checkbox only update dialogChecked. Nothing is persisted until the
            // Post button is pressed.
            case R.id.cb_dialog:
                if (dontShowCheckBox.isChecked()) {
                    dialogChecked = 1;
                } else {
                    dialogChecked = 0;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        setContentView(R.layout.activity_sharing_post);
        init();
        setupToolbar();
    }

    /**
     * Back during a video download asks for confirmation; otherwise it closes the screen with the
     * slide animation. Other keys are passed on to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!videoId.equalsIgnoreCase("") && downloading) {
                confirmCancelUpload();
            } else {
                finish();
                overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Home behaves like back. Any other menu item is consumed by returning true.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (!videoId.equalsIgnoreCase("") && downloading) {
                    confirmCancelUpload();
                } else {
                    finish();
                    overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
                }
                return super.onOptionsItemSelected(item);
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        postProgressBar.setVisibility(View.GONE);
    }

    /**
     * Request code 34 matches the storage request made by every share method. When granted, the
     * share is re-run for selectedPlatform. An empty grantResults array, which the platform
     * delivers when the request is interrupted, is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 34) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // storage permission granted
                switch (selectedPlatform) {
                    case 0:
                        shareFacebook();
                        break;
                    case 1:
                        shareTwitter();
                        break;
                    case 2:
                        shareInstagram();
                        break;
                    case 3:
                        shareLinkedIn();
                        break;
                }
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showLoading() {
        postProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        postProgressBar.setVisibility(View.GONE);
    }

    /**
     * Builds a dialog from the two ints that ShareIntentTarget reports through onShareResult. Its
     * OK button dismisses the dialog and opens the store page for the named app. Platform strings
     * are matched exactly and case-sensitively, and any other value only dismisses.
     */
    private void showInstallAppDialog(int requestCode, int resultCode, String platform) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setCancelable(true);
        builder.setTitle(requestCode);
        builder.setMessage(resultCode);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The dialog is reached through the shared field, which is assigned just below
                // before show, so OK closes this same dialog.
                SharingPostActivity.this.dialog.dismiss();
                switch (platform) {
                    case "twitter":
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.twitter.android")));
                        break;
                    case "instagram":
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android")));
                        break;
                    case "facebook":
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
                        break;
                    case "linkedIn":
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.linkedin.android")));
                        break;
                }
            }
        });
        dialog = builder.show();
        dialog.show();
    }

    /**
     * Stores the fetched post and derives the shared state. shareText takes the first non-empty
     * text in the order Facebook, Twitter, LinkedIn, otherwise Instagram. For example, an empty
     * Facebook text and a Twitter text of "Hi" give "Hi". The post's media then decides which
     * layout is shown, mediaUrl, videoId, and which preview is loaded.
     */
    @Override
    public void showSavedPostDetail(SavedPostDetailPojo savedPostDetailPojo) {
        this.savedPostDetail = savedPostDetailPojo;
        if (!savedPostDetail.getSavedPost().getFbText().isEmpty()) {
            shareText = this.savedPostDetail.getSavedPost().getFbText();
        } else if (!savedPostDetail.getSavedPost().getTwitterText().isEmpty()) {
            shareText = this.savedPostDetail.getSavedPost().getTwitterText();
        } else if (!savedPostDetail.getSavedPost().getLinkedInText().isEmpty()) {
            shareText = this.savedPostDetail.getSavedPost().getLinkedInText();
        } else {
            shareText = this.savedPostDetail.getSavedPost().getInstagramText();
        }
        if (savedPostDetailPojo.getSavedPost().getCloudinaryVideoId() == null ||
                savedPostDetailPojo.getSavedPost().getCloudinaryVideoId().equals("")) {
            videoLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            // Without a Cloudinary id, the first photo wins over the link preview image. If
            // neither exists, mediaUrl keeps its previous value (null on first load), and
            // loadImage then starts no request.
            if (savedPostDetail.getSavedPost().getPhotoUrls() != null &&
                    savedPostDetail.getSavedPost().getPhotoUrls().size() > 0) {
                mediaUrl = savedPostDetail.getSavedPost().getPhotoUrls().get(0);
            } else if (savedPostDetail.getSavedPost().getLinkPreviewImageUrl() != null) {
                mediaUrl = savedPostDetail.getSavedPost().getLinkPreviewImageUrl();
            }
            loadImage(mediaUrl);
        } else {
            if (savedPostDetail.getSavedPost().getCloudinaryResourceType().equalsIgnoreCase("image")) {
                videoLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                // Animated posts keep the image layout. The preview loads the .gif form of the id,
                // while mediaUrl points at the .mp4 form under the same image base address.
                videoId = String.valueOf(savedPostDetailPojo.getSavedPost().getCloudinaryVideoId());
                mediaUrl = AppConstants.CLOUDINARY_IMAGE_URL + videoId + ".mp4";
                loadImage(AppConstants.CLOUDINARY_IMAGE_URL + videoId + ".gif");
            } else {
                videoLayout.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.GONE);
                // Only for video posts is videoId set together with the video layout, and the
                // thumbnail comes from the crop base address as a .jpg.
                videoId = String.valueOf(savedPostDetailPojo.getSavedPost().getCloudinaryVideoId());
                mediaUrl = AppConstants.CLOUDINARY_VIDEO_URL + videoId + ".mp4";
                loadVideoThumbnail(AppConstants.CLOUDINARY_VIDEO_CROP_URL + videoId + ".jpg");
            }
        }
        // Link lines are appended only when both the preview title and the url are non-empty; the
        // description is optional. "Hi" with title "T" and url "u" becomes "Hi\nT\nu".
        if (savedPostDetail.getSavedPost().getLinkPreviewTitle() != null &&
                !savedPostDetail.getSavedPost().getLinkPreviewTitle().isEmpty() &&
                savedPostDetail.getSavedPost().getUrl() != null &&
                !savedPostDetail.getSavedPost().getUrl().isEmpty()) {
            shareText += "\n" + savedPostDetail.getSavedPost().getLinkPreviewTitle() +
                    "\n" + savedPostDetail.getSavedPost().getUrl();
            if (savedPostDetail.getSavedPost().getLinkPreviewDescription() != null &&
                    !savedPostDetail.getSavedPost().getLinkPreviewDescription().isEmpty()) {
                shareText += "\n" + savedPostDetail.getSavedPost().getLinkPreviewDescription();
            }
        }
        if (getIntent() != null) {
            // The "selected_platform" extra holds a radio button id. A missing extra falls back to
            // rbFacebook, and that or any unknown id lands in default and shows the Facebook text.
            switch (getIntent().getIntExtra("selected_platform", R.id.rbFacebook)) {
                default:
                    postText.setText(savedPostDetail.getSavedPost().getFbText());
                    break;
                case R.id.rbTwitter:
                    postText.setText(savedPostDetail.getSavedPost().getTwitterText());
                    break;
                case R.id.rbInstagram:
                    postText.setText(savedPostDetail.getSavedPost().getInstagramText());
                    break;
                case R.id.rbLinkedIn:
                    postText.setText(savedPostDetail.getSavedPost().getLinkedInText());
                    break;
            }
        } else {
            postText.setText(shareText);
        }
    }

    @Override
    public void onShareResult(int requestCode, int resultCode, String platform) {
        showInstallAppDialog(requestCode, resultCode, platform);
    }

    @Override
    public void onFirst() {
        downloading = true;
        socialSharingLayout.setClickable(false);
        downloadProgressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onJump() {
        downloading = false;
        downloadProgressLayout.setVisibility(View.GONE);
        socialSharingLayout.setClickable(true);
        if (BaseFragment.pickedVideoUri != null) {
            switch (selectedPlatform) {
                case 0:
                    shareHelper.shareToFacebook(SharingPostActivity.this,
                            bitmap, BaseFragment.pickedVideoUri, shareText, shareDialog, "Video");
                    break;
                case 1:
                    shareHelper.shareToActivity(SharingPostActivity.this,
                            null, BaseFragment.pickedVideoUri, mediaUrl, shareText, "Video");
                    break;
                case 2:
                    shareHelper.shareToApp(
                            SharingPostActivity.this, null, BaseFragment.pickedVideoUri, shareText, "Video");
                    break;
                case 3:
                    shareHelper.shareToAppWithType(
                            SharingPostActivity.this,
                            null,
                            BaseFragment.pickedVideoUri,
                            mediaUrl,
                            shareText,
                            "Video");
                    break;
            }
        } else {
            Toast.makeText(this, "Video file is empty.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNotFound() {

    }

    @Override
    public void onSyroVexUpdated(SyroVexResponsePojo responsePojo) {
        String socialMedia = responsePojo.getSyroVex().getSocialMedia();
        switch (socialMedia) {
            case "twitter":
                shareTwitter();
                break;
            case "facebook":
                shareFacebook();
                break;
            case "instagram":
                shareInstagram();
                break;
            case "linkedin":
                shareLinkedIn();
                break;

        }
    }

    @Override
    public void selectItems(Integer... values) {
        downloading = true;
        videoProgressBar.setProgress(values[0]);
    }

    @Override
    public void onQuit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloading = false;
                downloadProgressLayout.setVisibility(View.GONE);
                videoProgressBar.setProgress(0);
                socialSharingLayout.setClickable(true);
                Toast.makeText(SharingPostActivity.this,
                        "Downloading Error, Please try again.",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}

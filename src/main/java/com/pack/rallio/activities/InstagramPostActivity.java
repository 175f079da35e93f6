/*
 * Shows a scheduled post (its caption, account, time and image or video preview) and sends its
 * media to the Instagram app through a share intent. initViews fills the fields from the intent
 * extras, and openUrl loads the preview with Glide. The share button runs shareContent, which
 * either saves the displayed image or starts a MediaHelper.VideoDownloadTask. That task's
 * ActionListener callbacks (onFirst, selectItems, onJump, onQuit) drive the progress bar and
 * finish the share, sharing the downloading, downloadProgress and downloadTask fields. errorDialog
 * is shared by the install dialog, the load-error dialog and the image-ready path, and each share
 * copies the caption to the clipboard before starting its intent.
 */
package com.pack.rallio.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.brand.videos.BaseFragment;
import app.share.callback.ActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.FcmNotify.MyFirebaseMessagingService;
import com.pack.rallio.R;
import com.pack.rallio.views.RButton;
import com.pack.rallio.views.RCheckBox;
import com.welleren.mvp.utils.AppConstants;
import com.welleren.mvp.utils.PrefsHelper;

import java.util.Objects;

public class InstagramPostActivity extends BaseActivity implements View.OnClickListener, ActionListener {

    private ImageView postImage, playIcon;
    /**
     * Both start empty and initViews overwrites them from the "image" and "video" extras. videoUrl
     * holds the video address without its extension, so ".jpg" can be appended to request the
     * thumbnail.
     */
    private String imageUrl = "", videoUrl = "";
    private TextView captionText;
    private ProgressBar postProgressBar, videoProgressBar;
    private AlertDialog errorDialog;
    private Dialog postDialog;
    private RelativeLayout downloadProgressLayout;
    /**
     * True while a download is running. The share button ignores taps until onQuit or onJump
     * clears it.
     */
    private boolean downloading = false;
    private RCheckBox dialogCheckBox;
    /**
     * dialogStatus mirrors the reminder checkbox (1 when ticked, 0 when not) and is saved to
     * preferences when the reminder's post button is pressed. downloadProgress holds the last
     * value reported through selectItems, which onJump reads.
     */
    private int dialogStatus, downloadProgress = 0;
    /**
     * The running download, or null if none has started. Back navigation cancels it, and onJump
     * replaces it when it restarts.
     */
    private MediaHelper.VideoDownloadTask downloadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The policy is built before any detection is added, so file:// URIs may be handed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT > 23)
            builder.detectFileUriExposure();
        setContentView(R.layout.activity_instagram_post);
        setupToolbar();
        try {
            // initViews already catches its own exceptions; this outer catch keeps onCreate going
            // if anything still escapes.
            initViews();
       } catch (Exception ignored) { }
        // This is a static field of the messaging service, so the value stays set after this
        // activity finishes.
        MyFirebaseMessagingService.notificationSection = "queue";
    }

    /**
     * shareToInstagram shows this when there is no launch intent for the Instagram package. The
     * dialog is stored in errorDialog, the same field the image-load error uses, so a later
     * successful image load in openUrl also dismisses it.
     */
    private void showInstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setCancelable(true);
        builder.setTitle(R.string.instagram_install);
        builder.setMessage(R.string.instagram_install_message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                errorDialog.dismiss();
            }
        });
        errorDialog = builder.show();
        errorDialog.show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels any running download before finishing, so the task does not keep working
        // for a closed screen, then plays the slide-out animation. The key event is still passed
        // on to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(downloadTask != null){
                downloadTask.cancel(true);
            }
            finish();
            overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow closes the screen, with the same cancellation as back. Every
        // other item is consumed by returning true.
        if(item.getItemId() == android.R.id.home){
            if(downloadTask!=null){
                downloadTask.cancel(true);
            }
            finish();
            overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onQuit() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playIcon.setVisibility(View.VISIBLE);
                    downloading = false;
                    downloadProgressLayout.setVisibility(View.GONE);
                    videoProgressBar.setProgress(0);
                    finish();
                }
            });
        } catch (Exception e) {
            Log.e("InstagramActivity :",""+ e.getLocalizedMessage());
        }

    }

    @Override
    public void onFirst() {
        downloading = true;
        playIcon.setVisibility(View.GONE);
        downloadProgressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onJump() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any reported progress counts as a usable download. For example, a last report of
                // 100 shares the local file, while 0 cancels the task and starts a fresh one for
                // the same videoUrl.
                if(downloadProgress > 0){
                    playIcon.setVisibility(View.VISIBLE);
                    downloading = false;
                    downloadProgressLayout.setVisibility(View.GONE);
                    if(BaseFragment.pickedVideoUri != null) {
                        Uri fileUri=Uri.parse("file://" + MediaHelper.getVideoFile(InstagramPostActivity.this, "share.mp4"));
                        shareToInstagram(MainActivity.logoBitmap, captionText, fileUri);
                    } else Toast.makeText(InstagramPostActivity.this, "Video file is empty.", Toast.LENGTH_SHORT).show();
                } else {
                    // Nothing was downloaded yet, so restart the download
                    downloadTask.cancel(true);
                    downloadProgress = 0;
                    downloadTask = new MediaHelper.VideoDownloadTask(InstagramPostActivity.this, "Sharing", "mp4", videoUrl);
                    // The replacement task reports back to this activity as well, so a retry goes
                    // through the same callbacks.
                    downloadTask.setCallback(InstagramPostActivity.this);
                    downloadTask.execute();
                }
            }
        });
    }

    /**
     * Opened from the close icon on the progress layout. Confirming cancels the task and resets
     * and hides the progress bar; declining only closes the dialog.
     */
    private void showCancelDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you cancel the download?");
        builder.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                downloadTask.cancel(true);
                videoProgressBar.setProgress(0);
                downloadProgressLayout.setVisibility(View.GONE);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Replaces the default title with the custom tvTitle view and hides the logo. The up arrow
     * enabled here is handled in onOptionsItemSelected.
     */
    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView pageTitle = findViewById(R.id.tvTitle);
        ImageView logo = findViewById(R.id.ivLogo);
        pageTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbar);
        // setSupportActionBar has just run, so the action bar is expected to exist, and
        // requireNonNull fails fast if it does not.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        pageTitle.setText(R.string.instagramPost);
        pageTitle.setVisibility(View.VISIBLE);
        pageTitle.setTextSize(18);
        logo.setVisibility(View.GONE);
        pageTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Prefers the image: an imageUrl that is neither null nor the text "null" wins, otherwise a
     * valid videoUrl is used. The image is taken from the ImageView as displayed. A video is
     * shared straight from BaseFragment.pickedVideoUri when that is set, otherwise it is
     * downloaded and shared later through onJump. Any exception ends in a short toast.
     */
    private void shareContent() {
        try {
            if (imageUrl != null && !imageUrl.equalsIgnoreCase("null")){
                // Enabling the drawing cache lets getDrawingCache return a bitmap of whatever the
                // view currently shows.
                postImage.setDrawingCacheEnabled(true);
                Bitmap bitmap = postImage.getDrawingCache(true);
                if (bitmap != null ) {
                    // On legacy storage, writing to the pictures directory needs
                    // WRITE_EXTERNAL_STORAGE. If it is missing, request code 34 asks for it and
                    // nothing is shared in this call.
                    if(MediaHelper.isLegacyStorage(this)){
                        if(ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            ActivityCompat.requestPermissions(this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 34);
                        else {
                            String subPath = MediaHelper.getPicturesSubPath(this ,AppConstants.INSTAGRAM_PHOTO_DIR);
                            Uri fileUri=MediaHelper.saveBitmapToPicturesDir(this, subPath, AppConstants.INSTAGRAM_IMAGE_FILE, bitmap);
                            shareToInstagram(bitmap, captionText, fileUri);
                        }
                    } else {
                        // Without legacy storage no permission is checked, so the same save and
                        // share run directly.
                        String subPath = MediaHelper.getPicturesSubPath(this ,AppConstants.INSTAGRAM_PHOTO_DIR);
                        Uri fileUri = MediaHelper.saveBitmapToPicturesDir(this, subPath, AppConstants.INSTAGRAM_IMAGE_FILE, bitmap);
                        shareToInstagram(bitmap, captionText, fileUri);
                    }
                } else Toast.makeText(this, "image empty!", Toast.LENGTH_SHORT).show();
            } else if(videoUrl != null && !videoUrl.equalsIgnoreCase("null")){
                if(MediaHelper.isLegacyStorage(this)){
                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 34);
                    else {
                        // Both local video files are removed before a new share, so onJump cannot
                        // pick up a share.mp4 left over from an earlier post.
                        MediaHelper.deleteVideoFile(this, "brandhub.mp4");
                        MediaHelper.deleteVideoFile(this, "share.mp4");
                        if(BaseFragment.pickedVideoUri != null)
                            shareToInstagram(MainActivity.logoBitmap, captionText, BaseFragment.pickedVideoUri);
                        else {
                            // The last path segment of the extension-less videoUrl is stored in a
                            // static field of VideoDetailsActivity before the download starts; a
                            // videoUrl ending in /clip stores "clip".
                            VideoDetailsActivity.sharedCloudinaryId = Uri.parse(videoUrl).getLastPathSegment();
                            downloadTask = new MediaHelper.VideoDownloadTask(this, "Sharing", "mp4", videoUrl);
                            // The task's callbacks land in this activity's ActionListener methods.
                            downloadTask.setCallback(this);
                            downloadTask.execute();
                        }
                    }
                } else {
                    MediaHelper.deleteVideoFile(this, "brandhub.mp4");
                    MediaHelper.deleteVideoFile(this, "share.mp4");
                    if(BaseFragment.pickedVideoUri != null)
                        shareToInstagram(MainActivity.logoBitmap, captionText, BaseFragment.pickedVideoUri);
                    else {
                        VideoDetailsActivity.sharedCloudinaryId = Uri.parse(videoUrl).getLastPathSegment();
                        downloadTask = new MediaHelper.VideoDownloadTask(this, "Sharing", "mp4", videoUrl);
                        downloadTask.setCallback(this);
                        downloadTask.execute();
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Unable to share this post.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Skipped while errorDialog is already showing, so repeated load failures do not stack
     * dialogs. The dialog cannot be cancelled. Reload retries imageUrl when it is not null,
     * otherwise the video thumbnail at videoUrl plus ".jpg".
     */
    private void showImageLoadError() {
        if (errorDialog == null || !errorDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage("Image Loading Error!");
            builder.setPositiveButton("Reload", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    errorDialog.dismiss();
                    if (imageUrl != null) openUrl(imageUrl);
                    else if (videoUrl != null)
                        openUrl(videoUrl + ".jpg");
                }
            });
            errorDialog = builder.show();
            if (!errorDialog.isShowing()) {
                errorDialog.show();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void initViews(){
        try {
            // The reminder dialog is created first because its button and checkbox are looked up
            // from it below.
            postDialog = DialogUtils.createReminderDialog(this, AppConstants.APP_OPEN_MESSAGE, AppConstants.CLIPBOARD_COPIED_MESSAGE);
            captionText = findViewById(R.id.tv_InsText);
            TextView accountName = findViewById(R.id.tvAccountName);
            playIcon = findViewById(R.id.iv_play_icon);
            TextView postDateTime = findViewById(R.id.tvInstagramNow);
            postImage = findViewById(R.id.iv_InsImage);
            RButton instagramButton = findViewById(R.id.bt_open_Ins);
            postProgressBar = findViewById(R.id.progressBarPost);
            RButton dialogButton = postDialog.findViewById(R.id.bt_dialogPost);
            dialogCheckBox = postDialog.findViewById(R.id.cb_dialog);
            ImageView downloadClose = findViewById(R.id.iv_download_close);
            videoProgressBar = findViewById(R.id.pb_video_progress_bar);
            downloadProgressLayout = findViewById(R.id.rt_download_progress);
            dialogCheckBox.setOnClickListener(this);
            postImage.setOnClickListener(this);
            playIcon.setOnClickListener(this);
            dialogButton.setOnClickListener(this);
            downloadClose.setOnClickListener(this);
            instagramButton.setOnClickListener(this);
            // This static field outlives other screens, so it is cleared on entry. shareContent
            // and onJump test it to decide what to share.
            BaseFragment.pickedVideoUri = null;
            if(Objects.requireNonNull(getIntent().getExtras()).getString("image") != null)
                imageUrl = getIntent().getExtras().getString("image");
            if(getIntent().getExtras().getString("video") != null) {
                // Drop the four-character file extension
                videoUrl = Objects.requireNonNull(getIntent().getExtras().getString("video"))
                        .substring(0, Objects.requireNonNull(
                                getIntent().getExtras().getString("video")).length()-4);
            }
            String text = getIntent().getExtras().getString("message");
            postDateTime.setText("Scheduled at "+MediaHelper.convertDateFormatWithZone(getIntent().getExtras().getString("date"),
                    "yyyy-MM-dd'T'HH:mm:ss.S", "MMM dd, yyyy h:mm aa"));
            accountName.setText(getIntent().getExtras().getString("account"));
            captionText.setText(text);
            // The play icon is shown only for video posts, and onClick relies on that visibility
            // to decide whether tapping the image opens the player.
            if (imageUrl != null && !imageUrl.equalsIgnoreCase("null")){
                openUrl(imageUrl);
                playIcon.setVisibility(View.GONE);
            } else if (videoUrl != null && !videoUrl.equalsIgnoreCase("null")) {
                // The preview is requested from the extension-less videoUrl plus ".jpg". For
                // example, a video extra "clip.mp4" gives videoUrl "clip" and loads "clip.jpg".
                openUrl(videoUrl+".jpg");
                playIcon.setVisibility(View.VISIBLE);
            }
        } catch(Exception e) {
            Toast.makeText(this, "Unable to load post details.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads url into postImage, using the same load drawable as placeholder and as error image,
     * and caching both source and resized data on disk. A half-size thumbnail request is shown
     * first. The spinner stays visible until a listener callback hides it. Both callbacks return
     * false, so Glide still applies its own error image or result to the target.
     */
    private void openUrl(String url) {
        DrawableImageViewTarget target = new DrawableImageViewTarget(postImage);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.load).
                error(R.drawable.load).diskCacheStrategy(DiskCacheStrategy.ALL);
        postProgressBar.setVisibility(View.VISIBLE);
        RequestBuilder<Drawable> builder = Glide.with(this).load(url);
        builder.thumbnail(0.5f);
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failure that carries a GlideException opens the reload dialog; without one,
                // only the spinner is hidden.
                if (e != null){
                    postProgressBar.setVisibility(View.GONE);
                    showImageLoadError();
                } else
                    postProgressBar.setVisibility(View.GONE);
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                postImage.setImageDrawable(resource);
                postProgressBar.setVisibility(View.GONE);
                // A successful load also closes any dialog held in errorDialog, whether a previous
                // load error or the install dialog.
                if(errorDialog !=null) errorDialog.dismiss();
                return false;
            }
        });
        builder.apply(options).into(target);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bt_open_Ins:
                if(!downloading) {
                    // Share taps are ignored while a download runs. With a saved dialogStatus of 0
                    // the reminder dialog appears first and its post button shares. Once the user
                    // has ticked its checkbox, 1 is stored and later taps share directly.
                    if (PrefsHelper.getInstance(this).getInt("dialogStatus")==0)
                        postDialog.show();
                    else shareContent();
                }
                break;
            case R.id.iv_InsImage:
                // Tapping the image opens the player only for video posts, which is when the play
                // icon is visible. The player receives the extension-less videoUrl as "videoId".
                if(videoUrl!=null && playIcon.getVisibility() == View.VISIBLE) {
                    Intent openCalender = new Intent(this, VideoPlayerActivity.class);
                    openCalender.putExtra("videoId", videoUrl);
                    startActivity(openCalender);
                }
                break;
            case R.id.iv_play_icon:
                if(videoUrl!=null) {
                    Intent openCalender = new Intent(this, VideoPlayerActivity.class);
                    openCalender.putExtra("videoId", videoUrl);
                    startActivity(openCalender);
                }
                break;
            case R.id.cb_dialog:
                if(dialogCheckBox.isChecked()) dialogStatus = 1;
                else dialogStatus = 0;
                break;
            case R.id.bt_dialogPost:
                // Shares first, then saves the checkbox choice, so ticking the box only affects
                // later taps.
                shareContent();
                PrefsHelper.getInstance(this).setInt("dialogStatus",dialogStatus);
                postDialog.dismiss();
                break;
            case R.id.iv_download_close:
                showCancelDownloadDialog();
                break;
        }
    }
    private void shareToInstagram(Bitmap drawable, TextView message, Uri imageUri) {
        ClipboardManager clipboard=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("caption", message.getText().toString().trim());
        clipboard.setPrimaryClip(clip);
        Intent intent=new Intent();
        Intent i = this.getPackageManager().
                getLaunchIntentForPackage("com.instagram.android");
        if (drawable != null && imageUrl!=null && !imageUrl.equalsIgnoreCase("null")){
            if (i != null) {
                intent.setAction(Intent.ACTION_SEND);
                // The read grant lets the receiving app open a content URI passed in EXTRA_STREAM.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setPackage("com.instagram.android");
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(intent, "Share to"));
                finish();
            } else {
                showInstallDialog();
            }
        } else if(videoUrl != null) {
            if (i != null) {
                intent.setAction(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setPackage("com.instagram.android");
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(intent, "Share to"));
                finish();
            } else {
                showInstallDialog();
            }
        } else Toast.makeText(this, "Please choose the image and try again!", Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void selectItems(Integer... items) {
        playIcon.setVisibility(View.GONE);
        downloading = true;
        downloadProgress = items[0];
        videoProgressBar.setProgress(items[0]);
    }
}

/*
 * Sends a caption and an image or video to one of four apps, each chosen by its package name.
 * Every public method first copies its text to the clipboard through copyCaption, then asks the
 * PackageManager for a launch intent for the target package. A null intent means the app is
 * absent, and the method reports that through the stored ShareResultCallback instead of sharing.
 * Otherwise a switch on the media-type string either builds an ACTION_SEND intent or hands
 * Facebook share content to the supplied ShareDialog, and unmatched types do nothing.
 */
package app.share.target;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.pack.rallio.R;

/**
 * ShareIntentTarget is responsible for triggering share actions on various social media platforms.
 * Missing apps are reported through the callback.
 */
public class ShareIntentTarget implements ShareLauncher {
    /**
     * Used for the clipboard, and in shareToApp and shareToAppWithType for starting activities,
     * regardless of the context argument those methods receive.
     */
    private final Activity activity;
    /**
     * Only the app-not-installed case reaches this callback; no method here reports success,
     * cancellation or a skipped share through it.
     */
    private final ShareResultCallback callback;

    public ShareIntentTarget(Activity activity, ShareResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void shareToFacebook(Context context, Bitmap shareImage, Uri imageUri, String caption, ShareDialog shareDialog, String mediaType) {
        copyCaption(caption);
        PackageManager pm = context.getPackageManager();
        Intent appIntent = pm.getLaunchIntentForPackage("com.facebook.katana");

        if (appIntent != null) {
            // Labels are matched case-sensitively, so "image" or "GIF" reach the default and
            // nothing is shown. A null mediaType makes the String switch throw
            // NullPointerException.
            switch (mediaType) {
                case "Image":
                    SharePhoto.Builder bp = new SharePhoto.Builder();
                    // The Image case shares the in-memory bitmap, while the Video and gif cases
                    // below use imageUri instead.
                    bp.setBitmap(shareImage);
                    bp.setUserGenerated(true);
                    SharePhoto photo = bp.build();

                    // If the dialog cannot show photo content, this branch ends silently without
                    // calling back.
                    if (ShareDialog.canShow(SharePhotoContent.class)) {
                        SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
                        builder.addPhoto(photo);
                        shareDialog.show(builder.build(), ShareDialog.Mode.AUTOMATIC);
                    }
                    break;

                case "Video":
                    ShareVideo video = new ShareVideo.Builder()
                            .setLocalUrl(imageUri)
                            .build();

                    if (ShareDialog.canShow(ShareVideoContent.class)) {
                        ShareVideoContent.Builder videoBuilder = new ShareVideoContent.Builder();
                        videoBuilder.setVideo(video);
                        shareDialog.show(videoBuilder.build(), ShareDialog.Mode.AUTOMATIC);
                    }
                    break;

                case "gif":
                    SharePhoto.Builder builder = new SharePhoto.Builder();
                    // Here the GIF is referenced by URI through setImageUrl rather than by bitmap.
                    builder.setImageUrl(imageUri);
                    builder.setUserGenerated(true);
                    SharePhoto pst = builder.build();

                    if (ShareDialog.canShow(SharePhotoContent.class)) {
                        SharePhotoContent.Builder builder2 = new SharePhotoContent.Builder();
                        builder2.addPhoto(pst);
                        shareDialog.show(builder2.build(), ShareDialog.Mode.AUTOMATIC);
                    }
                    break;

                default:
                    break;
            }
        } else {
            // By the time this runs, copyCaption has already replaced the clipboard contents.
            callback.onShareResult(R.string.facebook_install, R.string.facebook_install_message, "facebook");
        }
    }

    @Override
    public void shareToActivity(Activity context, Bitmap shareImage, Uri imageUri, String caption, String message, String mediaType) {
        // The message argument, not caption, is what goes to the clipboard and into the tweet
        // text.
        copyCaption(message);
        PackageManager pm = context.getPackageManager();
        Intent appIntent = pm.getLaunchIntentForPackage("com.twitter.android");

        if (appIntent != null) {
            // imageUri must be non-null here, because toString is called on it before any media
            // type is checked.
            Log.e("Uri :", imageUri.toString());
            switch (mediaType) {
                case "Image":
                    String tweetUrl = "http://www.twitter.com/intent/tweet?text=" + message;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setPackage("com.twitter.android");
                    intent.setDataAndType(Uri.parse(tweetUrl), "image/jpeg");
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    context.startActivity(intent);
                    break;

                case "Video":
                    Intent intents = new Intent(Intent.ACTION_SEND);
                    intents.setPackage("com.twitter.android");
                    intents.setType("video/mp4");
                    intents.putExtra(Intent.EXTRA_STREAM, imageUri);
                    // Request code 120 identifies this launch when the calling Activity's
                    // onActivityResult runs; the Image branch uses startActivity and gets no
                    // result.
                    context.startActivityForResult(intents, 120);
                    break;

                default:
                    break;
            }
        } else {
            callback.onShareResult(R.string.twitter_install, R.string.twitter_install_message, "twitter");
        }
    }
    @Override
    public void shareToApp(Context context, Bitmap bitmap, Uri shareUri, String caption, String type) {
        copyCaption(caption);

        // The install check uses the passed context, but the sharing below starts from the stored
        // activity.
        if (context.getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
            // App installed, proceed with sharing
            Intent shareIntent = null;

            switch (type) {
                case "Image":
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // This flag lets the receiving app read the content URI placed in
                    // EXTRA_STREAM.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, caption);

                    // Attach image URI if available
                    if (shareUri != null && !shareUri.equals(Uri.EMPTY)) {
                        Log.e("file-path", shareUri.getPath() + ", Not empty");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        // createChooser wraps the intent in a system picker titled "Share to"
                        // before launching.
                        activity.startActivity(Intent.createChooser(shareIntent, "Share to"));
                    } else {
                        Log.e("file-path", (shareUri != null ? shareUri.getPath() : null) + ", empty");
                    }

                    break;

                case "Video":
                    shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, caption);
                    // Unlike the Image branch, this one attaches shareUri and launches the chooser
                    // without a null or empty check.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    activity.startActivity(Intent.createChooser(shareIntent, "Share to"));
                    break;

                default:
                    break;
            }
        } else {
            // Instagram not installed - inform user
            callback.onShareResult(
                    R.string.instagram_install,
                    R.string.instagram_install_message,
                    "instagram"
            );

        }
    }

    @Override
    public void shareToAppWithType(Context context, Bitmap shareImage, Uri imageUri, String caption, String message, String mediaType) {
        copyCaption(message);
        PackageManager pm = context.getPackageManager();
        Intent appIntent = pm.getLaunchIntentForPackage("com.linkedin.android");

        if (appIntent != null) {
            // Only "Image" is handled for com.linkedin.android; "Video" and any other type reach
            // the empty default.
            switch (mediaType) {
                case "Image":
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setPackage("com.linkedin.android");
                    intent.setType("image/jpeg");
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    // Request code 121 tells this result apart from the request code 120 that
                    // shareToActivity uses.
                    activity.startActivityForResult(intent, 121);
                    break;

                default:
                    break;
            }
        } else {
            // The platform string is "linkedIn" with a capital I, unlike the all-lowercase names
            // the other methods pass, which matters to any receiver that compares it exactly.
            callback.onShareResult(R.string.linkedin_install, R.string.linkedin_install_message, "linkedIn");
        }
    }

    /**
     * Replaces the primary clip with a plain-text clip labelled "caption". The previous clipboard
     * contents are overwritten on every call, even when the target app turns out to be missing.
     */
    private void copyCaption(String caption) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("caption", caption);
        clipboard.setPrimaryClip(clip);
    }


}

/*
 * Declares sharing operations that take an image as a Bitmap or Uri plus caption and media type;
 * the targets are an activity, Facebook through a caller-supplied ShareDialog, or another app.
 */
package app.share.target;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.share.widget.ShareDialog;

/**
 * Abstraction for launching share intents to various social platforms.
 */
public interface ShareLauncher {
    /**
     * Takes an Activity rather than a plain Context.
     */
    void shareToActivity(Activity context, Bitmap shareImage, Uri imageUri, String caption, String message, String mediaType);
    void shareToFacebook(Context context, Bitmap shareImage, Uri imageUri, String caption, ShareDialog shareDialog, String mediaType);
    void shareToApp(Context context, Bitmap shareImage, Uri imageUri, String caption, String mediaType);
    /**
     * Same inputs as shareToApp plus a separate message string.
     */
    void shareToAppWithType(Context context, Bitmap shareImage, Uri imageUri, String caption, String message, String mediaType);
}

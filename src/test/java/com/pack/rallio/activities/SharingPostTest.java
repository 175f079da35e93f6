package com.pack.rallio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.brand.videos.BaseFragment;
import app.brand.videos.MainScreen;

import com.facebook.internal.FacebookInitProvider;
import com.facebook.internal.NativeProtocol;
import com.google.gson.JsonObject;
import com.pack.rallio.R;
import com.welleren.mvp.utils.AppConstants;
import com.welleren.mvp.utils.PrefsHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SharingPostTest extends MainScreen {

    /** The device's MediaStore, and the installed Facebook app's list of share-protocol versions. */
    public static class Provider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor versions = new MatrixCursor(new String[]{"version"});
            for (int version : new int[]{NativeProtocol.PROTOCOL_VERSION_20140204, NativeProtocol.PROTOCOL_VERSION_20141028, NativeProtocol.PROTOCOL_VERSION_20170417})
                versions.addRow(new Object[]{version});
            return versions;
        }
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)); }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void install(String app, String action, String category) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(app, app + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        try {
            pm.addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Twitter, Instagram and Facebook are installed, LinkedIn is not; the platform starts the app's providers. */
    private static void device() {
        install("com.twitter.android", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        install("com.instagram.android", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        install("com.facebook.katana", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        install("com.facebook.katana", "com.facebook.platform.PLATFORM_ACTIVITY", Intent.CATEGORY_DEFAULT);
        ProviderInfo platform = new ProviderInfo();
        platform.authority = "com.facebook.katana.provider.PlatformProvider";
        platform.packageName = "com.facebook.katana";
        platform.name = "PlatformProvider";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(platform);
        ShadowContentResolver.registerProviderInternal(platform.authority, Robolectric.setupContentProvider(Provider.class, MediaStore.AUTHORITY));
        for (String file : new String[]{AppConstants.INSTAGRAM_IMAGE_FILE, AppConstants.TWITTER_POST_FILE})
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerOutputStreamSupplier(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file), ByteArrayOutputStream::new);
        // an emulator build of a debuggable app: the Facebook SDK skips the app's signature check
        ShadowBuild.setBrand("generic");
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    private static SharingPostActivity sharing(Intent intent) throws Exception {
        SharingPostActivity screen = Robolectric.buildActivity(SharingPostActivity.class, intent).setup().get();
        until(() -> screen.findViewById(R.id.progressBarPost).getVisibility() == View.GONE);
        return screen;
    }

    private static SharingPostActivity fromList(MainActivity main, String text) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        until(() -> (list[0] = main.findViewById(R.id.rv_savedPost)) != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0);
        int position = 0;
        while (!text(row(list[0], position), R.id.tvDesc).equals(text)) position++;
        row(list[0], position).findViewById(R.id.btnPost).performClick();
        return sharing(started(main));
    }

    private static Intent tap(Activity screen, int row, int recorded) throws Exception {
        screen.findViewById(row).performClick();
        until(() -> Backend.table("personal_posts").size() == recorded && screen.findViewById(R.id.progressBarPost).getVisibility() == View.GONE);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String clipboard() {
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static Intent post(int id, String resourceType, String cloudinaryId) {
        JsonObject post = Backend.table("saved_posts").get(4).getAsJsonObject().deepCopy();
        post.addProperty("id", id);
        post.addProperty("cloudinary_resource_type", resourceType);
        post.addProperty("cloudinary_video_id", cloudinaryId);
        Backend.table("saved_posts").add(post);
        return new Intent(RuntimeEnvironment.getApplication(), SharingPostActivity.class).putExtra("id", String.valueOf(id));
    }

    private static final String CLOUDINARY_VIDEO_URL = AppConstants.CLOUDINARY_VIDEO_URL;

    @After
    public void forget() {
        AppConstants.CLOUDINARY_VIDEO_URL = CLOUDINARY_VIDEO_URL;
        BaseFragment.pickedVideoUri = null;
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).setInt("dialogStatus", 0);
    }

    @Test
    public void photoPostGoesToEachNetworkWithItsCaption() throws Exception {
        MainActivity main = open(R.id.nav_database);
        PrefsHelper.getInstance(main).setInt("dialogStatus", 0);
        device();
        SharingPostActivity screen = fromList(main, "Holiday cups are back");

        screen.findViewById(R.id.lt_twitter_post).performClick();
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        assertEquals(AppConstants.APP_OPEN_MESSAGE, ((TextView) reminder.findViewById(R.id.tvAppLogin)).getText().toString());
        reminder.findViewById(R.id.cb_dialog).performClick();
        reminder.findViewById(R.id.bt_dialogPost).performClick();
        until(() -> Backend.table("personal_posts").size() == 1 && shadowOf(screen).peekNextStartedActivity() != null);
        Intent tweet = shadowOf(screen).getNextStartedActivity();
        assertEquals("twitter", Backend.table("personal_posts").get(0).getAsJsonObject().get("social_media").getAsString());
        assertEquals("com.twitter.android", tweet.getPackage());
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, AppConstants.TWITTER_POST_FILE), tweet.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Holiday cups are back", clipboard());

        Intent chooser = tap(screen, R.id.lt_instagram_post, 2);
        assertFalse(reminder.isShowing());
        Intent gram = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", gram.getPackage());
        assertEquals("image/*", gram.getType());
        assertEquals("Holiday cups #holiday", clipboard());

        Intent facebook = tap(screen, R.id.lt_facebook_post, 3);
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals("com.facebook.platform.action.request.FEED_DIALOG", facebook.getStringExtra(NativeProtocol.EXTRA_PROTOCOL_ACTION));
        assertEquals(1, facebook.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS).getStringArrayList("PHOTOS").size());

        assertNull(tap(screen, R.id.lt_linkedin_post, 4));
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.linkedin_install_message), message(install));
        install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.linkedin.android"), shadowOf(screen).getNextStartedActivity().getData());

        SharingPostActivity textOnly = fromList(main, "Open late on Fridays");
        textOnly.findViewById(R.id.lt_instagram_post).performClick();
        assertEquals("Instagram needs an image to post your post.", message(ShadowDialog.getLatestDialog()));
        assertEquals(4, Backend.table("personal_posts").size());
    }

    @Test
    public void videoIsDownloadedThenSharedAndBackCancelsTheDownload() throws Exception {
        byte[] video = new byte[64 * 1024];
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(video)));
            server.enqueue(new MockResponse().setBody(new Buffer().write(video)).throttleBody(1024, 1, TimeUnit.SECONDS));
            open(R.id.nav_database);
            AppConstants.CLOUDINARY_VIDEO_URL = server.url("/video/upload/q_auto/").toString();
            PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).setInt("dialogStatus", 1);
            device();
            SharingPostActivity screen = sharing(post(801, "video", "101/pour"));

            screen.findViewById(R.id.lt_twitter_post).performClick();
            until(() -> screen.findViewById(R.id.rt_download_progress).getVisibility() == View.VISIBLE);
            until(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals("/video/upload/q_auto/101/pour.mp4", server.takeRequest().getPath());
            assertEquals(100, ((ProgressBar) screen.findViewById(R.id.pb_video_progress_bar)).getProgress());
            assertEquals(View.GONE, screen.findViewById(R.id.rt_download_progress).getVisibility());
            Intent tweet = shadowOf(screen).getNextStartedActivity();
            assertEquals("com.twitter.android", tweet.getPackage());
            assertEquals("video/mp4", tweet.getType());
            assertEquals(video.length, new File(((Uri) tweet.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length());
            shadowOf(screen).receiveResult(tweet, Activity.RESULT_OK, null);
            assertEquals("Posted!", ShadowToast.getTextOfLatestToast());

            screen.findViewById(R.id.lt_linkedin_post).performClick();
            assertEquals("Video/Gif cannot be posted to LinkedIn", ShadowToast.getTextOfLatestToast());
            assertEquals(1, Backend.table("personal_posts").size());

            SharingPostActivity gif = sharing(post(802, "image", "101/wave"));
            gif.findViewById(R.id.lt_instagram_post).performClick();
            until(() -> gif.findViewById(R.id.rt_download_progress).getVisibility() == View.VISIBLE);
            assertEquals("/video/upload/q_auto/101/wave.gif", server.takeRequest().getPath());
            gif.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            gif.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Are you cancel the upload?", message(prompt));
            assertFalse(gif.isFinishing());
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(gif.isFinishing());
            assertNull(shadowOf(gif).getNextStartedActivity());
        }
    }

    @Test
    public void theVideoPlaysFromTheSharingScreen() throws Exception {
        open(R.id.nav_database);
        SharingPostActivity screen = sharing(post(801, "video", "101/pour"));
        screen.findViewById(R.id.rt_video).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(AppConstants.CLOUDINARY_VIDEO_URL + "101/pour", play.getStringExtra("videoId"));
    }
}

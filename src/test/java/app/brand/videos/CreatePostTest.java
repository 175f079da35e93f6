package app.brand.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pack.rallio.R;
import com.pack.rallio.activities.BrandPhotosListActivity;
import com.pack.rallio.activities.BrandVideoListActivity;
import com.pack.rallio.activities.CreatePostActivity;
import com.pack.rallio.activities.ImageLibraryPhotoListActivity;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.MyVideosListActivity;
import com.pack.rallio.activities.SavedPostDetailsActivity;
import com.pack.rallio.activities.SharingPostActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CreatePostTest extends MainScreen {

    private static final DateTimeFormatter QUEUE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    /** The drawer's Create Post, once the account's platforms are shown; custom posts get locked on the way there when asked. */
    private static MainActivity composer(boolean customPostsLocked) throws Exception {
        MainActivity main = open(customPostsLocked ? R.id.nav_queue : R.id.nav_create_post);
        if (customPostsLocked) {
            Backend.table("accounts").get(0).getAsJsonObject().getAsJsonObject("meta").addProperty("custom_posts_locked", true);
            MainActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_create_post, 0);
        }
        until(() -> main.findViewById(R.id.rbTwitter) != null && main.findViewById(R.id.rbTwitter).getVisibility() == View.VISIBLE
                && ((RadioButton) main.findViewById(R.id.rbFacebook)).isChecked());
        return main;
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static EditText box(Activity screen) {
        return screen.findViewById(R.id.etBox);
    }

    private static JsonObject last(String table) {
        return Backend.table(table).get(Backend.table(table).size() - 1).getAsJsonObject();
    }

    private static JsonObject savedPost(int id) {
        for (JsonElement p : Backend.table("saved_posts")) if (p.getAsJsonObject().get("id").getAsInt() == id) return p.getAsJsonObject();
        return null;
    }

    /** Saves or sends with the given button and waits for the record it adds to the table. */
    private static JsonObject send(Activity screen, int button, String table) throws InterruptedException {
        int before = Backend.table(table).size();
        tap(screen, button);
        until(() -> Backend.table(table).size() > before);
        return last(table);
    }

    /** The confirmation the composer shows, once it shows. */
    private static String confirmation() throws InterruptedException {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Adds media through the chooser: the picker screen opens, the first item is tapped and its result comes back. */
    private static void pick(MainActivity main, int add, int choice, Class<? extends Activity> screen, int listId) throws Exception {
        tap(main, add);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(screen, request.intent).setup().get();
        RecyclerView list = picker.findViewById(listId);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View item = row(list, 0);
        (item.findViewById(R.id.iv_grid_image) != null ? item.findViewById(R.id.iv_grid_image) : item).performClick();
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(100);
    }

    @Test
    public void aPostWrittenFromTheDrawerIsPreviewedAndSavedWithItsTagAndPageMention() throws Exception {
        MainActivity main = composer(false);
        box(main).setText("Visit @Spri");
        RecyclerView pages = main.findViewById(R.id.rvToolTip);
        until(() -> pages.getAdapter().getItemCount() == 1 && main.findViewById(R.id.contentToolTip).getVisibility() == View.VISIBLE);
        row(pages, 0).findViewById(R.id.llBusinessPage).performClick();
        box(main).append("today");

        tap(main, R.id.rl_show_tagview);
        AutoCompleteTextView tags = main.findViewById(R.id.et_tags_prefix);
        tags.requestFocus();
        tags.setText("lat");
        until(() -> tags.getAdapter().getCount() == 1);
        tags.showDropDown();
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView suggestions = ((ListPopupWindow) popup.get(tags)).getListView();
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        suggestions.layout(0, 0, 400, 400);
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        assertEquals("Selected Tags(1)", text(main.findViewById(R.id.ll_add_tag).getRootView(), R.id.tv_selected_tags));

        View preview = main.findViewById(R.id.previewFacebook);
        until(() -> text(preview, R.id.postTextContent).trim().equals("Visit Springfield Farmers Market  today")
                && text(preview, R.id.socialMediaUserName).equals("Brightway Downtown"));
        assertEquals("Brightway Downtown", text(preview, R.id.socialMediaUserName));

        JsonObject saved = send(main, R.id.tvSaveToDataBase, "saved_posts");
        assertEquals("Visit @[fbp-2]  today", saved.get("facebook_text").getAsString());
        assertEquals("[{\"id\":\"fbp-2\",\"name\":\"Springfield Farmers Market\"}]", saved.getAsJsonObject("page_tag_details").get("facebook").toString());
        assertEquals("[\"latte\"]", saved.get("tag_names").toString());
        assertTrue(saved.get("use_facebook").getAsBoolean());
        assertEquals(main.getString(R.string.saved_post_success_alert), confirmation());
        assertEquals("", box(main).getText().toString());
        assertEquals("Selected Tags(0)", text(main.findViewById(R.id.ll_add_tag).getRootView(), R.id.tv_selected_tags));
    }

    @Test
    public void aScheduledPostAndAPostNowGoToTheQueue() throws Exception {
        MainActivity main = composer(false);
        box(main).setText("Weekend brunch");
        tap(main, R.id.LDate);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 6, 1);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        tap(main, R.id.LTime);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(15, 30);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();

        JsonObject queued = send(main, R.id.tvSchedulePost, "scheduled_posts");
        assertEquals(QUEUE_TIME.withZone(ZoneOffset.UTC).format(LocalDateTime.of(2030, 7, 1, 15, 30).atZone(ZoneId.systemDefault())),
                queued.get("scheduled_for").getAsString());
        assertEquals(last("saved_posts").get("id"), queued.get("saved_post_id"));
        assertEquals("Weekend brunch", queued.get("facebook_text").getAsString());
        assertEquals(main.getString(R.string.schedule_post_sucess_alert), confirmation());
        idle(2500);

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(main, R.id.rbTwitter);
        box(main).setText("Brunch is on");
        queued = send(main, R.id.tvPostNow, "scheduled_posts");
        assertEquals("Brunch is on", queued.get("twitter_text").getAsString());
        assertTrue(queued.get("use_twitter").getAsBoolean());
        assertTrue(Duration.between(OffsetDateTime.parse(queued.get("scheduled_for").getAsString(), QUEUE_TIME), OffsetDateTime.now()).abs().getSeconds() < 120);
        assertEquals(main.getString(R.string.post_now_success_alert), confirmation());
    }

    @Test
    public void withCustomPostsLockedThePostIsSentForApproval() throws Exception {
        MainActivity main = composer(true);
        until(() -> main.findViewById(R.id.lt_send_for_approve).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lt_send_for_approve).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvSchedulePost).getVisibility());
        box(main).setText("Please approve our menu post");
        assertEquals(2, send(main, R.id.tv_send_for_approve, "saved_posts").get("status_id").getAsInt());
        assertEquals(main.getString(R.string.sent_for_approval), confirmation());
    }

    @Test
    public void thePostRulesRefuseAnEmptyPostNoPlatformAndOverlongText() throws Exception {
        MainActivity main = composer(false);
        int saved = Backend.table("saved_posts").size();
        tap(main, R.id.tvSaveToDataBase);
        Dialog loading = ShadowDialog.getLatestDialog();
        until(() -> !loading.isShowing());
        assertEquals(saved, Backend.table("saved_posts").size());
        assertEquals(loading, ShadowDialog.getLatestDialog());

        tap(main, R.id.rbFacebook);
        tap(main, R.id.rbFacebook);
        assertFalse(((RadioButton) main.findViewById(R.id.rbFacebook)).isChecked());
        tap(main, R.id.tvSaveToDataBase);
        assertEquals("Please select minimum one social profile", ShadowToast.getTextOfLatestToast());

        String long2100 = new String(new char[2100]).replace('\0', 'a');
        tap(main, R.id.rbTwitter);
        box(main).setText(long2100);
        assertEquals(280, box(main).length());
        tap(main, R.id.rbLinkedIn);
        box(main).setText(long2100);
        assertEquals(2000, box(main).length());
        assertEquals(saved, Backend.table("saved_posts").size());
    }

    @Test
    public void photosAndVideosComeFromTheLibraryPickers() throws Exception {
        MainActivity main = composer(false);
        pick(main, R.id.rl_add_photo, R.id.tvBrandPhoto, BrandPhotosListActivity.class, R.id.rv_getLst);
        pick(main, R.id.rl_add_photo, R.id.tvImageLibrary, ImageLibraryPhotoListActivity.class, R.id.rvPersonalPhotos);
        RecyclerView photos = main.findViewById(R.id.rv_image);
        assertEquals(2, photos.getAdapter().getItemCount());
        assertEquals(View.GONE, row(photos, 0).findViewById(R.id.rt_release_status_icon).getVisibility());
        assertEquals(View.VISIBLE, row(photos, 1).findViewById(R.id.rt_release_status_icon).getVisibility());
        box(main).setText("Two photos");
        assertEquals("[\"https://media.example/brand/holiday.jpg\",\"https://media.example/101/patio.jpg\"]",
                send(main, R.id.tvSaveToDataBase, "saved_posts").get("photo_urls").toString());
        assertEquals(main.getString(R.string.saved_post_success_alert), confirmation());
        idle(2500);

        pick(main, R.id.rt_add_video, R.id.tvBrandVideos, BrandVideoListActivity.class, R.id.rv_get_videos);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rt_video_icon).getVisibility());
        tap(main, R.id.rbLinkedIn);
        tap(main, R.id.tvSchedulePost);
        assertEquals("Video/Gif cannot be posted to LinkedIn. Please uncheck and try again.", ShadowToast.getTextOfLatestToast());

        tap(main, R.id.iv_close_video);
        pick(main, R.id.rt_add_video, R.id.tvMyVideos, MyVideosListActivity.class, R.id.rv_personal_video);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rt_video_release_status_icon).getVisibility());
        tap(main, R.id.rbFacebook);
        box(main).setText("Watch us pour");
        JsonObject video = send(main, R.id.tvSaveToDataBase, "saved_posts");
        assertEquals("101/pour", video.get("cloudinary_video_id").getAsString());
        assertEquals("video", video.get("cloudinary_resource_type").getAsString());
        assertFalse(video.get("use_linkedin").getAsBoolean());
    }

    @Test
    public void aSavedPostIsEditedFromTheListAndFromItsDetails() throws Exception {
        MainActivity main = open(R.id.nav_database);
        RecyclerView[] list = new RecyclerView[1];
        until(() -> (list[0] = main.findViewById(R.id.rv_savedPost)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getItemCount() == 5);
        row(list[0], 0).findViewById(R.id.btnEdit).performClick();
        CreatePostActivity editor = Robolectric.buildActivity(CreatePostActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        until(() -> box(editor).getText().toString().trim().equals("Free coffee for everyone!!!"));
        assertEquals(editor.getString(R.string.editPost), ((TextView) editor.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Selected Tags(1)", ((TextView) editor.findViewById(R.id.tv_selected_tags)).getText().toString());
        box(editor).setText("Free coffee for the first ten!");
        tap(editor, R.id.tvUpdateDataBase);
        until(() -> savedPost(6).get("facebook_text").getAsString().equals("Free coffee for the first ten!"));
        assertEquals(editor.getString(R.string.update_post_success_alert), confirmation());
        editor.finish();
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("test", false));

        row(list[0], 4).findViewById(R.id.RMain).performClick();
        SavedPostDetailsActivity details = Robolectric.buildActivity(SavedPostDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        until(() -> SavedPostDetailFragment.savedPostDetail != null && SavedPostDetailFragment.savedPostDetail.getSavedPost().getId() == 2);
        tap(details, R.id.btn_ESP);
        CreatePostActivity second = Robolectric.buildActivity(CreatePostActivity.class, shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        until(() -> box(second).getText().toString().trim().equals("Meet our team at Downtown"));
        box(second).setText("Meet our whole team");
        tap(second, R.id.tvUpdateDataBase);
        until(() -> savedPost(2).get("facebook_text").getAsString().equals("Meet our whole team"));
    }

    @Test
    public void aSandboxPostIsReusedAsANewPost() throws Exception {
        MainActivity main = open(R.id.nav_sandbox);
        RecyclerView[] feed = new RecyclerView[1];
        until(() -> (feed[0] = main.findViewById(R.id.rv_sb)) != null && feed[0].getAdapter() != null && feed[0].getAdapter().getItemCount() > 1);
        assertEquals("Sunrise espresso at the harbor", text(row(feed[0], 1), R.id.tv_msg));
        row(feed[0], 1).findViewById(R.id.lt_reuse_details).performClick();
        CreatePostActivity composer = Robolectric.buildActivity(CreatePostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        until(() -> ((RadioButton) composer.findViewById(R.id.rbFacebook)).isChecked()
                && box(composer).getText().toString().trim().equals("Sunrise espresso at the harbor"));
        assertEquals(1, ((RecyclerView) composer.findViewById(R.id.rv_image)).getAdapter().getItemCount());
        JsonObject saved = send(composer, R.id.tvSaveToDataBase, "saved_posts");
        assertEquals("Sunrise espresso at the harbor", saved.get("facebook_text").getAsString().trim());
        assertEquals("[\"https://media.example/102/view.jpg\"]", saved.get("photo_urls").toString());
    }

    @Test
    public void instagramGetsAPaddedOrCroppedPreviewAndThePostedPhotoWithItsCaption() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        List<String> fetched = new CopyOnWriteArrayList<>();
        try (MockWebServer images = new MockWebServer()) {
            images.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    fetched.add(request.getPath());
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
                }
            });
            MainActivity main = composer(false);
            for (JsonElement photo : Backend.table("photos")) {
                photo.getAsJsonObject().addProperty("url", images.url("/upload/" + photo.getAsJsonObject().get("id") + ".png").toString());
            }
            pick(main, R.id.rl_add_photo, R.id.tvBrandPhoto, BrandPhotosListActivity.class, R.id.rv_getLst);
            tap(main, R.id.rbInstagram);
            box(main).setText("Latte love #coffee");
            View preview = main.findViewById(R.id.previewInstagram);
            until(() -> preview.findViewById(R.id.postTextContentInstagram) != null && text(preview, R.id.postTextContentInstagram).equals("Latte love #coffee"));
            assertEquals(View.VISIBLE, main.findViewById(R.id.llPadCropImage).getVisibility());
            until(() -> fetched.contains("/upload/c_pad,ar_1:1,b_white/3.png"));
            tap(main, R.id.rbCropImage);
            until(() -> fetched.contains("/upload/c_fill,ar_1:1/3.png"));

            PackageInfo instagram = new PackageInfo();
            instagram.packageName = "com.instagram.android";
            shadowOf(main.getPackageManager()).installPackage(instagram);
            ComponentName launcher = new ComponentName("com.instagram.android", "com.instagram.Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher);
            shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher, filter);
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            assertTrue(send(main, R.id.tvPostNow, "scheduled_posts").get("use_instagram").getAsBoolean());
            assertEquals(main.getString(R.string.post_now_success_alert), confirmation());
            until(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialogPost) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialogPost).performClick();

            Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("com.instagram.android", share.getPackage());
            assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).exists());
            assertEquals("Latte love #coffee", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void postingToPersonalProfilesSavesThePostAndOpensItsSharingScreen() throws Exception {
        CreatePostActivity.savedPost = null;
        MainActivity main = composer(false);
        until(() -> main.findViewById(R.id.lt_post_personal).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lt_post_personal).getVisibility());
        box(main).setText("For my own page");
        JsonObject saved = send(main, R.id.lt_post_personal, "saved_posts");
        Intent sharing = started(main);
        assertEquals(SharingPostActivity.class.getName(), sharing.getComponent().getClassName());
        assertEquals(saved.get("id").getAsString(), sharing.getStringExtra("id"));
    }
}

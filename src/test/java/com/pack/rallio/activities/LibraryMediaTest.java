package com.pack.rallio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.brand.videos.MainScreen;

import com.cloudinary.android.MediaManager;
import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.R;
import com.pack.rallio.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LibraryMediaTest extends MainScreen {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test starts as a fresh process would: Cloudinary's MediaManager and the job manager it uploads through are set up anew. */
    @Before
    public void freshUploader() {
        MyApplication.hasUploaded = false;
        ReflectionHelpers.setStaticField(MediaManager.class, "_instance", null);
        ReflectionHelpers.setStaticField(JobManager.class, "instance", null);
        for (JobApi api : JobApi.values()) api.invalidateCachedProxy();
    }

    /** Runs the upload jobs the app scheduled, as the platform's job service would. */
    private void runJobs() throws InterruptedException {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        until(() -> scheduler.getAllPendingJobs().stream().anyMatch(j -> j.getService().getClassName().endsWith("PlatformJobService")));
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            JobProxy.Common common = new JobProxy.Common(app, new JobCat("jobs"), job.getId());
            JobRequest request = common.getPendingRequest(true, true);
            scheduler.cancel(job.getId());
            if (request != null) new Thread(() -> common.executeJobRequest(request, null)).start();
        }
    }

    /** Runs the main looper one message at a time until the condition holds, to see a screen between two callbacks. */
    private static void step(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Answers the system's permission prompt that the activity started: the user allows. */
    private void allow(Activity activity) throws InterruptedException {
        Intent prompt = started(activity);
        String[] names = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(app).grantPermissions(names);
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
    }

    /** A picture big enough for Cloudinary to report upload progress. */
    private Uri picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(new Random(7).ints(900 * 700).toArray(), 900, 700, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void returnTo(Activity caller, Intent request, Activity screen) throws InterruptedException {
        until(screen::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void sign(Activity screen) {
        View pad = ((ViewGroup) screen.findViewById(R.id.linearLayout)).getChildAt(0);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 40, 0));
    }

    private static MainActivity databaseTab(int tab) throws Exception {
        MainActivity main = open(R.id.nav_database);
        until(() -> main.findViewById(R.id.tabs) != null);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        shadowOf(main).clickMenuItem(R.id.m_open_photo_picker);
        return main;
    }

    private static JsonObject record(String table, int id) {
        for (int i = 0; i < Backend.table(table).size(); i++)
            if (Backend.table(table).get(i).getAsJsonObject().get("id").getAsInt() == id) return Backend.table(table).get(i).getAsJsonObject();
        return null;
    }

    private static JsonObject last(String table) {
        JsonArray all = Backend.table(table);
        return all.get(all.size() - 1).getAsJsonObject();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String shown(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : text(holder.itemView, id);
    }

    @Test
    public void addAPhotoFromTheLibrary() throws Exception {
        MainActivity main = databaseTab(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLibrary).performClick();
        allow(main);
        allow(main);
        Intent pick = started(main);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("beach.jpg")));
        Intent open = started(main);
        ImageLibraryDetailsActivity details = Robolectric.buildActivity(ImageLibraryDetailsActivity.class, open).setup().get();
        assertEquals("Add Image", text(details, R.id.tvTitle));
        runJobs();
        View progress = details.findViewById(R.id.rt_progress);
        step(() -> progress.getVisibility() == View.VISIBLE);
        until(() -> progress.getVisibility() == View.GONE);
        assertTrue(text(details, R.id.tv_progress).endsWith("%"));
        ((TextView) details.findViewById(R.id.et_comment)).setText("Team at the beach");
        details.findViewById(R.id.tv_save_image).performClick();
        returnTo(main, open, details);
        JsonObject saved = last("photos");
        assertEquals("Team at the beach", saved.get("comments").getAsString());
        assertTrue(saved.get("url").getAsString().startsWith(Backend.cloudinaryUrl() + "/YOUR_CLOUD_NAME/image/upload/"));
        RecyclerView list = main.findViewById(R.id.rvBothImages);
        until(() -> "Employee Generated Content".equals(shown(list, 0, R.id.tvImageName)));
    }

    /** Adds the library's first photo to the post and taps its release icon, which opens its details; gives the photo's record. */
    private JsonObject pickALibraryPhotoAndTapItsRelease(MainActivity main) throws Exception {
        until(() -> main.findViewById(R.id.rl_add_photo) != null);
        main.findViewById(R.id.rl_add_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvImageLibrary).performClick();
        Intent pickList = started(main);
        ImageLibraryPhotoListActivity library = Robolectric.buildActivity(ImageLibraryPhotoListActivity.class, pickList).setup().get();
        RecyclerView photos = library.findViewById(R.id.rvPersonalPhotos);
        until(() -> photos.findViewHolderForAdapterPosition(0) != null);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        returnTo(main, pickList, library);
        JsonObject photo = record("photos", (Integer) shadowOf(library).getResultIntent().getSerializableExtra("photoId"));
        RecyclerView tiles = main.findViewById(R.id.rv_image);
        until(() -> tiles.findViewHolderForAdapterPosition(0) != null);
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rt_release_status_icon).performClick();
        return photo;
    }

    @Test
    public void editALibraryPhotoFromThePost() throws Exception {
        MainActivity main = open(R.id.nav_create_post);
        JsonObject photo = pickALibraryPhotoAndTapItsRelease(main);
        String before = photo.get("comments").getAsString();
        RecyclerView tiles = main.findViewById(R.id.rv_image);
        Intent edit = started(main);
        ImageLibraryDetailsActivity details = Robolectric.buildActivity(ImageLibraryDetailsActivity.class, edit).setup().get();
        allow(details);
        TextView notes = details.findViewById(R.id.et_comment);
        until(() -> notes.getText().length() > 0 && notes.getText().toString().equals(before));
        assertEquals("Edit Image", text(details, R.id.tvTitle));
        assertEquals("Tags (" + photo.get("tags_list").getAsString().split(",").length + ")", text(details, R.id.tv_selected_tags));

        notes.setText(" ");
        details.findViewById(R.id.tv_update_image).performClick();
        assertEquals("Please enter who's in this photo and what's it about", ShadowToast.getTextOfLatestToast());
        assertEquals(before, photo.get("comments").getAsString());

        details.findViewById(R.id.rt_add_release).performClick();
        Intent releaseIntent = started(details);
        ModelReleaseActivity release = Robolectric.buildActivity(ModelReleaseActivity.class, releaseIntent).setup().get();
        ((TextView) release.findViewById(R.id.et_type_name)).setText("Dana Diner");
        sign(release);
        release.findViewById(R.id.tv_done).performClick();
        returnTo(details, releaseIntent, release);
        assertEquals(View.VISIBLE, details.findViewById(R.id.rt_release_complete).getVisibility());
        notes.setText("With Dana");
        details.findViewById(R.id.tv_update_image).performClick();
        returnTo(main, edit, details);
        assertEquals("With Dana", photo.get("comments").getAsString());
        JsonObject signed = photo.getAsJsonArray("media_releases").get(0).getAsJsonObject();
        assertEquals("Dana Diner", signed.get("name").getAsString());
        assertEquals(Backend.uploadsUrl(), signed.get("signature_url").getAsString().replaceFirst("files/.*", ""));
        until(() -> tiles.findViewHolderForAdapterPosition(0) != null
                && tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_release_complete).getVisibility() == View.VISIBLE);
    }

    @Test
    public void photosAddedToAnEmptyLibraryShowOnAPullFromTheTop() throws Exception {
        open(R.id.nav_create_post);
        JsonArray photos = Backend.table("photos");
        JsonArray added = photos.deepCopy();
        while (photos.size() > 0) photos.remove(0);
        ImageLibraryPhotoListActivity library = Robolectric.buildActivity(ImageLibraryPhotoListActivity.class).setup().get();
        TextView empty = library.findViewById(R.id.empty_view);
        until(() -> empty.getVisibility() == View.VISIBLE);

        photos.addAll(added);
        library.onRefresh(SwipyRefreshLayoutDirection.TOP);
        RecyclerView list = library.findViewById(R.id.rvPersonalPhotos);
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void addAVideoFromTheCameraAndPlayIt() throws Exception {
        MainActivity main = databaseTab(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCamera).performClick();
        allow(main);
        allow(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCameraRecorder).performClick();
        Intent camera = started(main);
        File recorded = new File(app.getCacheDir(), "VID_1.mp4");
        byte[] movie = new byte[600_000];
        new Random(3).nextBytes(movie);
        Files.write(recorded.toPath(), movie);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
        Intent open = started(main);
        DataSource copy = DataSource.toDataSource(app, Uri.parse(Uri.parse(open.getStringExtra("KEY_URI")).getPath()));
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        VideoLibraryDetailsActivity details = Robolectric.buildActivity(VideoLibraryDetailsActivity.class, open).setup().get();
        allow(details);
        assertEquals("Add Video", text(details, R.id.tvTitle));
        runJobs();
        View progress = details.findViewById(R.id.rt_progress);
        step(() -> progress.getVisibility() == View.VISIBLE);
        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog cancel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure, Do you want to cancel the upload ?", ((TextView) cancel.findViewById(android.R.id.message)).getText().toString());
        cancel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until(() -> progress.getVisibility() == View.GONE && !cancel.isShowing());
        assertTrue(text(details, R.id.tv_progress).endsWith("%"));
        assertEquals(View.GONE, details.findViewById(R.id.rt_save_video).getVisibility());
        assertEquals(100, ((ProgressBar) details.findViewById(R.id.save_progressbar)).getProgress());
        details.findViewById(R.id.tv_save_video).performClick();
        returnTo(main, open, details);
        JsonObject saved = last("videos");
        assertEquals("video", saved.get("cloudinary_resource_type").getAsString());
        RecyclerView list = main.findViewById(R.id.rvMyVideo);
        until(() -> "Employee Generated Content".equals(shown(list, 0, R.id.tvVideoName)));
        row(list, 0).performClick();
        VideoLibraryDetailsActivity video = Robolectric.buildActivity(VideoLibraryDetailsActivity.class, started(main)).setup().get();
        video.findViewById(R.id.iv_play_icon).performClick();
        Intent play = started(video);
        String address = Backend.cloudinaryUrl() + "/example-cloud/video/upload/q_auto/" + saved.get("cloudinary_id").getAsString();
        assertEquals(address, play.getStringExtra("videoId"));
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
        until(() -> Backend.REQUESTS.contains("GET " + Uri.parse(address).getPath() + ".mp4"));
        player.pause().stop().destroy();
    }

    /** A picked video whose width/height cannot be read ends the saving state: the overlay goes and Back leaves. */
    @Test
    public void aPickedVideoWithoutItsSizeEndsTheSavingState() throws Exception {
        MainActivity main = databaseTab(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLibrary).performClick();
        allow(main);
        allow(main);
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[4096]);
        shadowOf(main).receiveResult(started(main), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        VideoLibraryDetailsActivity details = Robolectric.buildActivity(VideoLibraryDetailsActivity.class, started(main)).setup().get();
        View overlay = details.findViewById(R.id.rt_save_video);
        until(() -> overlay.getVisibility() == View.VISIBLE || "Please select another video.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, overlay.getVisibility());
        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(details.isFinishing());
    }

    /** Location media without a creator id open from the post (photo) and the library (video) filled in, picture loaded, no release to add. */
    @Test
    public void mediaWithoutACreatorOpenFilledIn() throws Exception {
        MainActivity main = open(R.id.nav_create_post);
        for (String table : new String[]{"photos", "videos"}) Backend.table(table).forEach(m -> m.getAsJsonObject().remove("created_by_user_id"));
        JsonObject photo = pickALibraryPhotoAndTapItsRelease(main);
        ImageLibraryDetailsActivity details = Robolectric.buildActivity(ImageLibraryDetailsActivity.class, started(main)).setup().get();
        allow(details);
        until(() -> text(details, R.id.et_title).equals(photo.get("name").getAsString()));
        assertEquals(View.GONE, details.findViewById(R.id.viewRelease).getVisibility());
        assertNotNull(((ImageView) details.findViewById(R.id.iv_image)).getDrawable());

        MainActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_database, 0);
        until(() -> main.findViewById(R.id.tabs) != null);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        until(() -> main.findViewById(R.id.rvMyVideo) != null && "Pouring a latte".equals(shown(main.findViewById(R.id.rvMyVideo), 0, R.id.tvVideoName)));
        row(main.findViewById(R.id.rvMyVideo), 0).performClick();
        VideoLibraryDetailsActivity video = Robolectric.buildActivity(VideoLibraryDetailsActivity.class, started(main)).setup().get();
        assertEquals(View.GONE, video.findViewById(R.id.viewRelease).getVisibility());
        assertNotNull(((ImageView) video.findViewById(R.id.iv_video)).getDrawable());
    }

    @Test
    public void editALibraryVideoFromThePostWithTwoSigners() throws Exception {
        MainActivity main = open(R.id.nav_create_post);
        until(() -> main.findViewById(R.id.rt_add_video) != null);
        main.findViewById(R.id.rt_add_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvMyVideos).performClick();
        Intent pickList = started(main);
        MyVideosListActivity library = Robolectric.buildActivity(MyVideosListActivity.class, pickList).setup().get();
        RecyclerView videos = library.findViewById(R.id.rv_personal_video);
        until(() -> videos.findViewHolderForAdapterPosition(0) != null);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        returnTo(main, pickList, library);
        JsonObject video = record("videos", (Integer) shadowOf(library).getResultIntent().getSerializableExtra("photoId"));
        View status = main.findViewById(R.id.rt_video_release_status_icon);
        until(() -> status.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.iv_video_release_complete).getVisibility());
        status.performClick();
        Intent edit = started(main);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoLibraryDetailsActivity details = Robolectric.buildActivity(VideoLibraryDetailsActivity.class, edit).setup().get();
        until(() -> text(details, R.id.et_comment).length() > 0 && text(details, R.id.et_comment).equals(video.get("comments").getAsString()));
        assertEquals("Edit Video", text(details, R.id.tvTitle));

        details.findViewById(R.id.rt_add_release).performClick();
        Intent releaseIntent = started(details);
        ModelReleaseActivity release = Robolectric.buildActivity(ModelReleaseActivity.class, releaseIntent).setup().get();
        ((TextView) release.findViewById(R.id.et_type_name)).setText("Eve Espresso");
        sign(release);
        release.findViewById(R.id.tv_add_another_name).performClick();
        Intent second = started(release);
        AddMultiSignaturesDialogActivity dialog = Robolectric.buildActivity(AddMultiSignaturesDialogActivity.class, second).setup().get();
        ((TextView) dialog.findViewById(R.id.et_type_name)).setText("Finn Filter");
        sign(dialog);
        dialog.findViewById(R.id.tv_ok).performClick();
        returnTo(release, second, dialog);
        RecyclerView signers = release.findViewById(R.id.rv_signature);
        until(() -> signers.getAdapter().getItemCount() == 2);
        assertEquals("Eve Espresso", text(row(signers, 0), R.id.tv_name));
        assertEquals("Finn Filter", text(row(signers, 1), R.id.tv_name));
        row(signers, 0).findViewById(R.id.iv_close_item).performClick();
        release.findViewById(R.id.tv_done).performClick();
        returnTo(details, releaseIntent, release);
        details.findViewById(R.id.tv_update_video).performClick();
        returnTo(main, edit, details);
        JsonArray signed = video.getAsJsonArray("media_releases");
        assertEquals(1, signed.size());
        assertEquals("Finn Filter", signed.get(0).getAsJsonObject().get("name").getAsString());
        until(() -> main.findViewById(R.id.iv_video_release_complete).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedUploadSaysSoAndGoesBack() throws Exception {
        MainActivity main = databaseTab(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCamera).performClick();
        allow(main);
        allow(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCameraPhoto).performClick();
        Intent camera = started(main);
        Bitmap shot = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        Intent open = started(main);
        ImageLibraryDetailsActivity details = Robolectric.buildActivity(ImageLibraryDetailsActivity.class, open).setup().get();
        allow(details);
        int photos = Backend.table("photos").size();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        until(() -> !scheduler.getAllPendingJobs().isEmpty());
        assertTrue(new File(Uri.parse(open.getStringExtra("KEY_URI")).getPath()).delete());
        runJobs();
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Image uploading Failed!", ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.rt_progress).getVisibility());
        failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until(details::isFinishing);
        assertEquals(photos, Backend.table("photos").size());
    }
}

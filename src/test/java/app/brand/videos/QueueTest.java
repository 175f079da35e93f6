package app.brand.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.R;
import com.pack.rallio.activities.CreatePostActivity;
import com.pack.rallio.activities.InstagramPostActivity;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.QueueDetailsActivity;
import com.pack.rallio.activities.VideoPlayerActivity;
import com.welleren.mvp.utils.AppConstants;

import java.io.File;
import java.util.Iterator;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class QueueTest extends MainScreen {

    private MainActivity main;
    private RecyclerView list;

    @Before
    public void utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    private void shown() throws Exception {
        until(() -> {
            main.getSupportFragmentManager().executePendingTransactions();
            list = main.getSupportFragmentManager().findFragmentById(R.id.FLContainer).getView().findViewById(R.id.rv_queue_post);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
    }

    static void press(Dialog dialog, int button) {
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button) : ((android.app.AlertDialog) dialog).getButton(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JsonObject record(String table, int id) {
        for (int i = 0; i < Backend.table(table).size(); i++) {
            JsonObject p = Backend.table(table).get(i).getAsJsonObject();
            if (p.get("id").getAsInt() == id) return p;
        }
        return null;
    }

    @Test
    public void browseTheQueuePageOnASwipeAndShowAnEmptyQueueAndALoadFailure() throws Exception {
        main = open(R.id.nav_queue);
        shown();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Dec 01, 2030", ((TextView) row(list, 0)).getText().toString());
        assertEquals("3:00 PM", text(row(list, 1), R.id.tv_time));
        assertEquals("Scheduled", text(row(list, 1), R.id.tv_que_status));
        assertEquals("Meet Brightway Downtown at the new stand", text(row(list, 3), R.id.tv_msg));
        assertEquals("Awaiting approval", text(row(list, 3), R.id.tv_que_status));
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.iv_play_icon).getVisibility());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.iv_linedin).getVisibility());
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.iv_twtr).getVisibility());
        assertEquals("Posted", text(row(list, 7), R.id.tv_que_status));
        assertEquals(View.VISIBLE, row(list, 7).findViewById(R.id.iv_gif_icon).getVisibility());
        assertEquals("Never approved", text(row(list, 9), R.id.tv_que_status));

        QueueFragment queue = (QueueFragment) main.getSupportFragmentManager().findFragmentById(R.id.FLContainer);
        queue.onRefresh(SwipyRefreshLayoutDirection.TOP);
        until(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("Spring blend is in", text(row(list, 11), R.id.tv_msg));

        for (Iterator<JsonElement> it = Backend.table("scheduled_posts").iterator(); it.hasNext(); )
            if (it.next().getAsJsonObject().get("account_id").getAsInt() == 101) it.remove();
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.pack.rallio.action.UI_UPDATE"));
        until(() -> main.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("Create Post", text(main.findViewById(R.id.empty_view), R.id.btn_create_post));
        main.findViewById(R.id.btn_create_post).performClick();
        ShadowActivity.IntentForResult create = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CreatePostActivity.class.getName(), create.intent.getComponent().getClassName());
        assertEquals(2, create.intent.getIntExtra(AppConstants.CREATE_POST_FOR_KEY, 0));

        Backend.stop();
        queue.onRefresh(SwipyRefreshLayoutDirection.TOP);
        TextView[] message = new TextView[1];
        until(() -> (message[0] = main.findViewById(com.google.android.material.R.id.snackbar_text)) != null);
        assertEquals("Something went wrong. Please try again.", message[0].getText().toString());
    }

    private QueueDetailsActivity openDetails(int position) {
        row(list, position).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(QueueDetailsActivity.class, open).setup().get();
    }

    @Test
    public void openAQueuedPostChangeItsDateApproveItAndDeleteIt() throws Exception {
        main = open(R.id.nav_queue);
        shown();
        QueueDetailsActivity details = openDetails(3);
        ViewPager pager = details.findViewById(R.id.viewpager);
        assertEquals(2, ((TabLayout) details.findViewById(R.id.tabs)).getTabCount());
        View page = pager.getChildAt(0);
        assertEquals("Meet Brightway Downtown at the new stand", text(page, R.id.etMsg));
        assertEquals("Awaiting approval", text(page, R.id.tv_status));
        pager.setCurrentItem(1);
        assertEquals("Meet our team", text(page, R.id.etMsg));

        page.findViewById(R.id.iv_play_icon).performClick();
        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(AppConstants.CLOUDINARY_VIDEO_URL + "team-video", play.getStringExtra("videoId"));

        page.findViewById(R.id.tv_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2030, 8, 2);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        until(() -> "2030-09-02T15:00:00+0000".equals(record("scheduled_posts", 5).get("scheduled_for").getAsString()));

        assertEquals("Approve", ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().findItem(R.id.m_approve).getTitle().toString());
        shadowOf(details).clickMenuItem(R.id.m_approve);
        until(details::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals(false, record("scheduled_posts", 5).get("draft").getAsBoolean());
        shadowOf(main).receiveResult(details.getIntent(), Activity.RESULT_OK, null);
        shown();
        assertEquals("Scheduled", text(row(list, 3), R.id.tv_que_status));

        QueueDetailsActivity again = openDetails(3);
        shadowOf(again).clickMenuItem(R.id.m_delete);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        until(again::isFinishing);
        assertNull(record("scheduled_posts", 5));
        shadowOf(main).receiveResult(again.getIntent(), Activity.RESULT_OK, null);
        shown();
        assertEquals("Read about our beans", text(row(list, 3), R.id.tv_msg));
    }

    @Test
    public void editAQueuedPostsTextAndUpdateIt() throws Exception {
        main = open(R.id.nav_queue);
        shown();
        QueueDetailsActivity details = openDetails(3);
        shadowOf(details).clickMenuItem(R.id.m_edit);
        ShadowActivity.IntentForResult edit = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(AppConstants.REQUEST_CODE_POST_RESULT, edit.requestCode);
        CreatePostActivity composer = Robolectric.buildActivity(CreatePostActivity.class, edit.intent).setup().get();
        View screen = composer.getWindow().getDecorView();
        until(() -> text(screen, R.id.etBox).startsWith("Meet"));
        ((EditText) screen.findViewById(R.id.etBox)).setText("Meet us at the new stand today");
        screen.findViewById(R.id.tvSchedulePost).performClick();
        until(() -> record("saved_posts", 2).get("facebook_text").getAsString().equals("Meet us at the new stand today"));
        shadowOf(composer).clickMenuItem(android.R.id.home);
        shadowOf(details).receiveResult(edit.intent, shadowOf(composer).getResultCode(), shadowOf(composer).getResultIntent());
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    @Test
    public void aQueuedInstagramPostIsHandedToInstagramWithItsCaptionTimeAndAccount() throws Exception {
        main = open(R.id.nav_queue);
        shown();
        QueueDetailsActivity details = openDetails(1);
        shadowOf(details).clickMenuItem(R.id.m_instagram);
        InstagramPostActivity gram = Robolectric.buildActivity(InstagramPostActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        until(() -> gram.findViewById(R.id.progressBarPost).getVisibility() == View.GONE);
        assertEquals("Holiday cups #holiday", ((TextView) gram.findViewById(R.id.tv_InsText)).getText().toString());
        assertEquals("Scheduled at Dec 01, 2030 3:00 PM", ((TextView) gram.findViewById(R.id.tvInstagramNow)).getText().toString());
        assertEquals("Brightway Downtown", ((TextView) gram.findViewById(R.id.tvAccountName)).getText().toString());

        ComponentName app = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(app, launcher);
        gram.findViewById(R.id.bt_open_Ins).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialogPost).performClick();
        Intent share = shadowOf(gram).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", share.getPackage());
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void thePhonePromptSavesAValidNumberOnAllowAndAnEmptyOneOnDeny() throws Exception {
        main = open(R.id.nav_queue);
        JsonObject user = record("users", 1);
        user.addProperty("rlc_account", true);
        user.add("mobile_phone", null);
        MainActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_queue, 0);
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Allow", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        AlertDialog phone = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText number = phone.findViewById(R.id.enterPhoneNumberTextInputEditText);
        number.setText("(555) 123-45");
        press(phone, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please enter valid phone number", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.isShowing());
        number.setText("(555) 123-4567");
        press(phone, DialogInterface.BUTTON_POSITIVE);
        until(() -> !user.get("mobile_phone").isJsonNull() && !user.get("welleren_local_assets_notification_enrolled_at").isJsonNull());
        assertEquals("5551234567", user.get("mobile_phone").getAsString());
        assertTrue(user.get("welleren_local_assets_notification_enrolled_at").getAsString().startsWith("20"));

        user.add("mobile_phone", null);
        user.add("welleren_local_assets_notification_enrolled_at", null);
        MainActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_queue, 0);
        until(() -> ShadowDialog.getLatestDialog() != phone && ShadowDialog.getLatestDialog().isShowing()
                && (ShadowDialog.getLatestDialog() instanceof AlertDialog || ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog));
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        until(() -> !user.get("welleren_local_assets_notification_enrolled_at").isJsonNull() && !user.get("mobile_phone").isJsonNull());
        assertEquals("0001-01-01T00:00:00.000Z", user.get("welleren_local_assets_notification_enrolled_at").getAsString());
        assertEquals("", user.get("mobile_phone").getAsString());
    }
}

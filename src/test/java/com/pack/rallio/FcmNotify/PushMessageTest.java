package com.pack.rallio.FcmNotify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.brand.videos.InboxFragment;
import app.brand.videos.MainScreen;
import app.brand.videos.RewardsFragment;

import com.google.gson.JsonObject;
import com.google.firebase.messaging.RemoteMessage;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.SavedPostDetailsActivity;
import com.welleren.mvp.utils.AppConstants;
import com.welleren.mvp.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends MainScreen {

    private static final String DOWNTOWN = "\"account_id\":101,\"account_name\":\"Brightway Downtown\"";

    private static Notification receive(String body) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("rallio@fcm.googleapis.com").addData("body", "{" + body + "}").build());
        assertEquals(body, 1, shadowOf(manager).size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** Taps the notification; returns the screens it starts, the one on top first. */
    private static List<Intent> tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(next);
        return started;
    }

    private static MainActivity main(Intent intent) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        until(() -> main.getSupportFragmentManager().findFragmentById(R.id.FLContainer) != null);
        return main;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.FLContainer);
    }

    @After
    public void forget() {
        MyFirebaseMessagingService.notificationSection = null;
        MyFirebaseMessagingService.lastType = null;
        MyFirebaseMessagingService.accountId = 0;
    }

    @Test
    public void eachMessageTypeShowsItsTextOnTheAppChannel() {
        String[][] messages = {
                {"\"type\":\"queue_empty\",\"text\":\"t\"," + DOWNTOWN, "You are out of scheduled posts.|Please create new content."},
                {"\"type\":\"queue_low\",\"text\":\"t\"," + DOWNTOWN, "Brightway Downtown is almost out of Scheduled Posts|Time to schedule more content!"},
                {"\"type\":\"reviews\",\"text\":\"t\"," + DOWNTOWN, "Brightway Downtown received 1 new online review.|Brightway Downtown received 1 new recommendation."},
                {"\"type\":\"saved_post_comment\",\"text\":\"t\",\"saved_post_id\":1,\"saved_post_comment_user_name\":\"Bob Barista\"," + DOWNTOWN,
                        "Bob Barista |commented on Brightway Downtown post."},
                {"\"type\":\"post_approved\",\"text\":\"t\",\"saved_post_id\":1,\"saved_post_text\":\"Summer latte\"," + DOWNTOWN,
                        "Your post Summer latte has been Approved. |Schedule it now."},
                {"\"type\":\"post_rejected\",\"text\":\"t\",\"saved_post_id\":1,\"saved_post_text\":\"Summer latte\"," + DOWNTOWN,
                        "Your post Summer latte has been Rejected. |Find out why."},
                {"\"type\":\"RP_ACHIEVER_NOTIFICATION\",\"text\":\"You reached the coffee goal\"," + DOWNTOWN, "null|You reached the coffee goal"},
                {"\"type\":\"NEW_MESSAGES\",\"text\":\"3 new messages\"," + DOWNTOWN, "null|3 new messages"},
        };
        for (String[] message : messages) {
            Notification shown = receive(message[0]);
            assertEquals(message[1], shown.extras.getCharSequence(Notification.EXTRA_TITLE) + "|" + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
            assertEquals(AppConstants.DEFAULT_CHANNEL_ID, shown.getChannelId());
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(AppConstants.DEFAULT_CHANNEL_ID).getImportance());
    }

    @Test
    public void tappingOpensTheMatchingScreenForItsAccount() throws Exception {
        open(R.id.nav_database);
        assertEquals(101, MainActivity.accountId);

        MainActivity rewards = main(tap(receive("\"type\":\"RP_ACHIEVER_NOTIFICATION\",\"text\":\"Goal reached\",\"account_id\":102,\"account_name\":\"Brightway Harbor\"")).get(0));
        until(() -> shown(rewards) instanceof RewardsFragment && rewards.locationTitle.getText().toString().equals("( Brightway Harbor )"));
        assertEquals(102, MainActivity.accountId);
        assertEquals(1, ((ViewPager) rewards.findViewById(R.id.viewpager)).getCurrentItem());

        MainActivity inbox = main(tap(receive("\"type\":\"NEW_MESSAGES\",\"text\":\"3 new messages\"," + DOWNTOWN)).get(0));
        until(() -> shown(inbox) instanceof InboxFragment && inbox.locationTitle.getText().toString().equals("( Brightway Downtown )"));
        assertEquals(101, MainActivity.accountId);

        List<Intent> comment = tap(receive("\"type\":\"saved_post_comment\",\"text\":\"t\",\"saved_post_id\":1,\"saved_post_comment_user_name\":\"Bob\"," + DOWNTOWN));
        assertEquals(MainActivity.class.getName(), comment.get(1).getComponent().getClassName());
        SavedPostDetailsActivity details = Robolectric.buildActivity(SavedPostDetailsActivity.class, comment.get(0)).setup().get();
        assertEquals(1, ((ViewPager) details.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(1, details.getIntent().getIntExtra("id", 0));

        List<Intent> queue = tap(receive("\"type\":\"queue_empty\",\"text\":\"t\"," + DOWNTOWN));
        assertEquals(1, queue.size());
        assertEquals(MainActivity.class.getName(), queue.get(0).getComponent().getClassName());
    }

    @Test
    public void aRenewedPushTokenReachesTheBackend() throws Exception {
        open(R.id.nav_database);
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("fcm-renewed-token");
        until(() -> Backend.table("devices").size() == 2);
        JsonObject device = Backend.table("devices").get(1).getAsJsonObject();
        assertEquals("fcm-renewed-token", device.get("device_token").getAsString());
        assertEquals(1, device.get("user_id").getAsInt());
        assertEquals(PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).getString("KEY_WELLEREN_ACCESS_TOKEN"), device.get("token").getAsString());
    }
}

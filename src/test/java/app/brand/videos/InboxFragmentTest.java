package app.brand.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.R;
import com.pack.rallio.activities.ActualPostActivity;
import com.pack.rallio.activities.InboxCommentsActivity;
import com.pack.rallio.activities.MainActivity;
import com.welleren.mvp.utils.AppConstants;

import java.util.Base64;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class InboxFragmentTest extends MainScreen {

    private MainActivity main;
    private RecyclerView feed;

    private void openInbox() throws Exception {
        main = open(R.id.nav_inbox);
        until(() -> (feed = main.findViewById(R.id.rv_inbox)) != null && feed.getAdapter().getItemCount() > 0);
    }

    private void filter(String search, int platform, String from, String to, int expected) throws Exception {
        ((EditText) main.findViewById(R.id.et_search)).setText(search);
        ((Spinner) main.findViewById(R.id.spr_platform)).setSelection(platform);
        ((EditText) main.findViewById(R.id.et_from_date)).setText(from);
        ((EditText) main.findViewById(R.id.et_to_date)).setText(to);
        main.findViewById(R.id.btn_filter_apply).performClick();
        until(() -> feed.getAdapter().getItemCount() == expected && main.findViewById(R.id.progressBar_inbox).getVisibility() == View.GONE);
    }

    private static JsonObject post(int id) {
        for (int i = 0; i < Backend.table("inbox").size(); i++) {
            JsonObject e = Backend.table("inbox").get(i).getAsJsonObject();
            if (e.get("id").getAsInt() == id) return e.getAsJsonObject("entry").getAsJsonObject("post");
        }
        return null;
    }

    @Test
    public void browseFilterPageAndActOnPosts() throws Exception {
        openInbox();
        assertEquals(5, feed.getAdapter().getItemCount());
        assertEquals("Our summer menu is here", text(row(feed, 0), R.id.tv_msg));
        ((InboxFragment) main.getSupportFragmentManager().findFragmentById(R.id.FLContainer)).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        until(() -> feed.getAdapter().getItemCount() > 5);
        assertEquals("Free refills all week", text(row(feed, 5), R.id.tv_msg));

        filter("latte", 0, "", "", 1);
        assertEquals("@coffeefan", text(row(feed, 0), R.id.tv_location_name));
        filter("latte", 3, "", "", 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_error_view).getVisibility());
        filter("", 0, "04/01/2024", "04/30/2024", 2);
        filter("", 0, "06/04/2024", "06/05/2024", 2);

        row(feed, 0).findViewById(R.id.lt_like).performClick();
        until(() -> post(1).get("liked").getAsBoolean());
        until(() -> icon(row(feed, 0), R.id.ivLike) == R.mipmap.like_new);

        row(feed, 1).findViewById(R.id.lt_re_tweet).performClick();
        until(() -> post(2).get("retweeted").getAsBoolean());
        until(() -> icon(row(feed, 1), R.id.iv_retweet) == R.mipmap.retweet_active);

        row(feed, 1).findViewById(R.id.lt_reply).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_postComments_ib)).setText("Thanks, see you soon!");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_reply).performClick();
        until(() -> Backend.table("post_comments").toString().contains("Thanks, see you soon!"));
        until(() -> "Reply added.".equals(ShadowToast.getTextOfLatestToast()) && main.findViewById(R.id.progressBar_inbox).getVisibility() == View.GONE);

        row(feed, 0).findViewById(R.id.lt_web_link).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ActualPostActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://facebook.example/posts/11", web.getStringExtra("web"));

        filter("", 0, "", "", 5);
        assertEquals(View.GONE, row(feed, 0).findViewById(R.id.lt_delete_post).getVisibility());
        row(feed, 2).findViewById(R.id.lt_delete_post).performClick();
        until(() -> feed.getAdapter().getItemCount() == 4 && post(5) == null);
    }

    @Test
    public void aFacebookMessageOlderThanADayIsNotAnsweredHere() throws Exception {
        openInbox();
        filter("Mia", 0, "", "", 1);
        assertEquals(R.drawable.disable_reply, icon(row(feed, 0), R.id.iv_reply));
        row(feed, 0).findViewById(R.id.lt_reply).performClick();
        assertEquals("Message", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvTitle));
    }

    @Test
    public void aTweetWithoutLikedOrRetweetedFlagsShowsAndIsLiked() throws Exception {
        openInbox();
        post(2).remove("liked");
        post(2).remove("retweeted");
        filter("latte", 0, "", "", 1);
        assertEquals(R.mipmap.retweet, icon(row(feed, 0), R.id.iv_retweet));
        row(feed, 0).findViewById(R.id.lt_like).performClick();
        until(() -> post(2).has("liked") && post(2).get("liked").getAsBoolean());
    }

    @Test
    public void commentsAreReadAndAnsweredAndBackMarksThePostRead() throws Exception {
        openInbox();
        assertEquals("2", text(row(feed, 0), R.id.tv_comments_count));
        row(feed, 0).findViewById(R.id.lt_comments_details).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        InboxCommentsActivity screen = Robolectric.buildActivity(InboxCommentsActivity.class, open).setup().get();
        RecyclerView comments = screen.findViewById(R.id.rv_comments_ib);
        until(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 2);
        row(comments, 1).findViewById(R.id.lt_reply_details).performClick();
        RecyclerView replies = row(comments, 1).findViewById(R.id.rv_replies);
        assertEquals("Thank you Dana!", text(row(replies, 0), R.id.tv_comments));

        row(comments, 0).findViewById(R.id.lt_reply).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_postComments_ib)).setText("Yes, from noon");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_reply).performClick();
        until(() -> comment("Yes, from noon") != null && comment("Yes, from noon").get("parent_id").getAsInt() == 3);
        row(comments, 1).findViewById(R.id.lt_like).performClick();
        until(() -> comment("Looks delicious!").get("liked").getAsBoolean());
        row(comments, 1).findViewById(R.id.lt_delete_comment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> comment("Looks delicious!") == null && comment("Thank you Dana!") == null);
        until(() -> comment("Is the patio open?").get("dismissed").getAsBoolean());
        assertTrue(comment("Is the patio open?").get("dismissed").getAsBoolean());

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(AppConstants.RESULT_CODE, shadowOf(screen).getResultCode());
        shadowOf(main).receiveResult(open, AppConstants.RESULT_CODE, shadowOf(screen).getResultIntent());
        until(() -> "0".equals(text(row(feed, 0), R.id.tv_comments_count)));
    }

    private ActivityController<InboxCommentsActivity> commentsScreen(int position) {
        row(feed, position).findViewById(R.id.lt_comments_details).performClick();
        return Robolectric.buildActivity(InboxCommentsActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
    }

    private InboxCommentsActivity comments(int position) {
        return commentsScreen(position).setup().get();
    }

    private static JsonObject addComment(String copyOf, int id) {
        JsonObject c = comment(copyOf).deepCopy();
        c.addProperty("id", id);
        c.addProperty("social_media_id", "c-" + id);
        Backend.table("post_comments").add(c);
        return c;
    }

    @Test
    public void aPageWithACommentNotYetOnTheNetworkSaysSomethingWentWrong() throws Exception {
        openInbox();
        addComment("Is the patio open?", 100).remove("social_media_id");
        comments(0);
        until(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void twoLikesWithinASecondBothCloseTheirDialogs() throws Exception {
        openInbox();
        RecyclerView list = comments(0).findViewById(R.id.rv_comments_ib);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.lt_like).performClick();
        row(list, 1).findViewById(R.id.lt_like).performClick();
        until(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).distinct().count() == 2);
        until(() -> icon(row(list, 0), R.id.ivLike) == R.mipmap.like_new && icon(row(list, 1), R.id.ivLike) == R.mipmap.like_new);
        assertTrue("a dialog stays open", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void aReplyOnTheNextPageJoinsItsParent() throws Exception {
        openInbox();
        for (int id = 100; id < 108; id++) addComment("Is the patio open?", id);
        InboxCommentsActivity screen = comments(0);
        RecyclerView list = screen.findViewById(R.id.rv_comments_ib);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals("Looks delicious!", text(row(list, 9), R.id.tv_comments));
        screen.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        until(() -> row(list, 9).findViewById(R.id.lt_reply_details).getVisibility() == View.VISIBLE);
        assertEquals("1", text(row(list, 9), R.id.tv_replies_count));
    }

    @Test
    public void aFirstPageOfOnlyAnOrphanReplyLeavesDrawingOn() throws Exception {
        openInbox();
        JsonObject reply = addComment("Thank you Dana!", 100);
        reply.addProperty("post_id", 2);
        reply.addProperty("parent_id", 99);
        reply.addProperty("parent_social_media_id", "c-99");
        // created but not shown: under Robolectric a window whose draws are cancelled redraws without end
        RecyclerView list = commentsScreen(1).create().get().findViewById(R.id.rv_comments_ib);
        until(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse("draw cancelled", list.getViewTreeObserver().dispatchOnPreDraw());
    }

    @Test
    public void aPostWithoutImagesSetsItsLayoutOnce() throws Exception {
        openInbox();
        // created but not shown: under Robolectric a window that asks for a new layout on each pass lays out without end
        InboxCommentsActivity screen = commentsScreen(1).create().get();
        View container = screen.findViewById(R.id.lt_image_Details);
        screen.findViewById(R.id.rt_image_details).getViewTreeObserver().dispatchOnGlobalLayout();
        ViewGroup.LayoutParams params = container.getLayoutParams();
        screen.findViewById(R.id.rt_image_details).getViewTreeObserver().dispatchOnGlobalLayout();
        assertSame("a new layout asked for again", params, container.getLayoutParams());
    }

    @Test
    public void aGifAttachmentShowsOnTheCommentsScreen() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            for (int i = 0; i < 3; i++) server.enqueue(new MockResponse().setHeader("Content-Type", "image/gif")
                    .setBody(new Buffer().write(Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw=="))));
            openInbox();
            post(1).getAsJsonObject("attachment").getAsJsonArray("urls").set(0, new JsonPrimitive(server.url("/wave.gif").toString()));
            filter("", 0, "", "", 5);
            InboxCommentsActivity screen = comments(0);
            until(() -> screen.findViewById(R.id.iv_image) != null && ((ImageView) screen.findViewById(R.id.iv_image)).getDrawable() instanceof GifDrawable);
        }
    }

    private static JsonObject comment(String message) {
        for (int i = 0; i < Backend.table("post_comments").size(); i++) {
            JsonObject c = Backend.table("post_comments").get(i).getAsJsonObject();
            if (message.equals(c.get("message").getAsString())) return c;
        }
        return null;
    }
}

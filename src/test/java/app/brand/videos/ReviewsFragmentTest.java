package app.brand.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.ReviewsCommentsActivity;
import com.welleren.mvp.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ReviewsFragmentTest extends MainScreen {

    private MainActivity main;
    private Intent open;
    private RecyclerView list;
    /** Answers the list has shown since it opened: a page of reviews, or one review replaced. */
    private int answers;

    private void openReviews() throws Exception {
        main = open(R.id.nav_reviews);
        until(() -> (list = main.findViewById(R.id.rv_reviews)) != null && list.getAdapter().getItemCount() > 0);
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers++;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                answers++;
            }
        });
    }

    private void filter(String text, int network, int rating, int hasReply, String from, String to, int expected) throws Exception {
        ((EditText) main.findViewById(R.id.et_search)).setText(text);
        ((Spinner) main.findViewById(R.id.spr_network)).setSelection(network);
        ((Spinner) main.findViewById(R.id.spr_rating)).setSelection(rating);
        ((Spinner) main.findViewById(R.id.spr_has_reply)).setSelection(hasReply);
        ((EditText) main.findViewById(R.id.et_from_date)).setText(from);
        ((EditText) main.findViewById(R.id.et_to_date)).setText(to);
        int before = answers;
        main.findViewById(R.id.btn_filter_apply).performClick();
        until(() -> answers > before && list.getAdapter().getItemCount() == expected && main.findViewById(R.id.progressBar_reviews).getVisibility() == View.GONE);
    }

    static JsonObject review(int id) {
        for (int i = 0; i < Backend.table("reviews").size(); i++) {
            JsonObject v = Backend.table("reviews").get(i).getAsJsonObject();
            if (v.get("id").getAsInt() == id) return v;
        }
        return null;
    }

    @Test
    public void browseFilterPageAndActOnReviews() throws Exception {
        openReviews();
        assertEquals(5, list.getAdapter().getItemCount());
        until(() -> "6 reviews · 3.3 average · 17% replied".equals(text(main.getWindow().getDecorView(), R.id.tv_review_stats)));
        assertEquals("Frank Fox", text(row(list, 0), R.id.tv_location_name));
        ((ReviewsFragment) main.getSupportFragmentManager().findFragmentById(R.id.FLContainer)).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        until(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("Lou Lime", text(row(list, 5), R.id.tv_location_name));

        filter("", 3, 0, 0, "", "", 2);
        filter("", 0, 6, 0, "", "", 1);
        assertEquals("recommends", text(row(list, 0), R.id.tv_post_location));
        filter("", 0, 0, 1, "", "", 1);
        assertEquals("Gina Gold", text(row(list, 0), R.id.tv_location_name));
        filter("coffee", 3, 0, 0, "", "", 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_error_view).getVisibility());
        filter("", 0, 0, 0, "03/01/2024", "04/30/2024", 2);
        assertEquals("Hank Hill", text(row(list, 0), R.id.tv_location_name));

        row(list, 0).findViewById(R.id.lt_replied_to).performClick();
        until(() -> review(3).get("handled").getAsBoolean() && icon(row(list, 0), R.id.ivReplied) == R.mipmap.replied_active);
        row(list, 0).findViewById(R.id.lt_more_option).performClick();
        int before = answers;
        DialogUtils.moreOptionsDialog.findViewById(R.id.lt_mark_as).performClick();
        until(() -> review(3).get("completed").getAsBoolean() && answers > before);

        filter("", 1, 0, 0, "", "", 2);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.lt_like).getVisibility());
        row(list, 0).findViewById(R.id.lt_like).performClick();
        until(() -> review(2).get("liked").getAsBoolean() && icon(row(list, 0), R.id.ivLike) == R.mipmap.like_new);
    }

    private ReviewsCommentsActivity openReview(int position) throws Exception {
        row(list, position).performClick();
        open = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ReviewsCommentsActivity.class, open).setup().get();
    }

    private void back(ReviewsCommentsActivity screen) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(AppConstants.MODE_9, shadowOf(screen).getResultCode());
        shadowOf(main).receiveResult(open, AppConstants.MODE_9, shadowOf(screen).getResultIntent());
    }

    @Test
    public void internalNotesOfAYelpReviewAreReadPagedAndAdded() throws Exception {
        openReviews();
        assertEquals("6", text(row(list, 2), R.id.tv_internal_notes_count));
        ReviewsCommentsActivity screen = openReview(2);
        RecyclerView notes = screen.findViewById(R.id.rvInternalNotes);
        until(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() == 5);
        ((InternalNotesFragment) screen.getSupportFragmentManager().getFragments().get(0)).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        until(() -> notes.getAdapter().getItemCount() == 6);

        screen.findViewById(R.id.tv_post_internal_notes).performClick();
        assertEquals("Please enter the notes", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_postComments_ib)).setText("Manager called back");
        screen.findViewById(R.id.tv_post_internal_notes).performClick();
        until(() -> notes.getAdapter().getItemCount() == 7);
        assertTrue(Backend.table("review_internal_notes").toString().contains("Manager called back"));

        back(screen);
        until(() -> "7".equals(text(row(list, 2), R.id.tv_internal_notes_count)));
    }

    @Test
    public void aNoteWhoseAuthorNameStartsWithASpaceShowsItsInitials() throws Exception {
        openReviews();
        for (JsonElement note : Backend.table("review_internal_notes")) note.getAsJsonObject().addProperty("user_name", " Alice Admin");
        ReviewsCommentsActivity screen = openReview(2);
        RecyclerView notes = screen.findViewById(R.id.rvInternalNotes);
        until(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() == 5);
        assertEquals("AA", text(row(notes, 0), R.id.tv_initial_name));
    }

    private static void send(ReviewsCommentsActivity screen, int button, String text) {
        ((EditText) screen.findViewById(R.id.et_postComments_ib)).setText(text);
        screen.findViewById(button).performClick();
    }

    private static void dialogSave(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_postComments_ib)).setText(text);
        dialog.findViewById(R.id.tv_save).performClick();
    }

    @Test
    public void aReviewIsAnsweredApprovedRejectedAndLiked() throws Exception {
        openReviews();
        ReviewsCommentsActivity screen = openReview(0);
        RecyclerView replies = screen.findViewById(R.id.rvComments);
        send(screen, R.id.tv_send_reply, " ");
        assertEquals("Please enter the message", ShadowToast.getTextOfLatestToast());
        send(screen, R.id.tv_send_reply, "Thank you Frank!");
        until(() -> "Thank you Frank!".equals(field(review(1), "review_reply")) && replies.getAdapter().getItemCount() == 1);
        row(replies, 0).findViewById(R.id.lt_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> field(review(1), "review_reply") == null && replies.getAdapter().getItemCount() == 0);

        send(screen, R.id.tv_send_approval, "Thanks Frank, come again");
        until(() -> "pending".equals(field(review(1), "reply_status")) && replies.getAdapter().getItemCount() == 1);
        row(replies, 0).findViewById(R.id.lt_edit).performClick();
        dialogSave("Thanks Frank, come again soon");
        until(() -> "Thanks Frank, come again soon".equals(field(review(1), "reply")));
        row(replies, 0).findViewById(R.id.lt_reply_approval).performClick();
        until(() -> "Thanks Frank, come again soon".equals(field(review(1), "review_reply")));
        until(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("Approved successfully", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        back(screen);
        until(() -> icon(row(list, 0), R.id.iv_reply) == R.mipmap.reply_active);

        screen = openReview(3);
        RecyclerView pending = screen.findViewById(R.id.rvComments);
        until(() -> pending.getAdapter().getItemCount() == 1);
        row(pending, 0).findViewById(R.id.lt_cancel).performClick();
        dialogSave("Please mention the new recipe");
        until(() -> "rejected".equals(field(review(4), "reply_status")));

        screen = openReview(1);
        RecyclerView comments = screen.findViewById(R.id.rvComments);
        until(() -> comments.getAdapter().getItemCount() == 1);
        row(comments, 0).findViewById(R.id.lt_like_details).performClick();
        until(() -> review(2).getAsJsonArray("comments").get(0).getAsJsonObject().get("liked").getAsBoolean());
    }

    private static String field(JsonObject o, String key) {
        return o.get(key) == null || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }
}

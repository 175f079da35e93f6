package app.brand.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.R;
import com.pack.rallio.activities.CreatePostActivity;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.SavedPostDetailsActivity;
import com.pack.rallio.views.DelayAutoCompleteTextView;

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
public class SavedPostsTest extends MainScreen {

    private MainActivity main;
    private RecyclerView list;

    @Before
    public void utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    private void shown(int count) throws Exception {
        until(() -> {
            main.getSupportFragmentManager().executePendingTransactions();
            list = main.findViewById(R.id.rv_savedPost);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count
                    && main.findViewById(R.id.mProgressBar).getVisibility() == View.GONE;
        });
    }

    private void check(int... ids) {
        for (int id : ids) ((CheckBox) main.findViewById(id)).setChecked(true);
    }

    @Test
    public void browseSearchFilterByTagsAndFlagsAndPage() throws Exception {
        main = open(R.id.nav_database);
        shown(5);
        assertEquals("Free coffee for everyone!!!", text(row(list, 0), R.id.tvDesc));
        assertEquals("06/06/24", text(row(list, 0), R.id.tvDate));
        assertEquals("2", text(row(list, 4), R.id.tvCount));
        assertEquals(R.mipmap.ic_waiting_approval, icon(row(list, 4), R.id.ivStatus));
        ((SavedPostFragment) main.getSupportFragmentManager().findFragmentById(R.id.ft_saved_posts_container)).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        shown(6);
        assertEquals("Try our new summer latte!", text(row(list, 5), R.id.tvDesc));

        SearchView search = main.findViewById(R.id.searchView);
        search.setQuery("beans", true);
        shown(1);
        assertEquals("Read about our beans", text(row(list, 0), R.id.tvDesc));
        search.setQuery("", false);
        shown(5);

        main.findViewById(R.id.ivFilter).performClick();
        DelayAutoCompleteTextView tags = main.findViewById(R.id.et_tags_prefix);
        tags.requestFocus();
        tags.setText("cof");
        until(() -> tags.getAdapter().getCount() == 1);
        tags.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        tags.setListSelection(0);
        tags.performCompletion();
        assertEquals("Selected Tags(1)", text(main.findViewById(R.id.NSVFilter), R.id.tv_selected_tags));
        main.findViewById(R.id.btn_filter_search).performClick();
        shown(2);
        check(R.id.cbDraft, R.id.cb_withCopy, R.id.cb_withoutLink, R.id.cb_withoutTwitter);
        main.findViewById(R.id.btn_filter_search).performClick();
        shown(1);
        assertEquals("Free coffee for everyone!!!", text(row(list, 0), R.id.tvDesc));
        check(R.id.cb_withPhoto);
        main.findViewById(R.id.btn_filter_search).performClick();
        until(() -> main.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.btn_reset).performClick();
        shown(5);
    }

    @Test
    public void openASavedPostReadAndAddCommentsCancelTheApprovalRequestEditAndDelete() throws Exception {
        main = open(R.id.nav_database);
        shown(5);
        row(list, 4).findViewById(R.id.RMain).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        SavedPostDetailsActivity details = Robolectric.buildActivity(SavedPostDetailsActivity.class, open.intent).setup().get();
        View screen = details.getWindow().getDecorView();
        until(() -> "Package ID : 2".equals(text(screen, R.id.tv_package)));
        assertEquals("Meet our team at Downtown", text(screen, R.id.tv_discp));
        assertEquals("Awaiting approval", text(screen, R.id.tv_status_info));
        assertEquals("Tags(1)", text(screen, R.id.tv_tags));
        TabLayout tabs = details.findViewById(R.id.tabs);
        assertEquals("2", text(tabs.getTabAt(1).getCustomView(), R.id.count));

        tabs.getTabAt(1).select();
        until(() -> tabs.getTabAt(1).getCustomView().findViewById(R.id.count).getVisibility() == View.GONE);
        RecyclerView comments = screen.findViewById(R.id.rvComments);
        until(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 2);
        assertEquals("Please add the store hours.", text(row(comments, 0), R.id.tv_comments));
        assertEquals("06/02/24 at 10:00 AM", text(row(comments, 0), R.id.tv_date));
        assertEquals("02", text(screen, R.id.tvCount));
        ((EditText) screen.findViewById(R.id.et_postComments)).setText("Hours added below");
        screen.findViewById(R.id.llt_postComment).performClick();
        until(() -> "03".equals(text(details.getWindow().getDecorView(), R.id.tvCount)));
        assertTrue(Backend.table("saved_post_comments").toString().contains("Hours added below"));

        tabs.getTabAt(0).select();
        View cancel = details.getWindow().getDecorView().findViewById(R.id.btn_cApprove);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        until(() -> QueueTest.record("saved_posts", 2).get("status_id").getAsInt() == 1);
        until(() -> "Draft".equals(text(details.getWindow().getDecorView(), R.id.tv_status_info)));
        assertEquals(View.GONE, cancel.getVisibility());

        details.getWindow().getDecorView().findViewById(R.id.btn_ESP).performClick();
        Intent edit = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(CreatePostActivity.class.getName(), edit.getComponent().getClassName());
        CreatePostActivity composer = Robolectric.buildActivity(CreatePostActivity.class, edit).setup().get();
        until(() -> text(composer.getWindow().getDecorView(), R.id.etBox).startsWith("Meet our team at Downtown"));

        shadowOf(details).clickMenuItem(R.id.m_delete);
        QueueTest.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        until(details::isFinishing);
        assertEquals("Post deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(null, QueueTest.record("saved_posts", 2));
        shadowOf(main).receiveResult(open.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        shown(5);
        assertEquals("Try our new summer latte!", text(row(list, 4), R.id.tvDesc));
    }

    @Test
    public void anEndedSessionDoesNotLeaveTheListLoading() throws Exception {
        main = open(R.id.nav_database);
        shown(5);
        Backend.start();
        SearchView search = main.findViewById(R.id.searchView);
        search.setQuery("beans", true);
        until(() -> Backend.REQUESTS.stream().anyMatch(r -> r.contains("saved_posts"))
                && main.findViewById(R.id.mProgressBar).getVisibility() == View.GONE);
        Backend.REQUESTS.clear();
        search.setQuery("", false);
        until(() -> Backend.REQUESTS.stream().anyMatch(r -> r.contains("saved_posts"))
                && main.findViewById(R.id.mProgressBar).getVisibility() == View.GONE);
    }

    @Test
    public void anEndedSessionDoesNotLeaveTheTagFieldLoading() throws Exception {
        main = open(R.id.nav_database);
        shown(5);
        main.findViewById(R.id.ivFilter).performClick();
        Backend.start();
        DelayAutoCompleteTextView tags = main.findViewById(R.id.et_tags_prefix);
        tags.requestFocus();
        tags.setText("cof");
        until(() -> Backend.REQUESTS.stream().anyMatch(r -> r.endsWith("/tags"))
                && main.findViewById(R.id.pb_loading_indicator).getVisibility() == View.GONE);
    }
}

package app.brand.videos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.R;
import com.pack.rallio.activities.ActualPostActivity;
import com.pack.rallio.activities.CreatePostActivity;
import com.pack.rallio.activities.ImageDetailsActivity;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.MoreImageActivity;
import com.pack.rallio.activities.VideoDetailsForSandBoxAndInboxActivity;
import com.welleren.mvp.utils.AppConstants;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SandboxTest extends MainScreen {

    private MainActivity main;
    private RecyclerView feed;

    private void openSandbox() throws Exception {
        main = open(R.id.nav_sandbox);
        until(() -> (feed = main.findViewById(R.id.rv_sb)) != null && feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
    }

    private void filter(int peer, int platform, String from, String to, int expected) throws Exception {
        until(() -> ((Spinner) main.findViewById(R.id.sprPeers)).getCount() > 1);
        ((Spinner) main.findViewById(R.id.sprPeers)).setSelection(peer);
        ((Spinner) main.findViewById(R.id.sprPlatforms)).setSelection(platform);
        ((TextView) main.findViewById(R.id.tvFDate)).setText(from);
        ((TextView) main.findViewById(R.id.tvTD)).setText(to);
        main.findViewById(R.id.btn_filter_search).performClick();
        until(() -> main.findViewById(R.id.progressBar_sb).getVisibility() == View.GONE
                && (expected == 0 ? main.findViewById(R.id.tv_error_view).getVisibility() == View.VISIBLE : feed.getAdapter().getItemCount() == expected));
    }

    private static Intent next(android.app.Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void browseFilterSearchPageAndLoseAccess() throws Exception {
        openSandbox();
        assertEquals(5, feed.getAdapter().getItemCount());
        assertEquals("Latte art class on Saturday", text(row(feed, 0), R.id.tv_msg));
        ((SandboxFragment) main.getSupportFragmentManager().findFragmentById(R.id.FLContainer)).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        until(() -> feed.getAdapter().getItemCount() == 6);
        assertEquals("Coffee before your flight", text(row(feed, 5), R.id.tv_msg));

        filter(1, 1, "05/01/2024", "06/30/2024", 1);
        assertEquals("Sunrise espresso at the harbor", text(row(feed, 0), R.id.tv_msg));
        filter(1, 4, "05/01/2024", "06/30/2024", 0);
        main.findViewById(R.id.rbTPP).performClick();
        filter(0, 0, "04/01/2024", "06/30/2024", 5);
        assertEquals("Coffee before your flight", text(row(feed, 0), R.id.tv_msg));

        SearchView search = main.findViewById(R.id.searchView);
        EditText box = search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        search.setQuery("mugs", false);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> feed.getVisibility() == View.VISIBLE && feed.getAdapter().getItemCount() == 1);
        assertEquals("Five new mugs in the shop", text(row(feed, 0), R.id.tv_msg));
        search.setQuery("", false);
        until(() -> feed.getAdapter().getItemCount() == 5);

        for (int i = 0; i < Backend.table("accounts").size(); i++) {
            JsonObject a = Backend.table("accounts").get(i).getAsJsonObject();
            if (a.get("id").getAsInt() == 101) a.getAsJsonObject("access").addProperty("activity_feed_sandbox_access", false);
        }
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.pack.rallio.action.UI_UPDATE"));
        until(() -> main.getSupportFragmentManager().findFragmentById(R.id.FLContainer) instanceof QueueFragment);
    }

    @Test
    public void reuseOpenAndViewACardsMedia() throws Exception {
        openSandbox();
        View harbor = row(feed, 1);
        harbor.findViewById(R.id.lt_reuse_details).performClick();
        Intent reuse = next(main, CreatePostActivity.class);
        assertEquals(4, reuse.getIntExtra(AppConstants.CREATE_POST_FOR_KEY, 0));
        assertEquals("Sunrise espresso at the harbor", reuse.getStringExtra("postText"));
        assertEquals("facebook_post", reuse.getStringExtra("platform_type"));
        assertEquals(Arrays.asList("https://media.example/102/view.jpg"), reuse.getStringArrayListExtra("postImageUrls"));
        harbor.findViewById(R.id.lt_web_link).performClick();
        assertEquals("https://facebook.example/posts/1", next(main, ActualPostActivity.class).getStringExtra("web"));

        row((RecyclerView) harbor.findViewById(R.id.rv_image), 0).findViewById(R.id.iv_image).performClick();
        ImageDetailsActivity photo = Robolectric.buildActivity(ImageDetailsActivity.class, next(main, ImageDetailsActivity.class)).setup().get();
        assertEquals("Brightway Harbor", text(photo.getWindow().getDecorView(), R.id.tv_location_name));
        photo.findViewById(R.id.rt_reUse).performClick();
        assertEquals(Arrays.asList("https://media.example/102/view.jpg"), next(photo, CreatePostActivity.class).getStringArrayListExtra("postImageUrls"));

        row((RecyclerView) row(feed, 3).findViewById(R.id.rv_image), 3).findViewById(R.id.tv_more).performClick();
        MoreImageActivity more = Robolectric.buildActivity(MoreImageActivity.class, next(main, MoreImageActivity.class)).setup().get();
        RecyclerView grid = more.findViewById(R.id.iv_more_image);
        assertEquals(5, grid.getAdapter().getItemCount());
        row(grid, 1).findViewById(R.id.cb_select_image).performClick();
        row(grid, 4).findViewById(R.id.cb_select_image).performClick();
        more.onOptionsItemSelected(new RoboMenuItem(R.id.m_re_use));
        assertEquals(Arrays.asList("https://media.example/103/mug2.jpg", "https://media.example/103/mug5.jpg"),
                next(more, CreatePostActivity.class).getStringArrayListExtra("postImageUrls"));

        View hiring = row(feed, 4);
        hiring.findViewById(R.id.lt_reuse_details).performClick();
        assertEquals("Only photos posted through Welleren can be reused", ShadowToast.getTextOfLatestToast());
        row((RecyclerView) hiring.findViewById(R.id.rv_image), 0).findViewById(R.id.iv_image).performClick();
        VideoDetailsForSandBoxAndInboxActivity gif = Robolectric.buildActivity(VideoDetailsForSandBoxAndInboxActivity.class,
                next(main, VideoDetailsForSandBoxAndInboxActivity.class)).setup().get();
        assertEquals("Brightway Harbor", text(gif.getWindow().getDecorView(), R.id.tv_location_name));
        assertEquals(View.GONE, gif.findViewById(R.id.iv_play_icon).getVisibility());
    }
}

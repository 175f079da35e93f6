package app.brand.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.R;
import com.pack.rallio.activities.ImageLibraryDetailsActivity;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.PhotoDetailsActivity;
import com.pack.rallio.activities.SplashScreenActivity;
import com.pack.rallio.activities.VideoDetailsActivity;
import com.pack.rallio.activities.VideoLibraryDetailsActivity;
import com.pack.rallio.views.DelayAutoCompleteTextView;
import com.welleren.mvp.mvp.model.Brand.BrandVideosPojo;
import com.welleren.mvp.mvp.model.Brand.CorporatePhotosPojo;
import com.welleren.mvp.mvp.model.Tags;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The media library jobs, each from sign-in through the drawer's Database against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest extends MainScreen {

    private MainActivity main;

    @Before
    public void openDatabase() throws Exception {
        main = open(R.id.nav_database);
        until(() -> shown(R.id.FLContainer) instanceof DataBaseFragment && shown(R.id.FLContainer).getView() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openDrawerItem(int id, Class<?> screen) throws InterruptedException {
        Fragment before = shown(R.id.FLContainer);
        MainActivity.navigationView.getMenu().performIdentifierAction(id, 0);
        until(() -> shown(R.id.FLContainer) != before && screen.isInstance(shown(R.id.FLContainer)) && shown(R.id.FLContainer).getView() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown(int container) {
        return main.getSupportFragmentManager().findFragmentById(container);
    }

    private View section(int tab, int container, Class<?> type) throws InterruptedException {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        until(() -> type.isInstance(shown(container)) && shown(container).getView() != null);
        return shown(container).requireView();
    }

    private void filter(View section, int radio) {
        section.findViewById(R.id.iv_choose_filter).performClick();
        section.findViewById(radio).performClick();
        section.findViewById(R.id.btn_filter_apply).performClick();
    }

    /** Waits for the grid to settle on the given number of items (0: the empty text shows). */
    private RecyclerView grid(View section, int id, int count) throws InterruptedException {
        RecyclerView grid = section.findViewById(id);
        TextView empty = section.findViewById(R.id.empty_view);
        until(() -> count == 0 ? empty.getVisibility() == View.VISIBLE
                : grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null && grid.getAdapter().getItemCount() == count);
        return grid;
    }

    private void search(View section, String query) {
        section.findViewById(R.id.iv_search).performClick();
        SearchView searchView = section.findViewById(R.id.searchView);
        searchView.setQuery(query, false);
        TextView text = searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Drags a finger up past the list's end, as a user asks for the next page; the layout calls its listener once its spinner has settled, on frames Robolectric doesn't draw. */
    private void swipeUp(View section, RecyclerView grid) throws Exception {
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        SwipyRefreshLayout layout = section.findViewById(R.id.swipyrefreshlayout);
        long t = SystemClock.uptimeMillis();
        int x = layout.getWidth() / 2, bottom = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, bottom - i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, bottom - 600, 0));
        assertTrue(layout.isRefreshing());
        Field listener = SwipyRefreshLayout.class.getDeclaredField("mListener"), direction = SwipyRefreshLayout.class.getDeclaredField("mDirection");
        listener.setAccessible(true);
        direction.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh((SwipyRefreshLayoutDirection) direction.get(layout));
    }

    /** Types into the custom-tag box and taps the first suggestion once it is the given tag. */
    private void pickTag(View section, String prefix, String tag) throws Exception {
        section.findViewById(R.id.tvCustomTag).performClick();
        DelayAutoCompleteTextView input = section.findViewById(R.id.et_tags_prefix);
        input.requestFocus();
        input.setText(prefix);
        until(() -> input.getAdapter().getCount() > 0 && tag.equals(((Tags.Tag) input.getAdapter().getItem(0)).getName()));
        input.showDropDown();
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView list = ((ListPopupWindow) popup.get(input)).getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("Selected Tags(1)", ((TextView) section.findViewById(R.id.tvCustomTag)).getText().toString());
    }

    private Intent opened(Class<?> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void browseBrandVideosWithSearchTagsAndPaging() throws Exception {
        filter(section(2, R.id.ft_videos_container, MyVideosFragment.class), R.id.rb_brand);
        View brand = section(2, R.id.ft_videos_container, BrandVideosFragment.class);
        swipeUp(brand, grid(brand, R.id.rvBrandVideos, 2));
        until(() -> "No more data available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ((RecyclerView) brand.findViewById(R.id.rvBrandVideos)).getAdapter().getItemCount());

        pickTag(brand, "sum", "summer");
        search(brand, "nothing like this");
        grid(brand, R.id.rvBrandVideos, 0);
        search(brand, "");
        row(grid(brand, R.id.rvBrandVideos, 1), 0).performClick();
        Intent details = opened(VideoDetailsActivity.class);
        assertEquals("Summer teaser", ((BrandVideosPojo.Video) details.getSerializableExtra("KEY_PHOTO_POJO")).getName());
    }

    @Test
    public void browseAllVideosOpensBrandAndOwnOnes() throws Exception {
        View all = section(2, R.id.ft_videos_container, MyVideosFragment.class);
        grid(all, R.id.rvMyVideo, 3);
        search(all, "latte");
        grid(all, R.id.rvMyVideo, 1);
        search(all, "nothing like this");
        grid(all, R.id.rvMyVideo, 0);
        search(all, "");
        RecyclerView grid = grid(all, R.id.rvMyVideo, 3);
        row(grid, 0).performClick();
        Intent own = opened(VideoLibraryDetailsActivity.class);
        assertTrue(own.getStringExtra("KEY_IMAGE_LIB_POJO").contains("Pouring a latte"));
        row(grid, 1).performClick();
        assertEquals("Summer teaser", ((BrandVideosPojo.Video) opened(VideoDetailsActivity.class).getSerializableExtra("KEY_PHOTO_POJO")).getName());
    }

    @Test
    public void browseMyVideos() throws Exception {
        filter(section(2, R.id.ft_videos_container, MyVideosFragment.class), R.id.rb_my);
        View mine = section(2, R.id.ft_videos_container, VideoListFragment.class);
        row(grid(mine, R.id.rvMyVideo, 1), 0).performClick();
        assertEquals(0, opened(VideoLibraryDetailsActivity.class).getIntExtra("getPos", -1));
        search(mine, "nothing like this");
        grid(mine, R.id.rvMyVideo, 0);
    }

    @Test
    public void browseBrandPhotosByTag() throws Exception {
        filter(section(1, R.id.ft_images_container, BothImagesFragment.class), R.id.rb_brand);
        View brand = section(1, R.id.ft_images_container, BrandPhotosFragment.class);
        grid(brand, R.id.rvBrandPhotos, 3);
        pickTag(brand, "hol", "holiday");
        search(brand, "");
        row(grid(brand, R.id.rvBrandPhotos, 1), 0).performClick();
        Intent details = opened(PhotoDetailsActivity.class);
        assertEquals("Holiday cups", ((CorporatePhotosPojo.Photo) details.getSerializableExtra("KEY_PHOTO_POJO")).getName());
    }

    @Test
    public void browseAllImagesWithPagingAndSearch() throws Exception {
        View all = section(1, R.id.ft_images_container, BothImagesFragment.class);
        swipeUp(all, grid(all, R.id.rvBothImages, 5));
        grid(all, R.id.rvBothImages, 6);
        search(all, "nothing like this");
        grid(all, R.id.rvBothImages, 0);
        search(all, "summer");
        row(grid(all, R.id.rvBothImages, 2), 1).performClick();
        assertEquals("Summer menu", ((CorporatePhotosPojo.Photo) opened(PhotoDetailsActivity.class).getSerializableExtra("KEY_PHOTO_POJO")).getName());

        // A pull from the top while the query is entered clears it and loads page 1 once, so the next page follows it.
        int asked = photoRequests();
        SwipyRefreshLayout layout = all.findViewById(R.id.swipyrefreshlayout);
        Field listener = SwipyRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh(SwipyRefreshLayoutDirection.TOP);
        swipeUp(all, grid(all, R.id.rvBothImages, 5));
        grid(all, R.id.rvBothImages, 6);
        assertEquals(2, photoRequests() - asked);
    }

    private static int photoRequests() {
        synchronized (Backend.REQUESTS) {
            return (int) Backend.REQUESTS.stream().filter(r -> r.startsWith("GET ") && r.endsWith("/photos")).count();
        }
    }

    @Test
    public void browseImageLibraryAndEditOne() throws Exception {
        Backend.table("photos").get(5).getAsJsonObject().addProperty("tags_list", "summer,patio");
        filter(section(1, R.id.ft_images_container, BothImagesFragment.class), R.id.rb_my);
        View library = section(1, R.id.ft_images_container, PersonalPhotosFragment.class);
        grid(library, R.id.rvBothImages, 3);
        search(library, "nothing like this");
        grid(library, R.id.rvBothImages, 0);
        search(library, "");
        RecyclerView grid = grid(library, R.id.rvBothImages, 3);
        row(grid, 0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ImageLibraryDetailsActivity.class.getName(), request.intent.getComponent().getClassName());

        ImageLibraryDetailsActivity details = Robolectric.buildActivity(ImageLibraryDetailsActivity.class, request.intent).setup().get();
        ChipGroup tags = details.findViewById(R.id.tagLayout);
        until(() -> tags.getChildCount() == 2);
        ((Chip) tags.getChildAt(1)).performCloseIconClick();
        assertEquals("Tags (1)", text(details.getWindow().getDecorView(), R.id.tv_selected_tags));
        ((TextView) details.findViewById(R.id.et_comment)).setText("Patio in spring");
        details.findViewById(R.id.tv_update_image).performClick();
        until(details::isFinishing);
        shadowOf(main).receiveResult(request.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());

        until(() -> main.getString(R.string.employee_generated_content).equals(text(row(grid, 0), R.id.tvImageName)));
        for (JsonElement photo : Backend.table("photos")) {
            if (photo.getAsJsonObject().get("id").getAsInt() == 6) {
                assertEquals("Patio in spring", photo.getAsJsonObject().get("comments").getAsString());
                assertEquals("summer", photo.getAsJsonObject().get("tags_list").getAsString());
            }
        }
    }

    @Test
    public void sectionsFollowTheTabAndLeaveWithTheDatabase() throws Exception {
        assertTrue(shown(R.id.ft_saved_posts_container).isMenuVisible());
        assertFalse(shown(R.id.ft_images_container).isMenuVisible());
        section(1, R.id.ft_images_container, BothImagesFragment.class);
        assertFalse(shown(R.id.ft_saved_posts_container).isMenuVisible());
        assertTrue(shown(R.id.ft_images_container).isMenuVisible());

        openDrawerItem(R.id.nav_queue, QueueFragment.class);
        until(() -> main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof BothImagesFragment || f instanceof SavedPostFragment || f instanceof MyVideosFragment));
        openDrawerItem(R.id.nav_database, DataBaseFragment.class);
        openDrawerItem(R.id.nav_database, DataBaseFragment.class);
        section(1, R.id.ft_images_container, BothImagesFragment.class);
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BothImagesFragment).count());
    }

    @Test
    public void deepLinkOpensTheImagesSectionWithTheUploadChooser() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, new Intent().putExtra("referrerId", "fromDeepLink")).setup().get();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started(splash)).setup();
        main = controller.get();
        until(() -> shown(R.id.FLContainer) instanceof DataBaseFragment && shown(R.id.ft_images_container) instanceof BothImagesFragment);
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tabs)).getSelectedTabPosition());
        until(() -> DialogUtils.photoChooserDialog != null && DialogUtils.photoChooserDialog.isShowing());
        controller.pause();
        assertEquals(0, SplashScreenActivity.deepLinkFlag);
    }
}

package app.brand.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pack.rallio.R;
import com.pack.rallio.activities.ImageLibraryDetailsActivity;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.VideoLibraryDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.backend.Backend;

/** Deleting an own item from its details screen, opened from the library list. */
@RunWith(RobolectricTestRunner.class)
public class DeleteOwnMediaTest extends MainScreen {

    /** Opens Database, the given tab, filters it to own items, opens the first and deletes it there; returns its id once the list has dropped it. */
    private static int deleteFirstOwn(int tab, int container, int listId, int count, Class<? extends Activity> details) throws Exception {
        MainActivity main = open(R.id.nav_database);
        until(() -> main.getSupportFragmentManager().findFragmentById(R.id.FLContainer) instanceof DataBaseFragment);
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        until(() -> main.getSupportFragmentManager().findFragmentById(container) != null && main.getSupportFragmentManager().findFragmentById(container).getView() != null);
        Fragment all = main.getSupportFragmentManager().findFragmentById(container);
        all.requireView().findViewById(R.id.iv_choose_filter).performClick();
        all.requireView().findViewById(R.id.rb_my).performClick();
        all.requireView().findViewById(R.id.btn_filter_apply).performClick();
        until(() -> main.getSupportFragmentManager().findFragmentById(container) != all && main.getSupportFragmentManager().findFragmentById(container).getView() != null);
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(container).requireView().findViewById(listId);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        row(list, 0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        int deleted = JsonParser.parseString(request.intent.getStringExtra("KEY_IMAGE_LIB_POJO")).getAsJsonObject().get("id").getAsInt();

        Activity screen = Robolectric.buildActivity(details, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.m_delete, 0));
        until(screen::isFinishing);
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        until(() -> list.getAdapter().getItemCount() == count - 1);
        return deleted;
    }

    private static void gone(String table, int id, int left) {
        for (JsonElement item : Backend.table(table)) {
            assertNotEquals(id, item.getAsJsonObject().get("id").getAsInt());
        }
        assertEquals(left, Backend.table(table).size());
    }

    @Test
    public void deleteOwnPhotoLeavesTheList() throws Exception {
        gone("photos", deleteFirstOwn(1, R.id.ft_images_container, R.id.rvBothImages, 3, ImageLibraryDetailsActivity.class), 6);
    }

    @Test
    public void deleteOwnVideoLeavesTheList() throws Exception {
        gone("videos", deleteFirstOwn(2, R.id.ft_videos_container, R.id.rvMyVideo, 1, VideoLibraryDetailsActivity.class), 3);
    }
}

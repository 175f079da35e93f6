package app.brand.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.FcmNotify.MyFirebaseMessagingService;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RewardsFragmentTest extends MainScreen {

    private MainActivity main;

    /** Unregisters the screen's UI_UPDATE receiver, which would otherwise outlive the test. */
    @After
    public void close() {
        MyFirebaseMessagingService.lastType = null;
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
    }

    private <T extends Fragment> T tab(Class<T> type) {
        Fragment section = main.getSupportFragmentManager().findFragmentById(R.id.FLContainer);
        if (section instanceof RewardsFragment)
            for (Fragment f : section.getChildFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        return null;
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    private void openRewards() throws Exception {
        MainActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_reward, 0);
        until(() -> tab(RewardsOngoingFragment.class) != null && tab(RewardsHistoryFragment.class) != null
                && !text(tab(RewardsHistoryFragment.class).getView(), R.id.tv_achieved).isEmpty()
                        | !text(tab(RewardsHistoryFragment.class).getView(), R.id.tv_error_view).isEmpty());
    }

    @Test
    public void bothTabsShowTheirCountsAndProgrammesAndPagingPastTheEndSaysSo() throws Exception {
        main = open(R.id.nav_reward);
        openRewards();

        View ongoing = tab(RewardsOngoingFragment.class).getView();
        until(() -> !text(ongoing, R.id.tv_achieved).isEmpty());
        assertEquals("2", text(ongoing, R.id.tv_active_programs));
        assertEquals("1", text(ongoing, R.id.tv_achieved));
        List<String> cards = texts(ongoing, new ArrayList<>());
        assertTrue(cards.toString(), cards.contains("Photo of the month") && cards.contains("Upload 3 photos") && cards.contains("Summer posting challenge"));
        List<String> history = texts(tab(RewardsHistoryFragment.class).getView(), new ArrayList<>());
        assertTrue(history.toString(), history.contains("Spring reviews drive") && history.contains("Expired:"));
        assertFalse(history.toString(), history.contains("Photo of the month"));

        tab(RewardsOngoingFragment.class).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        until(() -> "No more data available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAchieverPushOpensAnEmptyHistory() throws Exception {
        main = open(R.id.nav_reward);
        JsonArray programs = Backend.table("reward_programs");
        for (int i = programs.size() - 1; i >= 0; i--)
            if (programs.get(i).getAsJsonObject().get("id").getAsInt() == 3) programs.remove(i);
        MyFirebaseMessagingService.lastType = "RP_ACHIEVER_NOTIFICATION";
        openRewards();

        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("No Rewards Available!", text(tab(RewardsHistoryFragment.class).getView(), R.id.tv_error_view));
        assertEquals(View.GONE, tab(RewardsHistoryFragment.class).getView().findViewById(R.id.rv_history).getVisibility());
    }

    @Test
    public void withoutTheActivateFeatureTheSectionHandsBackToDatabase() throws Exception {
        main = open(R.id.nav_reward);
        until(() -> tab(RewardsOngoingFragment.class) != null);
        for (int i = 0; i < Backend.table("accounts").size(); i++)
            if (Backend.table("accounts").get(i).getAsJsonObject().get("id").getAsInt() == 102)
                Backend.table("accounts").get(i).getAsJsonObject().getAsJsonObject("features").addProperty("activate", false);
        MainActivity.accountId = 102;
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.pack.rallio.action.UI_UPDATE"));
        until(() -> main.getSupportFragmentManager().findFragmentById(R.id.FLContainer) instanceof DataBaseFragment);
    }
}

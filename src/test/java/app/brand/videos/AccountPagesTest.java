package app.brand.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest extends MainScreen {

    private MainActivity main;

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    private static void expectTexts(View view, String expected) throws InterruptedException {
        try {
            until(() -> texts(view).startsWith(expected));
        } catch (AssertionError e) {
            assertEquals(expected, texts(view));
        }
    }

    private View screen(int navId, Class<? extends Fragment> type) throws Exception {
        main = open(navId);
        until(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.FLContainer))
                && main.getSupportFragmentManager().findFragmentById(R.id.FLContainer).getView() != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.FLContainer).getView();
    }

    @Test
    public void leaderboardShowsEachMetricForTheAccountFilteredByNameAndRange() throws Exception {
        View screen = screen(R.id.nav_leaderboard, LeaderboardFragment.class);
        assertTrue(MainActivity.navigationView.getMenu().findItem(R.id.nav_leaderboard).isVisible());
        RecyclerView list = screen.findViewById(R.id.rv_leaderboard);
        expectTexts(list, "1|Bob Barista|2|120|2|Alice Admin|3|100|");

        ((Spinner) screen.findViewById(R.id.spr_metric)).setSelection(1);
        expectTexts(list, "1|Bob Barista|Advocacy Posts|9|2|90|2|Alice Admin|Advocacy Posts|6|3|60|");

        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("alice", false);
        expectTexts(list, "1|Alice Admin|Advocacy Posts|6|3|60|");

        ((Spinner) screen.findViewById(R.id.spr_date_range)).setSelection(1);
        expectTexts(screen.findViewById(R.id.tv_message), "No data found|");
        assertNull(list.getAdapter());
    }

    @Test
    public void directoryListingShowsListingsAndSavesEditedHours() throws Exception {
        View screen = screen(R.id.nav_settings, SettingsFragment.class);
        SettingsFragment.viewPager.setCurrentItem(1);
        RecyclerView listings = screen.findViewById(R.id.rv_listings);
        expectTexts(listings, "Google|Connected|Yelp|Connection pending|Bing|Require Action|");
        listings.getChildAt(0).performClick();
        assertEquals("https://maps.example/bw-downtown", started(main).getStringExtra("web"));

        RecyclerView hours = screen.findViewById(R.id.rv_business_hours);
        expectTexts(hours, "Monday|OPEN|Opens|07:00am|Closes|06:00pm|Sunday|CLOSED|");
        hours.getChildAt(0).findViewById(R.id.iv_new_hours).performClick();
        expectTexts(hours, "Monday|OPEN|Opens|07:00am|Closes|06:00pm|Opens|09:00am|Closes|05:00pm|");

        SettingsFragment.viewPager.setCurrentItem(2);
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        until(() -> SettingsFragment.viewPager.getCurrentItem() == 1);

        screen.findViewById(R.id.tv_update_hours).performClick();
        until(() -> "Business hours updated".equals(ShadowToast.getTextOfLatestToast()));
        StringBuilder slots = new StringBuilder();
        for (JsonElement slot : Backend.table("accounts").get(0).getAsJsonObject().getAsJsonArray("business_hours").get(0).getAsJsonObject().getAsJsonArray("slots"))
            slots.append(slot.getAsJsonObject().get("start").getAsString()).append('-').append(slot.getAsJsonObject().get("end").getAsString()).append(' ');
        assertEquals("07:00AM-06:00PM 09:00AM-05:00PM ", slots.toString());
    }

    @Test
    public void socialProfilesShowTheAccountsNetworksAndFollowTheChosenAccount() throws Exception {
        View screen = screen(R.id.nav_settings, SettingsFragment.class);
        SettingsFragment.viewPager.setCurrentItem(2);
        View profiles = screen.findViewById(R.id.lt_social_profiles);
        expectTexts(profiles, "Facebook: Brightway Downtown|Connected|Twitter: @bwdowntown|Connected|");
        profiles.findViewById(R.id.cv_parent).performClick();
        assertEquals("https://facebook.example/bw-downtown", started(main).getStringExtra("web"));

        ((RecyclerView) main.findViewById(R.id.rvBranchList)).getChildAt(1).performClick();
        until(() -> MainActivity.accountId == 102 && texts(main.findViewById(R.id.lt_social_profiles))
                .equals("Facebook|Connected|Twitter|Not connected|LinkedIn|Not connected|Instagram|Not connected|Google|Connected|Yelp|Not connected|"));
    }
}

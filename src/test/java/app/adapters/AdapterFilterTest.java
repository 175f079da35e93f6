package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Filterable;

import com.google.gson.Gson;
import com.welleren.mvp.mvp.model.BusinessProfile.Countries;
import com.welleren.mvp.mvp.model.BusinessProfile.SubCategories;
import com.welleren.mvp.mvp.model.BusinessProfile.TimeZones;
import com.welleren.mvp.mvp.model.LeaderBoards.LeaderBoard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdapterFilterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static <T> List<T> parse(String json, Class<T[]> type) {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, type)));
    }

    private static void filter(Filterable adapter, String query) throws InterruptedException {
        boolean[] done = {false};
        adapter.getFilter().filter(query, count -> done[0] = true);
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
    }

    @Test
    public void countrySearchMatchesPartOfTheNameInAnyCaseAndClearingShowsAll() throws Exception {
        CountryAdapter adapter = new CountryAdapter(context, parse("[{\"name\":\"India\"},{\"name\":\"Indonesia\"},{\"name\":\"France\"}]", Countries[].class));
        filter(adapter, "IND");
        assertEquals(2, adapter.getItemCount());
        assertEquals("Indonesia", adapter.items.get(1).getName());
        filter(adapter, "");
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void timeZoneSearchMatchesTheLabel() throws Exception {
        TimeZoneAdapter adapter = new TimeZoneAdapter(context, parse("[{\"label\":\"(GMT-08:00) Pacific Time\"},{\"label\":\"(GMT+05:30) Kolkata\"}]", TimeZones[].class));
        filter(adapter, "pacific");
        assertEquals(1, adapter.getItemCount());
        assertEquals("(GMT-08:00) Pacific Time", adapter.timeZones.get(0).getLabel());
    }

    @Test
    public void leaderBoardSearchMatchesAcrossFirstAndLastName() throws Exception {
        LeaderBoardAdapter adapter = new LeaderBoardAdapter(context, parse("[{\"employee\":{\"first_name\":\"Ann\",\"last_name\":\"Lee\"}},"
                + "{\"employee\":{\"first_name\":\"Lee\",\"last_name\":\"Park\"}},{\"employee\":{\"first_name\":\"Bo\",\"last_name\":\"Kim\"}}]", LeaderBoard[].class));
        filter(adapter, "n le");
        assertEquals(1, adapter.getItemCount());
        filter(adapter, "lee");
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void categorySearchFiltersTheCategoryAdapter() throws Exception {
        CategoryAdapter adapter = new CategoryAdapter(context, parse("[{\"name\":\"Plumber\"},{\"name\":\"Bakery\"}]", SubCategories.Subcategory[].class), true);
        filter(adapter, "bak");
        assertEquals(1, adapter.getItemCount());
        assertEquals("Bakery", adapter.subcategories.get(0).getName());
    }
}

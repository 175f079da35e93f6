package com.pack.rallio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.pack.rallio.R;
import com.welleren.mvp.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CategoriesActivityTest {

    @Test
    public void searchingAndTappingACountryReturnsItUnderThePickerContract() throws Exception {
        Intent intent = new Intent().putExtra("CategoryType", "Countries")
                .putExtra("Countries", "[{\"code\":\"FR\",\"name\":\"France\"},{\"code\":\"IN\",\"name\":\"India\"},{\"code\":\"ID\",\"name\":\"Indonesia\"}]");
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class, intent).setup().get();
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("indo", false);
        RecyclerView list = activity.findViewById(R.id.rv_categories);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(AppConstants.MODE_20, shadow.getResultCode());
        assertEquals("Countries", shadow.getResultIntent().getStringExtra("CategoryType"));
        assertEquals("[{\"code\":\"ID\",\"name\":\"Indonesia\"}]", shadow.getResultIntent().getStringExtra("Countries"));
        assertTrue(activity.isFinishing());
    }
}

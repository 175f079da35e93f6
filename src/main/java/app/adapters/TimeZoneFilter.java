/*
 * Narrows a fixed list of time zones to those whose label contains the typed text, ignoring case,
 * and hands the result to the time zone adapter. performFiltering builds the match list.
 * publishResults swaps that list into the adapter's field and refreshes the adapter. A null or
 * empty constraint returns the full source list itself, not a copy.
 */
package app.adapters;

import android.widget.Filter;

import com.welleren.mvp.mvp.model.BusinessProfile.TimeZones;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneFilter extends Filter {

    private final List<TimeZones> timeZones;
    private final TimeZoneAdapter adapter;

    public TimeZoneFilter(List<TimeZones> timeZones, TimeZoneAdapter adapter) {
        this.timeZones = timeZones;
        this.adapter = adapter;
    }

    /**
     * Android's Filter runs this on a worker thread. It only reads the source list and builds a
     * new one.
     */
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() > 0) {
            constraint = constraint.toString().toLowerCase();
            ArrayList<TimeZones> filterTimeZones = new ArrayList<>();
            for (TimeZones timeZone : timeZones) {
                // For example, "pac" keeps any label containing "Pacific" in any letter case.
                if (timeZone.getLabel().toLowerCase().contains(constraint.toString().toLowerCase())) {
                    filterTimeZones.add(timeZone);
                }
            }
            results.count = filterTimeZones.size();
            results.values = filterTimeZones;
        } else {
            results.count = timeZones.size();
            results.values = timeZones;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Filter calls this on the main thread, so the adapter's list is replaced and redrawn
        // there.
        adapter.timeZones = (ArrayList<TimeZones>) results.values;
        adapter.notifyDataSetChanged();
    }
}

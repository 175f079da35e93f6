/*
 * Keeps the countries whose name contains the query, ignoring case, and hands the result to
 * CountryAdapter. performFiltering builds the match list, and publishResults swaps it into the
 * adapter's shown list and redraws.
 */
package app.adapters;

import android.widget.Filter;

import com.welleren.mvp.mvp.model.BusinessProfile.Countries;

import java.util.ArrayList;
import java.util.List;

public class CountryFilter extends Filter {
    private final List<Countries> countries;
    private final CountryAdapter adapter;

    public CountryFilter(List<Countries> countries, CountryAdapter adapter) {
        this.countries = countries;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // A null or empty query yields the whole list, which restores every country once the query
        // is cleared.
        if (charSequence!=null && charSequence.length()>0){
            charSequence = charSequence.toString().toLowerCase();
            ArrayList<Countries> filteredPlayers = new ArrayList<>();

            for (Countries countries1:countries){
                // Substring match on lowercased text, e.g. query "In" becomes "in" and matches
                // India and Finland.
                if (countries1.getName().toLowerCase().contains(charSequence.toString().toLowerCase())){
                    filteredPlayers.add(countries1);
                }
            }
            filterResults.count = filteredPlayers.size();
            filterResults.values = filteredPlayers;
        }else {
            filterResults.count = countries.size();
            filterResults.values = countries;
        }
        return filterResults;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Only the shown list changes; the searched list stays whole for the next query.
        adapter.items = (ArrayList<Countries>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}

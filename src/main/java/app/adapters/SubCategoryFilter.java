/*
 * Keeps the subcategories whose name contains the query, ignoring case, and publishes the matches
 * into CategoryAdapter's subcategories field. It works in the same two steps as the country
 * filter: build the matches, then swap them in and redraw.
 */
package app.adapters;

import android.widget.Filter;

import com.welleren.mvp.mvp.model.BusinessProfile.SubCategories;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryFilter extends Filter {
    private final List<SubCategories.Subcategory> subCategories;
    private final CategoryAdapter adapter;

    public SubCategoryFilter(List<SubCategories.Subcategory> subCategories, CategoryAdapter adapter) {
        this.subCategories = subCategories;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // A null or empty query returns the full subcategory list unchanged.
        if (charSequence!=null && charSequence.length()>0){
            charSequence = charSequence.toString().toLowerCase();
            ArrayList<SubCategories.Subcategory> filteredPlayers = new ArrayList<>();

            for (SubCategories.Subcategory subCategory1: subCategories){
                // Both sides are lowercased, so query "Bar" matches names such as "Wine Bar" or
                // "barber".
                if (subCategory1.getName().toLowerCase().contains(charSequence.toString().toLowerCase())){
                    filteredPlayers.add(subCategory1);
                }
            }
            filterResults.count = filteredPlayers.size();
            filterResults.values = filteredPlayers;
        }else {
            filterResults.count = subCategories.size();
            filterResults.values = subCategories;
        }
        return filterResults;
    }
    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Replaces the adapter's field and redraws every row. The list held here is not changed,
        // so the next query starts from all subcategories.
        adapter.subcategories = (ArrayList<SubCategories.Subcategory>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}

/*
 * Shows country names in a searchable list and reports row taps by position to a listener set from
 * outside. Filtering swaps the shown list through CountryFilter, which always searches the full
 * list given to the constructor. Positions passed to the listener therefore index the currently
 * shown, possibly filtered, list.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.share.callback.ViewClickListener;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.BusinessProfile.Countries;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CategoryHolder> implements Filterable {

    // items is the list shown; filteredItems keeps the full list the filter searches
    public List<Countries> filteredItems,items;
    private ViewClickListener clickListener;
    private CountryFilter filter;

    public CountryAdapter(Context context, List<Countries> items) {
        this.items = items;
        this.filteredItems = items;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, always over the full list, so each query narrows from all
        // countries rather than from the last result.
        if (filter == null){
           filter = new CountryFilter(filteredItems,this);
        }
        return filter;
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final RelativeLayout parentLayout;
        private CategoryHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_categories);
            parentLayout = view.findViewById(R.id.rt_parent_item);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, which the filter swaps in publishResults.
        return items.size();
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, @SuppressLint("RecyclerView") int position) {
        Countries countries = items.get(position);
        holder.nameView.setText(countries.getName());
        // The position captured here is an index into items as bound now; the listener must
        // resolve it against the shown list, not the full one.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check here, so setClickListener must run before any row can be
                // tapped.
                clickListener.onViewClick(view, position);
            }
        });
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories,parent,false);
        return new CategoryHolder(view);
    }

    public void setClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

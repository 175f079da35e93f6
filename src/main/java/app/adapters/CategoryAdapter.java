/*
 * Shows a list of subcategory names in a RecyclerView, either with a checkbox on each row or as
 * plain tappable rows, depending on the flag given at construction. Every tap goes to one
 * CategoryListener as a position plus two flags. getFilter lazily builds a SubCategoryFilter from
 * the starting list and this adapter. getItemCount and onBindViewHolder read whatever list the
 * public subcategories field holds at the time. setListener must be called before the first tap.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.BusinessProfile.SubCategories;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> implements Filterable {

    /**
     * Public, and read on every count and bind, so whatever list is assigned here is the one the
     * RecyclerView shows.
     */
    public List<SubCategories.Subcategory> subcategories;
    private final List<SubCategories.Subcategory> originalList;
    private final boolean showCheckBox;
    private CategoryListener listener;
    private SubCategoryFilter filter;

    @SuppressLint("NotifyDataSetChanged")
    public CategoryAdapter(Context context, List<SubCategories.Subcategory> subcategories, boolean showCheckBox) {
        this.subcategories = subcategories;
        // Refers to the same list object passed in, not a copy, so at construction it is the very
        // list subcategories starts with; this is the list the filter is given.
        originalList = subcategories;
        this.showCheckBox = showCheckBox;
    }

    @Override
    public Filter getFilter() {
        // Built on the first request and reused for every later call.
        if(filter == null){
            filter = new SubCategoryFilter(originalList, this);
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return subcategories.size();
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        SubCategories.Subcategory subcategory = subcategories.get(position);
        holder.categoryName.setText(subcategory.getName());

        // In checkbox mode the second flag follows the checkbox state after the click and the
        // third flag is true; in row mode the whole row reports isChecked true and the third flag
        // false.
        if (showCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.checkBox.isChecked()) {
                        // The position is the one captured when this row was bound.
                        listener.onCategoryChecked(position, true, true);
                    } else {
                        listener.onCategoryChecked(position, false, true);
                    }
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCategoryChecked(position, true, false);
                }
            });
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_categories, parent, false);
        return new CategoryViewHolder(itemView);
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, and RecyclerView pools holders by type, so a holder
        // is only reused for the position it was created for.
        return position;
    }

    public interface CategoryListener {
        void onCategoryChecked(int position, boolean isChecked, boolean isChangedByUser);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView categoryName;
        private final CheckBox checkBox;
        private final RelativeLayout parentLayout;

        private CategoryViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.tv_categories);
            checkBox = itemView.findViewById(R.id.cb_category);
            parentLayout = itemView.findViewById(R.id.rt_parent_item);
        }
    }
}

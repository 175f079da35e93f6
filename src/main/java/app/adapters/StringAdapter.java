/*
 * Shows a checkable list of strings using the same row layout as the category list and reports
 * each checkbox tap to a SelectionListener. The checked state is kept by position in
 * checkedPositions, so a recycled row gets the right checkbox state when it is bound.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pack.rallio.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StringAdapter extends RecyclerView.Adapter<StringAdapter.StringViewHolder> {

    private final List<String> items;
    private SelectionListener listener;
    /**
     * Stores positions, not strings, so the checked state follows the index and duplicate strings
     * are tracked separately.
     */
    private final Set<Integer> checkedPositions = new HashSet<>();

    @SuppressLint("NotifyDataSetChanged")
    public StringAdapter(Context context, List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(final StringViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        String item = items.get(position);
        holder.textView.setText(item);

        holder.checkBox.setVisibility(View.VISIBLE);
        // Restored before the new click listener is attached; setChecked does not fire an
        // OnClickListener, so this causes no callback.
        holder.checkBox.setChecked(checkedPositions.contains(position));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The set is updated first, then the listener gets the position and the new state;
                // the third flag is always true here. The listener must be set before the first
                // tap.
                if (holder.checkBox.isChecked()) checkedPositions.add(position);
                else checkedPositions.remove(position);
                if (holder.checkBox.isChecked()) listener.onItemChecked(position, true, true);
                else listener.onItemChecked(position, false, true);
            }
        });

    }

    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_categories, parent, false);
        return new StringViewHolder(itemView);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onItemChecked(int position, boolean isChecked, boolean isChangedByUser);
    }

    public class StringViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final CheckBox checkBox;


        private StringViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_categories);
            checkBox = itemView.findViewById(R.id.cb_category);
        }
    }
}

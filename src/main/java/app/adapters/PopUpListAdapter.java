/*
 * Fills a pop-up list of PopUpValues rows in one of two modes. Mode 1 is single choice: a tick
 * marks the row that matches the preselected value, and a tap reports that row. Mode 2 is
 * multi-select: a checkbox per row toggles the row's selected flag, and each toggle reports the
 * whole list. The listener has to be supplied through setListener before any row is tapped.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pack.rallio.R;
import com.pack.rallio.views.RCheckBox;
import com.welleren.mvp.mvp.model.PopUpValues;

import java.util.List;

public class PopUpListAdapter extends RecyclerView.Adapter<PopUpListAdapter.PopUpViewHolder> {

    private final List<PopUpValues> items;
    private final Context context;
    private PopUpListener listener;
    /**
     * Compared without regard to case against each row's value to decide where the tick goes. It
     * must not be null, since binding calls a method on it.
     */
    private final String selectedValue;
    /**
     * 1 means single choice and 2 means multi-select. Any other value keeps both indicators as the
     * layout sets them, and taps do nothing.
     */
    private final int selectionMode;

    public PopUpListAdapter(List<PopUpValues> items, Context context, String selectedValue, int selectionMode) {
        this.items = items;
        this.context = context;
        this.selectedValue = selectedValue;
        this.selectionMode = selectionMode;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final PopUpViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.textView.setText(items.get(position).getValue());

        // The divider of the last row is painted white. Other rows get back the background saved
        // when the holder was built, so a recycled holder that was once last is restored.
        if (position == items.size() - 1) {
            holder.divider.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
        } else {
            holder.divider.setBackground(holder.dividerBackground);
        }

        // The tick depends only on the preselected value given at construction, not on taps made
        // since.
        if (selectedValue.equalsIgnoreCase(items.get(position).getValue())) {
            holder.tickIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tickIcon.setVisibility(View.GONE);
        }

        // The checkbox is set from the model's selected flag on every bind, so a recycled holder
        // never keeps another row's check state.
        if (items.get(position).isSelected()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In mode 1 the tapped row's value and the preselected value both go to the
                // listener. The position was captured at bind time.
                if (selectionMode == 1) {
                    listener.onItemSelected(position, items.get(position).getValue(), selectedValue);
                } else if (selectionMode == 2) {
                    // Multi Select
                    if (holder.checkBox.isChecked()) {
                        // The checkbox and the model flag are flipped together so the two stay in
                        // step. The full list, not just the changed row, then goes to the
                        // listener.
                        holder.checkBox.setChecked(false);
                        items.get(position).setSelected(false);
                        listener.onSelectionChanged(items);
                    } else {
                        holder.checkBox.setChecked(true);
                        items.get(position).setSelected(true);
                        listener.onSelectionChanged(items);
                    }
                }

            }
        });

    }

    @Override
    public PopUpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pop_up_list, parent, false);
        return new PopUpViewHolder(v);
    }

    class PopUpViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;
        private final View divider;
        /**
         * The divider's background as inflated, kept so onBindViewHolder can restore it after the
         * white last-row colour.
         */
        private final Drawable dividerBackground;
        private final RelativeLayout rowLayout;
        private final ImageView tickIcon;
        private final RCheckBox checkBox;

        PopUpViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvItem);
            divider = itemView.findViewById(R.id.v_line);
            dividerBackground = divider.getBackground();
            rowLayout = itemView.findViewById(R.id.rt_item);
            tickIcon = itemView.findViewById(R.id.iv_select_tick);
            checkBox = itemView.findViewById(R.id.cb_select_days);

            // Only the indicator for the current mode stays visible. This is settled once per
            // holder because the mode never changes.
            if (selectionMode == 1) {
                checkBox.setVisibility(View.GONE);
                tickIcon.setVisibility(View.VISIBLE);
            } else if (selectionMode == 2) {
                checkBox.setVisibility(View.VISIBLE);
                tickIcon.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(PopUpListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two modes: onItemSelected for mode 1 and onSelectionChanged for mode 2.
     */
    public interface PopUpListener {
        void onItemSelected(int position, String value,String key);
        void onSelectionChanged(List<PopUpValues> item);
    }
}

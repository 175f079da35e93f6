/*
 * Shows time zone labels as clickable RecyclerView rows and exposes a filter over them. Binding
 * and the item count read the public timeZones list, which starts as the same list as
 * originalTimeZones. The filter is built once from originalTimeZones and this adapter and is
 * reused on later getFilter calls. A row tap passes the tapped view and its bind-time position to
 * the listener set through setCategoryListener.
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

import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.BusinessProfile.TimeZones;

import app.share.callback.ViewClickListener;

import java.util.List;

public class TimeZoneAdapter extends RecyclerView.Adapter<TimeZoneAdapter.TimeZoneHolder> implements Filterable {

    /**
     * Kept as the source list handed to the filter, while timeZones is the list the rows are drawn
     * from.
     */
    private List<TimeZones> originalTimeZones;
    public List<TimeZones> timeZones;
    private TimeZoneFilter filter;

    public TimeZoneAdapter(Context context, List<TimeZones> timeZones) {
        this.timeZones = timeZones;
        this.originalTimeZones = timeZones;
    }

    @Override
    public Filter getFilter() {
        // Created lazily, so repeated getFilter calls return the same instance built from the list
        // given at construction.
        if (filter == null) {
            filter = new TimeZoneFilter(originalTimeZones, this);
        }
        return filter;
    }

    private ViewClickListener categoryListener;

    @Override
    public int getItemCount() {
        return timeZones.size();
    }

    @Override
    public void onBindViewHolder(TimeZoneHolder holder, @SuppressLint("RecyclerView") final int position) {
        TimeZones timeZone = timeZones.get(position);
        holder.labelView.setText(timeZone.getLabel());
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // categoryListener must be set before any tap, since it is used without a null
                // check; position is the index at bind time.
                categoryListener.onViewClick(view, position);
            }
        });
    }

    @Override
    public TimeZoneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_categories, parent, false);
        return new TimeZoneHolder(layoutView);
    }

    public class TimeZoneHolder extends RecyclerView.ViewHolder {

        private final TextView labelView;
        private final RelativeLayout parentLayout;

        private TimeZoneHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_categories);
            parentLayout = itemView.findViewById(R.id.rt_parent_item);
        }
    }

    public void setCategoryListener(ViewClickListener listener) {
        this.categoryListener = listener;
    }

}

package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.schedule.Categorized;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseItemAdapter<T extends Categorized> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    protected boolean isLoading;
    protected boolean isLastPage;
    protected boolean isFirstLoad = true;
    protected int headerPosition = -1;
    protected int lastPosition = -1;
    protected int itemOffset;

    private List<T> items = new ArrayList<>();
    private final List<String> sections = new ArrayList<>();
    // each row: {section, item index or -1 for the section's header, ordinal of the item in its section}
    private final List<int[]> rows = new ArrayList<>();
    private int headerLayout;
    private Activity activity;

    public abstract void bindItem(RecyclerView.ViewHolder holder, T item, int recyclerType, int sectionOrdinal, int itemOrdinal, int selectedPosition);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public void setHeader(int headerLayout, Activity activity) {
        this.headerLayout = headerLayout;
        this.activity = activity;
    }

    /**
     * Lays out the items after lastPosition, opening a section whenever the day of an item's
     * category changes; after a first load, later calls append only the new items.
     */
    public void setItems(List<T> items) {
        this.items = items;
        if (isFirstLoad) {
            rows.clear();
            sections.clear();
        }
        int start = rows.size();
        for (int i = lastPosition + 1; i < items.size(); i++) {
            String section = sectionOf(items.get(i));
            if (headerPosition < 0 || !section.equals(sections.get(sections.size() - 1))) {
                headerPosition = rows.size();
                sections.add(section);
                rows.add(new int[]{sections.size() - 1, -1, -1});
                itemOffset++;
            }
            rows.add(new int[]{sections.size() - 1, i, rows.size() - headerPosition - 1});
            lastPosition = i;
        }
        if (isFirstLoad) notifyDataSetChanged();
        else notifyItemRangeInserted(start, rows.size() - start);
        isFirstLoad = false;
    }

    private static String sectionOf(Categorized item) {
        String day = item.getCategory() == null ? "" : item.getCategory().split("T")[0];
        try {
            return new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day));
        } catch (ParseException e) {
            return day;
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(headerLayout, parent, false)) {
            };
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        if (row[1] < 0) {
            ((TextView) holder.itemView).setText(sections.get(row[0]));
        } else {
            bindItem(holder, items.get(row[1]), TYPE_ITEM, row[0], row[2], RecyclerView.NO_POSITION);
        }
    }
}

/*
 * Lists an account's business hours, one row per day group. Each row has a spinner for the hour
 * type and a nested list of time slots. Binding shows the day label, preselects the spinner entry
 * matching the hour's type, and hands the slots to the row's own TimeSlotAdapter along with the
 * row position. Spinner changes and slot events from the nested adapter go out through one
 * ShareErrorListener, tagged with positions so the owner can update the right entry. Slot relays
 * assume setListener was called first.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.brand.videos.BusinessProfileFragment;
import app.share.callback.ShareErrorListener;
import app.share.callback.ShareResultListener;

import com.daimajia.swipe.SwipeLayout;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class BusinessHoursAdapter extends RecyclerView.Adapter<BusinessHoursAdapter.BusinessHourViewHolder> {

    private final List<AccountMetaDetailsPojo.BusinessHour> hours;
    /**
     * Spinner labels come from the hours_time array. Every new holder replaces this list, and
     * onBindViewHolder reads it to find the index to select.
     */
    private List<String> days;
    private ShareErrorListener listener;

    private final Context context;

    public BusinessHoursAdapter(List<AccountMetaDetailsPojo.BusinessHour> hours, Context context) {
        this.context = context;
        this.hours = hours;
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    @Override
    public BusinessHourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_hours, parent, false);

        return new BusinessHourViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BusinessHourViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final AccountMetaDetailsPojo.BusinessHour hour = hours.get(position);

        holder.daysView.setText(hour.getSetDisplayDay());

        // The API type open_24x7 is renamed to OPEN 24H so it can match a spinner label; other
        // types are compared as sent, ignoring case. If several labels match, the last one wins.
        // If none does, the spinner keeps its current choice.
        String dayType = hour.getType().equalsIgnoreCase("open_24x7") ? "OPEN 24H" : hour.getType();

        for (int i = 0; i < days.size(); i++) {

            if (days.get(i).equalsIgnoreCase(dayType)) {
                holder.typeSpinner.setSelection(i);
            }
        }

        // Whatever the type, a non-empty slot list goes to the nested adapter together with this
        // row's position, followed by a full refresh of that adapter.
        if (hour.getType().equalsIgnoreCase("open")) {

            if (hour.getSlots() != null && hour.getSlots().size() > 0) {

                holder.slotAdapter.setSlots(hour.getSlots());

                holder.slotAdapter.setSelectedPosition(position);

                holder.slotAdapter.notifyDataSetChanged();
            }

        } else {

            if (hour.getSlots() != null && hour.getSlots().size() > 0) {

                holder.slotAdapter.setSlots(hour.getSlots());

                holder.slotAdapter.setSelectedPosition(position);

                holder.slotAdapter.notifyDataSetChanged();

            }
        }
        // A null or empty slot list is replaced by a fresh empty list, so a rebound row shows no
        // slots left over from its previous bind.
        if (hour.getSlots() == null || hour.getSlots().isEmpty()) {
            holder.slotAdapter.setSlots(new ArrayList<>());
            holder.slotAdapter.setSelectedPosition(position);
            holder.slotAdapter.notifyDataSetChanged();
        }

        // Each selection sends the chosen label and this row's position to the listener's
        // onShareError, if a listener is set.
        holder.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int selectedIndex, long id) {

                Log.e("ChangeHourType :", holder.typeSpinner.getSelectedItem().toString());

                if (listener != null) listener.onShareError(holder.typeSpinner.getSelectedItem().toString(), position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Tapping the time area sets the static isUpdating flag on BusinessProfileFragment before
        // opening the spinner's drop-down, so the flag is already true when the user's choice
        // arrives.
        holder.businessTimeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                BusinessProfileFragment.isUpdating = true;

                holder.typeSpinner.performClick();
            }
        });

    }

    public void setListener(ShareErrorListener listener) {
        this.listener = listener;
    }

    /**
     * Making each position its own view type keeps every row's spinner and nested slot adapter
     * tied to a single position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Serves as the slot listener for its nested TimeSlotAdapter and relays each slot event, with
     * its type, detail and positions, to the adapter's listener.
     */
    public class BusinessHourViewHolder extends RecyclerView.ViewHolder implements ShareResultListener {

        private final Spinner typeSpinner;
        private final TextView daysView;

        private final LinearLayout businessTimeLayout;

        private final SwipeLayout swipeLayout;

        private final TimeSlotAdapter slotAdapter;

        private BusinessHourViewHolder(View itemView) {
            super(itemView);

            RecyclerView slots = itemView.findViewById(R.id.rv_time_slot);
            typeSpinner = itemView.findViewById(R.id.spr_time);
            daysView = itemView.findViewById(R.id.tv_days);
            businessTimeLayout = itemView.findViewById(R.id.lt_business_time);
            LinearLayout specialDayLayout = itemView.findViewById(R.id.lt_special_day);

            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            // Swiping is turned off, so the SwipeLayout only hosts the row content here.
            swipeLayout.setSwipeEnabled(false);

            // A mutable LinkedList copy of the resource array becomes the spinner's backing data.
            days = new LinkedList<>(Arrays.asList(context.getResources().getStringArray(R.array.hours_time)));

            ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(Objects.requireNonNull(context), R.layout.spinner_item, days);
            typeAdapter.setDropDownViewResource(R.layout.spr_dropdown_white);
            typeSpinner.setAdapter(typeAdapter);

            slotAdapter = new TimeSlotAdapter(context, "Business");
            slots.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            slots.setAdapter(slotAdapter);

            slotAdapter.setSlotListener(this);

            // Business-hours rows always show the day label and hide the special-day section.
            daysView.setVisibility(View.VISIBLE);
            specialDayLayout.setVisibility(View.GONE);

        }

        @Override
        public void reportResultDetails(String type, String detail, int position, int parentPosition) {
            listener.onShareCancelDetails(type, detail, position, parentPosition);
        }

        @Override
        public void reportFailureDetails(String type, String detail, int position, int parentPosition) {
            listener.onShareErrorDetails(type, detail, position, parentPosition);
        }

        @Override
        public void reportResult(int position, int parentPosition) {
            listener.onShareCancel(position, parentPosition);
        }

        @Override
        public void reportFailure(int position, int parentPosition) {
            listener.onShareSuccess(position, parentPosition);
        }

    }

}

/*
 * Lists the time slots of a business-hours entry as editable rows and turns row taps into
 * ShareResultListener calls. onBindViewHolder formats each slot's times and greys out closed
 * slots. It also picks closeIcon or newHoursIcon from the account type and the slot count. Tapping
 * a time opens a DialogUtils time picker, and the nested pick listeners report the picked text
 * with the slot's previous value, the row position and selectedPosition. The owner sets
 * slotListener and selectedPosition as shared state, and every click path reads them at click
 * time.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;

import app.share.callback.ShareResultListener;
import app.share.callback.TextListener;

import java.util.ArrayList;
import java.util.List;

public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.TimeSlotHolder> {

    private List<AccountMetaDetailsPojo.BusinessHour.Slot> slots = new ArrayList<>();

    private final String accountType;
    final Context context;

    ShareResultListener slotListener;
    /**
     * Forwarded unchanged as the second index in every listener report; it stays -1 until
     * setSelectedPosition is called.
     */
    int selectedPosition = -1;

    TimeSlotAdapter(Context context, String accountType) {
        this.context = context;
        this.accountType = accountType;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is only reused for
        // the same position and is never rebound to a different row.
        return position;
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    @Override
    public void onBindViewHolder(final TimeSlotHolder holder, @SuppressLint("RecyclerView") final int position) {

        final AccountMetaDetailsPojo.BusinessHour.Slot slot = slots.get(position);

        // Times are shown lowercased with all whitespace removed, so a start of "09:00 AM" appears
        // as "09:00am"; a null getStart or getEnd would throw here.
        holder.startTimeView.setText(slot.getStart().toLowerCase().replaceAll("\\s", ""));
        holder.endTimeView.setText(slot.getEnd().toLowerCase().replaceAll("\\s", ""));

        // Both branches set every colour and the icon alpha, so a rebound holder never keeps the
        // look of the slot's earlier closed or open state.
        if (slot.isClosed) {
            holder.startTimeView.setTextColor(ContextCompat.getColor(context, R.color.grey4));
            holder.endTimeView.setTextColor(ContextCompat.getColor(context, R.color.grey4));
            holder.opensView.setTextColor(ContextCompat.getColor(context, R.color.grey4));
            holder.closesView.setTextColor(ContextCompat.getColor(context, R.color.grey4));
            holder.newHoursIcon.setAlpha(0.2f);
        } else {
            holder.startTimeView.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.endTimeView.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.opensView.setTextColor(ContextCompat.getColor(context, R.color.grey));
            holder.closesView.setTextColor(ContextCompat.getColor(context, R.color.grey));
            holder.newHoursIcon.setAlpha(1f);
        }

        // Only an account type equal to "Business", ignoring case, shows an icon: closeIcon when
        // there are two or more slots, newHoursIcon when there is exactly one. Every other account
        // type hides both.
        if (accountType.equalsIgnoreCase("Business")) {
            if (slots.size() > 1) {
                holder.closeIcon.setVisibility(View.VISIBLE);
                holder.newHoursIcon.setVisibility(View.GONE);
            } else {
                holder.closeIcon.setVisibility(View.GONE);
                holder.newHoursIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.closeIcon.setVisibility(View.GONE);
            holder.newHoursIcon.setVisibility(View.GONE);
        }

        // position is the bind-time index captured by the listener. slotListener must already be
        // set, since every click path uses it without a null check.
        holder.startTimeView.setOnClickListener(new StartTimeClickListener(this, slot, holder, position));

        holder.endTimeView.setOnClickListener(new EndTimeClickListener(this, slot, holder, position));

        holder.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slotListener.reportResult(position, selectedPosition);
            }
        });

        holder.newHoursIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!slot.isClosed) {
                    // Taps on a closed slot's newHoursIcon are ignored, which matches its dimmed
                    // 0.2 alpha.
                    slotListener.reportFailure(position, selectedPosition);
                }
            }
        });
    }

    /**
     * Opens a time picker for the slot's start time; closed slots ignore the tap, so their greyed
     * times cannot be edited.
     */
    class StartTimeClickListener implements View.OnClickListener {
        final TimeSlotAdapter adapter;
        final AccountMetaDetailsPojo.BusinessHour.Slot slot;
        final TimeSlotHolder holder;
        final int position;

        StartTimeClickListener(TimeSlotAdapter adapter, AccountMetaDetailsPojo.BusinessHour.Slot slot, TimeSlotHolder holder, int position) {
            this.adapter = adapter;
            this.slot = slot;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (!slot.isClosed) {
                DialogUtils.showTimePicker(adapter.context,
                        "hh:mmaa",
                        holder.startTimeView,
                        new StartTimePickListener(this));
            }
        }

        /**
         * Keeps the click listener so the picked text can be reported with that click's slot and
         * row position and the adapter's current selectedPosition.
         */
        class StartTimePickListener implements TextListener {
            final StartTimeClickListener clickListener;

            StartTimePickListener(StartTimeClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onTextChanged(String text, int position) {
                // The picker's own position argument is unused; the row index comes from the click
                // listener, and the old start value goes out alongside the new text.
                clickListener.adapter.slotListener.reportResultDetails(text, clickListener.slot.getStart(), clickListener.position, clickListener.adapter.selectedPosition);
            }
        }
    }

    /**
     * Follows the StartTimeClickListener flow for the end time, except that the result goes out
     * through reportFailureDetails with the slot's previous end value.
     */
    class EndTimeClickListener implements View.OnClickListener {
        final TimeSlotAdapter adapter;
        final AccountMetaDetailsPojo.BusinessHour.Slot slot;
        final TimeSlotHolder holder;
        final int position;

        EndTimeClickListener(TimeSlotAdapter adapter, AccountMetaDetailsPojo.BusinessHour.Slot slot, TimeSlotHolder holder, int position) {
            this.adapter = adapter;
            this.slot = slot;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (!slot.isClosed) {
                DialogUtils.showTimePicker(adapter.context,
                        "hh:mmaa",
                        holder.endTimeView,
                        new EndTimePickListener(this));
            }
        }

        class EndTimePickListener implements TextListener {
            final EndTimeClickListener clickListener;

            EndTimePickListener(EndTimeClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onTextChanged(String text, int position) {
                clickListener.adapter.slotListener.reportFailureDetails(text, clickListener.slot.getEnd(), clickListener.position, clickListener.adapter.selectedPosition);
            }
        }
    }

    @Override
    public TimeSlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_time_slot, parent, false);
        return new TimeSlotHolder(layoutView);
    }

    /**
     * The list is stored by reference, and only a different instance triggers
     * notifyDataSetChanged. Passing the same list again after editing it in place does not redraw
     * the rows.
     */
    public void setSlots(List<AccountMetaDetailsPojo.BusinessHour.Slot> slots) {
        if (this.slots != slots) {
            this.slots = slots;
            notifyDataSetChanged();
        }
    }

    void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    void setSlotListener(ShareResultListener slotListener) {
        this.slotListener = slotListener;
    }

    public class TimeSlotHolder extends RecyclerView.ViewHolder {

        private final TextView opensView;
        final TextView startTimeView;
        final TextView endTimeView;
        private final TextView closesView;
        private final ImageView closeIcon;
        private final ImageView newHoursIcon;

        private TimeSlotHolder(View itemView) {
            super(itemView);
            startTimeView = itemView.findViewById(R.id.tv_start_time);
            endTimeView = itemView.findViewById(R.id.tv_end_time);
            opensView = itemView.findViewById(R.id.tv_opens);
            closesView = itemView.findViewById(R.id.tv_closes);
            closeIcon = itemView.findViewById(R.id.iv_close);
            newHoursIcon = itemView.findViewById(R.id.iv_new_hours);
            // Hidden at creation; onBindViewHolder then sets it to VISIBLE or GONE on every bind.
            closeIcon.setVisibility(View.INVISIBLE);
        }
    }
}

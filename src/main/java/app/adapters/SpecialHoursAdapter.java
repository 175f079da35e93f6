/*
 * Shows a swipeable list of special-date business hours, each row with its date, an hours-type
 * spinner and a nested list of time slots. Rows read the shared hours list and report every user
 * edit through one ShareStatusListener keyed by row position: the chosen type, a delete, a newly
 * picked date, and slot details forwarded from each row's TimeSlotAdapter. The swipe callback
 * keeps adapter-wide state on the last row reported as opened. setListener must be called before
 * any delete, date pick or slot change, because those paths use the listener without a null check.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.brand.videos.BusinessProfileFragment;
import app.share.callback.ShareResultListener;
import app.share.callback.ShareStatusListener;
import app.share.callback.TextListener;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class SpecialHoursAdapter extends RecyclerView.Adapter<SpecialHoursAdapter.BusinessHoursHolder> {
    private final Context context;
    private final List<AccountMetaDetailsPojo.BusinessHour> hours;
    /**
     * Receives every change made in the rows; only the spinner callback checks it for null.
     */
    private ShareStatusListener listener;
    /**
     * The SwipeLayout and adapter position most recently reported by the swipe callback;
     * openPosition starts at 0 before any row has been swiped.
     */
    private SwipeLayout openSwipe;
    private int openPosition;
    /**
     * Set by each holder's constructor to a fresh list from the hours_time array and read by
     * onBindViewHolder to choose the spinner entry; RecyclerView always creates a holder before
     * binding one, so it is filled before first use.
     */
    private List<String> hoursTypes;

    public SpecialHoursAdapter(List<AccountMetaDetailsPojo.BusinessHour> hours, Context context) {
        this.context = context;
        this.hours = hours;
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    @NonNull
    @Override
    public BusinessHoursHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_business_hours, parent, false);
        return new BusinessHoursHolder(view);
    }

    public void setListener(ShareStatusListener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BusinessHoursHolder holder, @SuppressLint("RecyclerView") final int position) {
        AccountMetaDetailsPojo.BusinessHour businessHour = hours.get(position);

        // daysText keeps the full yyyy-MM-dd date even though the holder hides it; the two other
        // texts show the same date as a two-digit day and a short month name with year.
        holder.daysText.setText(MediaHelper.convertDateFormatWithZone(businessHour.getSpecialDate(), "yyyy-MM-dd", "yyyy-MM-dd"));
        holder.specialDayText.setText(MediaHelper.convertDateFormatWithZone(businessHour.getSpecialDate(), "yyyy-MM-dd", "dd"));
        holder.specialMonthText.setText(MediaHelper.convertDateFormatWithZone(businessHour.getSpecialDate(), "yyyy-MM-dd", "MMM yyyy"));

        String typeStringSelected;

        // A stored type of "open_24x7" is looked up as "OPEN 24H"; any other type is matched as
        // is. The match ignores case, and if no entry matches, the spinner keeps whatever
        // selection the reused holder already had.
        if (businessHour.getType().equalsIgnoreCase("open_24x7"))
            typeStringSelected = "OPEN 24H";
        else
            typeStringSelected = businessHour.getType();

        for (int i = 0; i < hoursTypes.size(); i++) {
            if (hoursTypes.get(i).equalsIgnoreCase(typeStringSelected))
                holder.typeSpinner.setSelection(i);
        }

        // Slots reach the nested adapter only when there is at least one; with null or empty slots
        // the nested list is given an empty list.
        if (businessHour.getSlots() != null && businessHour.getSlots().size() > 0) {
            if (businessHour.getType().equalsIgnoreCase("open")) {

                holder.timeSlotAdapter.setSlots(businessHour.getSlots());
                holder.timeSlotAdapter.setSelectedPosition(position);
                holder.timeSlotAdapter.notifyDataSetChanged();

            } else {
                holder.timeSlotAdapter.setSlots(businessHour.getSlots());
                holder.timeSlotAdapter.setSelectedPosition(position);
                holder.timeSlotAdapter.notifyDataSetChanged();
            }
        } else {
            holder.timeSlotAdapter.setSlots(new ArrayList<>());
            holder.timeSlotAdapter.setSelectedPosition(position);
            holder.timeSlotAdapter.notifyDataSetChanged();
        }

        holder.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (listener != null) {
                    // Sends the label text from hours_time, not the stored type value, together
                    // with the position captured at bind time.
                    listener.notifyMessage(holder.typeSpinner.getSelectedItem().toString(), position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        holder.businessTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the dropdown opens, so it is already true when a choice
                // from it reaches onItemSelected.
                BusinessProfileFragment.isUpdating = true;
                holder.typeSpinner.performClick();
            }
        });

        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.swipeLayout.close(true);
                // Uses the position captured at bind time, whereas the swipe callback below reads
                // getAdapterPosition().
                listener.notifyCode(position);
            }
        });

        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.removeSwipeListener(holder.swipeListener);
        holder.swipeListener = new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // Only one row stays swiped open at a time
                if (holder.getAdapterPosition() != openPosition) {
                    // openSwipe is null until the first swipe, and the comparison uses the adapter
                    // position at open time, so reopening the same row skips the call on the
                    // stored layout.
                    if (openSwipe != null) openSwipe.close(true);
                }
                openSwipe = layout;
                // Recorded after the comparison so the next swipe is compared against this row.
                openPosition = holder.getAdapterPosition();
            }

        };
        holder.swipeLayout.addSwipeListener(holder.swipeListener);

        holder.specialDayLayout.setOnClickListener(view -> {
            // The picker gets daysText and the yyyy-MM-dd pattern, and its callback string is
            // parsed with that same pattern, so the two must change together.
            DialogUtils.showDatePicker(context, holder.daysText, "IS_FROM_CP", new TextListener() {
                @Override
                public void onTextChanged(String string, int errorCode) {

                    holder.specialDayText.setText(MediaHelper.convertDateFormatWithZone(string, "yyyy-MM-dd", "dd"));
                    holder.specialMonthText.setText(MediaHelper.convertDateFormatWithZone(string, "yyyy-MM-dd", "MMM yyyy"));

                    // The picked date goes to the listener's notifyFailure with the bind-time
                    // position; the hours list itself is not changed here.
                    listener.notifyFailure(string, position);
                }
            }, null, null, "yyyy-MM-dd");

        });


    }


    public void setSpecialDate(String s) {

    }


    /**
     * One per row view; it also listens to its own TimeSlotAdapter, forwarding the two detail
     * callbacks to the adapter's listener while reportResult and reportFailure do nothing.
     */
    public class BusinessHoursHolder extends RecyclerView.ViewHolder implements ShareResultListener {

        private final TextView daysText;
        private final Spinner typeSpinner;
        private final TimeSlotAdapter timeSlotAdapter;
        private final LinearLayout businessTimeLayout;
        private final SwipeLayout swipeLayout;
        private final LinearLayout deleteLayout;
        private final LinearLayout specialDayLayout;
        private final TextView specialDayText;
        private final TextView specialMonthText;
        private final ImageView deleteIcon;
        private SwipeLayout.SwipeListener swipeListener;

        private BusinessHoursHolder(View itemView) {
            super(itemView);

            RecyclerView timeSlotRecyclerView = itemView.findViewById(R.id.rv_time_slot);
            typeSpinner = itemView.findViewById(R.id.spr_time);
            specialDayText = itemView.findViewById(R.id.tv_special_day);
            specialMonthText = itemView.findViewById(R.id.tv_special_month);
            businessTimeLayout = itemView.findViewById(R.id.lt_business_time);
            specialDayLayout = itemView.findViewById(R.id.lt_special_day);
            daysText = itemView.findViewById(R.id.tv_days);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            deleteLayout = itemView.findViewById(R.id.lt_delete);
            deleteIcon = itemView.findViewById(R.id.ivDelete);
            // Tinted white using the adapter's context each time a holder is made.
            deleteIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));

            swipeLayout.setLeftSwipeEnabled(false);
            specialDayLayout.setVisibility(View.VISIBLE);

            String[] hours_time = context.getResources().getStringArray(R.array.hours_time);
            // Copied into a LinkedList so the spinner adapter gets a modifiable list rather than
            // the fixed-size view Arrays.asList returns.
            hoursTypes = new LinkedList<>(Arrays.asList(hours_time));

            ArrayAdapter<String> type = new ArrayAdapter<>(Objects.requireNonNull(context), R.layout.spinner_item, hoursTypes);
            type.setDropDownViewResource(R.layout.spr_dropdown_white);
            typeSpinner.setAdapter(type);

            // Each holder owns one slot adapter, tagged "SpecialDate", kept across bindings and
            // refilled in onBindViewHolder.
            timeSlotAdapter = new TimeSlotAdapter(context, "SpecialDate");
            timeSlotRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            timeSlotRecyclerView.setAdapter(timeSlotAdapter);

            specialDayLayout.setVisibility(View.VISIBLE);
            daysText.setVisibility(View.GONE);

            // Registers this holder, so slot edits come back through reportResultDetails and
            // reportFailureDetails.
            timeSlotAdapter.setSlotListener(this);

        }

        @Override
        public void reportResult(int pos, int id) {

        }

        @Override
        public void reportResultDetails(String time, String x, int pos, int y) {
            listener.notifyDetails(time, x, pos, y);
        }

        @Override
        public void reportFailure(int pos, int id) {

        }

        @Override
        public void reportFailureDetails(String time, String x, int pos, int id) {
            listener.notifyFailureDetails(time, x, pos, id);
        }
    }

}

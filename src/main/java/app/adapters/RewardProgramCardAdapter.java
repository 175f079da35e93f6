/*
 * Uses the same card layout and binding as the expired program list, but the nested ActionAdapter
 * runs with fade mode off, so actions use the normal status colours, and no valid label is set.
 * Each card holds an action list shared by reference with its nested adapter. Binding clears and
 * refills that list, then notifies the adapter.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Rewards.RewardsPojo;

import java.util.ArrayList;
import java.util.List;

public class RewardProgramCardAdapter extends RecyclerView.Adapter <RewardProgramCardAdapter.RewardProgramCardHolder>{
    private Context context;
    private List<RewardsPojo.RewardProgram> programs;

    public RewardProgramCardAdapter(Context context, List<RewardsPojo.RewardProgram> programs) {
        this.context=context;
        this.programs=programs;
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RewardProgramCardHolder holder, int position) {
        RewardsPojo.RewardProgram program = programs.get(position);
        holder.titleView.setText(program.getRewardProgramName());
        // Programs with no actions hide the nested list instead of rebinding it.
        if (program.getActions().size()>0){
            // Clearing first matters for recycled cards, which still hold the last program's
            // actions.
            holder.actions.clear();
            holder.actionsList.setVisibility(View.VISIBLE);
            holder.actions.addAll(program.getActions());
            // Needed because the nested adapter reads this same list object.
            holder.actionAdapter.notifyDataSetChanged();
        }else {
            holder.actionsList.setVisibility(View.GONE);
        }
        if (program.getStartDate()!=null) {
            // Start date and time come from one timestamp, converted by MediaHelper with two
            // output patterns.
            holder.startDateView.setText(MediaHelper.convertDateFormatWithZone(program.getStartDate(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","MMM d, yyyy"));
            holder.startTimeView.setText(MediaHelper.convertDateFormatWithZone(program.getStartDate(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","hh:mm a"));
        }else {
            // Reset to blank so a recycled card does not keep a stale start.
            holder.startDateView.setText("");
            holder.startTimeView.setText("");
        }
        if (program.getEndDate()!=null){
            holder.endDateView.setText(MediaHelper.convertDateFormatWithZone(program.getEndDate(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","MMM d, yyyy"));
            holder.endTimeView.setText(MediaHelper.convertDateFormatWithZone(program.getEndDate(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","hh:mm a"));
        }else {
            // No end date means the program has no end, shown as On Going.
            holder.endDateView.setText("On Going");
            holder.endTimeView.setText("");
        }
    }

    @Override
    public RewardProgramCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rewards,parent,false);
        return new RewardProgramCardHolder(view);
    }

    class RewardProgramCardHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView startDateView,startTimeView,endDateView,endTimeView;
        private RecyclerView actionsList;
        private ActionAdapter actionAdapter;
        /**
         * Shared with actionAdapter; assigning a new list to this field instead of changing its
         * contents would cut that link.
         */
        private List<RewardsPojo.RewardProgram.Action> actions = new ArrayList<>();
        public RewardProgramCardHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvReviewTitle);
            startDateView = view.findViewById(R.id.tvStartDate);
            startTimeView  = view.findViewById(R.id.tvStartTime);
            endDateView = view.findViewById(R.id.tvEndDate);
            endTimeView = view.findViewById(R.id.tvEndTime);
            actionsList = view.findViewById(R.id.rvActions);
            actionAdapter = new ActionAdapter(context,actions);
            // Set explicitly even though false is the default, so card rows use the normal
            // palette.
            actionAdapter.setFadeMode(false);
            actionsList.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
            actionsList.setAdapter(actionAdapter);
        }
    }
}

/*
 * Binds each reward action to a list row that shows its sentence, gift text, achieved and target
 * counts and a progress bar. It then picks a status text and colour set from the action's target
 * and reward flags. The fade flag selects between a normal palette and a muted one, and it is read
 * at bind time, so it must be set before rows are bound. The action list is held by reference: a
 * caller that changes that list and calls notifyDataSetChanged gets the new rows, which is how the
 * program adapters drive one instance per nested list.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Rewards.RewardsPojo;

import java.util.List;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ActionHolder> {
    private Context context;
    /**
     * Shared with the caller, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private List<RewardsPojo.RewardProgram.Action> actions;
    /**
     * False until setFadeMode is called, so rows use the normal palette by default.
     */
    private boolean fadeMode;

    public ActionAdapter(Context context, List<RewardsPojo.RewardProgram.Action> actions) {
        this.context=context;
        this.actions=actions;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ActionHolder holder, int position) {
        RewardsPojo.RewardProgram.Action action = actions.get(position);
        holder.sentenceView.setText(action.getActionSentence());
        holder.giftView.setText(action.getGiftSentence());
        // Concatenating with an empty string turns a count into text; a null count becomes the
        // text null.
        holder.targetView.setText(action.getTargetCount()+"");
        holder.achievedView.setText(action.getAchievedCount()+"");
        if (action.getTargetCount()!=null){
            // Max is the target so the bar reads as achieved out of target, e.g. target 10 and
            // achieved 4 fills four tenths; secondary progress equal to max fills the whole
            // secondary track behind it.
            holder.progressBar.setMax((int)action.getTargetCount());
            holder.progressBar.setSecondaryProgress((int)action.getTargetCount());
        }
        if (action.getAchievedCount()!=null){
            holder.progressBar.setProgress(action.getAchievedCount().intValue());
        }

        // Each branch below sets visibility and colours on both paths, because a recycled holder
        // keeps whatever the previous action left on it.
        if (!fadeMode) {
            // The status line replaces the achieved count as soon as either flag is true; the
            // nested cases split on which flags hold.
            if (action.getTargetAchieved() || action.getRewardAchieved()) {
                Log.e("Boolean :",action.getRewardAchieved()+" "+action.getRewardAchieved());
                holder.achievedView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                // Both flags true and reward-only both use green with the same sentence, and the
                // bar is forced full by setting progress to the target count.
                if (action.getTargetAchieved() && action.getRewardAchieved()) {
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.green));
                    holder.statusView.setText(context.getString(R.string.green_sentence));
                    holder.targetView.setTextColor(ContextCompat.getColor(context, R.color.green));
                    holder.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green)));
                    holder.progressBar.setProgress((int) action.getTargetCount());
                } else if (!action.getTargetAchieved() && action.getRewardAchieved()) {
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.green));
                    holder.statusView.setText(context.getString(R.string.green_sentence));
                    holder.targetView.setTextColor(ContextCompat.getColor(context, R.color.green));
                    holder.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green)));
                    holder.progressBar.setProgress((int) action.getTargetCount());
                } else if (action.getTargetAchieved() && !action.getRewardAchieved()) {
                    // Target reached without the reward uses the yellow sentence and colour.
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.yellow_light));
                    holder.statusView.setText(context.getString(R.string.yellow_sentence));
                    holder.targetView.setTextColor(ContextCompat.getColor(context, R.color.yellow_light));
                    holder.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.yellow_light)));
                    holder.progressBar.setProgress((int) action.getTargetCount());
                }
            }else {
                // Neither flag: the achieved count shows instead of a status, target and bar use
                // the blue colour, and the bar keeps the achieved progress set above.
                holder.achievedView.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.GONE);
                holder.targetView.setTextColor(ContextCompat.getColor(context, R.color.lgn_blue));
                holder.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.lgn_blue)));
            }
        }else {
            // Same flag split as the normal branch, but with muted colours and sentences.
            if (action.getTargetAchieved() || action.getRewardAchieved()) {
                Log.e("Boolean :",action.getRewardAchieved()+" "+action.getRewardAchieved());
                holder.achievedView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                if (action.getTargetAchieved() && action.getRewardAchieved()) {
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.green));
                    holder.statusView.setText(context.getString(R.string.green_sentence));
                    holder.targetView.setTextColor(ContextCompat.getColor(context, R.color.green));
                    holder.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green)));
                    holder.progressBar.setProgress((int) action.getTargetCount());
                } else if (!action.getTargetAchieved() && action.getRewardAchieved()) {
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.green));
                    holder.statusView.setText(context.getString(R.string.green_sentence));
                    holder.targetView.setTextColor(ContextCompat.getColor(context, R.color.green));
                    holder.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green)));
                    holder.progressBar.setProgress((int) action.getTargetCount());
                } else if (action.getTargetAchieved() && !action.getRewardAchieved()) {
                    // Target reached without the reward: the status is blue with the fade yellow
                    // sentence while target and bar use the fade orange colour.
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.lgn_blue));
                    holder.statusView.setText(context.getString(R.string.fade_yellow_sentence));
                    holder.targetView.setTextColor(ContextCompat.getColor(context, R.color.fade_orange));
                    holder.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.fade_orange)));
                    holder.progressBar.setProgress((int) action.getTargetCount());
                }
            }else {
                // Unlike the normal branch, neither flag still shows a status line, with the fade
                // blue sentence, and hides the achieved count.
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.lgn_blue));
                holder.statusView.setText(context.getString(R.string.fade_blue_sentence));
                holder.achievedView.setVisibility(View.GONE);
                holder.targetView.setTextColor(ContextCompat.getColor(context, R.color.fade_blue));
                holder.statusView.setVisibility(View.VISIBLE);
                holder.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.fade_blue)));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list at each call, so it follows changes the caller makes to it.
        return actions.size();
    }

    @Override
    public ActionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action,parent,false);
        return new ActionHolder(view);
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding only sets their content.
     */
    public class ActionHolder extends RecyclerView.ViewHolder {
        private TextView sentenceView, giftView,achievedView,targetView,statusView;
        private ProgressBar progressBar;
        public ActionHolder(View view) {
            super(view);
            sentenceView = view.findViewById(R.id.tvRewardsSentence);
            giftView = view.findViewById(R.id.tvGiftDetails);
            achievedView = view.findViewById(R.id.tvAchievedPoint);
            targetView = view.findViewById(R.id.tvTargetPoint);
            progressBar = view.findViewById(R.id.pb_achieved);
            statusView = view.findViewById(R.id.tvAchievedSentence);
        }
    }

    // fade mode uses the muted colours and sentences for actions of expired programs
    public void setFadeMode(boolean fadeMode) {
        // Affects only rows bound afterwards; rows already bound keep their colours until they are
        // rebound or notifyDataSetChanged runs.
        this.fadeMode = fadeMode;
    }

}

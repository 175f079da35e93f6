/*
 * Shows the account locations as a selectable RecyclerView list, with a tick and green text on the
 * selected row, and exposes a filter built over the full account list. Tapping a row changes more
 * than this adapter. It resets the create-post widgets, marks that row as the only selected one in
 * the displayed list, copies its id, address and feature flags into MainActivity's static fields,
 * and saves its name and index to preferences. It then calls both listeners, sends a local
 * UI-update broadcast and closes the drawer. Whether the list is filtered is read from
 * MainActivity.isFiltered, which decides how the saved index is worked out.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.brand.videos.CreatePostFragment;
import app.share.callback.CompletionListener;
import app.share.callback.RefreshListener;
import app.share.callback.ViewClickListener;

import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.welleren.mvp.mvp.model.Accounts.BoostLocation;
import com.welleren.mvp.utils.PrefsHelper;

import java.util.List;

public class BoostLocationAdapter extends RecyclerView.Adapter<BoostLocationAdapter.BoostLocationViewHolder> implements Filterable {
    /**
     * Static, so every instance of this adapter shares it. Only the filtered branch of a row click
     * sets it, to the chosen account's id.
     */
    static int selectedAccountId;
    /**
     * Static and shared. It is true when the last pick came through the filtered branch and false
     * when it came through the unfiltered one.
     */
    static boolean locationChosen;
    /**
     * The rows on screen: binding, item count and clicks all index this list by adapter position.
     */
    List<BoostLocation.Account> accounts;
    private RefreshListener refreshListener;
    private CompletionListener updateListener;
    private final DrawerLayout drawerLayout;
    private final Context context;
    private AccountFilter filter;

    /**
     * The list given at construction. The filter is built over it, and a filtered click looks up
     * the chosen account's index in it.
     */
    private final List<BoostLocation.Account> originalAccounts;

    /**
     * Each position is its own view type, so a holder is only ever reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public Filter getFilter() {
        // The filter is created on first request and the same instance is returned afterwards.
        if (filter == null) {
            filter = new AccountFilter(originalAccounts, this);
        }
        return filter;
    }


    /**
     * Row holder that forwards every tap, with its current layout position, to the listener set
     * during binding.
     */
    public class BoostLocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView nameView;
        final ImageView tickView;

        private ViewClickListener clickListener;


        BoostLocationViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvLName);
            tickView = itemView.findViewById(R.id.ivTick);
            itemView.setOnClickListener(this);
        }

        void setClickListener(ViewClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // The listener is assigned in each onBindViewHolder, so a bound row always has one.
            clickListener.onViewClick(v, getLayoutPosition());
        }

    }

    /**
     * Both list fields start out as the same list object.
     */
    public BoostLocationAdapter(Context context, List<BoostLocation.Account> accounts, DrawerLayout drawerLayout) {
        this.accounts = accounts;
        this.originalAccounts = accounts;
        this.context = context;
        this.drawerLayout = drawerLayout;
    }


    @NonNull
    @Override
    public BoostLocationAdapter.BoostLocationViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.boostlocation_item, parent, false);
        return new BoostLocationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BoostLocationViewHolder holder, int position) {
        BoostLocation.Account currentAccount = accounts.get(position);
        holder.nameView.setText(currentAccount.getName());

        // Status 1 marks the selected account. The tick uses INVISIBLE rather than GONE, so the
        // name stays at the same offset on every row.
        if (accounts.get(position).getStatus() == 1) {
            holder.tickView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.green3));
        } else {
            holder.tickView.setVisibility(View.INVISIBLE);
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        // A new listener is made on every bind and reads `accounts` when tapped, so it acts on
        // whatever list is displayed at that moment.
        holder.setClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view, int position) {

                // Resets the create-post caption image and platform choice. Any exception, such as
                // those static views being null, is printed and the selection carries on.
                try {
                    CreatePostFragment.captionImage.setVisibility(View.GONE);
                    CreatePostFragment.socialPlatformGroup.clearCheck();
                } catch (NullPointerException ex) {

                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Both branches update the same shared state. The filtered branch also sets
                // selectedAccountId and saves the account's index in the full list instead of the
                // row position.
                if (MainActivity.isFiltered) {
                    locationChosen = true;
                    // Every status is cleared before the tapped one is set, so exactly one
                    // displayed row has status 1.
                    for (int k = 0; k < accounts.size(); k++) {
                        accounts.get(k).setStatus(0);
                    }


                    BoostLocation.Account boostLocation = accounts.get(position);

                    selectedAccountId = boostLocation.getId();
                    boostLocation.setStatus(1);
                    // Rebinds all rows so the previous tick disappears and the new one shows.
                    notifyDataSetChanged();

                    PrefsHelper.getInstance(context).setString("KEY_LOCATION", boostLocation.getName());
                    MainActivity.accountId = boostLocation.getId();
                    MainActivity.accountAddress = boostLocation.getAddress();

                    // These feature flags from the chosen account are what MainActivity's static
                    // toggles hold from now on.
                    MainActivity.mediaUploadEnabled = boostLocation.getFeatures().getMediaUpload();
                    MainActivity.personalProfilesEnabled = boostLocation.getFeatures().getPersonalProfiles();
                    MainActivity.calendarSchedulingEnabled = boostLocation.getFeatures().getCalendarScheduling();
                    MainActivity.employeeLeaderBoardEnabled = boostLocation.getFeatures().getEmployeeLeaderBoard();
                    MainActivity.directoryListingEnabled = boostLocation.getFeatures().getDirectoryListing();
                    MainActivity.directoryListingsVisible = boostLocation.getFeatures().getDirectoryListingsVisible();
                    MainActivity.activateEnabled = boostLocation.getFeatures().getActivate();

                    // A filtered row position does not match the full list. For example, if the
                    // rows shown are full-list accounts 3 and 7, tapping the second row gives
                    // position 1, but 7 is stored here.
                    PrefsHelper.getInstance(context).setInt("ACCOUNT_POS", originalAccounts.indexOf(boostLocation));

                    // Both listeners must be set with the setters below before any row is tapped,
                    // since they are called without a null check.
                    refreshListener.onExpand();
                    updateListener.onComplete();
                } else {

                    locationChosen = false;
                    for (int k = 0; k < accounts.size(); k++) {
                        accounts.get(k).setStatus(0);
                    }

                    BoostLocation.Account boostLocation = accounts.get(position);
                    boostLocation.setStatus(1);
                    notifyDataSetChanged();

                    MainActivity.accountId = boostLocation.getId();
                    MainActivity.accountAddress = boostLocation.getAddress();
                    Log.e("Location Id :", String.valueOf(boostLocation.getId()));

                    MainActivity.mediaUploadEnabled = boostLocation.getFeatures().getMediaUpload();
                    MainActivity.personalProfilesEnabled = boostLocation.getFeatures().getPersonalProfiles();
                    MainActivity.calendarSchedulingEnabled = boostLocation.getFeatures().getCalendarScheduling();
                    MainActivity.directoryListingEnabled = boostLocation.getFeatures().getDirectoryListing();
                    MainActivity.directoryListingsVisible = boostLocation.getFeatures().getDirectoryListingsVisible();
                    MainActivity.employeeLeaderBoardEnabled = boostLocation.getFeatures().getEmployeeLeaderBoard();
                    MainActivity.activateEnabled = boostLocation.getFeatures().getActivate();

                    PrefsHelper.getInstance(context).setString("KEY_LOCATION", boostLocation.getName());
                    // With no filter active, the row position and the index in the full list are
                    // the same.
                    PrefsHelper.getInstance(context).setInt("ACCOUNT_POS", position);

                    refreshListener.onExpand();
                    updateListener.onComplete();
                }
                // Runs after either branch: it tells local receivers to refresh, then closes the
                // drawer that slides in from the start edge.
                Intent intent = new Intent("com.pack.rallio.action.UI_UPDATE");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                drawerLayout.closeDrawer(GravityCompat.START);

            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setUpdateListener(CompletionListener completionListener) {
        this.updateListener = completionListener;
    }
}

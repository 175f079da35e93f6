/*
 * Narrows a BoostLocationAdapter's account list to names containing the typed text, ignoring case,
 * and hands the result back to that adapter. performFiltering builds a new list for a non-empty
 * query, or returns the list the filter was built with when the query is null or empty. It also
 * sets the static MainActivity.isFiltered flag to match. When the query is cleared after a
 * location was chosen, it marks only the account whose id equals
 * BoostLocationAdapter.selectedAccountId with status 1. publishResults then swaps that list into
 * the adapter and refreshes it.
 */
package app.adapters;

import android.widget.Filter;

import com.pack.rallio.activities.MainActivity;
import com.welleren.mvp.mvp.model.Accounts.BoostLocation;

import java.util.ArrayList;
import java.util.List;

public class AccountFilter extends Filter {

    private final BoostLocationAdapter adapterAccount;

    /**
     * The list passed to the constructor is kept as given. Status changes made while restoring the
     * selection are written onto these same account objects.
     */
    private final List<BoostLocation.Account> accounts;

    AccountFilter(List<BoostLocation.Account> filterList, BoostLocationAdapter adapterAccount) {
        this.adapterAccount = adapterAccount;
        this.accounts = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {

        FilterResults results   = new FilterResults();

        if (charSequence != null && charSequence.length() > 0)
        {
            // Case-insensitive match on the account name
            charSequence = charSequence.toString().toLowerCase();

            ArrayList<BoostLocation.Account> filteredPlayers = new ArrayList<>();

            for (int i=0;i<accounts.size();i++)
            {
                // The query is already lower-cased, so "Cafe" matches "Main cafe" and "CAFE BAR",
                // but not "Caf".
                if (accounts.get(i).getName().toLowerCase().contains(charSequence.toString().toLowerCase()))
                {
                    filteredPlayers.add(accounts.get(i));
                }
            }

            results.count = filteredPlayers.size();
            results.values = filteredPlayers;
            MainActivity.isFiltered = true;
        }
        else
        {
            results.count = accounts.size();
            // The unfiltered case returns the same list object the filter was built with, not a
            // new one.
            results.values = accounts;
            MainActivity.isFiltered = false;
            // Restore the selection mark on the full list
            if(BoostLocationAdapter.locationChosen)
            {
                for(int i =0 ; i < accounts.size() ; i++)
                {
                    if(BoostLocationAdapter.selectedAccountId == accounts.get(i).getId()) {
                        accounts.get(i).setStatus(1);
                    }
                    else {
                        accounts.get(i).setStatus(0);
                    }
                }
            }
        }
        return results;

    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Replaces the adapter's whole list with the result of performFiltering, then redraws it.
        adapterAccount.accounts = (ArrayList<BoostLocation.Account>) filterResults.values;
        adapterAccount.notifyDataSetChanged();
    }
}

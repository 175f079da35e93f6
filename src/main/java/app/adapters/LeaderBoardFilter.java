/*
 * A android.widget.Filter for LeaderBoardAdapter that keeps the leaderboard entries whose employee
 * full name contains the typed text, ignoring case. performFiltering always scans the complete
 * list given to the constructor, so each query starts from all entries rather than from the
 * previous result. publishResults then replaces the adapter's leaderBoards list and redraws.
 */
package app.adapters;

import android.widget.Filter;

import com.welleren.mvp.mvp.model.LeaderBoards.LeaderBoard;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardFilter extends Filter {

    private final List<LeaderBoard> leaderBoards;
    private final LeaderBoardAdapter adapter;

    LeaderBoardFilter(List<LeaderBoard> leaderBoards, LeaderBoardAdapter adapter) {
        this.adapter = adapter;
        this.leaderBoards = leaderBoards;
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        // Filter runs this method on a worker thread and then passes its result to publishResults
        // on the UI thread.
        FilterResults results = new FilterResults();
        // We implement here the filter logic
        if (constraint == null || constraint.length() == 0) {
            // No filter implemented we return all the list
            results.values = leaderBoards;
            results.count = leaderBoards.size();
        } else {
            // We perform filtering operation
            String filterString = constraint.toString().toLowerCase();
            List<LeaderBoard> filterList = new ArrayList<>();

            for (LeaderBoard board : leaderBoards) {
                // The text is matched against "first last" in lower case; for example the query "n
                // s" matches John Smith, because "john smith" contains "n s".
                String name = board.getEmployee().getFirstName().toLowerCase()+ " " +
                        board.getEmployee().getLastName().toLowerCase();
                if (name.contains(filterString)) {
                    filterList.add(board);
                }
            }

            results.count = filterList.size();
            results.values = filterList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The cast requires an ArrayList; the new list built in performFiltering is one, and with
        // an empty query the constructor's list must be one too.
        adapter.leaderBoards = (ArrayList<LeaderBoard>) results.values;
        adapter.notifyDataSetChanged();
    }
}

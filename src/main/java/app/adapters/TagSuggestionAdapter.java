/*
 * Supplies tag suggestions to a DelayAutoCompleteTextView by asking a tags presenter for matches
 * to the typed text. The Filter only starts the request and publishes nothing; the list changes
 * when the presenter calls back showTags, which swaps in the returned tags or, if none came back,
 * one tag built from the current text. getCount, getItem and getView all read the same tags list.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.view.TagsView;

import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.views.DelayAutoCompleteTextView;
import com.welleren.mvp.mvp.model.Tags;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class TagSuggestionAdapter extends BaseAdapter implements Filterable, TagsView {

    private final Context context;
    private final app.createpost.TagsModel presenter;
    private List<Tags.Tag> tags = new ArrayList<>();
    private List<Tags.Tag> filteredTags = new ArrayList<>();
    private final DelayAutoCompleteTextView autoCompleteView;

    public TagSuggestionAdapter(Context context, DelayAutoCompleteTextView autoCompleteView) {
        this.context = context;
        // Passes this adapter as the view, so the presenter's results come back through showTags.
        presenter = new app.createpost.TagsModelImpl(MainActivity.accessToken, this);
        this.autoCompleteView = autoCompleteView;

    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Filter runs performFiltering on a worker thread; a null constraint sends no
                // request and the dropdown keeps its current tags.
                if (constraint != null) {
                    // Results arrive asynchronously through showTags
                    requestTags(constraint.toString());
                }
                // Always returned empty, so nothing flows through publishResults.
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }
        };
    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;


        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_tag, parent, false);
        }

        // Reads the tags list, which showTags may have replaced with a different list since the
        // last bind.
        Tags.Tag tag = getItem(position);
        ((TextView) view.findViewById(R.id.tv_tag_name)).setText(tag.getName());


        return view;
    }

    private void requestTags(String tag) {
        presenter.getTags(tag, "0");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Tags.Tag getItem(int position) {
        return tags.get(position);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        autoCompleteView.onResultsLoaded();
    }

    @Override
    public void showTags(Tags tags) {
        autoCompleteView.onResultsLoaded();
        // tags may be the very list filteredTags points to, so clearing it here also empties what
        // getCount reports until a new list is assigned.
        if (this.filteredTags != null && this.filteredTags.size() > 0) {
            this.filteredTags.clear();
        }
        this.filteredTags = tags.getTags();
        if (filteredTags != null && filteredTags.size() > 0) {
            // tags and filteredTags now share one list object.
            this.tags = this.filteredTags;
            notifyDataSetChanged();
        } else {
            // No match: offer the typed text as a new tag
            if (this.tags.size() > 0) {
                // The list cleared here may be the one last returned by the presenter, since tags
                // aliased it.
                this.tags.clear();
            }
            Tags.Tag tag = new Tags().new Tag();
            // nextInt's upper bound is exclusive, so the id falls between 0 and 1000 inclusive.
            tag.setId(ThreadLocalRandom.current().nextInt(0, 1001));
            // The placeholder takes the view's full current text, not the constraint that started
            // the request.
            tag.setName(autoCompleteView.getText().toString());
            this.tags.add(tag);
            notifyDataSetChanged();
        }

    }

    @Override
    public void onTagsCleared() {

    }

}

/*
 * Shows a review's internal notes, each with the author name, the trimmed body, the last-update
 * date and time, and a letter tile. The tile text is the author's initials. Its tint is chosen
 * from the letter tile color array based on that text, with a blue fallback. Both the array and
 * the fallback are read once in the constructor and reused on every bind.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.Review.InternalNotes;

import java.util.List;

public class InternalNotesAdapter extends RecyclerView.Adapter<InternalNotesAdapter.NoteViewHolder> {

    private List<InternalNotes.ReviewInternalNote> notes;

    /**
     * Typed array of tile colors, kept open for the adapter's life and passed to each color
     * lookup.
     */
    private TypedArray colors;
    private int defaultColor;

    public InternalNotesAdapter(List<InternalNotes.ReviewInternalNote> notes, Context context) {
        this.notes = notes;

        colors = context.getResources().obtainTypedArray(R.array.letter_tile_colors);
        defaultColor = ContextCompat.getColor(context, R.color.r_blue);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {

        InternalNotes.ReviewInternalNote note = notes.get(position);

        holder.userName.setText(note.getUserName());

        holder.body.setText(note.getBody().trim());

        // The same UTC timestamp is formatted twice, once as "MMM d, yyyy" and once as "h:mm a" in
        // upper case, and the two are joined with a space.
        holder.dateView.setText(MediaHelper.convertDateFormatWithZone(note.getUpdatedAt(),
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM d, yyyy") + " " +
                MediaHelper.convertDateFormatWithZone(note.getUpdatedAt(),
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "h:mm a").toUpperCase());

        // Trimming first matters: splitting a string with leading spaces on \s+ yields an empty
        // first word, and substring(0, 1) on it would throw.
        String name = note.getUserName().trim();
        String[] words = name.split("\\s+");
        // Two or more words give the first letters of the first two, so "ab cd ef" shows "ac". A
        // single word gives its first letter, and an empty name gives an empty tile.
        if (words.length > 1) {

            holder.initialsView.setText(words[0].substring(0, 1) + words[1].substring(0, 1));
            // The tint is derived from the tile text just set, passing r_blue as the default
            // color.
            holder.initialsView.setBackgroundTintList(ColorStateList.valueOf(
                    MediaHelper.getColorFromHash(holder.initialsView.getText().toString(), colors, defaultColor)));

        } else {

            holder.initialsView.setText(name.isEmpty() ? "" : name.substring(0, 1));
            holder.initialsView.setBackgroundTintList(ColorStateList.valueOf(
                    MediaHelper.getColorFromHash(holder.initialsView.getText().toString(), colors, defaultColor)));
        }

    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_internal_notes, parent, false);
        return new NoteViewHolder(view);

    }


    class NoteViewHolder extends RecyclerView.ViewHolder {

        private final TextView userName;
        private final TextView body;
        private final TextView dateView;
        private final TextView initialsView;

        NoteViewHolder(View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.tv_name);
            body = itemView.findViewById(R.id.tv_notes);
            dateView = itemView.findViewById(R.id.tv_date);
            initialsView = itemView.findViewById(R.id.tv_initial_name);

            LinearLayout parentLayout = itemView.findViewById(R.id.lt_internal_parent);

        }
    }

}

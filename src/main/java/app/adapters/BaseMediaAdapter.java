/*
 * Routes taps and long presses on each RecyclerView row to AdapterView-style item listeners. Each
 * holder registers itself on its root view. Its callbacks forward to the enclosing adapter, which
 * calls the stored listener with a null parent view, the holder's adapter position and the
 * holder's item id.
 */
package app.adapters;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseMediaAdapter extends RecyclerView.Adapter<BaseMediaAdapter.BaseMediaViewHolder> {

    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;


    /**
     * Does nothing while no long-click listener is stored. The holder still consumes the press.
     */
    private void dispatchLongClick(BaseMediaViewHolder holder) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void dispatchClick(BaseMediaViewHolder holder) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
        }
    }


    /**
     * Non-static so its callbacks can reach the enclosing adapter's listeners. Subclasses get
     * click handling only by calling this constructor.
     */
    public class BaseMediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public BaseMediaViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            BaseMediaAdapter.this.dispatchClick(this);
        }

        @Override
        public boolean onLongClick(View v) {
            BaseMediaAdapter.this.dispatchLongClick(this);
            // Returning true consumes the long press, so Android does not also deliver a plain
            // click for it.
            return true;
        }
    }
}

/*
 * Gives a peer spinner one layout, item_peer, for both the closed field and the dropdown rows,
 * filling the peer's name into it. A recycled row view is reused when one is passed in, and a new
 * one is inflated only when none is.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.PeersPojo;

import java.util.List;

public class PeerArrayAdapter extends ArrayAdapter<PeersPojo.Peer> {
    private final Context context;
    private final List<PeersPojo.Peer> peers;

    public PeerArrayAdapter(Context context, int textViewResourceId, List<PeersPojo.Peer> peers) {
        super(context, textViewResourceId, peers);
        this.context = context;
        this.peers = peers;
    }

    /**
     * Both getView and getDropDownView call this. The local `peers` below holds one item and hides
     * the list field, which is why the list is read through `this`.
     */
    private View getPeerView(int pos, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_peer, parent, false);
        }

        // If the item is null or the layout has no tvPeerName, the view is returned as it came, so
        // a recycled row keeps the name it showed before.
        PeersPojo.Peer peers = this.peers.get(pos);
        if (peers != null) {
            TextView tvPeerName = view.findViewById(R.id.tvPeerName);
            if (tvPeerName != null) {
                tvPeerName.setText(peers.getName());
            }
        }

        return view;
    }

    /**
     * The dropdown uses the same layout and binding as the closed field.
     */
    @Override
    public View getDropDownView(int pos, View cnvtView, ViewGroup prnt) {
        return getPeerView(pos, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getPeerView(pos, cnvtView, prnt);
    }
}

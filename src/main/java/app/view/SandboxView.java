/*
 * Callbacks for peers data and a sandbox list with changed-count and refresh flags, per-position
 * selection and removal, and errors.
 */
package app.view;

import com.welleren.mvp.mvp.model.PeersPojo;
import com.welleren.mvp.mvp.model.Sandbox.SandboxPojo;

public interface SandboxView {

    void showPeers(PeersPojo peersPojo);

    void showSandbox(SandboxPojo sandboxPojo, boolean totalItemsCountChanged, boolean shouldRefresh);

    void onSandboxIndexSelected(int position);

    void onSandboxIndexRemoved(int position);

    void showSandboxError(String message);

}

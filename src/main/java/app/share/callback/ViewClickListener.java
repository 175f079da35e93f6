/*
 * Click callback passing the android.view.View and its int position.
 */
package app.share.callback;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View view, final int position);
}

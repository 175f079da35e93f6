package com.pack.rallio.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pack.rallio.activities.BaseActivity;
import com.pack.rallio.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StatusReceiverTest {

    /** Joins the status receiver to the update prompt the way the sign-in screen does. */
    public static class PromptActivity extends BaseActivity implements StatusReceiver.Listener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(android.R.layout.simple_list_item_1);
            StatusReceiver.with(this).setListener(this).start();
        }

        @Override
        public void onLoginStateChanged(String link, boolean forceUpdate) {
            showUpdateDialog(link, forceUpdate);
        }
    }

    private AlertDialog broadcastStatus(PromptActivity activity, boolean force) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(StatusReceiver.ACTION_APP_STATUS)
                .putExtra(StatusReceiver.EXTRA_LINK, "https://store.example/app")
                .putExtra(StatusReceiver.EXTRA_FORCE_UPDATE, force));
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void optionalUpdateCanBeDeclinedWithAWarningAndUpdateOpensTheLink() {
        PromptActivity activity = Robolectric.buildActivity(PromptActivity.class).setup().get();
        AlertDialog dialog = broadcastStatus(activity, false);
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) warning.findViewById(android.R.id.message)).getText().toString().startsWith("By not updating"));

        dialog = broadcastStatus(activity, false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://store.example/app", opened.getDataString());
    }

    @Test
    public void forcedUpdateOffersOnlyUpdateAndCannotBeDismissed() {
        PromptActivity activity = Robolectric.buildActivity(PromptActivity.class).setup().get();
        AlertDialog dialog = broadcastStatus(activity, true);
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void connectivityFlagFollowsTheNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        assertNotNull(online);
        shadowOf(cm).setActiveNetworkInfo(null);
        PromptActivity activity = Robolectric.buildActivity(PromptActivity.class).setup().get();
        assertFalse(NetworkReceiver.isConnected);

        MyApplication.initTasks();
        activity.registerReceiver(MyApplication.networkReceiver, MyApplication.networkFilter);
        shadowOf(cm).setActiveNetworkInfo(online);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NetworkReceiver.isConnected);
    }
}

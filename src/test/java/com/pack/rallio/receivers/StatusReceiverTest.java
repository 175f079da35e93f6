package com.pack.rallio.receivers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;


import com.pack.rallio.activities.BaseActivity;
import com.pack.rallio.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusReceiverTest {

    /** A screen joined to the status receiver the way the sign-in screen is. */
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

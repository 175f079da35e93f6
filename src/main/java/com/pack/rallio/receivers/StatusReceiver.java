package com.pack.rallio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Hands the app-status broadcast (an update link and whether the update is forced) to the
 * screen that started it, for as long as that screen lives.
 */
public class StatusReceiver extends BroadcastReceiver {
    public static final String ACTION_APP_STATUS = "com.pack.rallio.action.APP_STATUS";
    public static final String EXTRA_LINK = "link";
    public static final String EXTRA_FORCE_UPDATE = "force_update";

    private Listener listener;

    public interface Listener {
        void onLoginStateChanged(String link, boolean forceUpdate);
    }

    public static Builder with(AppCompatActivity activity) {
        return new Builder(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onLoginStateChanged(intent.getStringExtra(EXTRA_LINK), intent.getBooleanExtra(EXTRA_FORCE_UPDATE, false));
    }

    public static class Builder {
        private final AppCompatActivity activity;
        private final StatusReceiver receiver = new StatusReceiver();

        Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        public Builder setListener(Listener listener) {
            receiver.listener = listener;
            return this;
        }

        public void start() {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
            manager.registerReceiver(receiver, new IntentFilter(ACTION_APP_STATUS));
            activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) manager.unregisterReceiver(receiver);
            });
        }
    }
}

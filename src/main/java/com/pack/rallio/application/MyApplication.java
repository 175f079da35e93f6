package com.pack.rallio.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.google.firebase.FirebaseApp;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.receivers.NetworkReceiver;

public class MyApplication extends Application {
    /**
     * Set once Cloudinary's MediaManager has been initialised, which may happen only once per process.
     */
    public static boolean hasUploaded = false;
    public static BroadcastReceiver networkReceiver;
    public static IntentFilter networkFilter;
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
    }

    public static void initTasks() {
        networkReceiver = new NetworkReceiver();
        networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public static void onPauseTasks() {
    }

    public static void onResumeTasks() {
        NetworkReceiver.isConnected = MediaHelper.isNetworkAvailable(instance);
    }
}

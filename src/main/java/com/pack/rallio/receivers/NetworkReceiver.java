package com.pack.rallio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pack.rallio.AppUtils.MediaHelper;

public class NetworkReceiver extends BroadcastReceiver {
    public static boolean isConnected;

    @Override
    public void onReceive(Context context, Intent intent) {
        isConnected = MediaHelper.isNetworkAvailable(context);
    }
}

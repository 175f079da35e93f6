/*
 * Turns incoming push messages into system notifications. onMessageReceived parses the JSON held
 * under the data key "body", chooses a show method by the payload's type, and for RP and
 * NEW_MESSAGES messages also records the account, type and section in static fields. Each show
 * method posts a high-importance notification on one shared channel with a fresh random ID, and
 * builds a PendingIntent that starts MainActivity or a saved-post detail screen.
 * showSavedPostNotification reads the type field, so it depends on onMessageReceived having set
 * that field first.
 */
package com.pack.rallio.FcmNotify;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.SavedPostDetailsActivity;
import com.welleren.mvp.utils.AppConstants;

import java.util.Objects;
import java.util.Random;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends MyFirebaseInstanceIDService {
    /**
     * These three fields are static, so their values outlive any single service instance. Only the
     * RP and NEW_MESSAGES branches write them, and other message types leave the previous values
     * in place.
     */
    public static String notificationSection = null;
    public static String lastType = null;
    public static int accountId = 0;
    /**
     * Supplies both the notification IDs and the PendingIntent request codes; the show methods
     * give the range.
     */
    private final Random random = new Random();
    private JSONObject payload;
    private int notificationId;
    /**
     * Set by onMessageReceived and read again inside showSavedPostNotification to choose the
     * intent extras.
     */
    private String type;
    /**
     * Rebuilt on every show call on API 26 and later; below API 26 it stays null, which the
     * channel != null check before channel creation relies on.
     */
    private NotificationChannel channel = null;

    @SuppressLint("WrongThread")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Every failure lands in the catch below, such as a JSONException from a missing key. No
        // notification is posted for the failing branch or any later branch, but notifications
        // already posted stay.
        try {
            if (remoteMessage.getData().size() > 0) {
                // The message body arrives as a JSON string under the data key "body".
                payload = new JSONObject(Objects.requireNonNull(remoteMessage.getData().get("body")));
                Log.e("Notification :", payload.toString());
            } else {
                return;
            }
            // fails early when the payload carries no text
            payload.getString("text");

            // The type checks below are separate ifs, not else-if, so a type that matches several
            // conditions posts several notifications.
            type = payload.getString("type");
            if (type.equalsIgnoreCase(getString(R.string.type_queue_empty)) || type.equalsIgnoreCase(getString(R.string.type_queue_low))) {
                // Only queue_empty uses the fixed constant texts; queue_low gets the text built
                // from account_name.
                if (type.equalsIgnoreCase(getString(R.string.type_queue_empty))) {
                    showNotification(AppConstants.OUT_OF_SCHEDULED_POSTS_MESSAGE, AppConstants.CREATE_NEW_CONTENT_MESSAGE);
                } else {
                    showNotification(payload.getString("account_name") + " is almost out of Scheduled Posts", "Time to schedule more content!");
                }
            }

            if (type.equalsIgnoreCase(getString(R.string.typt_saved_post_comment))) {
                // saved_post_id is only forwarded as an intent extra; it never becomes the
                // notification ID.
                int notifyId = payload.getInt("saved_post_id");
                showSavedPostNotification(payload.getString("saved_post_comment_user_name") + " ", "commented on " +
                        payload.getString("account_name") + " post.", notifyId);
            }

            if (type.equalsIgnoreCase(getString(R.string.type_post_approved))) {
                int notifyId = payload.getInt("saved_post_id");
                showSavedPostNotification("Your post " + payload.getString("saved_post_text") + " has been Approved. ", "Schedule it now.", notifyId);
            }

            if (type.equalsIgnoreCase(getString(R.string.type_post_rejected))) {
                int notifyId = payload.getInt("saved_post_id");
                showSavedPostNotification("Your post " + payload.getString("saved_post_text") + " has been Rejected. ", "Find out why.", notifyId);
            }


            if (type.equalsIgnoreCase(getString(R.string.type_reviews))) {
                showNotification(payload.getString("account_name") + " received 1 new online review.", payload.getString("account_name") + " received 1 new recommendation.");
            }
            // This is a substring match: any type containing RP anywhere takes this branch, and
            // the type string itself is passed as the title argument.
            if (type.contains("RP")) {
                accountId = payload.getInt("account_id");
                lastType = type;
                notificationSection = "reward";
                showTextNotification(type, "", payload.getString("text"));
            }
            // Uses the same substring rule. lastType is not updated here, so it keeps the last RP
            // type.
            if (type.contains("NEW_MESSAGES")) {
                accountId = payload.getInt("account_id");
                notificationSection = "inbox";
                showTextNotification(type, "", payload.getString("text"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("WrongConstant")
    private void showNotification(String title, String msg) {
        // NotificationChannel exists only from API 26, so on older versions channel is never
        // assigned here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(AppConstants.DEFAULT_CHANNEL_ID,
                    AppConstants.NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
        }

        Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel ID is passed even below API 26, where the compat builder ignores it.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, AppConstants.DEFAULT_CHANNEL_ID);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(msg);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(msg);
        notificationBuilder.setStyle(style);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.green2));
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon);
        notificationBuilder.setSound(notificationSoundUri);
        Intent resultIntent = new Intent(this, MainActivity.class);
        // nextInt(8999) returns 0 to 8998, so IDs fall in 1000..9998. A fresh ID on each call
        // keeps earlier notifications from being replaced, except on the rare repeat.
        notificationId = random.nextInt(8999) + 1000;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(resultIntent);
        // The same number serves as the request code, so each notification gets its own
        // PendingIntent instead of reusing a matching one. FLAG_ONE_SHOT lets it fire only once.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Calling this on every message is allowed: re-creating an existing channel ID keeps the
        // settings the user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel != null) {
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Used for RP and inbox messages, it makes the same builder calls as showNotification but
     * passes only text to them.
     */
    @SuppressLint("WrongConstant")
    private void showTextNotification(String title, String body, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(AppConstants.DEFAULT_CHANNEL_ID,
                    AppConstants.NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
        }

        Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, AppConstants.DEFAULT_CHANNEL_ID);
        notificationBuilder.setContentText(text);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(text);
        notificationBuilder.setStyle(style);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.green2));
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon);
        notificationBuilder.setSound(notificationSoundUri);
        Intent resultIntent = new Intent(this, MainActivity.class);
        notificationId = random.nextInt(8999) + 1000;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(resultPendingIntent);
        // notificationId is drawn again here, so the posted ID normally differs from the request
        // code used above.
        notificationId = random.nextInt(8999) + 1000;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel != null) {
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Works like showNotification, but its PendingIntent stacks SavedPostDetailsActivity on top of
     * MainActivity, so leaving the details screen returns to MainActivity.
     */
    @SuppressLint("WrongConstant")
    private void showSavedPostNotification(String title, String msg, int savedPostId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(AppConstants.DEFAULT_CHANNEL_ID,
                    AppConstants.NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
        }

        Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, AppConstants.DEFAULT_CHANNEL_ID);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(msg);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.green2));
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon);
        notificationBuilder.setSound(notificationSoundUri);
        Intent resultIntent = new Intent(this, MainActivity.class);
        Intent resultIntent2 = new Intent(this, SavedPostDetailsActivity.class);
        // Extras for the details screen: id is the saved post, message is the notification title,
        // and tab defaults to details.
        resultIntent2.putExtra("id", savedPostId);
        resultIntent2.putExtra("message", title);
        resultIntent2.putExtra("tab", "details");
        // type comes from the field set in onMessageReceived. Approved and comment both send
        // getStatus 3, rejected sends 1, and comment also sets tab to comments, overwriting the
        // earlier put.
        if (type.equalsIgnoreCase(getString(R.string.type_post_approved))) {
            resultIntent2.putExtra("getStatus", 3);
        }
        if (type.equalsIgnoreCase(getString(R.string.type_post_rejected))) {
            resultIntent2.putExtra("getStatus", 1);
        }
        if (type.equalsIgnoreCase(getString(R.string.typt_saved_post_comment))) {
            resultIntent2.putExtra("getStatus", 3);
            resultIntent2.putExtra("tab", "comments");
        }
        notificationId = random.nextInt(8999) + 1000;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(resultIntent);
        // Order matters here: the last intent added is the screen shown, with MainActivity beneath
        // it in the back stack.
        stackBuilder.addNextIntent(resultIntent2);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel != null) {
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}

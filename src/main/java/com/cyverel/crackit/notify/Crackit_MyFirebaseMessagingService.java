/*
 * Receives Firebase Cloud Messaging events. For each message with a non-empty data payload,
 * onMessageReceived saves the payload fields through Crackit_DBHelper and then posts a system
 * notification that opens the notification list. onNewToken keeps the latest registration token in
 * the "ah_firebase" preferences and announces it with an in-process broadcast. All notifications
 * share one fixed id, so a newer one replaces the one already shown.
 */
package com.cyverel.crackit.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyverel.crackit.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class Crackit_MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Action of the local broadcast sent when the token refreshes; receivers find the token in the
     * "token" extra.
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SHARED_PREF = "ah_firebase";
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * A fixed id is passed to notify, so only one notification from this service is visible at a
     * time.
     */
    private static final int NotificationID = 1005;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FCM", "From: " + remoteMessage.getFrom());
        if (remoteMessage.getNotification() != null) {
            Log.d("FCM", "Notification Message Body: " + remoteMessage.getNotification().getBody());
        }
        // Only logs these values; the keys play no part in storing or showing the notification.
        if (remoteMessage.getData().containsKey("post_id") && remoteMessage.getData().containsKey("post_title")) {
            Log.d("Post ID", remoteMessage.getData().get("post_id"));
            Log.d("Post Title", remoteMessage.getData().get("post_title"));
        }
        // a data message is stored for the notification list and shown; its tap opens that list
        Map<String, String> data = remoteMessage.getData();
        if (!data.isEmpty()) {
            // Any of the seven keys missing from the payload is stored as null.
            new Crackit_DBHelper(this).addMsg(data.get("notification_id"), data.get("notification_title"), data.get("notification_message"),
                    data.get("notification_time"), data.get("notification_image"), data.get("notification_action"), data.get("notification_action_id"));
            RunNotification(data.get("notification_title"), data.get("notification_message"), new Intent(this, Crackit_Notification.class));
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Log.d(TAG, "Refreshed token received");
        storeRegIdInPref(token);
        Intent registrationComplete = new Intent(REGISTRATION_COMPLETE);
        registrationComplete.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void storeRegIdInPref(String token) {
        // Overwrites any earlier token under "regId"; apply writes to disk asynchronously.
        SharedPreferences pref = getApplicationContext().getSharedPreferences(SHARED_PREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        editor.apply();
    }

    private void RunNotification(String title, String content, Intent intent) {
        NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(getApplicationContext(), "notify_001");
        // Uses request code 0 and FLAG_IMMUTABLE, so the intent launched on tap cannot be altered
        // by whoever fires it.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        nBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // With auto-cancel off and ongoing on, the notification stays in the shade after a tap and
        // cannot be swiped away.
        nBuilder.setAutoCancel(false);
        nBuilder.setOngoing(true);
        nBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Because the id is reused, a replacement does not sound or vibrate again while an earlier
        // notification is still showing.
        nBuilder.setOnlyAlertOnce(true);
        nBuilder.setContentTitle(title);
        nBuilder.setContentText(content);
        nBuilder.setContentIntent(pIntent);

        Notification n = nBuilder.build();
        n.flags = Notification.FLAG_SHOW_LIGHTS;
        // Channels exist only from API 26; on older devices the channel given to the builder is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "channel_id";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "KTU Crackit_Notification", NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableVibration(true);
            // The values alternate wait and vibrate durations in milliseconds, starting with a
            // wait.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            // Creating a channel whose id already exists does not change that channel's importance
            // or vibration afterwards.
            nManager.createNotificationChannel(notificationChannel);

            // Replaces the "notify_001" channel given to the builder. This must happen before the
            // build below so that the posted notification uses the channel just created.
            nBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }

        nManager.notify(NotificationID, nBuilder.build());
    }

}

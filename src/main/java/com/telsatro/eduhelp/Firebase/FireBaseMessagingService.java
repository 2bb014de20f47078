/*
 * Turns incoming Firebase Cloud Messaging data payloads into system notifications that open
 * WelcomePageActivity when tapped. onMessageReceived logs every key and value, then accepts one of
 * two payload shapes. A non-empty "title" with a non-empty "status" is shown from "title" and
 * "message" under id 2. Failing that, a non-empty "nt" is shown from "nt" and "nm" under id 1.
 * showNotification takes a base builder from NotificationBuilder, sets priority, sound, colour,
 * icon and style on it, registers the "eduHelp" channel on Android O and later, and posts the
 * result.
 */
package com.telsatro.eduhelp.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.telsatro.eduhelp.Intro.WelcomePageActivity;
import com.telsatro.eduhelp.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class FireBaseMessagingService extends FirebaseMessagingService {

    private Gson gson = new Gson();
    /**
     * Replaced by each message that carries data, so between calls it holds the last non-empty
     * payload.
     */
    Map<String, String> data = new HashMap<>();
    int counter = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("FBNotiification", "Message data payload: " + remoteMessage.getData());

        // A message with an empty data map posts nothing; only the first log line runs.
        if (remoteMessage.getData().size() > 0) {
            data = remoteMessage.getData();

            if (!data.isEmpty()) {
                for (String key : data.keySet()) {
                    String value = data.get(key);
                    Log.e("Key: " + key, "Value: " + value);
                }
                // The title/status shape wins when both shapes are present, and status is only
                // tested for presence. Example: {title:"A", status:"x", message:"B"} posts "A"/"B"
                // with id 2; {nt:"A", nm:"B"} posts id 1; {title:"A"} alone posts nothing.
                if (!TextUtils.isEmpty(data.get("title")) && !TextUtils.isEmpty(data.get("status"))) {
                    showNotification(data.get("title"), data.get("message"), new Intent(this, WelcomePageActivity.class), 2);
                } else if (!TextUtils.isEmpty(data.get("nt"))) {
                    showNotification(data.get("nt"), data.get("nm"), new Intent(this, WelcomePageActivity.class), 1);
                }
            }

            Log.d("FBNotiification", "Message data payload: " + remoteMessage.getData());

        }
    }

    /**
     * identifier is both the PendingIntent request code and the notification id. A new message of
     * the same kind therefore replaces the one already on screen instead of adding another.
     */
    public void showNotification(String title, String message, Intent intent, int identifier) {
        Log.i("send", "notification");

        // The identifier is the request code, so each kind of notification has a PendingIntent of
        // its own.
        PendingIntent contentIntent = PendingIntent.getActivity(this, identifier, intent, PendingIntent.FLAG_ONE_SHOT);

        // Passing null leaves the large icon unset. The calls below set colour and small icon
        // again, replacing whatever buildNotification chose. Before Lollipop that means
        // ic_stat_ic_notification instead of the builder's ic_course.
        NotificationCompat.Builder mBuilder = NotificationBuilder.buildNotification(this, title, message,
                R.drawable.ic_stat_ic_notification, null, ContextCompat.getColor(this, R.color.colorPrimaryDark), true, contentIntent);
        // PRIORITY_MAX controls heads-up display only before Android O; from O on, the channel
        // importance set below takes its place.
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        mBuilder.setAutoCancel(true);

        mBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.ic_stat_ic_notification);
        } else {
            mBuilder.setSmallIcon(R.drawable.ic_stat_ic_notification);
        }

        // BigTextStyle lets the expanded notification show the whole message instead of a single
        // truncated line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O, a notification without a valid channel is not shown, so the channel is
        // created here and its id set on the builder. Creating an existing channel id again
        // changes nothing but its name, so the light and vibration settings apply only the first
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("eduHelp", "eduHelp", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            // Durations in milliseconds, alternating wait and vibrate, starting with a wait.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            mBuilder.setChannelId("eduHelp");
        }

        final Notification notification = mBuilder.build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(identifier, notification);

    }
}

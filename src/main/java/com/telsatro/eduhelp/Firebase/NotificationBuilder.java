/*
 * Builds a NotificationCompat.Builder filled with title, text, icons, colour, the default
 * notification sound, content intent and group key, skipping any argument that is empty, null or
 * zero. The eight-argument overload delegates to the nine-argument one with an empty group key,
 * and the nine-argument one does all the work.
 */
package com.telsatro.eduhelp.Firebase;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.telsatro.eduhelp.R;

public class NotificationBuilder {

    public static String POSITIVE_ACTION = "POSITIVE_CLICK";
    public static String NEGATIVE_ACTION = "NEGATIVE_CLICK";
    public static String REPLY_ACTION = "REPLY_CLICK";
    public static String REPLY_TEXT_KEY = "REPLY_TEXT_KEY";
    public static String GROUP_KEY = "GROUP_KEY";


    public static NotificationCompat.Builder buildNotification(Context context, String title, String body,
                                        int icon, Bitmap largeIcon, int color, boolean autoCancel, PendingIntent contentIntent) {
        // color is not forwarded: the caller passes a colour value and the overload below takes a
        // colour resource id, so the default is used instead
        return buildNotification(context, title, body, icon, largeIcon, 0, autoCancel, "", contentIntent);
    }

    /**
     * color is a colour resource id resolved through ContextCompat.getColor, and 0 selects
     * colorPrimaryDark. Any exception thrown while building is printed and turned into a null
     * return, so callers get either a builder or null.
     */
    public static NotificationCompat.Builder buildNotification(Context context, String title, String body,
                                        int icon, Bitmap largeIcon, int color, boolean autoCancel, String groupKey, PendingIntent contentIntent) {
        try {
            // This constructor attaches no channel id. Callers posting on Android O and later set
            // one themselves, as FireBaseMessagingService does.
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
            notification.setAutoCancel(autoCancel);
            notification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            if (!TextUtils.isEmpty(title))
                notification.setContentTitle(title);
            if (!TextUtils.isEmpty(body))
                notification.setContentText(body);
            if (largeIcon != null)
                notification.setLargeIcon(largeIcon);
            if (color != 0) {
                notification.setColor(ContextCompat.getColor(context, color));
            } else {
                notification.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            }

            if (contentIntent != null) {
                notification.setContentIntent(contentIntent);
            }
            // The system bundles notifications that share a non-empty group key. The empty string
            // from the short overload leaves the notification ungrouped.
            if (!TextUtils.isEmpty(groupKey)) {
                notification.setGroup(groupKey);
            }
            // With icon 0 no small icon is set at all. Before Lollipop a non-zero icon is replaced
            // by ic_course.
            if (icon != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    notification.setSmallIcon(icon);
                } else {
                    notification.setSmallIcon(R.drawable.ic_course);
                }
            }
            return notification;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Drives the app's two push services through Robolectric and checks their visible effects.
 * Messaging tests feed data-only messages to the messaging service, then read back what it posted
 * from the shadow of its NotificationManager, looking each notification up by id. A message with
 * title, status and message uses id 2, and one with nt and nm uses id 1. The token test drives the
 * instance-id service's refresh twice and reads the shared preferences between calls. JUnit builds
 * a fresh test instance for every method, so each test gets its own service and notification
 * shadow.
 */
package com.telsatro.eduhelp.Firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.telsatro.eduhelp.Intro.WelcomePageActivity;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.prefs.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** J25 and J26: push messages become notifications, and a refreshed push token is stored. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * create() runs the service's onCreate, so it has a context before getSystemService is called
     * on the next line.
     */
    final FireBaseMessagingService messaging = Robolectric.buildService(FireBaseMessagingService.class).create().get();
    /**
     * Shadows the same NotificationManager the service posts through, so getNotification(id) and
     * size() see exactly what onMessageReceived posted.
     */
    final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) messaging.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Builds a data-only message from alternating key, value pairs. message() with no arguments
     * gives an empty data map. An odd number of arguments throws ArrayIndexOutOfBoundsException on
     * the last key.
     */
    static RemoteMessage message(String... keysAndValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) builder.addData(keysAndValues[i], keysAndValues[i + 1]);
        return builder.build();
    }

    /**
     * Throws NullPointerException when the extra is absent, so a notification missing its title or
     * text fails the test outright instead of comparing null.
     */
    static String text(Notification notification, String extra) {
        return notification.extras.getCharSequence(extra).toString();
    }

    @Test
    public void aDataMessageBecomesANotificationThatOpensTheApp() throws Exception {
        // All three of title, status and message are present, which is the shape the test expects
        // to be posted under id 2.
        messaging.onMessageReceived(message("title", "Admission", "status", "verified", "message", "Your seat is blocked"));
        // getNotification returns null if the service used another id, and the next assertion
        // would then fail with a NullPointerException.
        Notification posted = notifications.getNotification(2);
        assertEquals("Admission", text(posted, Notification.EXTRA_TITLE));
        assertEquals("Your seat is blocked", text(posted, Notification.EXTRA_TEXT));
        assertEquals("Your seat is blocked", text(posted, Notification.EXTRA_BIG_TEXT));
        assertEquals("eduHelp", posted.getChannelId());
        // Auto-cancel makes a tap dismiss the notification as well as opening the screen.
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The content intent must be an activity PendingIntent, and its saved intent must name the
        // welcome page as its component.
        assertTrue(shadowOf(posted.contentIntent).isActivityIntent());
        assertEquals(WelcomePageActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        // With the other kind shown too, each one's tap opens the app.
        messaging.onMessageReceived(message("nt", "New colleges", "nm", "Three colleges in Pune"));
        // Each send() queues exactly one started activity, and getNextStartedActivity removes it
        // from the queue. This way every pass checks only the tap of its own id, first 2 and then
        // 1.
        for (int id : new int[]{2, 1}) {
            notifications.getNotification(id).contentIntent.send();
            assertEquals(WelcomePageActivity.class.getName(), shadowOf(messaging.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** "nt"/"nm" messages (or a title without a status) post notification 1; an empty data map posts nothing. */
    @Test
    public void theOtherShapeUsesNotificationOneAndAnEmptyMessagePostsNothing() {
        // An empty data map must post nothing, so the count stays 0.
        messaging.onMessageReceived(message());
        assertEquals(0, notifications.size());
        // nt and nm take precedence over a title that has no status. Because size() is 1, no id 2
        // notification was posted alongside id 1.
        messaging.onMessageReceived(message("title", "Ignored", "nt", "New colleges", "nm", "Three colleges in Pune"));
        assertEquals(1, notifications.size());
        assertEquals("New colleges", text(notifications.getNotification(1), Notification.EXTRA_TITLE));
        assertEquals("Three colleges in Pune", text(notifications.getNotification(1), Notification.EXTRA_TEXT));
    }

    @Test
    public void aRefreshedTokenIsStoredAndALaterOneMarksTheUpdate() {
        SharedPrefsHelper prefs = EduHelpApplication.getSharedPrefsHelper();
        // create() must run before onTokenRefresh so the service has its context and can reach the
        // preferences.
        FirebaseInstanceIDService service = Robolectric.buildService(FirebaseInstanceIDService.class).create().get();
        // With no token stored yet, the first refresh stores the current token and leaves the
        // update flag false.
        service.onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), prefs.getString(AppConstants.FB_NOTIFICATION_TOKEN_KEY));
        assertFalse(prefs.getBoolean(AppConstants.FB_NOTIFICATION_TOKEN_UPDATE_KEY));

        // A different earlier token is planted, so the second refresh replaces it and must set the
        // update flag to true.
        prefs.putString(AppConstants.FB_NOTIFICATION_TOKEN_KEY, "an-earlier-token");
        service.onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), prefs.getString(AppConstants.FB_NOTIFICATION_TOKEN_KEY));
        assertTrue(prefs.getBoolean(AppConstants.FB_NOTIFICATION_TOKEN_UPDATE_KEY));
    }
}

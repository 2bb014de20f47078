package com.telsatro.eduhelp.DashBoard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeSmsSender;
import com.telsatro.eduhelp.DashBoard.CoursesSection.CourseSmsSender;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.sms.SmsSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import servers.SmsGatewayServer;

/** The screens' SMS senders against the replacement SMS gateway. */
@RunWith(RobolectricTestRunner.class)
public class SmsSendersTest {

    SmsGatewayServer gateway;
    AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        gateway = new SmsGatewayServer(SmsSender.apiKey, SmsSender.senderId).start();
        SmsSender.BASE_URL = gateway.url();
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        EduHelpApplication.getBackBlazeClient().putString(AppConstants.USER_NAME_KEY, "Asha");
        EduHelpApplication.getBackBlazeClient().putString(AppConstants.USER_NUMBER_KEY, "9876543210");
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** Idles the main looper until the progress dialog is gone, and returns the dialogs shown. */
    static Dialog awaitProgressDismissed() throws InterruptedException {
        Dialog progress = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof ProgressDialog) progress = dialog;
        assertNotNull(progress);
        long end = System.currentTimeMillis() + 10000;
        while (progress.isShowing()) {
            shadowOf(getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("progress never dismissed");
            Thread.sleep(10);
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof ProgressDialog ? null : latest;
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aSentUserSmsShowsItsDialogAndDismissesTheProgress() throws Exception {
        new CollegeSmsSender(activity).sendUserSms("City Arts College");
        Dialog shown = awaitProgressDismissed();
        assertTrue(shown.isShowing());
        assertEquals(DialogMessageType.getDialogContent(DialogMessageType.REQUEST_CALL).getMessage(), message(shown));
        assertEquals(1, gateway.sent.size());
        assertEquals("9876543210", gateway.sent.get(0).numbers);
        assertEquals(SmsSender.buildCourseInterestMessage("Asha", "City Arts College"), gateway.sent.get(0).message);

        new CourseSmsSender(activity).sendBlockSeatSms("B.Sc", "City Arts College");
        assertEquals(DialogMessageType.getDialogContent(DialogMessageType.BLOCK_SEAT).getMessage(), message(awaitProgressDismissed()));
    }

    @Test
    public void aRefusedUserSmsOnlyDismissesTheProgress() throws Exception {
        EduHelpApplication.getBackBlazeClient().putString(AppConstants.USER_NUMBER_KEY, "98765");
        new CourseSmsSender(activity).sendRequestCallSms("B.Sc", "City Arts College");
        assertNull(awaitProgressDismissed());
        assertTrue(gateway.sent.isEmpty());
    }

    @Test
    public void noNetworkTakesTheNetworkFailurePath() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new CollegeSmsSender(activity).sendUserSms("City Arts College");
        assertNull(awaitProgressDismissed());
        assertTrue(gateway.sent.isEmpty());
    }
}

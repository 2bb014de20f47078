/*
 * Calls the course and college SMS senders directly, outside any screen, to check their error
 * paths against the test gateway. Each send shows a progress dialog. afterProgress waits for that
 * dialog to close and returns any message shown afterwards, so a null result means the failure
 * left no dialog behind.
 */
package com.telsatro.eduhelp.DashBoard;

import static com.telsatro.eduhelp.TestApp.activity;
import static com.telsatro.eduhelp.TestApp.await;
import static com.telsatro.eduhelp.TestApp.gateway;
import static com.telsatro.eduhelp.TestApp.shownMessage;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeSmsSender;
import com.telsatro.eduhelp.DashBoard.CoursesSection.CourseSmsSender;
import com.telsatro.eduhelp.TestApp;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The error paths of the screens' SMS senders (J8, J10, J11), against the replacement SMS gateway. */
@RunWith(RobolectricTestRunner.class)
public class SmsSendersTest {

    @Before
    public void setUp() throws Exception {
        TestApp.seed();
        TestApp.launch();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** Waits until the progress dialog shown for a send is gone; returns the dialog shown then, or null. */
    static String afterProgress() throws InterruptedException {
        // Must run right after a send, while the latest dialog is still that send's progress
        // dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        await(() -> !progress.isShowing());
        return shownMessage();
    }

    /** A refused number (the gateway answers failure) and no network only dismiss the progress. */
    @Test
    public void aRefusedOrUnsentUserSmsOnlyDismissesTheProgress() throws Exception {
        // The sender reads the user's number from preferences, so this short number is the one
        // sent.
        EduHelpApplication.getSharedPrefsHelper().putString(AppConstants.USER_NUMBER_KEY, "98765");
        new CourseSmsSender(activity).sendRequestCallSms("B.Sc", "City Arts College");
        assertNull(afterProgress());

        // With no active network the college send fails too, still without any dialog.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new CollegeSmsSender(activity).sendUserSms("City Arts College");
        assertNull(afterProgress());
        // sent stays empty: neither the refused send nor the offline one is recorded as sent.
        assertTrue(gateway.sent.isEmpty());
    }
}

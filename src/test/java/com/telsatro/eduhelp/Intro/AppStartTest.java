/*
 * Starts the welcome page with Robolectric and records where it navigates, using the next started
 * activity. One test walks a fresh install through the call-to-action button. The other fills the
 * preferences one step at a time and restarts the welcome page after each step, so each check sees
 * the routing produced by the keys set so far.
 */
package com.telsatro.eduhelp.Intro;

import static com.telsatro.eduhelp.TestApp.click;
import static com.telsatro.eduhelp.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telsatro.eduhelp.DashBoard.DashBoardActivity;
import com.telsatro.eduhelp.ImageUpload.ProfilePhotoUploadActivity;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.prefs.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start (the README's start command) and J1: the launcher's welcome page and its routing. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The tests assume the preferences start empty in each test. That is what a fresh install
     * means here.
     */
    final SharedPrefsHelper prefs = EduHelpApplication.getSharedPrefsHelper();

    /** The class name of the screen opened next, or null when it stays on the welcome page. */
    static String next(WelcomePageActivity screen) {
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // screen gives null unless something else was started.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aFreshInstallShowsTheWelcomePageWhoseButtonLeadsToPhoneSignIn() {
        WelcomePageActivity welcome = Robolectric.setupActivity(WelcomePageActivity.class);
        View page = welcome.getWindow().getDecorView();
        // Printed only for a reader of the test output. The assertions follow.
        System.out.println("Welcome page: " + text(page, R.id.tvHeader) + " / " + text(page, R.id.tvTitle)
                + " / [" + text(page, R.id.btnCTA) + "]");
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvHeader).getVisibility());
        assertEquals("An inclusive platform for all colleges and students", text(page, R.id.tvTitle));
        assertEquals("Let's Get Started", text(page, R.id.btnCTA));
        // Before any tap, the welcome page opens nothing by itself.
        assertNull(next(welcome));

        // The tap both marks the welcome page as finished and opens phone sign-in, then finishes
        // the welcome screen so Back does not return to it.
        click(welcome.findViewById(R.id.btnCTA));
        assertTrue(prefs.getBoolean(AppConstants.IS_WELCOME_PAGE_FINISHED_KEY));
        assertEquals(PhoneNumberInputActivity.class.getName(), next(welcome));
        assertTrue(welcome.isFinishing());
    }

    /** The first step not yet done decides: number (the last welcome page), name, photo unless skipped, else the dashboard. */
    @Test
    public void aReturningUserIsRoutedToTheFirstUnfinishedStep() {
        // The welcome page is marked done, but no number is stored yet, so the returning user
        // stays on the welcome page.
        prefs.putBoolean(AppConstants.IS_WELCOME_PAGE_FINISHED_KEY, true);
        WelcomePageActivity welcome = Robolectric.setupActivity(WelcomePageActivity.class);
        assertNull(next(welcome));

        prefs.putString(AppConstants.USER_NUMBER_KEY, "9876543210");
        assertEquals(NameInputActivity.class.getName(), next(Robolectric.setupActivity(WelcomePageActivity.class)));
        prefs.putString(AppConstants.USER_NAME_KEY, "Asha");
        assertEquals(ProfilePhotoUploadActivity.class.getName(), next(Robolectric.setupActivity(WelcomePageActivity.class)));
        prefs.putBoolean(AppConstants.IS_PROFILE_SKIPPED_KEY, true);
        assertEquals(DashBoardActivity.class.getName(), next(Robolectric.setupActivity(WelcomePageActivity.class)));
        // Clearing the skip while a profile URL is stored still leads to the dashboard, so either
        // the skip or a stored URL passes the photo step.
        prefs.putBoolean(AppConstants.IS_PROFILE_SKIPPED_KEY, false);
        prefs.putString(AppConstants.USER_PROFILE_URL_KEY, "user-profile-photos-1.jpg");
        assertEquals(DashBoardActivity.class.getName(), next(Robolectric.setupActivity(WelcomePageActivity.class)));
    }
}

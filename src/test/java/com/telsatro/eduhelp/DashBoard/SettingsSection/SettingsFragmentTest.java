/*
 * Checks every row of the Settings menu. Some rows open app screens and others open a page in the
 * in-app WebView. The share, rate and feedback rows start intents, the career-advice row sends an
 * SMS and a call request, and one row removes the account. setUp seeds user u1, launches the
 * dashboard and selects the Settings tab, so each test starts with SettingsFragment on top;
 * tearDown stops the app. Robolectric shadows record started activities, network state and WebView
 * loads, so the tests compare intents and URLs rather than following real navigation.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import static com.telsatro.eduhelp.TestApp.activity;
import static com.telsatro.eduhelp.TestApp.answer;
import static com.telsatro.eduhelp.TestApp.click;
import static com.telsatro.eduhelp.TestApp.message;
import static com.telsatro.eduhelp.TestApp.requests;
import static com.telsatro.eduhelp.TestApp.shownMessage;
import static com.telsatro.eduhelp.TestApp.text;
import static com.telsatro.eduhelp.TestApp.texts;
import static com.telsatro.eduhelp.TestApp.top;
import static java.util.Collections.singleton;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.telsatro.eduhelp.DashBoard.Reviews.MyReviewsFragment;
import com.telsatro.eduhelp.DashBoard.SettingsSection.CitySelection.CitySelectionFragment;
import com.telsatro.eduhelp.DashBoard.WebPageHelper.WebPageRedirectionFragment;
import com.telsatro.eduhelp.Intro.WelcomePageActivity;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.TestApp;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.sms.SmsSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J15: the settings menu of the dashboard's Settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestApp.seed();
        TestApp.launch();
        // Selecting the Settings tab puts SettingsFragment on top for every test.
        click(activity.findViewById(R.id.btnSettings));
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    @Test
    public void eachScreenRowOpensItsScreenAndEachWebRowItsPage() {
        // rows and screensOpened are parallel arrays: the row at index i must open the fragment
        // class at index i.
        int[] rows = {R.id.llAccount, R.id.llReviews, R.id.llCertificates, R.id.llAdmissions, R.id.llFavouriteColleges,
                R.id.llChooseCity, R.id.llNotifications};
        Class<?>[] screensOpened = {MyAccountFragment.class, MyReviewsFragment.class, CertificateFragment.class,
                AdmissionsCollegesFragment.class, FavouriteCollegesFragment.class, CitySelectionFragment.class,
                NotificationsFragment.class};
        for (int i = 0; i < rows.length; i++) {
            click(top(), rows[i]);
            assertEquals(screensOpened[i], top().getClass());
            // Popping at once returns to the menu, so the next row is clicked on SettingsFragment.
            activity.getSupportFragmentManager().popBackStackImmediate();
        }

        // Each entry holds a row id, the title expected in the action bar, and the exact URL the
        // WebView must have loaded last.
        Object[][] pages = {
                {R.id.llFAQ, "FAQ", "https://support.campusly.example/faq/"},
                {R.id.llChat, "Chat with Us", "https://tawk.to/chat/YOUR_TAWK_PROPERTY_ID/default/?$_tawk_popout=true"},
                {R.id.llAbout, "About Us", "https://support.campusly.example/about-us/"},
                {R.id.llContact, "Contact Us", "https://support.campusly.example/contact-us/"},
                {R.id.llPayment, "Payments", "https://www.instamojo.com/@campusly/"},
                {R.id.llStudentSurvey, "Campusly Student Survey", "https://goo.gl/forms/YOUR_FORM_ID"},
                {R.id.llEduHelpSite, "Campusly", "https://campusly.example/"},
                {R.id.llLearn, "App Features", "https://campusly.example/features/"}};
        for (Object[] page : pages) {
            click(top(), (Integer) page[0]);
            assertTrue(top() instanceof WebPageRedirectionFragment);
            assertEquals(page[1], text(top(), R.id.tvActionbarTitle));
            assertEquals(page[2], shadowOf((WebView) top().getView().findViewById(R.id.webView)).getLastLoadedUrl());
            // ivHome must bring back SettingsFragment; otherwise the next row's click would land
            // on the web page.
            click(top(), R.id.ivHome);
            assertTrue(top() instanceof SettingsFragment);
        }
    }

    @Test
    public void offlineTheWebPageShowsItsTitleButLoadsNothing() {
        // With no active network info, the device appears offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(top(), R.id.llFAQ);
        assertEquals("FAQ", text(top(), R.id.tvActionbarTitle));
        // Offline, the title is still set but nothing is loaded, and no dialog is shown.
        assertNull(shadowOf((WebView) top().getView().findViewById(R.id.webView)).getLastLoadedUrl());
        assertNull(shownMessage());
    }

    @Test
    public void shareRateAndFeedbackStartTheirIntents() {
        click(top(), R.id.llShare);
        // Share goes through a chooser whose EXTRA_INTENT holds the SEND intent; the shared text
        // only has to end with the store page link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String storePage = "https://play.google.com/store/apps/details?id=com.telsatro.eduhelp";
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(storePage));

        click(top(), R.id.llRateUs);
        // Rate us views the same store page directly, with no chooser.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(storePage, rate.getDataString());

        click(top(), R.id.llfeedback);
        // Feedback is also wrapped in a chooser; its inner SENDTO intent has a bare mailto: URI
        // and puts the recipient in EXTRA_EMAIL.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"hello@campusly.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Campusly Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void careerAdviceTextsTheAdminAndRecordsTheRequest() throws Exception {
        click(top(), R.id.llCareerAdvice);
        // One SMS goes to the admin number, with the message built from the seeded name and
        // number; each entry in the set is the number, a colon and a space, then the message.
        assertEquals(singleton(SmsSender.adminNumber + ": " + SmsSender.buildCallRequestMessage("Asha", "9876543210")), texts(1));
        assertEquals(message(DialogMessageType.SETTINGS_REQUEST_CALL), shownMessage());
        // The request is also recorded, and the expected line keeps the exact wording and trailing
        // flag the app writes.
        assertEquals(singleton("Asha - 9876543210 is requested a call for career advice false"), requests());
    }

    @Test
    public void removeAccountAsksFirstAndOnYesClearsTheDataAndOpensTheWelcomePage() {
        click(top(), R.id.llRemoveAccount);
        // Remove account asks for confirmation before doing anything.
        assertEquals(message(DialogMessageType.REMOVE_ACCOUNT_FROM_PHONE), shownMessage());
        // A negative answer changes nothing: the user id stays, the activity keeps running, and no
        // activity is started.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("u1", EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.FB_AUTH_USER_ID_KEY));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(top(), R.id.llRemoveAccount);
        // Yes clears the user id and number from preferences, starts the welcome page and finishes
        // the dashboard.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.FB_AUTH_USER_ID_KEY));
        assertNull(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NUMBER_KEY));
        assertEquals(WelcomePageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

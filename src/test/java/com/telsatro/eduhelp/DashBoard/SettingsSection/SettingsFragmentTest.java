package com.telsatro.eduhelp.DashBoard.SettingsSection;

import static com.telsatro.eduhelp.DashBoard.SettingsSection.SettingsScreens.answer;
import static com.telsatro.eduhelp.DashBoard.SettingsSection.SettingsScreens.await;
import static com.telsatro.eduhelp.DashBoard.SettingsSection.SettingsScreens.message;
import static com.telsatro.eduhelp.DashBoard.SettingsSection.SettingsScreens.read;
import static com.telsatro.eduhelp.DashBoard.SettingsSection.SettingsScreens.shownMessage;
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
import android.widget.TextView;

import com.telsatro.eduhelp.DashBoard.Reviews.MyReviewsFragment;
import com.telsatro.eduhelp.DashBoard.SettingsSection.CitySelection.CitySelectionFragment;
import com.telsatro.eduhelp.DashBoard.WebPageHelper.WebPageRedirectionFragment;
import com.telsatro.eduhelp.Intro.WelcomePageActivity;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.sms.SmsSender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import servers.SmsGatewayServer;

/** J15: the settings menu of the dashboard's Settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    SettingsScreens screens;

    @Before
    public void setUp() {
        screens = new SettingsScreens();
    }

    @Test
    public void eachScreenRowOpensItsScreenAndEachWebRowItsPage() {
        int[] rows = {R.id.llAccount, R.id.llReviews, R.id.llCertificates, R.id.llAdmissions, R.id.llFavouriteColleges,
                R.id.llChooseCity, R.id.llNotifications};
        Class<?>[] screensOpened = {MyAccountFragment.class, MyReviewsFragment.class, CertificateFragment.class,
                AdmissionsCollegesFragment.class, FavouriteCollegesFragment.class, CitySelectionFragment.class,
                NotificationsFragment.class};
        for (int i = 0; i < rows.length; i++) {
            screens.click(rows[i]);
            assertEquals(screensOpened[i], screens.top().getClass());
            screens.activity.getSupportFragmentManager().popBackStackImmediate();
        }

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
            screens.click((Integer) page[0]);
            assertTrue(screens.top() instanceof WebPageRedirectionFragment);
            assertEquals(page[1], ((TextView) screens.top().getView().findViewById(R.id.tvActionbarTitle)).getText().toString());
            WebView webView = screens.top().getView().findViewById(R.id.webView);
            assertEquals(page[2], shadowOf(webView).getLastLoadedUrl());
            screens.click(R.id.ivHome);
            assertTrue(screens.top() instanceof SettingsFragment);
        }
    }

    @Test
    public void offlineTheWebPageShowsItsTitleButLoadsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) screens.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screens.click(R.id.llFAQ);
        assertEquals("FAQ", ((TextView) screens.top().getView().findViewById(R.id.tvActionbarTitle)).getText().toString());
        assertNull(shadowOf((WebView) screens.top().getView().findViewById(R.id.webView)).getLastLoadedUrl());
        assertNull(shownMessage());
    }

    @Test
    public void shareRateAndFeedbackStartTheirIntents() {
        screens.click(R.id.llShare);
        Intent chooser = shadowOf(screens.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String storePage = "https://play.google.com/store/apps/details?id=com.telsatro.eduhelp";
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(storePage));

        screens.click(R.id.llRateUs);
        Intent rate = shadowOf(screens.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(storePage, rate.getDataString());

        screens.click(R.id.llfeedback);
        Intent mail = shadowOf(screens.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"hello@campusly.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Campusly Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void careerAdviceTextsTheAdminAndRecordsTheRequest() throws Exception {
        SmsGatewayServer gateway = new SmsGatewayServer(SmsSender.apiKey, SmsSender.senderId).start();
        try {
            SmsSender.BASE_URL = gateway.url();
            screens.click(R.id.llCareerAdvice);
            await(() -> message(DialogMessageType.SETTINGS_REQUEST_CALL).equals(shownMessage()));
            assertEquals(1, gateway.sent.size());
            assertEquals(SmsSender.adminNumber, gateway.sent.get(0).numbers);
            assertEquals(SmsSender.buildCallRequestMessage("Asha", "9876543210"), gateway.sent.get(0).message);
            Map<?, ?> requests = (Map<?, ?>) read("users/u1/requests").getValue();
            assertEquals(1, requests.size());
            Map<?, ?> request = (Map<?, ?>) requests.values().iterator().next();
            assertEquals("Asha - 9876543210 is requested a call for career advice", request.get("message"));
            assertEquals(false, request.get("contacted"));
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void removeAccountAsksFirstAndOnYesClearsTheDataAndOpensTheWelcomePage() {
        screens.click(R.id.llRemoveAccount);
        assertEquals(message(DialogMessageType.REMOVE_ACCOUNT_FROM_PHONE), shownMessage());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("u1", EduHelpApplication.getBackBlazeClient().getString(AppConstants.FB_AUTH_USER_ID_KEY));
        assertFalse(screens.activity.isFinishing());
        assertNull(shadowOf(screens.activity).getNextStartedActivity());

        screens.click(R.id.llRemoveAccount);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(EduHelpApplication.getBackBlazeClient().getString(AppConstants.FB_AUTH_USER_ID_KEY));
        assertNull(EduHelpApplication.getBackBlazeClient().getString(AppConstants.USER_NUMBER_KEY));
        assertEquals(WelcomePageActivity.class.getName(), shadowOf(screens.activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screens.activity.isFinishing());
    }
}

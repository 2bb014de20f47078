package com.telsatro.eduhelp.DashBoard.SettingsSection;

import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.activity;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.await;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.click;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.read;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.rows;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.text;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.visibility;
import static com.telsatro.eduhelp.DashBoard.SettingsSection.SettingsScreens.answer;
import static com.telsatro.eduhelp.DashBoard.SettingsSection.SettingsScreens.message;
import static com.telsatro.eduhelp.DashBoard.SettingsSection.SettingsScreens.shownMessage;
import static com.telsatro.eduhelp.TestDb.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollegeFragment;
import com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens;
import com.telsatro.eduhelp.DashBoard.Reviews.ImageViewerFragment;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.TestDb;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import servers.B2Server;

/** J20-J24: the Settings rows that open certificates, admissions, favourites, city and notifications. */
@RunWith(RobolectricTestRunner.class)
public class SettingsListsTest {

    @After
    public void tearDown() {
        CollegeScreens.stop();
    }

    /**
     * Seeds the colleges and cities, then u1's record with these name, value pairs, starts the dashboard, opens the
     * Settings tab, taps the row and returns the screen it opened.
     */
    static Fragment open(int row, Object... userFields) throws Exception {
        CollegeScreens.seed();
        for (int i = 0; i < userFields.length; i += 2) TestDb.put("users/u1/" + userFields[i], userFields[i + 1]);
        CollegeScreens.launch();
        click(activity.findViewById(R.id.btnSettings));
        click(activity.findViewById(row));
        return top();
    }

    static Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    static View row(Fragment screen, int list, int position) {
        return ((RecyclerView) screen.getView().findViewById(list)).getLayoutManager().findViewByPosition(position);
    }

    static Map<String, Object> colleges(String... ids) {
        Map<String, Object> entries = map();
        for (String id : ids) entries.put(id, map("collegeId", id, "collegeName", id));
        return entries;
    }

    @Test
    public void favouritesAreListedAndOpenTheirDetails() throws Exception {
        Fragment list = open(R.id.llFavouriteColleges, "favorites", colleges("c1", "c3"));
        assertEquals(Arrays.asList("Alpha Institute, Pune", "Alpine Academy, pune "), rows(list, R.id.rvCollges, R.id.tvCollegeName));

        click(row(list, R.id.rvCollges, 0));
        assertTrue(top() instanceof AboutCollegeFragment);
        assertEquals("Alpha Institute", text(top(), R.id.tvCollegeName));

        // Unfavourite in the details, come back: the list follows.
        click(top().getView().findViewById(R.id.ivOverflow));
        click(top().getView().findViewById(R.id.ivHome));
        assertEquals(Arrays.asList("Alpine Academy, pune "), rows(top(), R.id.rvCollges, R.id.tvCollegeName));
    }

    @Test
    public void admissionsAreListedAndOpenTheirDetails() throws Exception {
        Fragment list = open(R.id.llAdmissions, "admissions", colleges("c2"));
        assertEquals(Arrays.asList("Beta College, Delhi"), rows(list, R.id.rvCollges, R.id.tvCollegeName));

        click(row(list, R.id.rvCollges, 0));
        assertEquals("Beta College", text(top(), R.id.tvCollegeName));
    }

    @Test
    public void noFavouritesOrAdmissionsGiveTheEmptyStateAndGoBack() throws Exception {
        open(R.id.llFavouriteColleges);
        assertEquals(message(DialogMessageType.FAVOURITES_EMPTY_STATE), shownMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(top() instanceof SettingsFragment);

        click(activity.findViewById(R.id.llAdmissions));
        assertEquals(message(DialogMessageType.ADMISSIONS_EMPTY_STATE), shownMessage());
    }

    @Test
    public void notificationsAreListedNewestFirst() throws Exception {
        Fragment screen = open(R.id.llNotifications, "notifications", map(
                "n1", map("title", "Seat blocked", "message", "Alpha Institute", "createdAt", "1 May"),
                "n2", map("title", "Fee due", "message", "Pay by Friday", "createdAt", "2 May")));
        assertEquals(Arrays.asList("Fee due", "Seat blocked"), rows(screen, R.id.rvNotifications, R.id.tvNotificationTitle));
        assertEquals(Arrays.asList("Pay by Friday", "Alpha Institute"), rows(screen, R.id.rvNotifications, R.id.tvNotificationMessage));
        assertEquals(Arrays.asList("2 May", "1 May"), rows(screen, R.id.rvNotifications, R.id.tvNotificationCreatedAt));
    }

    @Test
    public void noNotificationsGiveTheEmptyState() throws Exception {
        open(R.id.llNotifications);
        assertEquals(message(DialogMessageType.NOTIFICATION_EMPTY_STATE), shownMessage());
    }

    /** The cities shown with their tick. */
    static List<String> ticked(Fragment screen) {
        List<String> names = rows(screen, R.id.rvCityList, R.id.tvCityName), ticked = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            if (row(screen, R.id.rvCityList, i).findViewById(R.id.ivCitySelectionState).getVisibility() == View.VISIBLE) ticked.add(names.get(i));
        }
        return ticked;
    }

    @Test
    public void aTappedCityIsSavedAsThePreferredCity() throws Exception {
        Fragment screen = open(R.id.llChooseCity, "preferredCity", "Delhi");
        assertEquals(Arrays.asList("Pune", "Delhi"), rows(screen, R.id.rvCityList, R.id.tvCityName));
        assertEquals(Arrays.asList("Delhi"), ticked(screen));

        CollegeScreens.tap(screen.getView().findViewById(R.id.rvCityList), 0);
        assertEquals(Arrays.asList("Pune"), ticked(screen));
        click(screen.getView().findViewById(R.id.ivOverflow));
        assertEquals("Pune", read("users/u1/preferredCity"));
        assertEquals("Pune", EduHelpApplication.firebaseUserData.getPreferredCity());
    }

    @Test
    public void theOverflowWithNoCityTappedSavesNothing() throws Exception {
        Fragment screen = open(R.id.llChooseCity);
        click(screen.getView().findViewById(R.id.ivOverflow));
        assertNull(read("users/u1/preferredCity"));
        assertEquals(Arrays.asList(), ticked(screen));
    }

    static Map<String, Object> certificate(boolean verified, String fileId) {
        return map("userId", "u1", "verified", verified, "rejected", false,
                "images", map("0", map("fileId", fileId, "fileName", "u1/" + fileId + ".jpg")));
    }

    @Test
    public void verifiedCertificatesAreShownAndAPickedPhotoIsUploadedAndRecorded() throws Exception {
        B2Server server = new B2Server(BackBlazeConstants.ACCOUNT_ID, BackBlazeConstants.APPLICATION_KEY).start();
        try {
            server.addBucket(BackBlazeConstants.CERTIFICATES_BUCKET_ID, BackBlazeConstants.CERTIFICATES_BUCKET_NAME);
            BackBlazeConstants.API_BASE_URL = server.url() + "/";
            Fragment screen = open(R.id.llCertificates, "certificates", map("k1", certificate(true, "f1"), "k2", certificate(false, "f2")));
            assertEquals(View.VISIBLE, visibility(screen, R.id.tvCertificatesHeader));
            assertEquals(1, ((RecyclerView) screen.getView().findViewById(R.id.rvCertificateAttachment)).getAdapter().getItemCount());
            click(row(screen, R.id.rvCertificateAttachment, 0));
            assertTrue(top() instanceof ImageViewerFragment);
            activity.onBackPressed();
            TestDb.idle();

            File photo = new File(activity.getCacheDir(), "certificate.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) { out.write("certificate bytes".getBytes()); }
            click(screen.getView().findViewById(R.id.btnSelectPhoto));
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            assertEquals("1 photo selected", text(screen, R.id.tvSelectedPhotos));
            click(screen.getView().findViewById(R.id.ivSubmitReview));

            await(() -> ((Map<?, ?>) read("users/u1/certificates")).size() == 3);
            B2Server.StoredFile stored = server.files.values().iterator().next();
            assertEquals(BackBlazeConstants.CERTIFICATES_BUCKET_ID, stored.bucketId);
            assertTrue(stored.fileName.matches("u1/user-certificates-[0-9a-f]{40}\\.jpg"));
            Map<?, ?> certificates = (Map<?, ?>) read("users/u1/certificates");
            certificates.keySet().removeAll(Arrays.asList("k1", "k2"));
            Map<?, ?> added = (Map<?, ?>) certificates.values().iterator().next();
            assertEquals(Arrays.asList("u1", false), Arrays.asList(added.get("userId"), added.get("verified")));
            assertEquals(stored.fileName, ((Map<?, ?>) ((List<?>) added.get("images")).get(0)).get("fileName"));
            assertEquals(message(DialogMessageType.CERTIFICATE_UPLOAD_SUCCESS), shownMessage());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withNoCertificatesTheHeaderIsHiddenAndSubmittingNothingIsRefused() throws Exception {
        Fragment screen = open(R.id.llCertificates);
        assertEquals(View.GONE, visibility(screen, R.id.tvCertificatesHeader));
        click(screen.getView().findViewById(R.id.ivSubmitReview));
        assertEquals(message(DialogMessageType.PROFILE_PHOTO_UPLOAD_FAILURE), shownMessage());
    }
}

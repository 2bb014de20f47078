/*
 * Covers the Settings rows that show lists: favourite colleges, admissions, notifications, city
 * choice and certificates. Most tests call open, which seeds u1's record with the given fields,
 * launches the dashboard and returns the fragment the row opens. The list, row and rows helpers
 * read a RecyclerView, one item view, or one text column from each item of a shown fragment.
 * Certificate tests register a B2 server for the certificates bucket first so picked photos can
 * upload. Several tests use the database's deny to make reads or writes fail, and asynchronous
 * results are awaited.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import static com.telsatro.eduhelp.TestApp.activity;
import static com.telsatro.eduhelp.TestApp.answer;
import static com.telsatro.eduhelp.TestApp.await;
import static com.telsatro.eduhelp.TestApp.click;
import static com.telsatro.eduhelp.TestApp.idle;
import static com.telsatro.eduhelp.TestApp.list;
import static com.telsatro.eduhelp.TestApp.map;
import static com.telsatro.eduhelp.TestApp.message;
import static com.telsatro.eduhelp.TestApp.png;
import static com.telsatro.eduhelp.TestApp.put;
import static com.telsatro.eduhelp.TestApp.read;
import static com.telsatro.eduhelp.TestApp.rows;
import static com.telsatro.eduhelp.TestApp.settings;
import static com.telsatro.eduhelp.TestApp.shownMessage;
import static com.telsatro.eduhelp.TestApp.tap;
import static com.telsatro.eduhelp.TestApp.text;
import static com.telsatro.eduhelp.TestApp.top;
import static com.telsatro.eduhelp.TestApp.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollegeFragment;
import com.telsatro.eduhelp.DashBoard.Reviews.ImageViewerFragment;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.TestApp;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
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
        TestApp.stop();
    }

    /** Seeds u1's record with these name, value pairs, starts the dashboard and opens this row of the Settings tab. */
    static Fragment open(int row, Object... userFields) throws Exception {
        TestApp.seed(userFields);
        TestApp.launch();
        return settings(row);
    }

    static View row(Fragment screen, int list, int position) {
        // Returns the item view at this position so a test can click it or look inside it.
        return TestApp.row(list(screen, list), position);
    }

    /**
     * Builds a favourites or admissions map keyed by college id, with each entry holding the id as
     * both collegeId and collegeName. The names the screens show must therefore come from the
     * colleges data, not from these entries.
     */
    static Map<String, Object> colleges(String... ids) {
        Map<String, Object> entries = map();
        for (String id : ids) entries.put(id, map("collegeId", id, "collegeName", id));
        return entries;
    }

    @Test
    public void favouritesAreListedAndOpenTheirDetails() throws Exception {
        TestApp.seed("favorites", colleges("c1", "c3"));
        // c12 is not a favourite; it is added so that a lookup of c1 must not also return c12.
        put("colleges/c12", map("name", "Gamma College", "city", "Pune", "mainImageName", "gamma.png", "facilities", map("gym", false)));
        TestApp.launch();
        Fragment list = settings(R.id.llFavouriteColleges);
        // Each row joins the college name and city with ', '; the second row's lowercase city and
        // trailing space are expected exactly as shown.
        assertEquals("c1 lists no c12", Arrays.asList("Alpha Institute, Pune", "Alpine Academy, pune "), rows(list, R.id.rvCollges, R.id.tvCollegeName));
        // Each row has a 30-pixel bottom decoration.
        assertEquals("30 px below a row", 30, list(list, R.id.rvCollges).getLayoutManager().getBottomDecorationHeight(row(list, R.id.rvCollges, 0)));

        click(row(list, R.id.rvCollges, 0));
        assertTrue(top() instanceof AboutCollegeFragment);
        assertEquals("Alpha Institute", text(top(), R.id.tvCollegeName));

        // Unfavourite in the details, come back: the list follows.
        click(top(), R.id.ivOverflow);
        click(top(), R.id.ivHome);
        // Only one row is left after returning, so the list reads the favourites again when it is
        // shown.
        assertEquals(Arrays.asList("Alpine Academy, pune "), rows(top(), R.id.rvCollges, R.id.tvCollegeName));
    }

    @Test
    public void admissionsAreListedAndOpenTheirDetails() throws Exception {
        // A single admission, c2, is listed under its college name and city.
        Fragment list = open(R.id.llAdmissions, "admissions", colleges("c2"));
        assertEquals(Arrays.asList("Beta College, Delhi"), rows(list, R.id.rvCollges, R.id.tvCollegeName));

        click(row(list, R.id.rvCollges, 0));
        // The details screen shows the college name alone, without the city.
        assertEquals("Beta College", text(top(), R.id.tvCollegeName));
    }

    @Test
    public void noFavouritesAdmissionsOrNotificationsGiveTheirEmptyStatesAndGoBack() throws Exception {
        open(R.id.llFavouriteColleges);
        // With no favourites, the screen shows its empty-state dialog; answering it returns to the
        // menu.
        assertEquals(message(DialogMessageType.FAVOURITES_EMPTY_STATE), shownMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(top() instanceof SettingsFragment);

        // SettingsFragment is on top again, so the next rows are clicked through the activity;
        // admissions and notifications each give their own empty-state message.
        click(activity.findViewById(R.id.llAdmissions));
        assertEquals(message(DialogMessageType.ADMISSIONS_EMPTY_STATE), shownMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        click(activity.findViewById(R.id.llNotifications));
        assertEquals(message(DialogMessageType.NOTIFICATION_EMPTY_STATE), shownMessage());
    }

    @Test
    public void notificationsAreListedNewestFirst() throws Exception {
        Fragment screen = open(R.id.llNotifications, "notifications", map(
                "n1", map("title", "Seat blocked", "message", "Alpha Institute", "createdAt", "1 May"),
                "n2", map("title", "Fee due", "message", "Pay by Friday", "createdAt", "2 May")));
        // The list shows n2 before n1, the reverse of the seeded order; all three columns are
        // checked so each title, message and date stay on the same row.
        assertEquals(Arrays.asList("Fee due", "Seat blocked"), rows(screen, R.id.rvNotifications, R.id.tvNotificationTitle));
        assertEquals(Arrays.asList("Pay by Friday", "Alpha Institute"), rows(screen, R.id.rvNotifications, R.id.tvNotificationMessage));
        assertEquals(Arrays.asList("2 May", "1 May"), rows(screen, R.id.rvNotifications, R.id.tvNotificationCreatedAt));
    }

    /** The cities shown with their tick. */
    static List<String> ticked(Fragment screen) {
        // names and ticked are built side by side: a name is kept only when the tick image in the
        // same row is visible.
        List<String> names = rows(screen, R.id.rvCityList, R.id.tvCityName), ticked = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            if (row(screen, R.id.rvCityList, i).findViewById(R.id.ivCitySelectionState).getVisibility() == View.VISIBLE) ticked.add(names.get(i));
        }
        return ticked;
    }

    @Test
    public void aTappedCityIsSavedAsThePreferredCity() throws Exception {
        Fragment screen = open(R.id.llChooseCity, "preferredCity", "Delhi");
        // The list holds Pune then Delhi, and only the seeded preferred city is ticked.
        assertEquals(Arrays.asList("Pune", "Delhi"), rows(screen, R.id.rvCityList, R.id.tvCityName));
        assertEquals(Arrays.asList("Delhi"), ticked(screen));

        tap(list(screen, R.id.rvCityList), 0);
        // Tapping moves the tick at once, before anything is saved.
        assertEquals(Arrays.asList("Pune"), ticked(screen));
        // ivOverflow saves the ticked city to the record and to the cached user data.
        click(screen, R.id.ivOverflow);
        assertEquals("Pune", read("users/u1/preferredCity"));
        assertEquals("Pune", EduHelpApplication.firebaseUserData.getPreferredCity());
    }

    @Test
    public void aCityIsSavedWhenTheUserRecordCouldNotBeRead() throws Exception {
        TestApp.seed();
        // The dashboard's read of the user record fails, so no user data is cached.
        FirebaseDatabase.getInstance().deny("users/u1");
        TestApp.launch();
        // With no paths, deny leaves later access to users/u1 working, as the save and read below
        // need; only the launch-time read failed.
        FirebaseDatabase.getInstance().deny();
        Fragment screen = settings(R.id.llChooseCity);
        tap(list(screen, R.id.rvCityList), 0);
        click(screen, R.id.ivOverflow);
        assertEquals("Pune", read("users/u1/preferredCity"));
        // The city is still written, and the tick stays, even though no user data was cached.
        assertEquals(Arrays.asList("Pune"), ticked(screen));
    }

    @Test
    public void theOverflowWithNoCityTappedSavesNothing() throws Exception {
        Fragment screen = open(R.id.llChooseCity);
        // With nothing tapped, the overflow writes nothing, and since the record has no city none
        // is ticked.
        click(screen, R.id.ivOverflow);
        assertNull(read("users/u1/preferredCity"));
        assertEquals(Arrays.asList(), ticked(screen));
    }

    static Map<String, Object> certificate(boolean verified, String fileId) {
        // Builds a certificate for u1 with one image whose fileName is u1/ plus fileId plus .jpg;
        // verified decides whether the screen lists it.
        return map("userId", "u1", "verified", verified, "rejected", false,
                "images", map("0", map("fileId", fileId, "fileName", "u1/" + fileId + ".jpg")));
    }

    @Test
    public void verifiedCertificatesAreShownAndAPickedPhotoIsUploadedAndRecorded() throws Exception {
        B2Server server = TestApp.b2(BackBlazeConstants.CERTIFICATES_BUCKET_ID, BackBlazeConstants.CERTIFICATES_BUCKET_NAME);
        Fragment screen = open(R.id.llCertificates, "certificates", map("k1", certificate(true, "f1"), "k2", certificate(false, "f2")));
        assertEquals(View.VISIBLE, visibility(screen, R.id.tvCertificatesHeader));
        // Two certificates are seeded but only k1 is verified, so the attachment list holds one
        // item.
        assertEquals(1, list(screen, R.id.rvCertificateAttachment).getAdapter().getItemCount());
        click(row(screen, R.id.rvCertificateAttachment, 0));
        assertTrue(top() instanceof ImageViewerFragment);
        // Back from the image viewer, then idle, so the fragment transaction finishes before the
        // next click.
        activity.onBackPressed();
        idle();

        pickPhoto(screen);
        click(screen, R.id.ivSubmitReview);

        // Two seeded certificates plus the new one make 3; also waiting for a dialog means both
        // the write and its report have happened.
        await(() -> ((Map<?, ?>) read("users/u1/certificates")).size() == 3 && shownMessage() != null);
        B2Server.StoredFile stored = server.files.values().iterator().next();
        assertEquals(BackBlazeConstants.CERTIFICATES_BUCKET_ID, stored.bucketId);
        // The uploaded name is u1/user-certificates-, then 40 lowercase hex characters, then .jpg.
        assertTrue(stored.fileName.matches("u1/user-certificates-[0-9a-f]{40}\\.jpg"));
        Map<?, ?> certificates = (Map<?, ?>) read("users/u1/certificates");
        // Removing the seeded keys leaves only the new entry, whatever key it was given.
        certificates.keySet().removeAll(Arrays.asList("k1", "k2"));
        Map<?, ?> added = (Map<?, ?>) certificates.values().iterator().next();
        assertEquals(Arrays.asList("u1", false), Arrays.asList(added.get("userId"), added.get("verified")));
        // The new entry's images is stored as a list, and its first fileName matches the uploaded
        // file.
        assertEquals(stored.fileName, ((Map<?, ?>) ((List<?>) added.get("images")).get(0)).get("fileName"));
        assertEquals(message(DialogMessageType.CERTIFICATE_UPLOAD_SUCCESS), shownMessage());
    }

    /** Picks a new photo on the certificates screen. */
    static void pickPhoto(Fragment screen) throws Exception {
        // Writes a green PNG to the cache dir, clicks select, then answers the started picker
        // intent with RESULT_OK and the file's URI.
        File photo = png(new File(activity.getCacheDir(), "certificate.png"), Color.GREEN);
        click(screen, R.id.btnSelectPhoto);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals("1 photo selected", text(screen, R.id.tvSelectedPhotos));
    }

    @Test
    public void aCertificateThatCannotBeRecordedIsNotReportedSaved() throws Exception {
        TestApp.b2(BackBlazeConstants.CERTIFICATES_BUCKET_ID, BackBlazeConstants.CERTIFICATES_BUCKET_NAME);
        Fragment screen = open(R.id.llCertificates);
        pickPhoto(screen);
        // The path is denied only after the photo is picked, so the upload can go ahead and only
        // the record write fails.
        FirebaseDatabase.getInstance().deny("users/u1/certificates");
        click(screen, R.id.ivSubmitReview);
        await(() -> AppConstants.GENERIC_ERROR_MESSAGE.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shownMessage());
        // The failure does not clear the selection.
        assertEquals("1 photo selected", text(screen, R.id.tvSelectedPhotos));
    }

    @Test
    public void leavingCertificatesBeforeTheyLoadOrWhileOneUploadsStillRecordsIt() throws Exception {
        TestApp.b2(BackBlazeConstants.CERTIFICATES_BUCKET_ID, BackBlazeConstants.CERTIFICATES_BUCKET_NAME);
        TestApp.seed("certificates", map("k1", certificate(true, "f1")));
        TestApp.launch();
        click(activity.findViewById(R.id.btnSettings));
        // performClick and executePendingTransactions open the screen without waiting for its
        // certificates fetch, so back is pressed before the fetch answers.
        activity.findViewById(R.id.llCertificates).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Back before the certificates fetch answers, then back while the photo uploads.
        activity.onBackPressed();
        idle();
        assertTrue(top() instanceof SettingsFragment);

        Fragment screen = settings(R.id.llCertificates);
        pickPhoto(screen);
        // Back is pressed right after submitting, so the screen is left while the upload runs; the
        // wait below shows the record and dialog still arrive.
        screen.getView().findViewById(R.id.ivSubmitReview).performClick();
        activity.onBackPressed();
        // One seeded certificate plus the new one make 2.
        await(() -> ((Map<?, ?>) read("users/u1/certificates")).size() == 2 && shownMessage() != null);
        assertEquals(message(DialogMessageType.CERTIFICATE_UPLOAD_SUCCESS), shownMessage());
    }

    @Test
    public void withNoCertificatesTheHeaderIsHiddenAndSubmittingNothingIsRefused() throws Exception {
        Fragment screen = open(R.id.llCertificates);
        // With no certificates, the header is hidden.
        assertEquals(View.GONE, visibility(screen, R.id.tvCertificatesHeader));
        // Submitting with no photo picked is refused with the profile photo upload-failure
        // message.
        click(screen, R.id.ivSubmitReview);
        assertEquals(message(DialogMessageType.PROFILE_PHOTO_UPLOAD_FAILURE), shownMessage());
    }
}

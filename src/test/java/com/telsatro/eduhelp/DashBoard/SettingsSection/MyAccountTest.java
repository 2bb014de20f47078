/*
 * Drives the my-account screen and its name, email and photo editors through the whole app under
 * Robolectric. It checks what each save writes to the database record, the shared preferences, the
 * cached user data and the auth user. Each test seeds user u1 through openAccount, which also
 * signs the phone in before the dashboard launches. It then acts through TestApp's click, type and
 * answer helpers on whatever fragment is on top. Editors return to my account only once their
 * result dialog is answered, and photo tests register a B2 server before opening the account.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import static com.telsatro.eduhelp.TestApp.activity;
import static com.telsatro.eduhelp.TestApp.answer;
import static com.telsatro.eduhelp.TestApp.await;
import static com.telsatro.eduhelp.TestApp.click;
import static com.telsatro.eduhelp.TestApp.message;
import static com.telsatro.eduhelp.TestApp.pickAndCrop;
import static com.telsatro.eduhelp.TestApp.png;
import static com.telsatro.eduhelp.TestApp.put;
import static com.telsatro.eduhelp.TestApp.read;
import static com.telsatro.eduhelp.TestApp.settings;
import static com.telsatro.eduhelp.TestApp.shownMessage;
import static com.telsatro.eduhelp.TestApp.text;
import static com.telsatro.eduhelp.TestApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.TestApp;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import servers.B2Server;

/** J16-J19: my account and its three editors, opened from the settings menu. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so one test's launched app and seeded data are
        // stopped before the next test seeds its own.
        TestApp.stop();
    }

    /** Signs Asha's phone in through the auth stand-in, opens the dashboard and my account. */
    static void openAccount(Object... userFields) throws Exception {
        // Seeding comes first so the record exists when the dashboard reads it after launch. The
        // name, value pairs add to or replace seeded fields; with none, later tests see a display
        // name and no email address.
        TestApp.seed(userFields);
        // Sign-in must finish before launch. Verification starts for the seeded number, and
        // onCodeSent signs in with the last code sent to it, so a current user exists when the
        // dashboard starts. The other two callbacks stay empty because only the sent code is used.
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+919876543210", 60, TimeUnit.SECONDS, null,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override public void onVerificationCompleted(PhoneAuthCredential credential) { }
                    @Override public void onVerificationFailed(FirebaseException e) { }
                    @Override public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(id, PhoneAuthProvider.getLastCode("+919876543210")));
                    }
                });
        TestApp.launch();
        // settings opens this row of the Settings tab and returns the fragment shown; every test
        // below acts on it, so it must be my account.
        assertTrue(settings(R.id.llAccount) instanceof MyAccountFragment);
    }

    static void type(int id, String text) {
        // Sets the field's text directly, with no key events, so the next btnCTA click reads
        // exactly this string, leading and trailing spaces included.
        top().getView().<EditText>findViewById(id).setText(text);
    }

    @Test
    public void myAccountShowsTheUserCapitalised() throws Exception {
        openAccount("displayName", "asha rao", "emailAddress", "asha@mail.example");
        // A lowercase two-word name shows with only its first letter raised, not each word's; the
        // email's first letter is raised the same way.
        assertEquals("Asha rao", text(top(), R.id.tvUserName));
        assertEquals("Asha@mail.example", text(top(), R.id.tvEmail));
        // The signed-in number is shown without its country code.
        assertEquals("9876543210", text(top(), R.id.tvPhoneNumber));
    }

    @Test
    public void updateNameWritesTheRecordAndTheAccountShowsIt() throws Exception {
        openAccount();
        click(top(), R.id.llUserName);
        // The name editor opens filled with the current display name.
        assertEquals("Asha", text(top(), R.id.etName));
        // Padding checks trimming: all four places below must hold the trimmed value, not the
        // typed one.
        type(R.id.etName, "  meera nair ");
        click(top(), R.id.btnCTA);
        // The record, preferences, cached user data and auth profile are already updated while the
        // success dialog is still open.
        assertEquals(message(DialogMessageType.NAME_UPDATE_SUCCESS), shownMessage());
        assertEquals("meera nair", read("users/u1/displayName"));
        assertEquals("meera nair", EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY));
        assertEquals("meera nair", EduHelpApplication.firebaseUserData.getDisplayName());
        assertEquals("meera nair", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        // The positive answer closes the editor and returns to my account, which shows the new
        // name with its first letter raised.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(top() instanceof MyAccountFragment);
        assertEquals("Meera nair", text(top(), R.id.tvUserName));
    }

    @Test
    public void updateEmailWritesTheRecordAndTheAccountShowsIt() throws Exception {
        openAccount();
        // With no email in the record, the row shows a prompt instead of an address.
        assertEquals("Update your email address", text(top(), R.id.tvEmail));
        click(top(), R.id.llEmail);
        // Padded like the name, so the saved address must be trimmed.
        type(R.id.etMail, " meera@mail.example ");
        click(top(), R.id.btnCTA);
        assertEquals(message(DialogMessageType.MAIL_UPDATE_SUCCESS), shownMessage());
        assertEquals("meera@mail.example", read("users/u1/emailAddress"));
        assertEquals("meera@mail.example", EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_MAIL_ADDRESS_KEY));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(top() instanceof MyAccountFragment);
        assertEquals("Meera@mail.example", text(top(), R.id.tvEmail));
    }

    /** A blank name; an empty address and one the address pattern refuses. */
    @Test
    public void aBlankNameOrABadAddressIsRefusedAndNothingIsWritten() throws Exception {
        openAccount();
        click(top(), R.id.llUserName);
        // Whitespace alone is refused as blank, so the name is trimmed before the emptiness check.
        type(R.id.etName, "   ");
        click(top(), R.id.btnCTA);
        assertEquals(message(DialogMessageType.INVALID_NAME_INPUT), shownMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        // After a refusal the editor is still on top once the dialog is answered, so ivHome is
        // needed before the next editor can be opened.
        click(top(), R.id.ivHome);
        // Both an empty address and one ending right after '@' must give the same invalid-mail
        // dialog.
        for (String address : new String[]{"", "meera@"}) {
            click(top(), R.id.llEmail);
            type(R.id.etMail, address);
            click(top(), R.id.btnCTA);
            assertEquals(message(DialogMessageType.INVALID_MAIL_INPUT), shownMessage());
            answer(DialogInterface.BUTTON_POSITIVE);
            click(top(), R.id.ivHome);
        }
        // The record still holds the seeded name and has no email field, so neither refusal wrote
        // anything.
        assertEquals("Asha", read("users/u1/displayName"));
        assertNull(read("users/u1/emailAddress"));
    }

    @Test
    public void updatePhotoCropsUploadsAndRecordsItAndTheAccountDownloadsIt() throws Exception {
        // The server's files and requests record every upload to and download from the profile
        // photo bucket.
        B2Server server = TestApp.b2(BackBlazeConstants.userProfilePhotosBucketId, BackBlazeConstants.userProfilePhotosBucketName);
        openAccount();
        click(top(), R.id.ivProfile);
        // Saving with no photo picked is refused with the upload-failure dialog, and nothing is
        // uploaded.
        click(top(), R.id.btnCTA);
        assertEquals(message(DialogMessageType.PROFILE_PHOTO_UPLOAD_FAILURE), shownMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(server.files.isEmpty());

        // Pick a 6x4 photo, then let the crop stand-in cut its centred square.
        click(top(), R.id.ivProfile);
        pickAndCrop(activity, png(new File(activity.getCacheDir(), "picked.png"), Color.BLUE));
        click(top(), R.id.btnCTA);
        // The upload finishes asynchronously, so the test polls until the success dialog is shown.
        await(() -> message(DialogMessageType.PROFILE_PHOTO_UPLOAD_SUCCESS).equals(shownMessage()));
        B2Server.StoredFile uploaded = server.files.values().iterator().next();
        assertEquals(BackBlazeConstants.userProfilePhotosBucketId, uploaded.bucketId);
        // The centred square of a 6x4 image is 4x4, so a width of 4 shows the cropped bitmap was
        // uploaded, not the picked one.
        assertEquals(4, BitmapFactory.decodeByteArray(uploaded.data, 0, uploaded.data.length).getWidth());
        // The record holds the bucket id and file name joined by '/'. The preferences keep only
        // the file name, and the auth photo URL uses the uid as its prefix.
        String key = BackBlazeConstants.userProfilePhotosBucketId + "/" + uploaded.fileName;
        assertEquals(key, read("users/u1/profilePhotoURL"));
        assertEquals(uploaded.fileName, EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_PROFILE_URL_KEY));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(uid + "/" + uploaded.fileName, FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl().toString());

        // Back on my account with no cached copy, the photo comes from B2.
        assertTrue(new File(ImageLocalCache.getOrCreateImageDir(activity, uploaded.bucketId), uploaded.fileName).delete());
        // With the cached copy deleted, returning to my account must download the photo; the await
        // waits until it is cached under the bucket id and record key.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(top() instanceof MyAccountFragment);
        await(() -> ImageLocalCache.isImageCached(activity, uploaded.bucketId, key));
        // The download is a GET on a path built from the bucket name, not the bucket id.
        assertTrue(server.requests.contains("GET /file/" + BackBlazeConstants.userProfilePhotosBucketName + "/" + uploaded.fileName));

        // Opened again, my account shows the cached photo at once, without asking B2.
        int asked = server.requests.size();
        click(top(), R.id.ivHome);
        ImageView photo = settings(R.id.llAccount).getView().findViewById(R.id.ivProfile);
        // The photo already holds the 4-pixel-wide crop when the fragment is returned, so it was
        // set from the cache with no wait.
        assertEquals(4, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        assertEquals(asked, server.requests.size());
    }

    /**
     * A refused save of the name, then of the address: each is told, and a later change of the record is not taken for
     * it. A refused save of a new photo's path is told, and the new photo is not taken.
     */
    @Test
    public void aRefusedSaveIsToldAndNotTakenForSuccess() throws Exception {
        // B2 is available, so only the database writes below fail.
        TestApp.b2(BackBlazeConstants.userProfilePhotosBucketId, BackBlazeConstants.userProfilePhotosBucketName);
        openAccount("emailAddress", "asha@mail.example", "profilePhotoURL", BackBlazeConstants.userProfilePhotosBucketId + "/old.jpg");
        // deny makes operations on these three paths fail, so each save below is refused by the
        // database.
        FirebaseDatabase.getInstance().deny("users/u1/displayName", "users/u1/emailAddress", "users/u1/profilePhotoURL");
        // Each pair holds the row that opens an editor and that editor's field; typed holds the
        // value entered on the same pass.
        int[][] editors = {{R.id.llUserName, R.id.etName}, {R.id.llEmail, R.id.etMail}};
        String[] typed = {"meera nair", "meera@mail.example"};
        for (int i = 0; i < 2; i++) {
            // Cleared on each pass so the assertion reads only this save's toast.
            ShadowToast.reset();
            click(top(), editors[i][0]);
            type(editors[i][1], typed[i]);
            click(top(), R.id.btnCTA);
            // A refused save shows the generic error as a toast, not a dialog.
            assertEquals(AppConstants.GENERIC_ERROR_MESSAGE, ShadowToast.getTextOfLatestToast());
            // Another phone of the user's changes the record.
            put("users/u1/devices/d" + i, "phone " + i);
            // Even after the record changes again, no success dialog may appear, so success
            // depends on the save's own result.
            assertNull(shownMessage());
            click(top(), R.id.ivHome);
        }
        // Nothing local changed: preferences keep the seeded name and no email, and the auth
        // profile has no display name.
        assertEquals("Asha", EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY));
        assertNull(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_MAIL_ADDRESS_KEY));
        assertNull(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());

        ShadowToast.reset();
        // Clicked twice: the first click opens the photo editor from my account, and the second
        // starts the pick inside it.
        click(top(), R.id.ivProfile);
        click(top(), R.id.ivProfile);
        pickAndCrop(activity, png(new File(activity.getCacheDir(), "picked.png"), Color.BLUE));
        click(top(), R.id.btnCTA);
        // Waits for whichever outcome comes first, then requires it to be the error toast with no
        // dialog.
        await(() -> ShadowToast.getTextOfLatestToast() != null || shownMessage() != null);
        assertEquals(AppConstants.GENERIC_ERROR_MESSAGE, ShadowToast.getTextOfLatestToast());
        assertNull(shownMessage());
        // Because the path was never recorded, neither the preferences nor the auth photo URL take
        // the new photo.
        assertNull(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_PROFILE_URL_KEY));
        assertNull(FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl());
    }
}

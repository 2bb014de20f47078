/*
 * Walks sign-up through real activities: phone number and code, name input, then profile photo
 * upload, each started with the intent the previous screen produced. Database writes are checked
 * with TestApp.read. Photo uploads go to a local B2 server started per test and torn down in
 * tearDown. Screens finish their work on the main looper, so every click idles it. Uploads run off
 * the main thread, so those tests use await instead.
 */
package com.telsatro.eduhelp.Intro;

import static com.telsatro.eduhelp.TestApp.answer;
import static com.telsatro.eduhelp.TestApp.await;
import static com.telsatro.eduhelp.TestApp.click;
import static com.telsatro.eduhelp.TestApp.map;
import static com.telsatro.eduhelp.TestApp.message;
import static com.telsatro.eduhelp.TestApp.pickAndCrop;
import static com.telsatro.eduhelp.TestApp.png;
import static com.telsatro.eduhelp.TestApp.put;
import static com.telsatro.eduhelp.TestApp.read;
import static com.telsatro.eduhelp.TestApp.shownMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.telsatro.eduhelp.DashBoard.DashBoardActivity;
import com.telsatro.eduhelp.ImageUpload.ProfilePhotoUploadActivity;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.TestApp;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.navigation.ActivityNavigator;
import com.telsatro.eduhelp.Utils.prefs.SharedPrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import servers.B2Server;

/** J2-J4 from the launcher: phone sign-in, name input and profile photo, through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * The ten-digit number used for every successful sign-in. The auth code is looked up under it
     * with a +91 prefix.
     */
    static final String NUMBER = "9876543210";
    final SharedPrefsHelper prefs = EduHelpApplication.getSharedPrefsHelper();
    /**
     * Holds the last phone sign-in screen, so a test can still inspect its views after signIn has
     * returned only the next intent.
     */
    PhoneNumberInputActivity phone;

    @After
    public void tearDown() {
        // Stops whichever of the SMS gateway and B2 server a test started and clears the static
        // references, so the next test starts with none.
        TestApp.stop();
    }

    @Before
    public void setUp() {
        // Clears the whole database, because sign-in and name input write under users and a
        // leftover record would change the routing.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        // Granted up front so the photo screen's picker flow is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A fresh install's welcome button: the intent of the phone sign-in it opens. */
    static Intent fromLauncher() {
        // Assumes empty preferences, so the welcome page shows its button instead of routing
        // elsewhere.
        WelcomePageActivity welcome = Robolectric.setupActivity(WelcomePageActivity.class);
        click(welcome.findViewById(R.id.btnCTA));
        return shadowOf(welcome).getNextStartedActivity();
    }

    /** Signs in with the code the auth stand-in sent, or a wrong one; returns the intent of the next screen. */
    Intent signIn(Intent start, String number, boolean rightCode) {
        // start may be null, in which case the screen is built as if opened with no extras, not
        // from the launcher.
        phone = Robolectric.buildActivity(PhoneNumberInputActivity.class, start).setup().get();
        phone.<EditText>findViewById(R.id.etPhoneNumber).setText(number);
        click(phone.findViewById(R.id.btnCTA));
        // Returns null if no code was sent for that number, and the next line would then throw.
        String code = PhoneAuthProvider.getLastCode("+91" + number);
        // For a wrong code only the first digit is changed: a code starting with 0 gets a 1, and
        // any other first digit becomes 0. So 482913 becomes 082913, and 012345 becomes 112345.
        phone.<EditText>findViewById(R.id.etVerifyCode).setText(rightCode ? code : (code.startsWith("0") ? "1" : "0") + code.substring(1));
        click(phone.findViewById(R.id.btnVerifyCode));
        return shadowOf(phone).getNextStartedActivity();
    }

    @Test
    public void aNewNumberSignsInIsRecordedAndIsAskedForItsName() {
        Intent next = signIn(fromLauncher(), NUMBER, true);
        // The user id comes from the signed-in auth user. The checks that follow compare the
        // preferences and the users record against it.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(uid, prefs.getString(AppConstants.FB_AUTH_USER_ID_KEY));
        assertEquals(NUMBER, prefs.getString(AppConstants.USER_NUMBER_KEY));
        // A new number's record holds exactly the number and the uid, and nothing else yet.
        assertEquals(map("mobileNumber", NUMBER, "uid", uid), read("users/" + uid));
        assertEquals(NameInputActivity.class.getName(), next.getComponent().getClassName());
        // Input type 1 is the extra the name screen receives on this path from phone sign-in.
        assertEquals(1, next.getIntExtra(ActivityNavigator.userNameInputType, 0));
    }

    @Test
    public void aShortNumberOrAWrongCodeIsRefused() {
        phone = Robolectric.setupActivity(PhoneNumberInputActivity.class);
        // Nine digits are refused before any code is sent, so no code exists for that number and
        // the number-entry section stays visible.
        phone.<EditText>findViewById(R.id.etPhoneNumber).setText("987654321");
        click(phone.findViewById(R.id.btnCTA));
        assertEquals("Enter valid mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(PhoneAuthProvider.getLastCode("+91987654321"));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.rlGetVerification).getVisibility());

        // A wrong code returns no next screen, shows the verification-failed dialog, and keeps the
        // code-entry section. The number is not stored.
        assertNull(signIn(null, "9876500000", false));
        assertEquals(message(DialogMessageType.VERIFICATION_FAILED), shownMessage());
        assertEquals(View.VISIBLE, phone.findViewById(R.id.rlVerifyCode).getVisibility());
        assertNull(prefs.getString(AppConstants.USER_NUMBER_KEY));
    }

    /** A returning number goes on by its stored record: name but no photo to the upload, both to the dashboard. */
    @Test
    public void aReturningNumberIsRoutedByItsRecord() {
        // The first sign-in creates the users record. Later sign-ins with the same number find
        // that record and route by what it contains.
        signIn(null, NUMBER, true);
        String uid = prefs.getString(AppConstants.FB_AUTH_USER_ID_KEY);
        put("users/" + uid + "/displayName", "Asha");
        // The stored name is copied into the preferences, and with no photo URL the route goes to
        // photo upload.
        assertEquals(ProfilePhotoUploadActivity.class.getName(), signIn(null, NUMBER, true).getComponent().getClassName());
        assertEquals("Asha", prefs.getString(AppConstants.USER_NAME_KEY));

        // Once the record has a photo URL, sign-in goes to the dashboard and the preferences hold
        // the URL exactly as stored.
        put("users/" + uid + "/profilePhotoURL", "bucket/photo.jpg");
        assertEquals(DashBoardActivity.class.getName(), signIn(null, NUMBER, true).getComponent().getClassName());
        assertEquals("bucket/photo.jpg", prefs.getString(AppConstants.USER_PROFILE_URL_KEY));
    }

    /** Signs up from the launcher and enters the name; returns the name screen. */
    NameInputActivity nameInput(String name) {
        // Runs the full launcher, phone and name chain. Each test that calls it starts signed out,
        // with empty preferences.
        NameInputActivity screen = Robolectric.buildActivity(NameInputActivity.class, signIn(fromLauncher(), NUMBER, true)).setup().get();
        screen.<EditText>findViewById(R.id.etName).setText(name);
        click(screen.findViewById(R.id.btnCTA));
        return screen;
    }

    @Test
    public void aNameIsSavedToTheRecordAndTheProfileThenPhotoUploadOpens() {
        // Leading and trailing spaces are trimmed before saving, and the trimmed name appears in
        // the record, the auth profile and the preferences.
        NameInputActivity screen = nameInput("  Asha Rao ");
        String uid = prefs.getString(AppConstants.FB_AUTH_USER_ID_KEY);
        assertEquals("Asha Rao", read("users/" + uid + "/displayName"));
        assertEquals("Asha Rao", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertEquals("Asha Rao", prefs.getString(AppConstants.USER_NAME_KEY));
        assertEquals(ProfilePhotoUploadActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBlankNameIsRefusedAndNothingIsWritten() {
        // An all-space name trims to empty, so only the invalid-name dialog appears. No
        // displayName is written and no screen opens.
        NameInputActivity screen = nameInput("   ");
        assertEquals(message(DialogMessageType.INVALID_NAME_INPUT), shownMessage());
        assertNull(read("users/" + prefs.getString(AppConstants.FB_AUTH_USER_ID_KEY) + "/displayName"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aPickedAndCroppedPhotoIsUploadedAndRecordedThenTheDashboardOpens() throws Exception {
        // Starts the B2 server with the profile-photo bucket. It also points the app's API base
        // URL at that server.
        B2Server b2 = TestApp.b2(BackBlazeConstants.userProfilePhotosBucketId, BackBlazeConstants.userProfilePhotosBucketName);
        Intent next = shadowOf(nameInput("Asha")).getNextStartedActivity();
        ProfilePhotoUploadActivity screen = Robolectric.buildActivity(ProfilePhotoUploadActivity.class, next).setup().get();
        // Tapping upload before any photo is picked shows the upload-failure dialog.
        click(screen.findViewById(R.id.btnCTA));
        assertEquals(message(DialogMessageType.PROFILE_PHOTO_UPLOAD_FAILURE), shownMessage());

        // The tap on the profile image starts the picker for a result, which pickAndCrop then
        // answers.
        click(screen.findViewById(R.id.ivProfile));
        pickAndCrop(screen, png(new File(screen.getCacheDir(), "picked.png"), Color.RED));
        click(screen.findViewById(R.id.btnCTA));
        // The upload runs over HTTP off the main thread, so the main looper is idled repeatedly
        // until the success dialog is showing.
        await(() -> message(DialogMessageType.PROFILE_PHOTO_UPLOAD_SUCCESS).equals(shownMessage()));

        // Takes the one file the server stored. The iterator throws if nothing was stored.
        B2Server.StoredFile stored = b2.files.values().iterator().next();
        assertEquals(BackBlazeConstants.userProfilePhotosBucketId, stored.bucketId);
        // The replacement server stores an upload only when its bytes match the SHA-1 sent.
        assertEquals("user-profile-photos-" + stored.contentSha1 + ".jpg", stored.fileName);
        String uid = prefs.getString(AppConstants.FB_AUTH_USER_ID_KEY);
        // The same upload is recorded in three forms. The database holds bucketId/fileName, the
        // preferences hold only fileName, and the auth profile's photo URL is uid/fileName.
        assertEquals(BackBlazeConstants.userProfilePhotosBucketId + "/" + stored.fileName, read("users/" + uid + "/profilePhotoURL"));
        assertEquals(stored.fileName, prefs.getString(AppConstants.USER_PROFILE_URL_KEY));
        assertEquals(uid + "/" + stored.fileName, FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl().toString());

        // Clears earlier started activities so the next read returns only what the dialog's
        // positive button opens.
        shadowOf(screen).clearNextStartedActivities();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(DashBoardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The overflow records the skip and opens the dashboard; opened from the account (mode 2) it goes back instead. */
    @Test
    public void theOverflowSkipsThePhoto() {
        // Puts a user id in the preferences directly, without any sign-in flow, so the screen can
        // run without signing in.
        prefs.putString(AppConstants.FB_AUTH_USER_ID_KEY, "u1");
        ProfilePhotoUploadActivity screen = Robolectric.setupActivity(ProfilePhotoUploadActivity.class);
        click(screen.findViewById(R.id.ivOverflow));
        assertTrue(prefs.getBoolean(AppConstants.IS_PROFILE_SKIPPED_KEY));
        assertEquals(DashBoardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Mode 2 in ACCOUNT_ITEM_INPUT_KEY means opened from the account. Skipping then starts
        // nothing and only finishes the screen.
        Intent fromAccount = new Intent().putExtra(AppConstants.ACCOUNT_ITEM_INPUT_KEY, 2);
        screen = Robolectric.buildActivity(ProfilePhotoUploadActivity.class, fromAccount).setup().get();
        click(screen.findViewById(R.id.ivOverflow));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    /**
     * An upload that ends while the screen is away is confirmed once when it is back; one that fails for want of network
     * is not taken for the stored photo when the screen is back.
     */
    @Test
    public void anUploadsEndIsActedOnOnceWhenTheScreenComesBack() throws Exception {
        TestApp.b2(BackBlazeConstants.userProfilePhotosBucketId, BackBlazeConstants.userProfilePhotosBucketName);
        Intent next = shadowOf(nameInput("Asha")).getNextStartedActivity();
        ActivityController<ProfilePhotoUploadActivity> controller = Robolectric.buildActivity(ProfilePhotoUploadActivity.class, next).setup();
        ProfilePhotoUploadActivity screen = controller.get();
        click(screen.findViewById(R.id.ivProfile));
        pickAndCrop(screen, png(new File(screen.getCacheDir(), "picked.png"), Color.RED));
        click(screen.findViewById(R.id.btnCTA));
        // The screen is paused and stopped while the upload is still in flight, so its end arrives
        // while the screen is away.
        controller.pause().stop();
        await(() -> message(DialogMessageType.PROFILE_PHOTO_UPLOAD_SUCCESS).equals(shownMessage()));
        // Bringing the screen back and idling must leave exactly one showing dialog, not a second
        // confirmation of the same upload.
        controller.restart().start().resume();
        TestApp.idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        // Remembers the URL the successful upload stored, to compare against after the offline
        // attempt.
        String stored = prefs.getString(AppConstants.USER_PROFILE_URL_KEY);

        // The dialog is dismissed with Back, and another photo is picked while the phone is offline.
        ShadowDialog.getLatestDialog().cancel();
        click(screen.findViewById(R.id.ivProfile));
        pickAndCrop(screen, png(new File(screen.getCacheDir(), "other.png"), Color.GREEN));
        // A null active network makes the device look offline before the second upload is tapped.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(screen.findViewById(R.id.btnCTA));
        // After another stop and return, no dialog is showing and the stored URL is unchanged, so
        // the failed upload did not replace the earlier photo.
        controller.pause().stop().restart().start().resume();
        TestApp.idle();
        assertNull(shownMessage());
        assertEquals(stored, prefs.getString(AppConstants.USER_PROFILE_URL_KEY));
    }
}

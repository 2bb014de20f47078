package com.telsatro.eduhelp.Intro;

import static com.telsatro.eduhelp.TestDb.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telsatro.eduhelp.DashBoard.DashBoardActivity;
import com.telsatro.eduhelp.ImageUpload.ProfilePhotoUploadActivity;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.TestDb;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.navigation.ActivityNavigator;
import com.telsatro.eduhelp.Utils.prefs.SharedPrefsHelper;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import servers.B2Server;

/** J2-J4 from the launcher: phone sign-in, name input and profile photo, through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    static final String NUMBER = "9876543210";
    final SharedPrefsHelper prefs = EduHelpApplication.getBackBlazeClient();
    PhoneNumberInputActivity phone;

    @Before
    public void setUp() {
        TestDb.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A fresh install's welcome button: the intent of the phone sign-in it opens. */
    static Intent fromLauncher() {
        WelcomePageActivity welcome = Robolectric.setupActivity(WelcomePageActivity.class);
        click(welcome, R.id.btnCTA);
        return shadowOf(welcome).getNextStartedActivity();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        TestDb.idle();
    }

    /** Signs in with the code the auth stand-in sent, or a wrong one; returns the intent of the next screen. */
    Intent signIn(Intent start, String number, boolean rightCode) {
        phone = Robolectric.buildActivity(PhoneNumberInputActivity.class, start).setup().get();
        type(phone, R.id.etPhoneNumber, number);
        click(phone, R.id.btnCTA);
        String code = PhoneAuthProvider.getLastCode("+91" + number);
        type(phone, R.id.etVerifyCode, rightCode ? code : (code.startsWith("0") ? "1" : "0") + code.substring(1));
        click(phone, R.id.btnVerifyCode);
        return shadowOf(phone).getNextStartedActivity();
    }

    static Object read(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        TestDb.idle();
        return value[0];
    }

    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static String message(DialogMessageType type) {
        return DialogMessageType.getDialogContent(type).getMessage();
    }

    @Test
    public void aNewNumberSignsInIsRecordedAndIsAskedForItsName() {
        Intent next = signIn(fromLauncher(), NUMBER, true);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(uid, prefs.getString(AppConstants.FB_AUTH_USER_ID_KEY));
        assertEquals(NUMBER, prefs.getString(AppConstants.USER_NUMBER_KEY));
        assertEquals(map("mobileNumber", NUMBER, "uid", uid), read("users/" + uid));
        assertEquals(NameInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(ActivityNavigator.userNameInputType, 0));
    }

    @Test
    public void aShortNumberOrAWrongCodeIsRefused() {
        phone = Robolectric.setupActivity(PhoneNumberInputActivity.class);
        type(phone, R.id.etPhoneNumber, "987654321");
        click(phone, R.id.btnCTA);
        assertEquals("Enter valid mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(PhoneAuthProvider.getLastCode("+91987654321"));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.rlGetVerification).getVisibility());

        assertNull(signIn(null, "9876500000", false));
        assertEquals(message(DialogMessageType.VERIFICATION_FAILED), dialogMessage());
        assertEquals(View.VISIBLE, phone.findViewById(R.id.rlVerifyCode).getVisibility());
        assertNull(prefs.getString(AppConstants.USER_NUMBER_KEY));
    }

    /** A returning number goes on by its stored record: name but no photo to the upload, both to the dashboard. */
    @Test
    public void aReturningNumberIsRoutedByItsRecord() {
        signIn(null, NUMBER, true);
        String uid = prefs.getString(AppConstants.FB_AUTH_USER_ID_KEY);
        TestDb.put("users/" + uid + "/displayName", "Asha");
        assertEquals(ProfilePhotoUploadActivity.class.getName(), signIn(null, NUMBER, true).getComponent().getClassName());
        assertEquals("Asha", prefs.getString(AppConstants.USER_NAME_KEY));

        TestDb.put("users/" + uid + "/profilePhotoURL", "bucket/photo.jpg");
        assertEquals(DashBoardActivity.class.getName(), signIn(null, NUMBER, true).getComponent().getClassName());
        assertEquals("bucket/photo.jpg", prefs.getString(AppConstants.USER_PROFILE_URL_KEY));
    }

    /** Signs up from the launcher and enters the name; returns the name screen. */
    NameInputActivity nameInput(String name) {
        NameInputActivity screen = Robolectric.buildActivity(NameInputActivity.class, signIn(fromLauncher(), NUMBER, true)).setup().get();
        type(screen, R.id.etName, name);
        click(screen, R.id.btnCTA);
        return screen;
    }

    @Test
    public void aNameIsSavedToTheRecordAndTheProfileThenPhotoUploadOpens() {
        NameInputActivity screen = nameInput("  Asha Rao ");
        String uid = prefs.getString(AppConstants.FB_AUTH_USER_ID_KEY);
        assertEquals("Asha Rao", read("users/" + uid + "/displayName"));
        assertEquals("Asha Rao", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertEquals("Asha Rao", prefs.getString(AppConstants.USER_NAME_KEY));
        assertEquals(ProfilePhotoUploadActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBlankNameIsRefusedAndNothingIsWritten() {
        NameInputActivity screen = nameInput("   ");
        assertEquals(message(DialogMessageType.INVALID_NAME_INPUT), dialogMessage());
        assertNull(read("users/" + prefs.getString(AppConstants.FB_AUTH_USER_ID_KEY) + "/displayName"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Answers the screen's request with what the started activity (picker or cropper) gives back. */
    static void answer(Activity screen, Intent result) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        if (result == null) {
            Activity cropper = Robolectric.buildActivity(CropImageActivity.class, request.intent).create().get();
            shadowOf(screen).receiveResult(request.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        } else {
            shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, result);
        }
    }

    @Test
    public void aPickedAndCroppedPhotoIsUploadedAndRecordedThenTheDashboardOpens() throws Exception {
        B2Server b2 = new B2Server(BackBlazeConstants.ACCOUNT_ID, BackBlazeConstants.APPLICATION_KEY).start();
        b2.addBucket(BackBlazeConstants.userProfilePhotosBucketId, BackBlazeConstants.userProfilePhotosBucketName);
        BackBlazeConstants.API_BASE_URL = b2.url() + "/";
        try {
            Intent next = shadowOf(nameInput("Asha")).getNextStartedActivity();
            ProfilePhotoUploadActivity screen = Robolectric.buildActivity(ProfilePhotoUploadActivity.class, next).setup().get();
            click(screen, R.id.btnCTA);
            assertEquals(message(DialogMessageType.PROFILE_PHOTO_UPLOAD_FAILURE), dialogMessage());

            File picked = new File(screen.getCacheDir(), "picked.png");
            Bitmap image = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.RED);
            try (OutputStream out = new FileOutputStream(picked)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            click(screen, R.id.ivProfile);
            answer(screen, new Intent().setData(Uri.fromFile(picked)));
            answer(screen, null);
            click(screen, R.id.btnCTA);
            long end = System.currentTimeMillis() + 10000;
            while (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) || !dialogMessage().equals(message(DialogMessageType.PROFILE_PHOTO_UPLOAD_SUCCESS))) {
                if (System.currentTimeMillis() > end) throw new AssertionError("no upload answer");
                Thread.sleep(10);
                TestDb.idle();
            }

            B2Server.StoredFile stored = b2.files.values().iterator().next();
            assertEquals(BackBlazeConstants.userProfilePhotosBucketId, stored.bucketId);
            // The replacement server stores an upload only when its bytes match the SHA-1 sent.
            assertEquals("user-profile-photos-" + stored.contentSha1 + ".jpg", stored.fileName);
            String uid = prefs.getString(AppConstants.FB_AUTH_USER_ID_KEY);
            assertEquals(BackBlazeConstants.userProfilePhotosBucketId + "/" + stored.fileName, read("users/" + uid + "/profilePhotoURL"));
            assertEquals(stored.fileName, prefs.getString(AppConstants.USER_PROFILE_URL_KEY));
            assertEquals(uid + "/" + stored.fileName, FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl().toString());

            shadowOf(screen).clearNextStartedActivities();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestDb.idle();
            assertEquals(DashBoardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            b2.stop();
        }
    }

    /** The overflow records the skip and opens the dashboard; opened from the account (mode 2) it goes back instead. */
    @Test
    public void theOverflowSkipsThePhoto() {
        ProfilePhotoUploadActivity screen = Robolectric.setupActivity(ProfilePhotoUploadActivity.class);
        click(screen, R.id.ivOverflow);
        assertTrue(prefs.getBoolean(AppConstants.IS_PROFILE_SKIPPED_KEY));
        assertEquals(DashBoardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        Intent fromAccount = new Intent().putExtra(AppConstants.ACCOUNT_ITEM_INPUT_KEY, 2);
        screen = Robolectric.buildActivity(ProfilePhotoUploadActivity.class, fromAccount).setup().get();
        click(screen, R.id.ivOverflow);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }
}

package com.telsatro.eduhelp.DashBoard.SettingsSection;

import static com.telsatro.eduhelp.DashBoard.SettingsSection.SettingsScreens.answer;
import static com.telsatro.eduhelp.DashBoard.SettingsSection.SettingsScreens.await;
import static com.telsatro.eduhelp.DashBoard.SettingsSection.SettingsScreens.message;
import static com.telsatro.eduhelp.DashBoard.SettingsSection.SettingsScreens.read;
import static com.telsatro.eduhelp.DashBoard.SettingsSection.SettingsScreens.shownMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import servers.B2Server;

/** J16-J19: my account and its three editors, opened from the settings menu. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    SettingsScreens screens;

    String text(int id) {
        return ((TextView) screens.top().getView().findViewById(id)).getText().toString();
    }

    void openAccount(Object... userFields) {
        screens = new SettingsScreens(userFields);
        screens.signIn();
        screens.click(R.id.llAccount);
        assertTrue(screens.top() instanceof MyAccountFragment);
    }

    @Test
    public void myAccountShowsTheUserCapitalisedAndItsRowsOpenTheEditors() {
        openAccount("displayName", "asha rao", "emailAddress", "asha@mail.example");
        assertEquals("Asha rao", text(R.id.tvUserName));
        assertEquals("Asha@mail.example", text(R.id.tvEmail));
        assertEquals("9876543210", text(R.id.tvPhoneNumber));
        int[] rows = {R.id.llUserName, R.id.llEmail, R.id.ivProfile};
        Class<?>[] editors = {UpdateNameFragment.class, UpdateEmailFragment.class, UpdateProfileImageFragment.class};
        for (int i = 0; i < rows.length; i++) {
            screens.click(rows[i]);
            assertEquals(editors[i], screens.top().getClass());
            screens.click(R.id.ivHome);
            assertTrue(screens.top() instanceof MyAccountFragment);
        }
    }

    @Test
    public void updateNameWritesTheRecordAndTheAccountShowsIt() {
        openAccount();
        screens.click(R.id.llUserName);
        assertEquals("Asha", text(R.id.etName));
        screens.type(R.id.etName, "  meera nair ");
        screens.click(R.id.btnCTA);
        assertEquals(message(DialogMessageType.NAME_UPDATE_SUCCESS), shownMessage());
        assertEquals("meera nair", read("users/u1/displayName").getValue());
        assertEquals("meera nair", EduHelpApplication.getBackBlazeClient().getString(AppConstants.USER_NAME_KEY));
        assertEquals("meera nair", EduHelpApplication.firebaseUserData.getDisplayName());
        assertEquals("meera nair", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screens.top() instanceof MyAccountFragment);
        assertEquals("Meera nair", text(R.id.tvUserName));
    }

    @Test
    public void updateEmailWritesTheRecordAndTheAccountShowsIt() {
        openAccount();
        assertEquals("Update your email address", text(R.id.tvEmail));
        screens.click(R.id.llEmail);
        screens.type(R.id.etMail, " meera@mail.example ");
        screens.click(R.id.btnCTA);
        assertEquals(message(DialogMessageType.MAIL_UPDATE_SUCCESS), shownMessage());
        assertEquals("meera@mail.example", read("users/u1/emailAddress").getValue());
        assertEquals("meera@mail.example", EduHelpApplication.getBackBlazeClient().getString(AppConstants.USER_MAIL_ADDRESS_KEY));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screens.top() instanceof MyAccountFragment);
        assertEquals("Meera@mail.example", text(R.id.tvEmail));
    }

    @Test
    public void aBlankNameOrABadAddressIsRefusedAndNothingIsWritten() {
        openAccount();
        screens.click(R.id.llUserName);
        screens.type(R.id.etName, "   ");
        screens.click(R.id.btnCTA);
        assertEquals(message(DialogMessageType.INVALID_NAME_INPUT), shownMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        screens.click(R.id.ivHome);
        for (String address : new String[]{"", "meera@", "meera mail.example"}) {
            screens.click(R.id.llEmail);
            screens.type(R.id.etMail, address);
            screens.click(R.id.btnCTA);
            assertEquals(message(DialogMessageType.INVALID_MAIL_INPUT), shownMessage());
            answer(DialogInterface.BUTTON_POSITIVE);
            screens.click(R.id.ivHome);
        }
        assertEquals("Asha", read("users/u1/displayName").getValue());
        assertNull(read("users/u1/emailAddress").getValue());
    }

    @Test
    public void updatePhotoCropsUploadsAndRecordsItAndTheAccountDownloadsIt() throws Exception {
        B2Server server = new B2Server(BackBlazeConstants.ACCOUNT_ID, BackBlazeConstants.APPLICATION_KEY).start();
        try {
            server.addBucket(BackBlazeConstants.userProfilePhotosBucketId, BackBlazeConstants.userProfilePhotosBucketName);
            BackBlazeConstants.API_BASE_URL = server.url() + "/";
            openAccount();
            screens.click(R.id.ivProfile);
            screens.click(R.id.btnCTA);
            assertEquals(message(DialogMessageType.PROFILE_PHOTO_UPLOAD_FAILURE), shownMessage());
            answer(DialogInterface.BUTTON_POSITIVE);
            assertTrue(server.files.isEmpty());

            // Pick a 6x4 photo, then let the crop stand-in cut its centred square.
            screens.click(R.id.ivProfile);
            ShadowActivity dashboard = shadowOf(screens.activity);
            Intent pick = dashboard.getNextStartedActivityForResult().intent;
            Bitmap photo = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.BLUE);
            File picked = new File(screens.activity.getCacheDir(), "picked.png");
            try (FileOutputStream out = new FileOutputStream(picked)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            dashboard.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            Intent crop = dashboard.getNextStartedActivityForResult().intent;
            Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
            dashboard.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

            screens.click(R.id.btnCTA);
            await(() -> message(DialogMessageType.PROFILE_PHOTO_UPLOAD_SUCCESS).equals(shownMessage()));
            B2Server.StoredFile uploaded = server.files.values().iterator().next();
            assertEquals(BackBlazeConstants.userProfilePhotosBucketId, uploaded.bucketId);
            assertEquals(4, android.graphics.BitmapFactory.decodeByteArray(uploaded.data, 0, uploaded.data.length).getWidth());
            String key = BackBlazeConstants.userProfilePhotosBucketId + "/" + uploaded.fileName;
            assertEquals(key, read("users/u1/profilePhotoURL").getValue());
            assertEquals(uploaded.fileName, EduHelpApplication.getBackBlazeClient().getString(AppConstants.USER_PROFILE_URL_KEY));
            String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            assertEquals(uid + "/" + uploaded.fileName, FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl().toString());

            // Back on my account with no cached copy, the photo comes from B2.
            assertTrue(new File(ImageLocalCache.getOrCreateImageDir(screens.activity, uploaded.bucketId), uploaded.fileName).delete());
            answer(DialogInterface.BUTTON_POSITIVE);
            assertTrue(screens.top() instanceof MyAccountFragment);
            await(() -> ImageLocalCache.isImageCached(screens.activity, uploaded.bucketId, key));
            assertTrue(server.requests.contains("GET /file/" + BackBlazeConstants.userProfilePhotosBucketName + "/" + uploaded.fileName));
        } finally {
            server.stop();
        }
    }
}

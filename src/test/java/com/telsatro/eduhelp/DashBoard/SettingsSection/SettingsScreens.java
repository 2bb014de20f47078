package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telsatro.eduhelp.DashBoard.DashBoardActivity;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.TestDb;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The dashboard of signed-in user u1 (Asha) with the Settings tab open, and what the tests do on it. */
class SettingsScreens {

    final DashBoardActivity activity;

    /** userFields: more of u1's record, as name, value pairs. */
    SettingsScreens(Object... userFields) {
        TestDb.reset();
        for (int i = 0; i < userFields.length; i += 2) TestDb.put("users/u1/" + userFields[i], userFields[i + 1]);
        EduHelpApplication.getBackBlazeClient().putString(AppConstants.USER_NAME_KEY, "Asha");
        EduHelpApplication.getBackBlazeClient().putString(AppConstants.USER_NUMBER_KEY, "9876543210");
        activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        TestDb.idle();
        click(activity.findViewById(R.id.btnSettings));
    }

    /** The screen shown last: the settings menu until a row pushes another. */
    Fragment top() {
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    void click(int id) {
        click(top().getView().findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        TestDb.idle();
    }

    void type(int id, String text) {
        ((EditText) top().getView().findViewById(id)).setText(text);
    }

    static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    static String message(DialogMessageType type) {
        return DialogMessageType.getDialogContent(type).getMessage();
    }

    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestDb.idle();
    }

    /** Idles the main looper until done holds, for the replacement servers' answers. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            TestDb.idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    static DataSnapshot read(String path) {
        final DataSnapshot[] read = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { read[0] = snapshot; }
            @Override public void onCancelled(DatabaseError error) { }
        });
        TestDb.idle();
        return read[0];
    }

    /** Signs Asha's phone in through the auth stand-in, with the code it "sent". */
    void signIn() {
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+919876543210", 60, TimeUnit.SECONDS, activity,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override public void onVerificationCompleted(PhoneAuthCredential credential) { }
                    @Override public void onVerificationFailed(FirebaseException e) { }
                    @Override public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(id, PhoneAuthProvider.getLastCode("+919876543210")));
                    }
                });
        TestDb.idle();
    }
}

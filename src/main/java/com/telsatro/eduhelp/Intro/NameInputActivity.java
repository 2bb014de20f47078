/*
 * Collects a display name from the user and saves it in three places before moving on to the
 * profile photo step. A click on the button trims the input, writes it under DISPLAY_NAME_KEY
 * through DatabaseHelper, and then refetches the user record. Only when that record comes back
 * with a non-empty display name is the name cached in shared preferences and sent to the
 * FirebaseAuth profile. The typed name stays in the inputName field between the click and the
 * later profile update, so the auth profile gets what was typed here, not the value the database
 * returned.
 */
package com.telsatro.eduhelp.Intro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.ImageUpload.ProfilePhotoUploadActivity;
import com.telsatro.eduhelp.Model.FirebaseUserData;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.dialog.DialogHelper;
import com.telsatro.eduhelp.Utils.navigation.ActivityNavigator;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

public class NameInputActivity extends AppCompatActivity {

    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.tvActionbarTitle)
    TextView tvActionbarTitle;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.btnCTA)
    Button btnCTA;

    /**
     * Tag used for this class's debug log lines.
     */
    String logTag = "NameInputActivity";
    /**
     * Trimmed name from the last valid button click, read later by updateDisplayName when the
     * asynchronous chain finishes.
     */
    String inputName;
    FirebaseUser firebaseUser;
    DialogHelper alertHelper;
    DatabaseHelper userRepository;
    DatabaseReference databaseReference;
    boolean isSaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_input);
        ButterKnife.bind(this);
        Log.d(logTag, "onCreate: "+ EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.FB_AUTH_USER_ID_KEY));
        userRepository = new DatabaseHelper();
        alertHelper = new DialogHelper(this);
        // Holds the user node reference from the repository; the save callback's own
        // databaseReference parameter shadows this field inside that callback.
        databaseReference = userRepository.getUserRef();
    }

    @OnClick({R.id.ivHome, R.id.btnCTA})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHome:
                onBackPressed();
                break;
            case R.id.btnCTA:
                // Trimming first means an entry of only spaces counts as empty and gets the
                // invalid-name dialog instead of being saved.
                inputName = etName.getText().toString().trim();
                if (TextUtils.isEmpty(inputName)) {
                    alertHelper.show(DialogMessageType.getDialogContent(DialogMessageType.INVALID_NAME_INPUT), null);
                }
                else {
                    isSaving = true;
                    // A save error shows a generic toast and stops the chain; on success the whole
                    // record is reloaded rather than relying on the local value.
                    userRepository.saveChild(AppConstants.DISPLAY_NAME_KEY, inputName, new DatabaseHelper.CompletionListener() {
                        @Override
                        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                            if (databaseError == null)
                                loadUserData();
                            else
                                Toast.makeText(NameInputActivity.this, AppConstants.GENERIC_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes an alert left open by a rejected name whenever the screen pauses.
        if (alertHelper != null) {
            alertHelper.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void loadUserData() {
        // The databaseError argument is not inspected; a null record ends the chain with no
        // navigation and no message.
        userRepository.fetchUserData(new DatabaseHelper.UserDataListener() {
            @Override
            public void onResult(DatabaseError databaseError, FirebaseUserData data) {
                if (data != null) {
                    // The whole record is cached app-wide even when its display name turns out to
                    // be empty.
                    EduHelpApplication.firebaseUserData = data;
                }
                // Only a non-empty stored display name continues to the prefs write and the auth
                // profile update.
                if (data != null && !TextUtils.isEmpty(data.getDisplayName())) {
                    EduHelpApplication.getSharedPrefsHelper().putString(AppConstants.USER_NAME_KEY, data.getDisplayName());
                    updateDisplayName();
                }
            }
        });
    }

    public void updateDisplayName() {

        // Reads the signed-in user at call time; with no signed-in user nothing is updated and the
        // screen stays as it is.
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        if (firebaseUser != null) {
            // The profile name comes from inputName, the text typed on this screen.
            UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder().setDisplayName(inputName).build();

            firebaseUser.updateProfile(profileUpdates)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // A failed profile update only ends the callback; success alone moves
                            // on to ProfilePhotoUploadActivity.
                            if (task.isSuccessful()) {
                                Log.d(logTag, "Value is: " + firebaseUser.getDisplayName());
                                ActivityNavigator.startActivity(NameInputActivity.this,
                                        ProfilePhotoUploadActivity.class, true);
                            }
                        }
                    });
        }
    }
}

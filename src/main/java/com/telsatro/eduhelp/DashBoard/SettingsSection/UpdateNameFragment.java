/*
 * Lets the signed-in user change their display name in two stages. The trimmed, non-empty name is
 * first written to the user's database record with saveChild; once the value listener sees the
 * change, the same name is pushed to the Firebase Auth profile. Two flags tie the next data change
 * to the save, and newName carries the typed value from the click into updateDisplayName. Success
 * stores the name in shared preferences and ends with a dialog whose positive button goes back,
 * while a failed save, read or profile update is reported with a toast.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Model.FirebaseUserData;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.dialog.DialogHelper;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

/**
 * View fields are package-visible so the binding class can assign them; they are null outside the
 * span between binding and unbinding.
 */
public class UpdateNameFragment extends Fragment {
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.btnCTA)
    Button btnCTA;
    @BindView(R.id.navigationUpdateName)
    FrameLayout navigationUpdateName;
    String logTag = "UpdateNameFragment";
    Unbinder binding;
    DialogHelper dialogHelper;
    ProgressHelper progressDialog;
    DatabaseHelper userRepository;
    DatabaseReference userReference;
    ValueEventListener userListener;
    /**
     * Trimmed name from the last tap on btnCTA; updateDisplayName sends this value, not the one
     * read back from the database.
     */
    String newName;
    /**
     * True only between a save request and the next onDataChange or the save's failure.
     */
    boolean waitingForData;
    /**
     * Set together with waitingForData when a save starts and cleared only when the save fails;
     * both the data callback and updateDisplayName check it before going on.
     */
    boolean updatePending;
    /**
     * Fetched fresh in updateDisplayName; null when nobody is signed in, which skips the profile
     * step.
     */
    FirebaseUser currentUser;

    @Override
    public void onResume() {
        super.onResume();
        Log.d(logTag, "onResume: ");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_name, container, false);
        binding = ButterKnife.bind(this, view);
        // Helpers are created before observeUserData, which needs userReference to be set.
        userRepository = new DatabaseHelper();
        progressDialog = new ProgressHelper(getActivity());
        userReference = userRepository.getUserRef();
        dialogHelper = new DialogHelper(getActivity());
        observeUserData();
        // The field is prefilled only when the app-wide copy has a non-empty name.
        if (!TextUtils.isEmpty(EduHelpApplication.firebaseUserData.getDisplayName())) {
            etName.setText(EduHelpApplication.firebaseUserData.getDisplayName());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView adds one listener; removing it here, before unbinding, ends the
        // callbacks for this view.
        userReference.removeEventListener(userListener);
        binding.unbind();
    }

    @OnClick({R.id.ivHome, R.id.btnCTA})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHome:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.btnCTA:
                // Worked example: input of three spaces trims to an empty string, which
                // TextUtils.isEmpty rejects below, so no save starts.
                newName = etName.getText().toString().trim();
                if (!TextUtils.isEmpty(newName)) {
                    progressDialog.show();
                    // Flags are set before saveChild so a change event arriving before onComplete
                    // still counts as this save's result.
                    updatePending = true;
                    waitingForData = true;
                    userRepository.saveChild(
                            AppConstants.DISPLAY_NAME_KEY,
                            newName,
                            new DatabaseHelper.CompletionListener() {
                                @Override
                                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                    // This may clear the progress before the auth profile update
                                    // finishes. A failed save clears both flags and is told in a
                                    // toast.
                                    progressDialog.dismiss();
                                    if (databaseError != null) {
                                        updatePending = false;
                                        waitingForData = false;
                                        if (getActivity() != null)
                                            Toast.makeText(getActivity(), AppConstants.GENERIC_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                    );


                } else {
                    // Nothing is saved and the flags keep their values; the dialog has no
                    // listener.
                    dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.INVALID_NAME_INPUT), null);
                }
                break;
        }
    }

    /**
     * Called once per view from onCreateView; only the instance held in userListener is removed
     * later.
     */
    public void observeUserData() {
        // Removed in onDestroyView.
        userReference.addValueEventListener(userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.d(logTag, "onDataChange: ");
                // Only the first change after a requested update is handled.
                if (waitingForData) {
                    // Cleared at once so only one change per tap can reach the profile step.
                    waitingForData = false;
                    FirebaseUserData firebaseData = userRepository.parseUserData(snapshot);
                    // The app-wide copy takes the parse result even when it is null.
                    EduHelpApplication.firebaseUserData = firebaseData;
                    // The profile step runs only for a parsed record with a non-empty name while a
                    // save is pending; otherwise the flow stops here with no dialog.
                    if (firebaseData != null && !TextUtils.isEmpty(firebaseData.getDisplayName()) && updatePending) {
                        // Shared preferences get the name read back from the database, while the
                        // profile gets newName.
                        EduHelpApplication.getSharedPrefsHelper().putString(AppConstants.USER_NAME_KEY, firebaseData.getDisplayName());
                        updateDisplayName();
                    }

                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Read failures are logged, and the profile step does not run; a pending update
                // is told as failed.
                Log.w(logTag, "Failed to read value.", error.toException());
                if (waitingForData && getActivity() != null) {
                    Toast.makeText(getActivity(), AppConstants.GENERIC_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Pushes newName to the Firebase Auth profile of the current user. It relies on newName and
     * updatePending set by the click, and returns without any message when no user is signed in or
     * no save is pending.
     */
    public void updateDisplayName() {
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        if (currentUser != null && updatePending) {
            // The request sets only the display name.
            UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder().setDisplayName(newName).build();

            currentUser.updateProfile(profileUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // The dialog is shown only when task.isSuccessful() is true; otherwise a toast
                    // tells of the failure.
                    if (task.isSuccessful()) {
                        Log.d(logTag, "Value is: " + currentUser.getDisplayName());
                        // The progress is closed here because this is the last step of a
                        // successful update.
                        progressDialog.dismiss();
                        // Accepting the success dialog closes this screen the same way the home
                        // icon does.
                        dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.NAME_UPDATE_SUCCESS), new DialogHelper.DialogListener() {
                            @Override
                            public void onPositiveClick(int buttonId) {
                                if (getActivity() != null) {
                                    getActivity().onBackPressed();
                                }
                            }

                            @Override
                            public void onNegativeClick(int buttonId) {

                            }

                            @Override
                            public void onNeutralClick(int buttonId) {

                            }
                        });
                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), AppConstants.GENERIC_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }


}

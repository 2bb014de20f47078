/*
 * Lets the signed-in user change the email address kept in their database record. A valid, trimmed
 * entry is written with DatabaseHelper.saveChild while a value listener on the user's node waits
 * for the next change, and two flags tie that change to the save. The save callback only clears
 * the progress and reports failures. On success the listener refreshes the app-wide user data,
 * stores the address in shared preferences and shows a dialog whose positive button goes back. The
 * listener is added when the view is created and removed when it is destroyed.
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
import com.telsatro.eduhelp.Utils.InputValidator;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.dialog.DialogHelper;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

/**
 * View fields are package-visible so the binding class can assign them directly; they are null
 * before onCreateView binds them and after onDestroyView unbinds them.
 */
public class UpdateEmailFragment extends Fragment {
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.etMail)
    EditText etMail;
    @BindView(R.id.btnCTA)
    Button btnCTA;
    /**
     * True only between a save request and the next onDataChange or the save's failure, so
     * updates that arrive at other times are ignored.
     */
    boolean waitingForData;
    /**
     * Set when a save is requested and cleared if it fails; the success dialog also requires it.
     */
    boolean updatePending;
    @BindView(R.id.navigationUpdateEmail)
    FrameLayout navigationUpdateEmail;
    String logTag = "UpdateEmailFragment";
    /**
     * Handle returned by ButterKnife.bind; its unbind in onDestroyView clears the view fields and
     * click listeners.
     */
    Unbinder binding;
    DialogHelper dialogHelper;
    ProgressHelper progressDialog;
    DatabaseHelper userRepository;
    /**
     * The same reference must be used to add and to remove userListener, so it is kept for the
     * fragment's view lifetime.
     */
    DatabaseReference userReference;
    /**
     * Kept so onDestroyView can detach the exact instance registered in observeUserData.
     */
    ValueEventListener userListener;
    /**
     * Trimmed input from the last tap on btnCTA.
     */
    String newEmail;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_email, container, false);
        binding = ButterKnife.bind(this, view);
        // Helpers are created before observeUserData, which needs userReference to be set.
        userRepository = new DatabaseHelper();
        progressDialog = new ProgressHelper(getActivity());
        userReference = userRepository.getUserRef();
        dialogHelper = new DialogHelper(getActivity());
        // The listener is registered before any tap can start a save, so the first change after a
        // save is seen.
        observeUserData();

        // Prefills from the app-wide user copy; an empty address leaves the field as the layout
        // defines it.
        if (!TextUtils.isEmpty(EduHelpApplication.firebaseUserData.getEmailAddress())) {
            etMail.setText(EduHelpApplication.firebaseUserData.getEmailAddress());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView adds one listener and this removes it, before unbinding, so no data
        // callbacks arrive for a view that is gone.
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
                // Leading and trailing spaces are dropped before InputValidator.isValidEmail
                // judges the text, so input of only spaces becomes an empty string.
                newEmail = etMail.getText().toString().trim();
                if (InputValidator.isValidEmail(newEmail)) {
                    progressDialog.show();
                    // Both flags are set before saveChild so a change event that arrives ahead of
                    // the completion callback is still taken as this save's result.
                    updatePending = true;
                    waitingForData = true;
                    userRepository.saveChild(
                            AppConstants.EMAIL_ADDRESS_KEY,
                            newEmail,
                            new DatabaseHelper.CompletionListener() {
                                @Override
                                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                    // This clears the progress; the success dialog comes from
                                    // observeUserData. A failed save clears both flags, so no later
                                    // change is taken for it, and is told in a toast.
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
                    // Invalid input opens a dialog with no listener; nothing is saved and the
                    // flags keep their values.
                    dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.INVALID_MAIL_INPUT), null);
                }
                break;
        }
    }

    /**
     * Called once per view from onCreateView; only the instance held in userListener is removed
     * later.
     */
    public void observeUserData() {
        // Callbacks that arrive while waitingForData is false are logged and otherwise ignored.
        // Removed in onDestroyView.
        userReference.addValueEventListener(userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.d(logTag, "onDataChange: ");
                // Only the first change after a requested update is handled.
                if (waitingForData) {
                    // Cleared before anything else so a second change arriving for the same save
                    // is ignored.
                    waitingForData = false;
                    Log.d(logTag, "onDataChange: Update Email success");
                    FirebaseUserData firebaseData = userRepository.parseUserData(snapshot);
                    // The app-wide copy is replaced by the parse result, null included, before the
                    // checks below.
                    EduHelpApplication.firebaseUserData = firebaseData;
                    // Success needs a parsed record, a non-empty address and a pending save; if
                    // any check fails no dialog is shown and the progress stays as onComplete left
                    // it.
                    if (firebaseData != null && !TextUtils.isEmpty(firebaseData.getEmailAddress()) && updatePending) {
                        progressDialog.dismiss();
                        // Shared preferences get the address read back from the database, not
                        // newEmail.
                        EduHelpApplication.getSharedPrefsHelper().putString(AppConstants.USER_MAIL_ADDRESS_KEY, firebaseData.getEmailAddress());
                        dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.MAIL_UPDATE_SUCCESS), new DialogHelper.DialogListener() {
                            @Override
                            public void onPositiveClick(int buttonId) {
                                if (getActivity() != null) {
                                    // Accepting the success dialog closes this screen the same way
                                    // the home icon does.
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
                    }

                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Read errors are only logged; the flags stay as they are and no message is shown.
                Log.w(logTag, "Failed to read value.", error.toException());
            }
        });

    }
}

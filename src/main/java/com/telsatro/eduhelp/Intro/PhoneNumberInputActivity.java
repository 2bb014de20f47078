/*
 * Signs the user in by phone number with Firebase Authentication and then sends them to the next
 * onboarding screen based on their stored record. The first button starts verification for a
 * 10-character number, and onCodeSent stores the verification id in a field and in shared
 * preferences, after which updateUi switches to the code panel. The verify button, or automatic
 * verification through onVerificationCompleted, leads to signInWithCredential, which saves the uid
 * and number and writes them to the user record. loadUserRecord and navigateAfterLogin then read
 * the record and pick NameInputActivity, ProfilePhotoUploadActivity or DashBoardActivity, with
 * isAwaitingVerification gating that routing.
 */
package com.telsatro.eduhelp.Intro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsatro.eduhelp.DashBoard.DashBoardActivity;
import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.ImageUpload.ProfilePhotoUploadActivity;
import com.telsatro.eduhelp.Model.FirebaseUserData;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.KeyboardUtils;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.dialog.DialogHelper;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.telsatro.eduhelp.Utils.navigation.ActivityNavigator;
import com.telsatro.eduhelp.Utils.prefs.SharedPrefsHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PhoneNumberInputActivity extends AppCompatActivity {

    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.btnCTA)
    Button btnCTA;
    @BindView(R.id.rlGetVerification)
    RelativeLayout rlGetVerification;
    @BindView(R.id.tvVerifyCodeDesc)
    TextView tvVerifyCodeDesc;
    @BindView(R.id.etVerifyCode)
    EditText etVerifyCode;
    @BindView(R.id.btnVerifyCode)
    Button btnVerifyCode;
    @BindView(R.id.rlVerifyCode)
    RelativeLayout rlVerifyCode;
    @BindView(R.id.tvActionbarTitle)
    TextView tvActionbarTitle;

    /**
     * Set true when a verification request is sent; loadUserRecord routes only while it is true,
     * and navigateAfterLogin clears it on the branch that reads the record.
     */
    boolean isAwaitingVerification;

    /**
     * The trimmed number without the +91 prefix, which is the form later saved to prefs and to the
     * database.
     */
    String phoneNumber;
    String verifyCode;
    /**
     * Empty until onCodeSent fills it; updateUi uses it to choose which panel to show.
     */
    private String verificationId;
    SharedPrefsHelper prefs;
    ProgressHelper loadingDialog;
    DialogHelper alertHelper;

    private FirebaseAuth firebaseAuth;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    private PhoneAuthProvider.ForceResendingToken resendToken;
    DatabaseHelper userRepository;
    DatabaseReference databaseReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number_input);
        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        userRepository = new DatabaseHelper();
        alertHelper = new DialogHelper(this);
        prefs = new SharedPrefsHelper(getApplicationContext());
        loadingDialog = new ProgressHelper(this);
        firebaseAuth = FirebaseAuth.getInstance();

        // updateUi only touches views, so it can run before the callbacks exist;
        // initVerificationCallbacks must run before any click starts verification, because
        // startPhoneVerification passes the callbacks field.
        updateUi();
        initVerificationCallbacks();
    }

    public void updateUi() {
        // An empty verificationId means no code has been sent yet, so the number panel is shown;
        // once onCodeSent sets it, the code panel replaces it.
        if (TextUtils.isEmpty(verificationId)) {
            rlGetVerification.setVisibility(View.VISIBLE);
            rlVerifyCode.setVisibility(View.GONE);
            tvActionbarTitle.setText("Phone Number");
            // Focuses the number field and forces the soft keyboard open for it.
            etPhoneNumber.requestFocus();
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        else {
            rlGetVerification.setVisibility(View.GONE);
            tvActionbarTitle.setText("Verification Code");
            rlVerifyCode.setVisibility(View.VISIBLE);
            etVerifyCode.requestFocus();
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
            // The description rebuilds the number from the text field, so an entry of 0123456789
            // reads as +91-0123456789, with the prefix fixed in the string.
            tvVerifyCodeDesc.setText("We have sent you an SMS with a code to the number +91-"+etPhoneNumber.getText().toString().trim() +". " +
                    "To complete your phone number verification, please enter the 6-digit activation code");

        }
    }

    public void initVerificationCallbacks() {

        // Built once in onCreate and reused for every verification request.
        verificationCallbacks =
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        Log.d("PhoneNumberActivity", "onVerificationCompleted:" + credential);

                        // Automatic verification skips code entry and goes straight to sign-in
                        // with the provided credential.
                        signInWithCredential(credential);
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        Log.w("PhoneNumberActivity", "onVerificationFailed", e);

                        // Both known failure types only add a log line; every failure then closes
                        // the loading dialog and redraws the UI, and isAwaitingVerification is
                        // left true.
                        if (e instanceof FirebaseAuthInvalidCredentialsException) {
                            // Invalid request
                            Log.w("PhoneNumberActivity", "Invalid phone number.", e);
                        } else if (e instanceof FirebaseTooManyRequestsException) {
                            // The SMS quota for the project has been exceeded
                            Log.w("PhoneNumberActivity", "Quota exceeded.", e);
                        }
                        loadingDialog.dismiss();
                        updateUi();
                    }

                    @Override
                    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                        Log.d("PhoneNumberActivity", "onCodeSent:" + verificationId);

                        // Save verification ID and resending token
                        PhoneNumberInputActivity.this.verificationId = verificationId;
                        resendToken = token;
                        // The id also goes to prefs because the verify button reads it from there,
                        // not from the field.
                        prefs.putString(AppConstants.FB_AUTH_VERIFICATION_ID_KEY, verificationId);
                        loadingDialog.dismiss();
                        updateUi();
                    }
                };
    }


    private void startPhoneVerification(String phoneNumber) {
        // The number passed in already carries the +91 prefix; 90 seconds is the timeout given to
        // the provider for this request.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 90, TimeUnit.SECONDS, this, verificationCallbacks);
    }


    private void signInWithCode(String verificationId, String code) {
        // Pairs the stored verification id with the 6-character code the user typed.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithCredential(credential);
    }

    private void signInWithCredential(PhoneAuthCredential credential) {
        // Both the typed-code path and automatic verification end up here.
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("PhoneNumberActivity", "signInWithCredential:success");
                            FirebaseUser user = task.getResult().getUser();

                            // With a signed-in user, the uid and the unprefixed number go to prefs
                            // first and then to the user record as a two-key update.
                            if(user!= null)
                            {
                                Log.d("PhoneNumberActivity", user.getUid()+"");
                                prefs.putString(AppConstants.FB_AUTH_USER_ID_KEY, user.getUid());
                                prefs.putString(AppConstants.USER_NUMBER_KEY, phoneNumber);
                                Map<String, Object> userUpdates = new HashMap<>();
                                userUpdates.put(AppConstants.UID_KEY, user.getUid());
                                userUpdates.put(AppConstants.MOBILE_NUMBER_KEY, phoneNumber);
                                userRepository.updateUser(userUpdates, new DatabaseHelper.CompletionListener() {
                                    @Override
                                    public void onComplete(DatabaseError firebaseError, DatabaseReference databaseReference) {
                                        // Result of the update is not handled
                                    }
                                });
                                // Started right after the update is issued, without waiting for
                                // its callback, so the read and the write are in flight together.
                                loadUserRecord();
                            }
                        } else {
                            Log.w("PhoneNumberActivity", "signInWithCredential:failure", task.getException());
                            // Only an invalid code gets a toast and a dialog; other failures just
                            // log, and every failure closes the loading dialog so the user can try
                            // again.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                Log.d("PhoneNumberActivity", "Invalid code.");
                                Toast.makeText(PhoneNumberInputActivity.this, "Invalid code.", Toast.LENGTH_SHORT).show();
                                alertHelper.show(DialogMessageType.getDialogContent(DialogMessageType.VERIFICATION_FAILED), null);
                            }
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    public void loadUserRecord() {
        // Reads the mobile-number child once. The callback acts only while isAwaitingVerification
        // is true.
        databaseReference = userRepository.getUserRef().child(AppConstants.MOBILE_NUMBER_KEY);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(isAwaitingVerification)
                {
                    // The value is only logged; navigation goes ahead whatever the child holds,
                    // null included.
                    String value = dataSnapshot.getValue(String.class);
                    Log.d("PhoneNumberActivity", "onDataChange: "+value);
                    navigateAfterLogin();
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read only logs and leaves the loading dialog as it is.
                Log.w("PhoneNumberActivity", "Failed to read value.", error.toException());
            }
        });
    }

    public void navigateAfterLogin() {
        // The databaseError argument is not checked, so a failed read behaves like a missing
        // record.
        userRepository.fetchUserData(new DatabaseHelper.UserDataListener() {
            @Override
            public void onResult(DatabaseError databaseError, FirebaseUserData data) {
                Log.d("PhoneNumberActivity", "onComplete: ");
                // A missing record, or a call made after isAwaitingVerification was cleared, sends
                // the user to NameInputActivity with userNameInputType 1; this branch leaves the
                // loading dialog and the flag unchanged.
                if(data==null || !isAwaitingVerification)
                {
                    Bundle args = new Bundle();
                    args.putInt(ActivityNavigator.userNameInputType, 1);
                    ActivityNavigator.startActivity(PhoneNumberInputActivity.this,
                            NameInputActivity.class, args, true);
                }
                else
                {
                    // Clearing the flag first means a later onDataChange from loadUserRecord no
                    // longer triggers its own routing.
                    isAwaitingVerification = false;
                    EduHelpApplication.firebaseUserData = data;
                    loadingDialog.dismiss();
                    // Routing follows the first missing piece: no display name goes to name input,
                    // a name without a photo URL goes to photo upload, and with both present the
                    // user goes to the dashboard with both cached in prefs.
                    if (TextUtils.isEmpty(data.getDisplayName()))
                    {
                        Bundle args = new Bundle();
                        args.putInt(ActivityNavigator.userNameInputType, 1);
                        ActivityNavigator.startActivity(PhoneNumberInputActivity.this,
                                NameInputActivity.class, args, true);
                    }
                    else if (TextUtils.isEmpty(data.getProfilePhotoURL()))
                    {
                        EduHelpApplication.getSharedPrefsHelper().putString(AppConstants.USER_NAME_KEY, data.getDisplayName());
                        Log.d("PhoneNumberActivity", "Value is: " + data.getDisplayName());
                        ActivityNavigator.startActivity(PhoneNumberInputActivity.this,
                                ProfilePhotoUploadActivity.class, true);
                    }
                    else
                    {
                        EduHelpApplication.getSharedPrefsHelper().putString(AppConstants.USER_NAME_KEY, data.getDisplayName());
                        EduHelpApplication.getSharedPrefsHelper().putString(AppConstants.USER_PROFILE_URL_KEY, data.getProfilePhotoURL());
                        ActivityNavigator.startActivity(PhoneNumberInputActivity.this, DashBoardActivity.class, true);
                    }
                }
            }
        });
    }

    @OnClick({R.id.ivHome, R.id.btnCTA, R.id.btnVerifyCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHome:
                onBackPressed();
                break;
            case R.id.btnCTA:
                phoneNumber = etPhoneNumber.getText().toString().trim();
                // Only the trimmed length is checked: 10 characters, such as 0123456789, is sent
                // as +910123456789, while 9 or 11 characters get a toast and nothing is sent.
                if (phoneNumber.length() == 10) {
                    loadingDialog.show();
                    // Set before the request so the later record read is allowed to route.
                    isAwaitingVerification = true;
                    startPhoneVerification("+91" + phoneNumber);
                } else {
                    Toast.makeText(this, "Enter valid mobile number", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnVerifyCode:
                verifyCode = etVerifyCode.getText().toString().trim();
                // A 6-character code is sent with the id that onCodeSent wrote to prefs; any other
                // length only shows a toast.
                if (verifyCode.length() == 6) {
                    loadingDialog.show();
                    signInWithCode(prefs.getString(AppConstants.FB_AUTH_VERIFICATION_ID_KEY), verifyCode);
                } else {
                    Toast.makeText(this, "Enter valid mobile number", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing closes any open alert and the loading dialog and hides the keyboard, even while
        // a sign-in is still pending.
        if (alertHelper != null) {
            alertHelper.dismiss();
        }
        if(loadingDialog!=null)
            loadingDialog.dismiss();

        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Bound to a click on the root view; the body is empty, so tapping outside the controls does
     * nothing.
     */
    @OnClick()
    public void onViewClicked() {
    }
}

// Stand-in for Firebase Auth's PhoneAuthProvider: "sends" a 6-digit code by logging it, and keeps it for sign-in.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final SecureRandom random = new SecureRandom();
    /** Verification id to {phone number, code}. */
    private static final Map<String, String[]> sent = new HashMap<>();
    private static final Map<String, String> lastCodes = new HashMap<>();

    public static PhoneAuthProvider getInstance() { return instance; }

    /** Answers on the main looper: onCodeSent, or onVerificationFailed for a number not in +<country><number> form. */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        // The timeout, unit and activity are ignored and onVerificationCompleted is never called,
        // whereas Firebase may complete verification itself without the code being typed.
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{7,14}")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException("Invalid phone number: " + phoneNumber)));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        // Entries are never removed, so a code stays valid for the life of the process, unlike
        // Firebase's codes, which expire.
        sent.put(verificationId, new String[]{phoneNumber, code});
        lastCodes.put(phoneNumber, code);
        Log.i("PhoneAuthProvider", "SMS code for " + phoneNumber + ": " + code);
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /** Stand-in only: the last code "sent" to a number (e.g. "+919876543210"), or null. */
    public static String getLastCode(String phoneNumber) { return lastCodes.get(phoneNumber); }

    /** The phone number a credential proves, or null when its id is unknown or its code wrong. */
    static String checkCredential(PhoneAuthCredential credential) {
        String[] entry = credential.verificationId == null ? null : sent.get(credential.verificationId);
        return entry != null && entry[1].equals(credential.smsCode) ? entry[0] : null;
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}

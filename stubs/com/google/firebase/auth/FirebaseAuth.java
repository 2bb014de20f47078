// Stand-in for Firebase Auth's FirebaseAuth: signs in with a phone credential checked against the code sent, and keeps the signed-in user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    /** Accounts by phone number, so a returning number gets its uid and profile back. */
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() { return instance; }

    public FirebaseUser getCurrentUser() { return currentUser; }

    /** Listeners run on the main looper, as Task's default executor does. */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String phoneNumber = PhoneAuthProvider.checkCredential(credential);
        if (phoneNumber == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The SMS verification code is invalid."));
        }
        FirebaseUser user = accounts.get(phoneNumber);
        if (user == null) {
            // Accounts live only in this process's memory, so a restart forgets every uid, unlike
            // Firebase, which keeps accounts on its servers.
            user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), phoneNumber);
            accounts.put(phoneNumber, user);
        }
        final FirebaseUser signedIn = currentUser = user;
        return Tasks.<AuthResult>forResult(() -> signedIn);
    }
}

// Stand-in for Firebase Auth's FirebaseUser: the signed-in account and its profile.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String phoneNumber;
    private String displayName;
    private Uri photoUrl;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() { return uid; }

    public String getPhoneNumber() { return phoneNumber; }

    public String getDisplayName() { return displayName; }

    public Uri getPhotoUrl() { return photoUrl; }

    /** Phone accounts here never get an address: no caller sets one on the account. */
    public String getEmail() { return null; }

    public boolean isEmailVerified() { return false; }

    /** Sets what the request holds and leaves the rest. */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        // Setting a null name or photo in the request leaves the old value here, while in Firebase
        // it removes it.
        if (request.displayName != null) displayName = request.displayName;
        if (request.photoUri != null) photoUrl = request.photoUri;
        return Tasks.forResult(null);
    }
}

// Stand-in for Firebase's FirebaseException: the base of the failures the app tells apart.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) { super(message); }
}

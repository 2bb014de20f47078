// Stand-in for Firebase's FirebaseTooManyRequestsException: the project's request quota is spent.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) { super(message); }
}

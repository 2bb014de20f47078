// Stand-in for the Firebase Realtime Database client's DatabaseException: data that cannot map to or from a class.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) { super(message); }
}

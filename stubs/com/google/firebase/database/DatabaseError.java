// Stand-in for the Firebase Realtime Database client's DatabaseError: the in-memory tree fails a read or write only
// where FirebaseDatabase.deny refuses its path, as the server's security rules would.
package com.google.firebase.database;

public class DatabaseError {
    static final DatabaseError PERMISSION_DENIED = new DatabaseError("Permission denied");

    private final String message;

    DatabaseError(String message) { this.message = message; }

    public String getMessage() { return message; }

    public DatabaseException toException() { return new DatabaseException(message); }
}

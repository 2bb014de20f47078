// Stand-in for the Firebase Realtime Database client's DatabaseError. The in-memory tree never fails a read or
// write, so callbacks always get null for it; the type is there for the listeners' signatures.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) { this.message = message; }

    public String getMessage() { return message; }

    public DatabaseException toException() { return new DatabaseException(message); }
}

// Stand-in for the Firebase Realtime Database client's GenericTypeIndicator: an anonymous subclass carries the
// generic type (such as List<String>) that DataSnapshot.getValue reads the data as.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}

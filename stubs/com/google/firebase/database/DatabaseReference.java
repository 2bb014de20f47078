// Stand-in for the Firebase Realtime Database client's DatabaseReference: reads and writes at one location.
package com.google.firebase.database;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPushTime;
    private static long pushCount;

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase database, String path) { super(database, path, 0); }

    /** The last segment of the path; null at the root. */
    public String getKey() { return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1); }

    public DatabaseReference child(String path) { return new DatabaseReference(database, FirebaseDatabase.join(this.path, path)); }

    /** A child under a new unique key; later keys sort after earlier ones. */
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            lastPushTime = Math.max(lastPushTime, System.currentTimeMillis());
            // The last 12 characters count pushes in this process, where the real client uses
            // random characters.
            return child(encode(lastPushTime, 8) + encode(++pushCount, 12));
        }
    }

    public void setValue(Object value) { setValue(value, null); }

    public void setValue(Object value, CompletionListener listener) {
        write(Collections.singletonMap(path, value), listener);
    }

    /** Writes each value at its key, which may be a slash-separated path; other children stay. */
    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        Map<String, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            writes.put(FirebaseDatabase.join(path, entry.getKey()), entry.getValue());
        }
        write(writes, listener);
    }

    public void removeValue(CompletionListener listener) { setValue(null, listener); }

    private void write(Map<String, Object> values, CompletionListener listener) {
        Map<String, Object> writes = new LinkedHashMap<>();
        DatabaseError error = null;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (database.isDenied(entry.getKey())) error = DatabaseError.PERMISSION_DENIED;
            writes.put(entry.getKey(), BeanMapper.toTree(entry.getValue()));
        }
        // A denied batch changes nothing and fires no value events; the real client applies writes
        // locally at once and reverts them when the server refuses.
        if (error == null) database.write(writes);
        DatabaseError result = error;
        if (listener != null) FirebaseDatabase.post(() -> listener.onComplete(result, this));
    }

    private static String encode(long number, int length) {
        char[] chars = new char[length];
        for (int i = length - 1; i >= 0; i--, number >>>= 6) chars[i] = PUSH_CHARS.charAt((int) (number & 63));
        return new String(chars);
    }
}

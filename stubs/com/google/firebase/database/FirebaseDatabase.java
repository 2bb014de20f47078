// Stand-in for the Firebase Realtime Database client's FirebaseDatabase: the one in-memory JSON tree of this
// process, the value listeners on it, and callbacks delivered on the main looper like the real client's.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class FirebaseDatabase {
    /** Keys that read as integers come first, in number order, then the others in string order. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        boolean x = isIndex(a), y = isIndex(b);
        if (x && y) return Long.compare(Long.parseLong(a), Long.parseLong(b));
        return x != y ? (x ? -1 : 1) : a.compareTo(b);
    };

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /** Null, or a map in KEY_ORDER whose leaves are String, Boolean, Long or Double; never changed in place. */
    private Object root;
    private final List<Registration> listeners = new ArrayList<>();
    /** Locations that the server's security rules refuse, as a test's own call sets them. */
    private final Set<String> denied = new HashSet<>();

    public static FirebaseDatabase getInstance() { return instance; }

    public DatabaseReference getReference() { return new DatabaseReference(this, ""); }

    public DatabaseReference getReference(String path) { return new DatabaseReference(this, join("", path)); }

    /** Writes each tree value at its path, then tells every listener whose data changed. */
    synchronized void write(Map<String, Object> writes) {
        for (Map.Entry<String, Object> write : writes.entrySet()) {
            root = put(root, write.getKey().isEmpty() ? new String[0] : write.getKey().split("/"), 0, write.getValue());
        }
        for (Registration registration : listeners) deliver(registration, false);
    }

    /** Refuses writes at or under these paths and cancels reads there, like rules that deny them; none by default. */
    public synchronized void deny(String... paths) {
        // Listeners already added keep getting data after a later deny; the real client cancels a
        // listener whose read access is revoked.
        denied.clear();
        denied.addAll(Arrays.asList(paths));
    }

    synchronized boolean isDenied(String path) {
        for (String refused : denied) {
            if (path.equals(refused) || path.startsWith(refused + "/")) return true;
        }
        return false;
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        if (isDenied(query.path)) {
            post(() -> listener.onCancelled(DatabaseError.PERMISSION_DENIED));
            return;
        }
        Registration registration = new Registration(query, listener);
        if (!once) listeners.add(registration);
        deliver(registration, true);
    }

    synchronized void unlisten(Query query, ValueEventListener listener) {
        listeners.removeIf(registration -> registration.listener == listener && registration.query.path.equals(query.path));
    }

    private void deliver(Registration registration, boolean always) {
        Object value = registration.query.view(root);
        if (!always && Objects.equals(value, registration.last)) return;
        registration.last = value;
        DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(this, registration.query.path), value);
        post(() -> registration.listener.onDataChange(snapshot));
    }

    static void post(Runnable callback) { new Handler(Looper.getMainLooper()).post(callback); }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int depth, Object value) {
        if (depth == keys.length) return value;
        TreeMap<String, Object> copy = node instanceof Map ? new TreeMap<>((TreeMap<String, Object>) node) : new TreeMap<>(KEY_ORDER);
        Object child = put(copy.get(keys[depth]), keys, depth + 1, value);
        if (child == null) copy.remove(keys[depth]); else copy.put(keys[depth], child);
        return copy.isEmpty() ? null : copy;
    }

    static Object at(Object node, String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** The base path with the slash-separated path below it, without empty segments. */
    static String join(String base, String path) {
        StringBuilder joined = new StringBuilder(base);
        for (String key : path.split("/")) {
            if (!key.isEmpty()) joined.append(joined.length() == 0 ? "" : "/").append(key);
        }
        return joined.toString();
    }

    /**
     * Ten-digit keys within the 32-bit range, such as "2000000000", count as strings here, while
     * Firebase sorts every key that parses as a 32-bit integer as a number.
     */
    private static boolean isIndex(String key) { return key.matches("0|-?[1-9][0-9]{0,8}"); }

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}

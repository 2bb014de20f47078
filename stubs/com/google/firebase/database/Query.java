// Stand-in for the Firebase Realtime Database client's Query: a location, optionally cut to its first children.
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase database;
    final String path;
    /** How many children in key order the query shows; 0 for all. */
    private final int limit;

    Query(FirebaseDatabase database, String path, int limit) {
        this.database = database;
        this.path = path;
        this.limit = limit;
    }

    /**
     * The Firebase client throws IllegalArgumentException for a limit below 1, but here 0 means no
     * limit and a negative limit shows no children.
     */
    public Query limitToFirst(int limit) { return new Query(database, path, limit); }

    /** Nothing to keep: the tree is always at hand. */
    public void keepSynced(boolean keepSynced) { }

    /** Fires at once, then again whenever the data seen here changes. */
    public void addValueEventListener(ValueEventListener listener) { database.listen(this, listener, false); }

    public void addListenerForSingleValueEvent(ValueEventListener listener) { database.listen(this, listener, true); }

    public void removeEventListener(ValueEventListener listener) { database.unlisten(this, listener); }

    @SuppressWarnings("unchecked")
    Object view(Object root) {
        Object node = FirebaseDatabase.at(root, path);
        if (limit == 0 || !(node instanceof Map)) return node;
        TreeMap<String, Object> first = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            if (first.size() < limit) first.put(child.getKey(), child.getValue());
        }
        return first;
    }
}

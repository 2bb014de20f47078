// Stand-in for the Firebase Realtime Database client's DataSnapshot: the data at one location when it was read.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    /** A tree node: null, a leaf, or a map in key order. */
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() { return ref.getKey(); }

    /** String, Boolean, Long, Double, a Map, or a List for children keyed "0", "1", ...; null when absent. */
    public Object getValue() { return BeanMapper.plain(value); }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) { return (T) BeanMapper.fromTree(value, type); }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> type) {
        return (T) BeanMapper.fromTree(value, ((ParameterizedType) type.getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    /** The snapshot at a slash-separated path below this one; empty when nothing is there. */
    public DataSnapshot child(String path) { return new DataSnapshot(ref.child(path), FirebaseDatabase.at(value, path)); }

    /** The direct children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object key : ((Map<?, ?>) value).keySet()) children.add(child((String) key));
        }
        return children;
    }
}

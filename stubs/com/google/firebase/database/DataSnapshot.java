// Stand-in for the Firebase Realtime Database client (not served here; its server can't be had): the data of a node at one moment.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A node's key and value as they were when an event was raised. */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** Returns null, a String, Long, Double or Boolean, or a copy of the children as a Map. */
    public Object getValue() {
        return FirebaseDatabase.copy(value);
    }

    /** Returns the value cast to type. */
    public <T> T getValue(Class<T> type) {
        return type.cast(getValue());
    }

    /** Returns the snapshot of a node below this one; path may hold '/'. */
    public DataSnapshot child(String path) {
        String[] parts = FirebaseDatabase.split(path);
        return new DataSnapshot(parts[parts.length - 1], FirebaseDatabase.get(value, parts));
    }

    /** Returns the children in key order; none for a leaf or an absent node. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}

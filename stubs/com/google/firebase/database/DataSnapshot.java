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

    /** Returns the last part of the node's path, or null for the root. */
    public String getKey() {
        return key;
    }

    /** Returns null, a String, Long, Double or Boolean, or a copy of the children as a Map. */
    public Object getValue() {
        return FirebaseDatabase.copy(value);
    }

    /** Returns the value cast to type, numbers converted to Long, Integer or Double first. */
    public <T> T getValue(Class<T> type) {
        Object v = getValue();
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == Long.class) {
                v = n.longValue();
            } else if (type == Integer.class) {
                v = n.intValue();
            } else if (type == Double.class) {
                v = n.doubleValue();
            }
        }
        return type.cast(v);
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

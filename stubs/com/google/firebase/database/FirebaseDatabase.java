// Stand-in for the Firebase Realtime Database client (not served here; its server can't be had): a small in-process database.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The one database of the process: a tree of sorted maps. Listeners hear of changes on the main
 * looper, after the call that made them returns.
 */
public class FirebaseDatabase {
    /** Keys that are whole numbers come first, in numeric order; the others follow as strings. */
    static final Comparator<String> KEYS = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long x = number(a);
            Long y = number(b);
            if (x != null && y != null) {
                return Long.compare(x, y);
            }
            if (x != null || y != null) {
                return x != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The whole data: null, a leaf value or a TreeMap. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    /** Returns the single instance. */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** Returns a reference to the node at path, whose parts are separated by '/'. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    /** Replaces the whole tree with a JSON export and raises the events for what changed. */
    public synchronized void importJson(String json) {
        try {
            root = toTree(fromJson(new JSONObject(json)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        changed();
    }

    /** Drops all data and all listeners, without raising anything. */
    public synchronized void reset() {
        root = null;
        for (Registration r : registrations) {
            r.active = false;
        }
        registrations.clear();
    }

    synchronized void set(String[] path, Object value) {
        root = put(root, path, 0, toTree(value));
        changed();
    }

    synchronized void listen(String[] path, int limit, ValueEventListener value, ChildEventListener child) {
        Registration r = new Registration(path, limit, value, child);
        registrations.add(r);
        r.update(true);
    }

    synchronized void unlisten(String[] path, Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (Arrays.equals(r.path, path) && (r.value == listener || r.child == listener)) {
                r.active = false;
                it.remove();
            }
        }
    }

    private void changed() {
        for (Registration r : registrations) {
            r.update(false);
        }
    }

    /** One listener on a path, with the data it last saw. */
    private final class Registration {
        final String[] path;
        final int limit;
        final ValueEventListener value;
        final ChildEventListener child;
        Object last;
        boolean active = true;

        Registration(String[] path, int limit, ValueEventListener value, ChildEventListener child) {
            this.path = path;
            this.limit = limit;
            this.value = value;
            this.child = child;
        }

        /** Returns a copy of the data this listener sees: with a limit, the last children only. */
        Object view() {
            Object node = copy(get(root, path));
            if (limit > 0 && node instanceof TreeMap) {
                while (((TreeMap<?, ?>) node).size() > limit) {
                    ((TreeMap<?, ?>) node).pollFirstEntry();
                }
            }
            return node;
        }

        /** Posts the events from the data last seen to the current one; all of it when first. */
        void update(boolean first) {
            final Object old = last;
            final Object now = view();
            last = now;
            if (value != null) {
                final String key = path.length == 0 ? null : path[path.length - 1];
                if (first || !Objects.equals(old, now)) {
                    post(() -> value.onDataChange(new DataSnapshot(key, now)));
                }
                return;
            }
            final Map<?, ?> before = old instanceof Map ? (Map<?, ?>) old : new TreeMap<String, Object>();
            final Map<?, ?> after = now instanceof Map ? (Map<?, ?>) now : new TreeMap<String, Object>();
            for (Map.Entry<?, ?> e : before.entrySet()) {
                if (!after.containsKey(e.getKey())) {
                    final DataSnapshot s = new DataSnapshot((String) e.getKey(), e.getValue());
                    post(() -> child.onChildRemoved(s));
                }
            }
            String previous = null;
            for (Map.Entry<?, ?> e : after.entrySet()) {
                final DataSnapshot s = new DataSnapshot((String) e.getKey(), e.getValue());
                final String p = previous;
                if (!before.containsKey(e.getKey())) {
                    post(() -> child.onChildAdded(s, p));
                } else if (!before.get(e.getKey()).equals(e.getValue())) {
                    post(() -> child.onChildChanged(s, p));
                }
                previous = (String) e.getKey();
            }
        }

        private void post(final Runnable event) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (active) {
                    event.run();
                }
            });
        }
    }

    /** Returns the parts of a '/' separated path, without empty ones. */
    static String[] split(String path) {
        List<String> parts = new ArrayList<>(Arrays.asList(path.split("/")));
        parts.removeAll(Arrays.asList(""));
        return parts.toArray(new String[0]);
    }

    /** Returns the node at path below node, or null. */
    static Object get(Object node, String[] path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Returns a deep copy of a node. */
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> map = new TreeMap<>(KEYS);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            map.put((String) e.getKey(), copy(e.getValue()));
        }
        return map;
    }

    private static Long number(String key) {
        return key.matches("0|-?[1-9][0-9]{0,17}") ? Long.valueOf(key) : null;
    }

    /** Puts value at path below node and returns the new node; empty maps vanish. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) {
            return value;
        }
        TreeMap<String, Object> map = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<String, Object>(KEYS);
        Object child = put(map.get(path[i]), path, i + 1, value);
        if (child == null) {
            map.remove(path[i]);
        } else {
            map.put(path[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    /**
     * Turns a value into tree form: whole numbers as Long, other numbers as Double, lists as
     * children "0", "1"..., and beans as a map of their getters. Nulls and empty maps give null.
     */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            boolean decimal = (value instanceof Double || value instanceof Float) && d != Math.rint(d);
            return decimal ? (Object) d : (Object) ((Number) value).longValue();
        }
        Map<?, ?> fields;
        if (value instanceof Map) {
            fields = (Map<?, ?>) value;
        } else if (value instanceof List) {
            Map<String, Object> items = new LinkedHashMap<>();
            for (Object item : (List<?>) value) {
                items.put(String.valueOf(items.size()), item);
            }
            fields = items;
        } else {
            fields = getters(value);
        }
        TreeMap<String, Object> map = new TreeMap<>(KEYS);
        for (Map.Entry<?, ?> e : fields.entrySet()) {
            Object child = toTree(e.getValue());
            if (child != null) {
                map.put(String.valueOf(e.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** Returns the values of a bean's public getX/isX methods, by property name. */
    private static Map<String, Object> getters(Object bean) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Method m : bean.getClass().getMethods()) {
            String name = m.getName();
            int start = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (start == 0 || name.length() == start || name.equals("getClass")
                    || m.getParameterTypes().length > 0 || Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            try {
                fields.put(Character.toLowerCase(name.charAt(start)) + name.substring(start + 1), m.invoke(bean));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return fields;
    }

    /** Turns parsed JSON into maps, lists and plain values. */
    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(fromJson(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}

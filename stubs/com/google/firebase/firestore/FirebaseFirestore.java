// Stand-in for Cloud Firestore (not served): a small process-wide in-memory store of documents
// keyed by path, with collections, sub-collections, queries and snapshot listeners.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    // Document path ("users/u1/commitments/c1") -> its data. Sorted, so a collection's documents
    // come in id order. A stored map is never changed: each write puts a new one.
    final TreeMap<String, HashMap<String, Object>> documents = new TreeMap<>();
    private final List<Watcher> watchers = new ArrayList<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Stores (or, with null, removes) a document, as the backend's triggers make it, and tells the
     * listeners whose result changed.
     */
    synchronized void write(String path, HashMap<String, Object> data) {
        data = BackendTriggers.onWrite(path, data);
        if (data == null) documents.remove(path);
        else documents.put(path, data);
        for (Watcher watcher : new ArrayList<>(watchers)) watcher.check();
    }

    synchronized ListenerRegistration watch(Watcher watcher) {
        watchers.add(watcher);
        watcher.check();
        return () -> {
            synchronized (FirebaseFirestore.this) {
                watchers.remove(watcher);
            }
        };
    }

    /** A listener with the last result it was given: it is called again only when that changes. */
    abstract static class Watcher {
        private boolean delivered;
        private Object last;

        abstract Object state();

        abstract void deliver();

        void check() {
            Object now = state();
            if (delivered && now.equals(last)) return;
            delivered = true;
            last = now;
            deliver();
        }
    }

    /** Converts a value the way Firestore stores it; also a deep copy of a stored value. */
    static Object encode(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), encode(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(encode(item));
            return list;
        }
        return value;
    }
}

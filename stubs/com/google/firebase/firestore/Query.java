// Stand-in for Cloud Firestore (not served): a filtered view of one collection of the in-memory
// store, read once (get) or listened to.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    private static final Object MISSING = new Object();

    interface Filter {
        boolean matches(HashMap<String, Object> data);
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Filter> filters;

    Query(FirebaseFirestore firestore, String path, List<Filter> filters) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
    }

    /** A null value matches only fields that are present and null. */
    public Query whereEqualTo(String field, Object value) {
        FieldPath fieldPath = FieldPath.of(field.split("\\."));
        Object wanted = FirebaseFirestore.encode(value);
        return where(data -> same(fieldValue(data, fieldPath), wanted));
    }

    /** Documents without the field, or with it null, never match. */
    public Query whereNotEqualTo(FieldPath field, Object value) {
        Object unwanted = FirebaseFirestore.encode(value);
        return where(data -> {
            Object found = fieldValue(data, field);
            return found != MISSING && found != null && !same(found, unwanted);
        });
    }

    /**
     * An empty list matches nothing and the list may be of any length, unlike Firestore, which
     * rejects an empty list and caps how many values an in filter may take.
     */
    public Query whereIn(String field, List<? extends Object> values) {
        FieldPath fieldPath = FieldPath.of(field.split("\\."));
        List<?> wanted = (List<?>) FirebaseFirestore.encode(values);
        return where(data -> {
            Object found = fieldValue(data, fieldPath);
            for (Object value : wanted) if (same(found, value)) return true;
            return false;
        });
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(run()));
    }

    /** All data is local, so every source gives the same answer. */
    public Task<QuerySnapshot> get(Source source) {
        return get();
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.watch(new FirebaseFirestore.Watcher() {
            @Override
            Object state() {
                LinkedHashMap<String, Object> state = new LinkedHashMap<>();
                for (DocumentSnapshot document : run()) state.put(document.reference.path, document.data);
                return state;
            }

            @Override
            void deliver() {
                listener.onEvent(new QuerySnapshot(run()), null);
            }
        });
    }

    private Query where(Filter filter) {
        List<Filter> all = new ArrayList<>(filters);
        all.add(filter);
        return new Query(firestore, path, Collections.unmodifiableList(all));
    }

    private List<DocumentSnapshot> run() {
        List<DocumentSnapshot> result = new ArrayList<>();
        synchronized (firestore) {
            String prefix = path + "/";
            for (Map.Entry<String, HashMap<String, Object>> entry
                    : firestore.documents.tailMap(prefix).entrySet()) {
                String documentPath = entry.getKey();
                if (!documentPath.startsWith(prefix)) break;
                if (documentPath.indexOf('/', prefix.length()) >= 0) continue;
                boolean matches = true;
                for (Filter filter : filters) matches &= filter.matches(entry.getValue());
                if (matches) {
                    result.add(new DocumentSnapshot(
                            new DocumentReference(firestore, documentPath), entry.getValue()));
                }
            }
        }
        return result;
    }

    private static Object fieldValue(HashMap<String, Object> data, FieldPath field) {
        Object value = data;
        for (String name : field.names) {
            if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(name)) return MISSING;
            value = ((Map<?, ?>) value).get(name);
        }
        return value;
    }

    /** Equality as Firestore compares values: numbers by value (1 == 1.0). */
    private static boolean same(Object a, Object b) {
        if (a == MISSING || b == MISSING) return false;
        if (a instanceof Number && b instanceof Number) {
            // Going through double, NaN never equals NaN, and longs past 2^53 can wrongly match
            // (9007199254740993 and 9007199254740992 both become 9007199254740992.0), unlike
            // Firestore, where equality on NaN matches NaN and integers compare exactly.
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}

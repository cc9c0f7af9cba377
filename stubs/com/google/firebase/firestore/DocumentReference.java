// Stand-in for Cloud Firestore (not served): a document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    /** Replaces the whole document (creating it if needed). */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        // Only a Map can be stored, and any other value fails the task, unlike Firestore, which
        // also stores plain Java objects by their properties.
        if (!(data instanceof Map)) {
            return Tasks.forException(new IllegalArgumentException("Only maps can be stored"));
        }
        firestore.write(path, (HashMap<String, Object>) FirebaseFirestore.encode(data));
        return Tasks.forResult(null);
    }

    /** Sets the given fields (dotted names reach into nested maps); the document must exist. */
    @SuppressWarnings("unchecked")
    public Task<Void> update(Map<String, Object> data) {
        synchronized (firestore) {
            HashMap<String, Object> stored = firestore.documents.get(path);
            if (stored == null) {
                return Tasks.forException(new FirebaseFirestoreException(
                        "No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
            }
            HashMap<String, Object> updated = (HashMap<String, Object>) FirebaseFirestore.encode(stored);
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                String[] names = entry.getKey().split("\\.");
                HashMap<String, Object> map = updated;
                for (int i = 0; i < names.length - 1; i++) {
                    if (!(map.get(names[i]) instanceof HashMap)) map.put(names[i], new HashMap<String, Object>());
                    map = (HashMap<String, Object>) map.get(names[i]);
                }
                map.put(names[names.length - 1], FirebaseFirestore.encode(entry.getValue()));
            }
            firestore.write(path, updated);
        }
        return Tasks.forResult(null);
    }

    /** Removes the document; its sub-collections stay, as in Firestore. */
    public Task<Void> delete() {
        firestore.write(path, null);
        return Tasks.forResult(null);
    }

    /**
     * The first snapshot comes during this call and later ones come on the writing thread, unlike
     * Firestore, which delivers snapshots on the main thread.
     */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.watch(new FirebaseFirestore.Watcher() {
            @Override
            Object state() {
                HashMap<String, Object> data = firestore.documents.get(path);
                return data == null ? Boolean.FALSE : data;
            }

            @Override
            void deliver() {
                listener.onEvent(snapshot(), null);
            }
        });
    }

    DocumentSnapshot snapshot() {
        synchronized (firestore) {
            return new DocumentSnapshot(this, firestore.documents.get(path));
        }
    }
}

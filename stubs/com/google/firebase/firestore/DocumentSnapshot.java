// Stand-in for Cloud Firestore (not served): one document's data at one moment (the store never
// changes a map it holds: each write puts a new one).
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    final DocumentReference reference;
    final HashMap<String, Object> data;

    DocumentSnapshot(DocumentReference reference, HashMap<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** A fresh HashMap each call (callers change it), or null when the document does not exist. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return data == null ? null : (HashMap<String, Object>) FirebaseFirestore.encode(data);
    }

    public DocumentReference getReference() {
        return reference;
    }
}

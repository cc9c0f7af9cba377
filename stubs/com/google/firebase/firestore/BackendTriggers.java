// Stand-in for the app's backend (not served): the Cloud Functions triggers that run on Firestore
// writes, run here by the Firestore stand-in on each write.
package com.google.firebase.firestore;

import java.util.HashMap;

final class BackendTriggers {
    /** Returns the data to store for a write of data (null: a delete) at path. */
    static HashMap<String, Object> onWrite(String path, HashMap<String, Object> data) {
        // A commitment starts when it is written as Active: it gets startedAt = now.
        if (data != null && path.matches("users/[^/]+/commitments/[^/]+")
                && "Active".equals(data.get("status")) && data.get("startedAt") == null) {
            data = new HashMap<>(data);
            data.put("startedAt", System.currentTimeMillis());
        }
        return data;
    }
}

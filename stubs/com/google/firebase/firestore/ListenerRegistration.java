// Stand-in for Cloud Firestore (not served): a snapshot listener's handle.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}

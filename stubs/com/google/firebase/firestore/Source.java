// Stand-in for Cloud Firestore (not served): where a read may come from (all the same here).
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}

// Stand-in for Cloud Firestore (not served): a field name, as a path into nested maps.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public final class FieldPath {
    final List<String> names;

    private FieldPath(List<String> names) {
        this.names = names;
    }

    public static FieldPath of(String... fieldNames) {
        return new FieldPath(Arrays.asList(fieldNames.clone()));
    }
}

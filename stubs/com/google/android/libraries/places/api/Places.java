// Stand-in for the Google Places SDK (com.google.android.libraries.places), which Maven Central does
// not serve: initialisation, the Place model, and the Autocomplete search screen, which searches a
// small place catalogue shipped with it (api/model/PlaceCatalogue.java).
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static boolean initialized;

    private Places() {}

    public static synchronized void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}

// Stand-in for the Places SDK's Autocomplete (see api/Places.java): the intent for its search
// screen (AutocompleteActivity) and the place read back from that screen's result.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import java.util.List;

public final class Autocomplete {
    static final String EXTRA_QUERY = "places.query";
    static final String EXTRA_HINT = "places.hint";
    static final String EXTRA_NAME = "places.name";
    static final String EXTRA_ADDRESS = "places.address";
    static final String EXTRA_LAT = "places.lat";
    static final String EXTRA_LNG = "places.lng";

    private Autocomplete() {}

    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(intent.getStringExtra(EXTRA_NAME), intent.getStringExtra(EXTRA_ADDRESS),
                new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0.0), intent.getDoubleExtra(EXTRA_LNG, 0.0)));
    }

    static Intent toIntent(Place place) {
        return new Intent()
                .putExtra(EXTRA_NAME, place.getName())
                .putExtra(EXTRA_ADDRESS, place.getAddress())
                .putExtra(EXTRA_LAT, place.getLatLng().latitude)
                .putExtra(EXTRA_LNG, place.getLatLng().longitude);
    }

    public static final class IntentBuilder {
        private String query = "";
        private String hint = "";

        /**
         * The mode and fields are ignored, unlike the Places SDK, where the mode picks overlay or
         * full screen and the fields choose which place details come back.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {}

        public IntentBuilder setInitialQuery(String query) {
            this.query = query;
            return this;
        }

        public IntentBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(EXTRA_QUERY, query)
                    .putExtra(EXTRA_HINT, hint);
        }
    }
}

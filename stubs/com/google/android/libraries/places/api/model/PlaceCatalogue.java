// Part of the Places stand-in (see api/Places.java): the places its Autocomplete can find, and the
// matching: every word of the query must begin a word of the place's name or address (any case).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class PlaceCatalogue {
    public static final List<Place> PLACES = Arrays.asList(
            new Place("Central Park", "New York, NY 10024, USA", new LatLng(40.7829, -73.9654)),
            new Place("Brooklyn Public Library", "10 Grand Army Plaza, Brooklyn, NY 11238, USA", new LatLng(40.6725, -73.9683)),
            new Place("Golden Gate Park", "San Francisco, CA 94122, USA", new LatLng(37.7694, -122.4862)),
            new Place("Fitness First Gym", "2 Baker Street, London W1U 3BT, UK", new LatLng(51.5202, -0.1571)),
            new Place("Hyde Park", "London W2 2UH, UK", new LatLng(51.5073, -0.1657)),
            new Place("British Library", "96 Euston Road, London NW1 2DB, UK", new LatLng(51.5300, -0.1276)),
            new Place("Tiergarten", "10557 Berlin, Germany", new LatLng(52.5145, 13.3501)),
            new Place("Stadtbibliothek Mitte", "Brunnenstrasse 181, 10119 Berlin, Germany", new LatLng(52.5338, 13.3984)),
            new Place("Bondi Beach", "Bondi Beach NSW 2026, Australia", new LatLng(-33.8915, 151.2767)),
            new Place("Blue Bottle Coffee", "66 Mint Street, San Francisco, CA 94103, USA", new LatLng(37.7826, -122.4075))
    );

    private PlaceCatalogue() {}

    /**
     * Searches only this fixed list, where the SDK's Autocomplete asks the Places service.
     */
    public static List<Place> search(String query) {
        List<Place> found = new ArrayList<>();
        String[] terms = query.trim().toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+");
        for (Place place : PLACES) {
            List<String> words = Arrays.asList((place.getName() + " " + place.getAddress()).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"));
            boolean all = true;
            for (String term : terms) {
                if (term.isEmpty()) continue;
                boolean any = false;
                for (String word : words) {
                    if (word.startsWith(term)) { any = true; break; }
                }
                if (!any) { all = false; break; }
            }
            if (all && !query.trim().isEmpty()) found.add(place);
        }
        return found;
    }
}

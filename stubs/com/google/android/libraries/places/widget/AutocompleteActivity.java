// Stand-in for the Places SDK's search screen (see api/Places.java): a search field over the
// catalogue's matches; picking one returns RESULT_OK with the place (Autocomplete.getPlaceFromIntent),
// back returns RESULT_CANCELED.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceCatalogue;
import java.util.ArrayList;
import java.util.List;

public class AutocompleteActivity extends Activity {
    private final List<Place> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText query = new EditText(this);
        query.setHint(getIntent().getStringExtra(Autocomplete.EXTRA_HINT));
        ListView list = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, Autocomplete.toIntent(results.get(position)));
            finish();
        });
        query.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                results.clear();
                // Matches come from the local catalogue on each edit, unlike the Places SDK, whose
                // screen asks the Places service and can finish with RESULT_ERROR, which this
                // screen never sets.
                results.addAll(PlaceCatalogue.search(s.toString()));
                adapter.clear();
                for (Place place : results) adapter.add(place.getName() + "\n" + place.getAddress());
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(query);
        layout.addView(list);
        setContentView(layout);
        setResult(RESULT_CANCELED);
        String initial = getIntent().getStringExtra(Autocomplete.EXTRA_QUERY);
        query.setText(initial == null ? "" : initial);
    }
}

/*
 * Function0 that, when invoked, raises a captured Boolean state flag and then starts a Places
 * Autocomplete search in overlay mode, prefilled with the configuration's name and asking for the
 * chosen place's coordinates, name and address. The intent is built with the captured Context and
 * handed to the captured $launcher; nothing here reads the search result.
 */
package app.ui.visitlocation;

import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import io.discipline.app.data.model.VisitLocationConfiguration;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import n0.h1_2;

public final class LaunchLocationSearchLambda extends dh.r_2 implements Function0 {
    public final Context $context;
    public final h1_2<Boolean> $flagState$delegate;
    public final c.p_2<Intent, androidx.activity.result.a_2> $launcher;
    public final VisitLocationConfiguration $configuration;

   public LaunchLocationSearchLambda(VisitLocationConfiguration configuration, Context context, c.p_2<Intent, androidx.activity.result.a_2> launcher, h1_2<Boolean> mutableState) {
        super(0);
        this.$configuration = configuration;
        this.$context = context;
        this.$launcher = launcher;
        this.$flagState$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        h1_2 mutableState$iv = this.$flagState$delegate;
        // The flag is set before the intent is built, so it is already true if building or
        // launching throws.
        mutableState$iv.setValue(true);
        List fields = rg.t_2.f(new Place.Field[]{Place.Field.LAT_LNG, Place.Field.NAME, Place.Field.ADDRESS});
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).setInitialQuery(this.$configuration.getName()).setHint("Search for a location").build(this.$context);
        this.$launcher.a(intent);
       return Unit.INSTANCE;
    }
}

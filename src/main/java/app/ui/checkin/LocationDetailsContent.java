/*
 * Draws the visit location on a map: a translucent circle centred on the given position with the
 * configuration's radius, and a marker at the same point titled with the configuration's name.
 * Both values are read from the configuration on each non-skipped composition.
 */
package app.ui.checkin;

import com.google.android.gms.maps.model.LatLng;

import graphics.Color2;

import io.discipline.app.data.model.VisitLocationConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.Lambda;

import maps.CircleKt;
import maps.MarkerKt;
import maps.MarkerState;

import runtime.Composer;
import runtime.ComposerTracing;

public final class LocationDetailsContent extends Lambda implements Function2 {
    public final VisitLocationConfiguration configuration;
    public final LatLng location;

    public LocationDetailsContent(VisitLocationConfiguration visitLocationConfiguration, LatLng latLng) {
        super(2);
        this.configuration = visitLocationConfiguration;
        this.location = latLng;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skip recomposition when nothing changed.
        if (((((Number) obj2).intValue() & 11) ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ComposerTracing.Marker marker = ComposerTracing.marker;
        VisitLocationConfiguration visitLocationConfiguration = this.configuration;
        LatLng latLng = this.location;
        double radiusMeters = visitLocationConfiguration.getRadiusMeters();
        // The fill is Color2.base at 0.1 alpha; the double literal is narrowed to the float that
        // withAlpha takes.
        float f = (float) 0.1d;
        CircleKt.Circle(latLng, false, Color2.withAlpha(Color2.base, f), radiusMeters, 0L, null, 2.0f, null, false, 0.0f, null, composer, 1573256, 0, 1970);
        // A new MarkerState is built on every non-skipped composition, so no marker state object
        // is reused between compositions.
        MarkerKt.Marker(new MarkerState(latLng), 0.0f, 0L, false, false, null, 0L, 0.0f, null, null, visitLocationConfiguration.getName(), false, 0.0f, null, null, null, null, composer, 8, 0, 130046);
        return Unit.INSTANCE;
    }
}

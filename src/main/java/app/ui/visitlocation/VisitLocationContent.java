/*
 * Function2 that, given $composer and an int, either takes the $composer.f() branch or reads the
 * current GeoCommitmentUiState from the captured x2_2 state and passes its location, with the
 * configuration's radius and name, first to oe.e_2.a and then to n0_2.a. The state is read each
 * time invoke runs, so a new location shows on the next invocation.
 */
package app.ui.visitlocation;

import com.google.android.gms.maps.model.LatLng;

import io.discipline.app.data.model.VisitLocationConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import n0.a0_2;
import n0.a0_2$b;
import n0.x2_2;

import oe.n0_2;
import oe.q0_2;

public final class VisitLocationContent extends dh.r_2 implements Function2 {
    public final VisitLocationConfiguration $configuration;
    public final x2_2<GeoCommitmentUiState> $selectedLocationState$delegate;

    public VisitLocationContent(VisitLocationConfiguration visitLocationConfiguration, x2_2<GeoCommitmentUiState> selectedLocationState) {
        super(2);
        this.$configuration = visitLocationConfiguration;
        this.$selectedLocationState$delegate = selectedLocationState;
    }

    @Override
    public final Object invoke(Object composerObject, Object object) {
        n0.i_2 $composer = (n0.i_2) composerObject;
        Number number = (Number) object;
        // 2 & 0xb is 2, so an int of 2 with A() true skips both calls; 3 & 0xb is 3 and always
        // draws.
        if ((number.intValue() & 0xb) == 2 && $composer.A()) {
            $composer.f();
        } else {
            a0_2$b composerMarker = a0_2.a_5;
            LatLng latLng = this.$selectedLocationState$delegate.getValue().location;
            // The radius goes to oe.e_2.a as a double taken unchanged from the configuration, so a
            // 150 m setting passes 150.0.
            double it = this.$configuration.getRadiusMeters();
            boolean clickable = false;
            oe.e_2.a(latLng, clickable, d1.v_2.b(d1.v_2.f, 0.1f), it, 0L, null, 2.0f, null, false, 0.0f, null, $composer, 1573256, 0, 1970);
            n0_2.a(new q0_2(this.$selectedLocationState$delegate.getValue().location), 0.0f, 0L, false, false, null, 0L, 0.0f, null, null, this.$configuration.getName(), false, 0.0f, null, null, null, null, $composer, 8, 0, 130046);
        }
       return Unit.INSTANCE;
    }
}

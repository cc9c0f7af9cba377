/*
 * Coroutine body that initializes the Places SDK with the captured Context; it finishes in one
 * step without suspending and returns Unit. invoke builds a fresh instance through create, copying
 * only the context, and runs invokeSuspend on it, so each launch gets its own continuation.
 */
package app.ui.visitlocation;

import android.content.Context;

import com.google.android.libraries.places.api.Places;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mh.f0_2;

import org.jetbrains.annotations.NotNull;

@wg.e_2(c = "io.discipline.app.ui.screens.add_commitment.visit_location.GeoConfigScreenKt$GeoConfigScreen$1", f = "GeoConfigScreen.kt", l = {}, m = "invokeSuspend")
public final class PlacesInitEffect extends wg.i_2 implements Function2 {
    public final Context $context;

    public PlacesInitEffect(Context context, ug.d_2<? super PlacesInitEffect> continuation) {
        super(2, (ug.d_2) continuation);
        this.$context = context;
    }

    @Override
    @NotNull
    public final ug.d_2<Unit> create(Object value, @NotNull ug.d_2<?> continuation) {

        return (ug.d_2<Unit>) (ug.d_2) new PlacesInitEffect(this.$context, (ug.d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlacesInitEffect) (Object) create((f0_2) obj, (ug.d_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        qg.m_2.b($result);
        // Places.initialize has to run before Autocomplete intents or other Places calls are used;
        // here it runs every time this body executes.
        Places.initialize(this.$context, "YOUR_PLACES_API_KEY");
        return Unit.INSTANCE;
    }
}

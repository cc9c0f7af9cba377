/*
 * Declares a modifier local holding a callback that takes LayoutCoordinates. The nested Function0
 * is its default factory and returns null, so reading the local where no modifier provides it
 * yields null.
 */
package u;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class FocusedBounds {
    @NotNull
    public static final androidx.compose.ui.modifier.ProvidableModifierLocal<Function1<androidx.compose.ui.layout.LayoutCoordinates, Unit>> ModifierLocalFocusedBoundsObserver = androidx.compose.ui.modifier.ModifierLocalKt.modifierLocalOf(MagnifierStyleDefault.INSTANCE);

    public static final class MagnifierStyleDefault extends kotlin.jvm.internal.Lambda implements Function0 {
        /**
         * One shared instance is enough because the factory holds no state.
         */
        public static final MagnifierStyleDefault INSTANCE = new MagnifierStyleDefault();

        public MagnifierStyleDefault() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return null;
        }
    }
}

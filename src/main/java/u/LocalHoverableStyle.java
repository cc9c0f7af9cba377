/*
 * Holds one static n0.q0_2 built by n0.h0_2.c from a default factory. The factory returns a new
 * HoverableStyleImpl each time it is invoked.
 */
package u;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

public final class LocalHoverableStyle {
    @NotNull
    public static final n0.q0_2 styleLocal = n0.h0_2.c(HoverableStyleDefault.INSTANCE);

    public static final class HoverableStyleDefault extends dh.r_2 implements Function0 {
        /**
         * A single shared factory instance, because it captures nothing.
         */
        public static final HoverableStyleDefault INSTANCE = new HoverableStyleDefault();

        public HoverableStyleDefault() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return new HoverableStyleImpl();
        }
    }
}

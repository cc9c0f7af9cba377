/*
 * Holds one content object, built once at class initialization from the shared EmptyContent
 * instance, so it can be reused instead of allocated at each use.
 */
package app.ui.commitment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import n0.a0_2$b;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons {
    @NotNull
    public static final u0.a_2 lambda_1 = u0.b_2.c(-691197244, EmptyContent.INSTANCE, false);

    /** Composable content that renders nothing. */
    public static final class EmptyContent extends dh.r_2 implements Function2<n0.i_2, Integer, Unit> {
        public static final EmptyContent INSTANCE = new EmptyContent();

        public EmptyContent() {
            super(2);
        }

        @Override
        public final Unit invoke(n0.i_2 $composer, Integer $changed) {
            // When $changed masked by 0xb equals 2 and $composer.A() is true, it calls
            // $composer.f(); otherwise it does nothing.
            if (($changed.intValue() & 0xb) == 2 && $composer.A()) {
                $composer.f();
            } else {
                a0_2$b composerMarker = n0.a0_2.a_5;
            }
            return Unit.INSTANCE;
        }
    }
}

/*
 * Draws the back button through l0.m1_2.a with the captured click handler and the shared back
 * icon, reusing the outer changed flags.
 */
package app.ui.commitment;

import dh.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import n0.a0_2$b;

public final class IconButtonContent extends r_2 implements Function2 {
    public final Function0<Unit> $onBackClick;
    public final int $$changed;

    public IconButtonContent(Function0<Unit> function0, int i) {
        super(2);
        this.$onBackClick = function0;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n0.i_2 composer = (n0.i_2) obj;
        int intValue = ((Number) obj2).intValue();
        // Same gate as the other content lambdas: a masked value of 2 with composer.A() true goes
        // to composer.f().
        if ((intValue & 11) != 2 || !composer.A()) {
            a0_2$b traceInfo = n0.a0_2.a_5;
            // Bits 16 to 18 of changed are shifted down and masked with 14, then combined with
            // 196608. Changed 0x20000 gives 4, so the flags are 196612.
            l0.m1_2.a(this.$onBackClick, null, false, null, null, ComposableSingletons$CommitmentScreenKt.backIcon,
                    composer, (this.$$changed >> 15 & 14) | 196608, 30);
        } else {
            composer.f();
        }
        return Unit.INSTANCE;
    }
}

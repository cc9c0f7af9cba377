/*
 * Function2 that, given $composer and an int, either takes the $composer.f() branch or, when
 * $showDownArrow is true, calls n1_2.b with the "Down arrow" description and a color from
 * $composer.s(u0_2.a_5).m() at alpha 0.5; when the flag is false nothing is drawn.
 */
package app.ui.visitlocation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l0.n1_2;
import l0.t0_2;
import l0.u0_2;

import n0.a0_2;
import n0.a0_2$b;

public final class DownArrowIcon extends dh.r_2 implements Function2 {
    public final boolean $showDownArrow;

    public DownArrowIcon(boolean z) {
        super(2);
        this.$showDownArrow = z;
    }

    @Override
    public final Object invoke(Object composerObject, Object object) {
        n0.i_2 $composer = (n0.i_2) composerObject;
        Number number = (Number) object;
        // Masking with 0xb keeps bits 0, 1 and 3: an int of 2 gives 2 and, if $composer.A() is
        // also true, takes the f() branch, while 3 or 10 stays 3 or 10 and always reaches the
        // drawing branch.
        if ((number.intValue() & 0xb) == 2 && $composer.A()) {
            $composer.f();
        } else {
            a0_2$b composerMarker = a0_2.a_5;
            if (this.$showDownArrow) {
                n1_2.b(j0.c_2.a(), "Down arrow", null, d1.v_2.b(((t0_2) $composer.s(u0_2.a_5)).m(), 0.5f), $composer, 48, 4);
            }
        }
       return Unit.INSTANCE;
    }
}

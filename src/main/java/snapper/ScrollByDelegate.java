/*
 * Function reference to scrollBy on an s0_2 receiver: invoke unboxes the float, calls a on the
 * receiver kept in v and returns the result.
 */
package snapper;

import dh.p_2;

import kotlin.jvm.functions.Function1;

import ui.gestures.s0_2;

public final class ScrollByDelegate extends p_2 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        float floatValue = ((Number) obj).floatValue();
        return ((s0_2) this.v).a(floatValue);
    }

    public ScrollByDelegate(s0_2 scrollScope) {
        super(1, scrollScope, s0_2.class, "scrollBy", "scrollBy(F)F", 0);
    }
}

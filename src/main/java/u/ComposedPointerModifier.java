/*
 * Factory for a composed pointer modifier that returns a PointerEventHandler wrapping the
 * callback. A new handler is built only when needed; otherwise the one from the composition slot
 * is reused.
 */
package u;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import n0.a0_2$b;

public final class ComposedPointerModifier extends dh.r_2 implements ch.n_2 {
    public final Function1<q1.q_2, Unit> callback;

    public ComposedPointerModifier(Function1<q1.q_2, Unit> function1) {
        super(3);
        this.callback = function1;
    }

    @Override // ch.n_2
    public final Object b0(Object obj, Object obj2, Object obj3) {
        y0.f_2 modifier = (y0.f_2) obj;
        n0.i_2 composer = (n0.i_2) obj2;
        unnamed.g_2.d((Number) obj3, modifier, "$this$composed", composer, 1176407768);
        a0_2$b trace = n0.a0_2.a_5;
        composer.g(1157296644);
        Function1<q1.q_2, Unit> function1 = this.callback;
        boolean changed = composer.I(function1);
        Object h = composer.h();
        // A new handler is built when composer.I returns true for the current callback or the slot
        // holds n0.i_2.a_2.a. In every other case the stored handler is cast and returned as is.
        if (changed || h == n0.i_2.a_2.a) {
            h = new PointerEventHandler(function1);
            composer.y(h);
        }
        composer.E();
        PointerEventHandler pointerEventHandler = (PointerEventHandler) h;
        composer.E();
        return pointerEventHandler;
    }
}

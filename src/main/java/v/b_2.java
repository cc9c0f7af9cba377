/*
 * A one-argument callback that ignores its cause argument and passes the captured entry v to k on
 * the captured c_2's list a.
 */
package v;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class b_2 extends dh.r_2 implements Function1 {
    public final c_2 u;
    public final d_2.a_2 v;

    public b_2(c_2 pending, d_2.a_2 entry) {
        super(1);
        this.u = pending;
        this.v = entry;
    }

    @Override
    public final Object invoke(Object cause) {
        u.a.k(v);
        return Unit.INSTANCE;
    }
}

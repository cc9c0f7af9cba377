/*
 * A frame callback that ignores the frame time and takes all of the owner's pending value d. It
 * resets d to zero and passes the taken amount to the callback. d is read before the reset, so a d
 * of 7 sends 7 and leaves 0.
 */
package v;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class m1_2 extends dh.r_2 implements Function1 {

    public final n1_2 u;
    public final Function1<Float, Unit> v;

    public m1_2(n1_2 owner, Function1<? super Float, Unit> callback) {
        super(1);
        this.u = owner;
        this.v = (Function1<Float, Unit>) callback;
    }

    @Override
    public final Object invoke(Object value) {
        ((Number) value).longValue();
        n1_2 owner = this.u;
        float remaining = owner.d;
        owner.d = 0.0F;
        this.v.invoke(remaining);
        return Unit.INSTANCE;
    }
}

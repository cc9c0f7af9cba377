/*
 * A per-frame callback that moves the owner's value d toward n1_2.e using the spec n1_2.f, then
 * reports how far d moved. It keeps the last frame time in the owner's field a, where
 * Long.MIN_VALUE means no frame yet. The spec's extra state lives in b, and d, b and a are all
 * updated on each call.
 */
package v;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import t.g2_2;

public final class l1_2 extends dh.r_2 implements Function1 {

    public final n1_2 u;
    public final float v_3;
    public final Function1<Float, Unit> w;

    public l1_2(n1_2 owner,
                float scale, Function1<? super Float, Unit> callback) {
        super(1);
        this.u = owner;
        this.v_3 = scale;
        this.w = (Function1<Float, Unit>) callback;
    }

    @Override
    public final Object invoke(Object value) {
        long frameTime = ((Number) value).longValue();
        n1_2 state = this.u;
        // The first frame starts the clock.
        if (state.a == Long.MIN_VALUE) {
            state.a = frameTime;
        }

        t.m_2 current = new t.m_2(state.d);
        float scale = this.v_3;
        // A scale of zero takes the play time from n1_2.f.b instead of the clock. Otherwise the
        // elapsed time is divided by scale: 32 elapsed with scale 2 passes 16 to fh.c_2.c.
        long playTime = scale == 0.0F
                ? n1_2.f.b(new t.m_2(state.d), n1_2.e, state.b)
                : fh.c_2.c((frameTime - state.a) / scale);

        g2_2<t.m_2> spec = n1_2.f;
        t.m_2 target = n1_2.e;
        // newValue and the next b both use the old b, so b must be replaced only after newValue is
        // computed.
        float newValue = spec.d(playTime, current, target, state.b).a;
        state.b = spec.c(playTime, current, target, state.b);
        state.a = frameTime;
        // The delta is the old value minus the new one: going from 10 to 4 sends 6 to the
        // callback.
        float delta = state.d - newValue;
        state.d = newValue;
        this.w.invoke(delta);
        return Unit.INSTANCE;
    }
}

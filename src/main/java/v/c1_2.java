package v;

import kotlin.jvm.functions.Function1;

import n0.x2_2;

public final class c1_2 extends dh.r_2 implements Function1 {

    public final x2_2<Function1<Float, Float>> u;

    public c1_2(n0.h1_2 state) {
        super(1);
        this.u = state;
    }

    @Override
    public final Object invoke(Object value) {
        float floatValue = ((Number) value).floatValue();
        // The state is read on every call, so the latest function is applied.
        return (Float) this.u.getValue().invoke(floatValue);
    }
}

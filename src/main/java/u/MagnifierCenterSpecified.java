/*
 * Callback that reads the state's current c1.d_2 on every call and returns what c1.e_2.c gives for
 * its packed a value.
 */
package u;

import kotlin.jvm.functions.Function0;

public final class MagnifierCenterSpecified extends dh.r_2 implements Function0 {
    public final n0.x2_2<c1.d_2> state;

    public MagnifierCenterSpecified(n0.x2_2<c1.d_2> state) {
        super(0);
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return c1.e_2.c(this.state.getValue().a);
    }
}

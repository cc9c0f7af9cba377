/*
 * Callback that invokes the current provider function with density and takes the packed long from
 * its result. If c1.e_2.c holds for both that value and lastPosition, it combines them with
 * c1.d_2.f; otherwise it returns c1.d_2.e.
 */
package u;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MagnifierPositionAction extends dh.r_2 implements Function0 {
    public final l2.d_2 density;
    public final n0.h1_2<c1.d_2> lastPosition;
    public final n0.x2_2<Function1<l2.d_2, c1.d_2>> positionProvider;

    /**
     * The second argument becomes positionProvider and the third lastPosition, so the order of
     * arguments matters.
     */
    public MagnifierPositionAction(l2.d_2 density, n0.h1_2 mutableState, n0.h1_2 mutableState2) {
        super(0);
        this.density = density;
        this.positionProvider = mutableState;
        this.lastPosition = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        long j = this.positionProvider.getValue().invoke(this.density).a;
        n0.x2_2 mutableState = this.lastPosition;
        // If either value fails c1.e_2.c, the result is c1.d_2.e, whatever the other value is.
        return new c1.d_2((c1.e_2.c(((c1.d_2) mutableState.getValue()).a) && c1.e_2.c(j)) ? c1.d_2.f(((c1.d_2) mutableState.getValue()).a, j) : c1.d_2.e);
    }
}

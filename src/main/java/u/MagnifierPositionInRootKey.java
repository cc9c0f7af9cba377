/*
 * Holds one static w1.x_2 key, named "MagnifierPositionInRoot" and built with w1.w_2.u, whose
 * value is a Function0 yielding c1.d_2.
 */
package u;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class MagnifierPositionInRootKey {
    @NotNull
    public static final w1.x_2<Function0<c1.d_2>> KEY = new w1.x_2<>("MagnifierPositionInRoot", w1.w_2.u);
}

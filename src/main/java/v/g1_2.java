/*
 * Holds the suspended state of e1_2.a: an n1.c_2 value and the last result. On resume it stores
 * the result in v_3, sets the sign bit of w and re-enters e1_2.a with this object.
 */
package v;

import org.jetbrains.annotations.NotNull;

@wg.e_2(c = "androidx.compose.foundation.gestures.TapGestureDetectorKt", f = "TapGestureDetector.kt", l = 195, m = "consumeUntilUp")
public final class g1_2 extends wg.c_2 {
    public n1.c_2 u;
    public Object v_3;
    public int w;

    public g1_2(ug.d_2<? super g1_2> continuation) {
        super((ug.d_2) continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.v_3 = result;
        this.w |= Integer.MIN_VALUE;
        return e1_2.a(null, this);
    }
}

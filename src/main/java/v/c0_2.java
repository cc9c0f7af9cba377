/*
 * Holds the suspended state of b0_2.e: two callbacks, two n1.c_2 values, a dh.f0_2 and the last
 * result. On resume it stores the result in z, sets the sign bit of A, then re-enters b0_2.e with
 * this object.
 */
package v;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

@wg.e_2(c = "androidx.compose.foundation.gestures.DraggableKt", f = "Draggable.kt", l = 470, m = "onDragOrUp-Axegvzg")
public final class c0_2 extends wg.c_2 {
    public int A;
    public Function1 u;
    public Function1 v_3;
    public n1.c_2 w;
    public n1.c_2 x;
    public dh.f0_2 y;
    public Object z;

    public c0_2(ug.d_2<? super c0_2> continuation) {
        super((ug.d_2) continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.z = result;
        this.A |= Integer.MIN_VALUE;
        return b0_2.e(null, null, 0L, null, this);
    }
}

/*
 * Holds the suspended state of a on an n1_2 owner, which is kept in z: another n1_2, a qg.f_2, a
 * function, a float and the last result. On resume it stores the result in y, sets the sign bit of
 * A and calls z.a again with this object.
 */
package v;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

@wg.e_2(c = "androidx.compose.foundation.gestures.UpdatableAnimationState", f = "UpdatableAnimationState.kt", l = {100, 146}, m = "animateToZero")
public final class k1_2 extends wg.c_2 {

    public int A;
    public n1_2 u;
    public qg.f_2 v;
    public Function0 w;
    public float x;
    public Object y;
    public final n1_2 z;

    public k1_2(n1_2 owner, ug.d_2<? super k1_2> continuation) {
        super((ug.d_2) continuation);
        this.z = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.y = result;
        this.A |= Integer.MIN_VALUE;
        return z.a(null, null, this);
    }
}

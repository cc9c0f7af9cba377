/*
 * Holds the suspended state of b0_2.a across its suspensions. It has three floats, the ints A and
 * F, several object slots, a Serializable and an n1.r_2. On resume it stores the result in E, sets
 * the sign bit of F and calls b0_2.a again with this object, passing null for the other five
 * arguments.
 */
package v;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@wg.e_2(c = "androidx.compose.foundation.gestures.DraggableKt", f =
        "Draggable.kt", l = {316, 325, 478, 528}, m = "awaitDownAndSlop")
public final class o_2 extends wg.c_2 {
    public int A;
    public float B;
    public float C;
    public float D;
    public Object E;
    public int F;
    public Object u;
    public Object v_3;
    public Object w;
    public Object x;
    public Serializable y;
    public n1.r_2 z;

    public o_2(ug.d_2<? super o_2> continuation) {
        super((ug.d_2) continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.E = result;
        this.F |= Integer.MIN_VALUE;
        return b0_2.a(null, null,
                null, null, null, this);
    }

}

/*
 * Holds the suspended state of i0_2.c: an n1.y_2, a Function2 block and a CoroutineContext. On
 * resume it stores the result in x, sets the sign bit of y and calls i0_2.c again with this
 * object, passing null for both other arguments.
 */
package v;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@wg.e_2(c = "androidx.compose.foundation.gestures.ForEachGestureKt", f = "ForEachGesture.kt", l = {48, 51, 56}, m = "forEachGesture")
public final class j0_2 extends wg.c_2 {
    public n1.y_2 u;
    public Function2 v_3;
    public CoroutineContext w;

    public Object x;
    public int y;

    public j0_2(ug.d_2<? super j0_2> completion) {
        super((ug.d_2) completion);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.x = result;
        this.y |= Integer.MIN_VALUE;
        return i0_2.c(null, null, this);
    }
}

/*
 * A three-argument suspending function object whose body only passes its result to qg.m_2.b and
 * returns Unit. b0 casts its arguments to a scope, a Number and a continuation. It then builds a
 * new instance on that continuation and runs its body at once with Unit.
 */
package v;

import ch.n_2;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

@wg.e_2(c = "androidx.compose.foundation.gestures.DraggableKt$draggable$2", f = "Draggable.kt", l = {}, m = "invokeSuspend")
public final class s_2 extends wg.i_2 implements n_2 {
    public s_2(ug.d_2<? super s_2> continuation) {
        super(3, (ug.d_2) continuation);
    }

    @Override
    public final Object b0(Object p1, Object p2, Object p3) {
        mh.f0_2 coroutineScope = (mh.f0_2) p1;
        ((Number) p2).floatValue();
        ug.d_2 continuation = (ug.d_2) p3;

        s_2 endContinuation
                = new s_2(continuation);
        Unit unit = Unit.INSTANCE;
        endContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        qg.m_2.b(result);
        return Unit.INSTANCE;
    }
}

/*
 * A three-argument suspending function object whose body only passes its result to qg.m_2.b and
 * returns Unit. b0 casts its arguments to a scope, a c1.d_2 holding a long offset, and a
 * continuation. It then builds a new instance on that continuation and runs its body at once with
 * Unit.
 */
package v;

import ch.n_2;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

@wg.e_2(c = "androidx.compose.foundation.gestures.DraggableKt$draggable$1", f = "Draggable.kt", l = {}, m = "invokeSuspend")
public final class r_2 extends wg.i_2 implements n_2 {

    public r_2(ug.d_2<? super r_2> continuation) {
        super(3, (ug.d_2) continuation);
    }

    @Override
    public final Object b0(Object p1, Object p2, Object p3) {
        mh.f0_2 scope = (mh.f0_2) p1;
        // The casts throw ClassCastException on wrong types; the scope and offset are read but not
        // used further.
        long offset = ((c1.d_2) p2).a;
        ug.d_2 continuation = (ug.d_2) p3;

        r_2 newStartContinuation
                = new r_2(continuation);
        Unit unit = Unit.INSTANCE;
        newStartContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        qg.m_2.b(result);
        return Unit.INSTANCE;
    }
}

/*
 * Continuation object for the suspending HoverableModifierLambda.emitEnter. invokeSuspend stores
 * the result, sets the top bit of label and calls emitEnter again with null arguments and itself.
 * The interaction and state fields are not written in this class.
 */
package u;

import org.jetbrains.annotations.NotNull;

@wg.e_2(c = "androidx.compose.foundation.HoverableKt$hoverable$2", f = "Hoverable.kt", l = 62, m = "invoke$emitEnter")
public final class HoverableEmitEnterContinuation extends wg.c_2 {
    public int label;
    public x.h_2 interaction;
    public Object result;
    public n0.h1_2 state;

    public HoverableEmitEnterContinuation(ug.d_2<? super HoverableEmitEnterContinuation> continuation) {
        super((ug.d_2) continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HoverableModifierLambda.emitEnter(null, null, this);
    }
}

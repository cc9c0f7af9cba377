/*
 * Holds the suspended state of SnapperFlingBehavior.flingToIndex between suspension points: the
 * resume label, saved locals and the last result.
 */
package snapper;

import org.jetbrains.annotations.NotNull;

import coroutine.continuation.d_2;

import ui.gestures.s0_2;

import wg.c_2;
import wg.e_2;

@e_2(c = "dev.chrisbanes.snapper.SnapperFlingBehavior", f = "SnapperFlingBehavior.kt", l = {406, 416}, m = "flingToIndex")
public final class FlingToIndexContinuation extends c_2 {
    // label records which suspension point to resume at; L$0, L$1, I$0 and F$0 keep locals alive
    // across it.
    public int label;
    public SnapperFlingBehavior L$0;
    public s0_2 L$1;
    public int I$0;
    public float F$0;
    public Object result;
    public final SnapperFlingBehavior this$0;

    public FlingToIndexContinuation(SnapperFlingBehavior behavior, d_2<? super FlingToIndexContinuation> continuationCallback) {
        super((d_2) continuationCallback);
        this.this$0 = behavior;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit marks this object as being resumed, so flingToIndex reads its state
        // from it rather than from the placeholder null, 0 and 0.0f arguments.
        this.label |= 0x80000000;
        return this.this$0.flingToIndex(null, 0, 0.0f, this);
    }
}

/*
 * Holds the suspended state of SnapperFlingBehavior.performDecayFling: its resume label, two saved
 * locals and the last result.
 */
package snapper;

import dh.d0_2;

import org.jetbrains.annotations.NotNull;

import coroutine.continuation.d_2;

import wg.c_2;
import wg.e_2;

@e_2(c = "dev.chrisbanes.snapper.SnapperFlingBehavior", f = "SnapperFlingBehavior.kt", l = 477, m = "performDecayFling")
public final class PerformDecayFlingContinuation extends c_2 {
    public SnapperFlingBehavior L$0;
    public d0_2 L$1;
    public Object result;
    public int label;
    public final SnapperFlingBehavior this$0;

    public PerformDecayFlingContinuation(SnapperFlingBehavior behavior, d_2<? super PerformDecayFlingContinuation> continuationCallback) {
        super((d_2) continuationCallback);
        this.this$0 = behavior;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit of label tells performDecayFling to resume from this object. On that path
        // the null, 0, 0.0f and false arguments are placeholders.
        this.label |= 0x80000000;
        return this.this$0.performDecayFling(null, null, 0, 0.0f, false, this);
    }
}

/*
 * Continuation object for the suspending applyToFling of AndroidEdgeEffectOverscrollEffect. When
 * resumed, invokeSuspend stores the result, sets the top bit of label and calls applyToFling on
 * the outer effect again, passing 0L, null and itself. The effect and velocity fields are not
 * written in this class.
 */
package u;

import org.jetbrains.annotations.NotNull;

@wg.e_2(c = "androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect", f = "AndroidOverscroll.kt", l = {219, 244}, m = "applyToFling-BMRW4eQ")
public final class AndroidOverscrollFlingContinuation extends wg.c_2 {
    public AndroidEdgeEffectOverscrollEffect effect;
    public int label;
    public final AndroidEdgeEffectOverscrollEffect outer;
    public Object result;
    public long velocity;

    public AndroidOverscrollFlingContinuation(AndroidEdgeEffectOverscrollEffect androidEdgeEffectOverscrollEffect, ug.d_2<? super AndroidOverscrollFlingContinuation> continuation) {
        super((ug.d_2) continuation);
        this.outer = androidEdgeEffectOverscrollEffect;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        // The result must be stored before re-entry, since the resumed method receives only this
        // object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.applyToFling(0L, null, this);
    }
}

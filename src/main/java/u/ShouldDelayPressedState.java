/*
 * Reports whether any ancestor of the view asks to delay its children's pressed state, by walking
 * up the parent chain.
 */
package u;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import kotlin.jvm.functions.Function0;

public final class ShouldDelayPressedState extends kotlin.jvm.internal.Lambda implements Function0 {
    public final View view;

    public ShouldDelayPressedState(View view) {
        super(0);
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ViewParent parent = this.view.getParent();
        boolean delay = false;
        // The walk stops at null or at the first parent that is not a ViewGroup, such as the
        // parent above the root view. A detached view has no parent and yields false.
        while (parent != null && (parent instanceof ViewGroup)) {
            // Once delay is true, || skips further shouldDelayChildPressedState calls, but the
            // walk still runs up to the top.
            delay = delay || ((ViewGroup) parent).shouldDelayChildPressedState();
            parent = parent.getParent();
        }
        return Boolean.valueOf(delay);
    }
}

/*
 * A scrollable-state contract. scroll runs a suspending block under a MutatePriority, and the
 * static helper fills in MutatePriority.Default. The state also reports whether a scroll is in
 * progress and takes raw pixel deltas through dispatchRawDelta, which returns a float. The flags a
 * and b return true unless an implementation overrides them.
 */
package v;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.ScrollScope;

public interface b1_2 {
    /**
     * Shortcut that runs block at default priority by delegating to scroll.
     */
    static Object scroll(b1_2 state, Function2 block, Continuation continuation) {
        return state.scroll(MutatePriority.Default, block, continuation);
    }

    default boolean a() {
        return true;
    }

    default boolean b() {
        return true;
    }

    Object scroll(@NotNull MutatePriority scrollPriority,
            @NotNull Function2<? super ScrollScope, ? super Continuation<? super Unit>, ? extends Object> block,
            @NotNull Continuation<? super Unit> continuation);

    boolean isScrollInProgress();

    float dispatchRawDelta(float pixels);
}

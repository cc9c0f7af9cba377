package v;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.ScrollScope;

public interface b1_2 {
    /**
     * Shortcut that runs block at default priority by delegating to c.
     */
    static Object f(b1_2 state, Function2 block, ug.d_2 continuation) {
        return state.c(MutatePriority.Default, block, continuation);
    }

    /**
     * Both a and b return true unless an implementation overrides them.
     */
    default boolean a() {
        return true;
    }

    default boolean b() {
        return true;
    }

    Object c(@NotNull MutatePriority scrollPriority,
            @NotNull Function2<? super ScrollScope, ? super ug.d_2<? super Unit>, ? extends Object> block,
            @NotNull ug.d_2<? super Unit> continuationCallback);

    boolean d();

    float e(float pixels);
}

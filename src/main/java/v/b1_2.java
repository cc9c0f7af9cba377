package v;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import u.g2_2;

public interface b1_2 {
    /**
     * Shortcut that runs block at default priority by delegating to c.
     */
    static Object f(b1_2 state, Function2 block, ug.d_2 continuation) {
        return state.c(g2_2.Default, block, continuation);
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

    Object c(@NotNull g2_2 scrollPriority,
            @NotNull Function2<? super s0_2, ? super ug.d_2<? super Unit>, ? extends Object> block,
            @NotNull ug.d_2<? super Unit> continuationCallback);

    boolean d();

    float e(float pixels);
}

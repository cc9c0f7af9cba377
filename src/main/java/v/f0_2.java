package v;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import u.g2_2;

public interface f0_2 {

    /**
     * block receives an n_2 receiver and suspends under the given priority.
     */
    Object b(@NotNull g2_2 priority, @NotNull Function2<? super n_2, ? super ug.d_2<? super Unit>, ? extends Object> block,
                @NotNull ug.d_2<? super Unit> continuation);

}

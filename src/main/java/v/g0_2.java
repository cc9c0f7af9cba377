/*
 * One method, a, taking a target, a float and a continuation.
 */
package v;

import org.jetbrains.annotations.NotNull;

public interface g0_2 {

    Object a(@NotNull d1_2$c$b target, float value, @NotNull ug.d_2 continuation);
}

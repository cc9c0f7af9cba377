package v;

import org.jetbrains.annotations.NotNull;

public interface p0_2 {
    /**
     * Returns a long computed from the pointer change and the bounds.
     */
    long a(@NotNull n1.c_2 pointerChange, @NotNull n1.l_2 bounds);
}

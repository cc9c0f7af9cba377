package v;

import org.jetbrains.annotations.NotNull;

public interface p0_2 {
    /**
     * Returns a long computed from the pointer change and the bounds.
     */
    long a(@NotNull androidx.compose.ui.input.pointer.AwaitPointerEventScope pointerChange, @NotNull androidx.compose.ui.input.pointer.PointerEvent bounds);
}

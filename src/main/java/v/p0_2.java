package v;

import org.jetbrains.annotations.NotNull;

public interface p0_2 {
    /**
     * Returns a long computed from the pointer scope and the event.
     */
    long a(@NotNull androidx.compose.ui.input.pointer.AwaitPointerEventScope scope, @NotNull androidx.compose.ui.input.pointer.PointerEvent event);
}

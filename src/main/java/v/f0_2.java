package v;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.DragScope;

public interface f0_2 {

    /**
     * block receives an n_2 receiver and suspends under the given priority.
     */
    Object b(@NotNull MutatePriority priority, @NotNull Function2<? super DragScope, ? super ug.d_2<? super Unit>, ? extends Object> block,
                @NotNull ug.d_2<? super Unit> continuation);

}

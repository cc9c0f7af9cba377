package v;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.DragScope;

public interface f0_2 {

    /**
     * block receives a DragScope receiver and suspends under the given priority.
     */
    Object drag(@NotNull MutatePriority priority, @NotNull Function2<? super DragScope, ? super Continuation<? super Unit>, ? extends Object> block,
                @NotNull Continuation<? super Unit> continuation);

}

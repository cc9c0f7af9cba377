package v;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface n0_2 extends androidx.compose.ui.unit.Density {

    /**
     * awaitRelease resumes with Unit and tryAwaitRelease resumes with a Boolean. Both suspend.
     */
    Object awaitRelease(@NotNull Continuation<? super Unit> continuation);

    Object tryAwaitRelease(@NotNull Continuation<? super Boolean> continuation);
}

package v;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface n0_2 extends androidx.compose.ui.unit.Density {

    /**
     * P resumes with Unit and k0 resumes with a Boolean. Both suspend.
     */
    Object P(@NotNull ug.d_2<? super Unit> continuation);

    Object k0(@NotNull ug.d_2<? super Boolean> continuation);
}

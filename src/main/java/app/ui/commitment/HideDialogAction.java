/*
 * Callback that sets the captured dialog flag to false through
 * ViewCommitmentDetailsLayoutKt.setBooleanState each time it is invoked; it never opens the
 * dialog.
 */
package app.ui.commitment;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class HideDialogAction extends Lambda implements Function0 {
    public final MutableState<Boolean> $isDialogOpen;

    public HideDialogAction(MutableState<Boolean> mutableState) {
        super(0);
        this.$isDialogOpen = mutableState;
    }

    @Override
    public final Object invoke() {
        ViewCommitmentDetailsLayoutKt.setBooleanState(this.$isDialogOpen, false);
        return Unit.INSTANCE;
    }
}

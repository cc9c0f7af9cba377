/*
 * Callback that sets the captured dialog flag to true through
 * ViewCommitmentDetailsLayoutKt.setBooleanState; repeated calls leave it true. HideDialogAction
 * writes false to the same kind of flag.
 */
package app.ui.commitment;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class ShowDialogAction extends Lambda implements Function0 {
    public final MutableState<Boolean> $isDialogOpen;

    public ShowDialogAction(MutableState<Boolean> mutableState) {
        super(0);
        this.$isDialogOpen = mutableState;
    }

    @Override
    public final Object invoke() {
        ViewCommitmentDetailsLayoutKt.setBooleanState(this.$isDialogOpen, true);
        return Unit.INSTANCE;
    }
}

/*
 * Click action that closes the dialog tracked by one boolean state and moves a second state to
 * ConfirmDialogState.DELETING.
 */
package app.ui.commitment;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class DeleteAction extends Lambda implements Function0 {
    public final MutableState<Boolean> $isDialogOpen;
    public final MutableState<ConfirmDialogState> $confirmDialogState;

    public DeleteAction(MutableState<Boolean> mutableState, MutableState<ConfirmDialogState> mutableState2) {
        super(0);
        this.$isDialogOpen = mutableState;
        this.$confirmDialogState = mutableState2;
    }

    @Override
    public final Object invoke() {
        // The open flag is cleared first and the confirm state is set second, both within the same
        // call.
        ViewCommitmentDetailsLayoutKt.setBooleanState(this.$isDialogOpen, false);
        this.$confirmDialogState.setValue(ConfirmDialogState.DELETING);
        return Unit.INSTANCE;
    }
}

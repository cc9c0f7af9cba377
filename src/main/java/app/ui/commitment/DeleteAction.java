package app.ui.commitment;

import dh.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import n0.h1_2;

public final class DeleteAction extends r_2 implements Function0 {
    public final h1_2<Boolean> $isDialogOpen;
    public final h1_2<ConfirmDialogState> $deleteDialogVisible;

    public DeleteAction(h1_2<Boolean> mutableState, h1_2<ConfirmDialogState> mutableState2) {
        super(0);
        this.$isDialogOpen = mutableState;
        this.$deleteDialogVisible = mutableState2;
    }

    @Override
    public final Object invoke() {
        // Closes the menu dialog first and then moves the confirm dialog to DELETING. Repeated
        // calls just repeat both writes.
        ViewCommitmentScreenKt.setBooleanState(this.$isDialogOpen, false);
        this.$deleteDialogVisible.setValue(ConfirmDialogState.DELETING);
        return Unit.INSTANCE;
    }
}

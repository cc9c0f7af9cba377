package app.ui.commitment;

import dh.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import n0.h1_2;

public final class HideDialogAction extends r_2 implements Function0 {
    public final h1_2<Boolean> $isDialogOpen;

    public HideDialogAction(h1_2<Boolean> mutableState) {
        super(0);
        this.$isDialogOpen = mutableState;
    }

    @Override
    public final Object invoke() {
        // Only closes the dialog. ShowDialogAction writes true to the same kind of state.
        ViewCommitmentScreenKt.setBooleanState(this.$isDialogOpen, false);
        return Unit.INSTANCE;
    }
}

package app.ui.commitment;

import dh.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import n0.h1_2;

public final class ShowDialogAction extends r_2 implements Function0 {
    public final h1_2<Boolean> $isDialogOpen;

    public ShowDialogAction(h1_2<Boolean> mutableState) {
        super(0);
        this.$isDialogOpen = mutableState;
    }

    @Override
    public final Object invoke() {
        // Only opens the dialog. HideDialogAction writes false to the same kind of state.
        ViewCommitmentScreenKt.setBooleanState(this.$isDialogOpen, true);
        return Unit.INSTANCE;
    }
}

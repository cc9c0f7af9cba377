package app.ui.commitment;

import dh.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import n0.h1_2;

public final class DismissAndRunAction extends r_2 implements Function0 {
    public final Function0<Unit> $onDismiss;
    public final h1_2<Boolean> $visibleState;

    public DismissAndRunAction(h1_2 mutableState, Function0 function0) {
        super(0);
        this.$onDismiss = function0;
        this.$visibleState = mutableState;
    }

    @Override
    public final Object invoke() {
        // Hides the dialog before calling onDismiss, so the callback already sees the state as
        // false.
        ViewCommitmentScreenKt.setBooleanState(this.$visibleState, false);
        this.$onDismiss.invoke();
        return Unit.INSTANCE;
    }
}

package app.ui.commitment;

import dh.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import n0.h1_2;

public final class SetTrueAction extends r_2 implements Function0 {
    public final h1_2<Boolean> $isGeoDialogOpen;

    public SetTrueAction(h1_2<Boolean> mutableState) {
        super(0);
        this.$isGeoDialogOpen = mutableState;
    }

    @Override
    public final Object invoke() {
        // This only ever sets the flag to true. Nothing in this action closes the geo dialog.
        this.$isGeoDialogOpen.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}

package app.ui.commitment;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class SetTrueAction extends Lambda implements Function0 {
    public final MutableState<Boolean> $isGeoDialogOpen;

    public SetTrueAction(MutableState<Boolean> mutableState) {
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

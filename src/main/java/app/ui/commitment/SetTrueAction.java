package app.ui.commitment;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class SetTrueAction extends Lambda implements Function0 {
    public final MutableState<Boolean> $isReminderDialogOpen;

    public SetTrueAction(MutableState<Boolean> mutableState) {
        super(0);
        this.$isReminderDialogOpen = mutableState;
    }

    @Override
    public final Object invoke() {
        // This only ever sets the flag to true. Nothing in this action closes the reminder dialog.
        this.$isReminderDialogOpen.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}

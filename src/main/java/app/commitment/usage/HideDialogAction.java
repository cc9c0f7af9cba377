/*
 * Callback that writes false into the Boolean state it captured, so any reader of that state sees
 * it cleared; ShowDialogAction writes true.
 */
package app.commitment.usage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import dh.r_2;

import n0.h1_2;

public final class HideDialogAction extends r_2 implements Function0 {
    public final h1_2<Boolean> $visible;

    public HideDialogAction(h1_2<Boolean> mutableState) {
        super(0);
        this.$visible = mutableState;
    }

    @Override
    public final Object invoke() {
        this.$visible.setValue(false);
        return Unit.INSTANCE;
    }
}

/*
 * Callback that writes true into the Boolean state it captured, so any reader of that state sees
 * it set; HideDialogAction writes false.
 */
package app.commitment.usage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import dh.r_2;

import n0.h1_2;

public final class ShowDialogAction extends r_2 implements Function0 {
    public final h1_2<Boolean> $visible;

    public ShowDialogAction(h1_2<Boolean> mutableState) {
        super(0);
        this.$visible = mutableState;
    }

    @Override
    public final Object invoke() {
        this.$visible.setValue(true);
        return Unit.INSTANCE;
    }
}

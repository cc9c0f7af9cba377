/*
 * Function0 that writes true into the captured h1_2<Boolean> state on each invoke and returns
 * Unit; invoking it when the value is already true leaves it unchanged.
 */
package app.ui.visitlocation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import n0.h1_2;

public final class SetFlagTrueLambda extends dh.r_2 implements Function0 {
    public final h1_2<Boolean> $flagState$delegate;

    public SetFlagTrueLambda(h1_2<Boolean> mutableState) {
        super(0);
        this.$flagState$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        h1_2 mutableState$iv = this.$flagState$delegate;
        Boolean value$iv = true;
        mutableState$iv.setValue(value$iv);
       return Unit.INSTANCE;
    }
}

/*
 * Function0 that stores true in the captured h1_2<Boolean> state every time it is invoked and
 * returns Unit; it never resets the value, so getting back to false needs some other write.
 */
package app.ui.visitlocation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import n0.h1_2;

public final class SetTrueLambda extends dh.r_2 implements Function0 {
    public final h1_2<Boolean> $setSavedState$delegate;

    public SetTrueLambda(h1_2<Boolean> mutableState) {
        super(0);
        this.$setSavedState$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        h1_2 mutableState$iv = this.$setSavedState$delegate;
        Boolean value$iv = true;
        mutableState$iv.setValue(value$iv);
       return Unit.INSTANCE;
    }
}

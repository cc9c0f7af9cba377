/*
 * Wraps a Function0 so that invoking this object calls the captured onClick once and returns Unit.
 */
package app.commitment.usage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import dh.r_2;

public final class InvokeAction extends r_2 implements Function0 {
    public final Function0<Unit> $onClick;

    public InvokeAction(Function0<Unit> function0) {
        super(0);
        this.$onClick = function0;
    }

    @Override
    public final Object invoke() {
        this.$onClick.invoke();
        return Unit.INSTANCE;
    }
}

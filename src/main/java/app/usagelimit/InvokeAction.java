/*
 * Adapter that runs a wrapped Function0<Unit> and always returns Unit.a, so it can be passed
 * wherever a plain no-argument callback is expected.
 */
package app.usagelimit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeAction extends dh.r_2 implements Function0 {
    public final Function0<Unit> action;

    public InvokeAction(Function0<Unit> function0) {
        super(0);
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.action.invoke();
        return Unit.a;
    }
}

/*
 * Wraps a Function0 as a no-argument callback of this base type; each invoke runs the wrapped
 * function once and returns Unit.
 */
package app.phonecall;

import dh.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissCallbackAction extends r_2 implements Function0 {
    public final Function0<Unit> action;

    public DismissCallbackAction(Function0<Unit> cb) {
        super(0);
        this.action = cb;
    }

    @Override
    public final Object invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }
}

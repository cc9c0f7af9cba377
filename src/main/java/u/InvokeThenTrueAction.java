/*
 * Runs the wrapped Function0<Unit> and then always returns Boolean.TRUE, letting a Unit callback
 * stand where a Boolean result is required.
 */
package u;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeThenTrueAction extends kotlin.jvm.internal.Lambda implements Function0 {
    public final Function0<Unit> action;

    public InvokeThenTrueAction(Function0<Unit> function0) {
        super(0);
        action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        action.invoke();
        return Boolean.TRUE;
    }
}

/*
 * Adapts a stored Unit-returning callback to Function0: each invoke runs it once and returns Unit.
 */
package app.ui.checkin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lambdas.Lambda;

public final class CallbackAction extends Lambda implements Function0 {
    public final Function0<Unit> callback;

    public CallbackAction(Function0<Unit> function0) {
        // Arity 0 matches the no-argument invoke.
        super(0);
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}

/*
 * Function0 that forwards each invoke to the callback given at construction and returns Unit,
 * ignoring the callback's result.
 */
package app.ui.checkin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lambdas.Lambda;

public final class DismissAction extends Lambda implements Function0 {
    public final Function0<Unit> callback;

    public DismissAction(Function0<Unit> function0) {
        super(0);
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Runs once per invoke.
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}

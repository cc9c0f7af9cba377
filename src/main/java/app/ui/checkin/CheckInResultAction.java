/*
 * Routes a finished check-in to exactly one of two callbacks, chosen by the shared check-in state
 * at the moment of invocation.
 */
package app.ui.checkin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lambdas.Lambda;

import runtime.MutableState;

public final class CheckInResultAction extends Lambda implements Function0 {
    public final Function0<Unit> onSuccess;
    public final Function0<Unit> onFailure;
    public final MutableState<CheckInState> state;

    public CheckInResultAction(Function0<Unit> function0, Function0<Unit> function02, MutableState<CheckInState> mutableState) {
        super(0);
        this.onSuccess = function0;
        this.onFailure = function02;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only SUCCESS_CHECK_IN counts as success; DEFAULT, PERMISSION_FAILED and every pending
        // state fall through to onFailure. The state itself is not changed here.
        if (CheckInViewKt.getStatus(this.state) == CheckInState.SUCCESS_CHECK_IN) {
            this.onSuccess.invoke();
            return Unit.INSTANCE;
        }
        this.onFailure.invoke();
        return Unit.INSTANCE;
    }
}

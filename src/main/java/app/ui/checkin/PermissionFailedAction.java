/*
 * Records a refused location permission by setting the shared check-in state to PERMISSION_FAILED;
 * it reads no prior state.
 */
package app.ui.checkin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lambdas.Lambda;

import runtime.MutableState;

public final class PermissionFailedAction extends Lambda implements Function0 {
    public final MutableState<CheckInState> state;

    public PermissionFailedAction(MutableState<CheckInState> mutableState) {
        super(0);
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Overwrites any current step, including SUCCESS_CHECK_IN.
        this.state.setValue(CheckInState.PERMISSION_FAILED);
        return Unit.INSTANCE;
    }
}

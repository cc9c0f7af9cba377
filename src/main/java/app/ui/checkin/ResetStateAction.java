/*
 * Returns the shared check-in flow to DEFAULT on every invoke, whatever step it was in.
 */
package app.ui.checkin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lambdas.Lambda;

import runtime.MutableState;

public final class ResetStateAction extends Lambda implements Function0 {
    public final MutableState<CheckInState> state;

    public ResetStateAction(MutableState<CheckInState> mutableState) {
        super(0);
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Pending permission and check-in steps are dropped as well, with no callback run.
        this.state.setValue(CheckInState.DEFAULT);
        return Unit.INSTANCE;
    }
}

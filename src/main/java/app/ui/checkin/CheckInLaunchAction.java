/*
 * Resets the check-in flow from the sheet container's action, pairing a coroutine on the sheet
 * state with a synchronous state write; CheckInScreenContent builds it from its own scope, sheet
 * state and check-in state.
 */
package app.ui.checkin;

import coroutines.BuildersKt;
import coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lambdas.Lambda;

import material.DetailsCallbacks;

import runtime.MutableState;

/**
 * Dialog action that starts HideSheetOnCloseEffect on the sheet and resets the check-in state to
 * DEFAULT.
 */
public final class CheckInLaunchAction extends Lambda implements Function0 {
    public final CoroutineScope scope;
    public final DetailsCallbacks sheetState;
    public final MutableState<CheckInState> state;

    public CheckInLaunchAction(DetailsCallbacks detailsCallbacks, MutableState mutableState, CoroutineScope coroutineScope) {
        super(0);
        this.scope = coroutineScope;
        this.sheetState = detailsCallbacks;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        BuildersKt.launch(this.scope, null, 0, new HideSheetOnCloseEffect(this.sheetState, null), 3);
        // Runs right after launch returns, so the state is DEFAULT before the launched effect has
        // necessarily finished.
        this.state.setValue(CheckInState.DEFAULT);
        return Unit.INSTANCE;
    }
}

package app.ui.checkin;

import coroutines.BuildersKt;
import coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lambdas.Lambda;

import material.DetailsCallbacks;

import runtime.MutableState;

/**
 * Marks the check-in successful and starts HideSheetOnCheckInEffect on the sheet.
 */
public final class CheckInSuccessAction extends Lambda implements Function0 {
    public final CoroutineScope scope;
    public final DetailsCallbacks sheetState;
    public final MutableState<CheckInState> state;

    public CheckInSuccessAction(DetailsCallbacks detailsCallbacks, MutableState mutableState, CoroutineScope coroutineScope) {
        super(0);
        this.scope = coroutineScope;
        this.sheetState = detailsCallbacks;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The refresh is not awaited; SUCCESS_CHECK_IN is set without waiting for
        // HideSheetOnCheckInEffect.
        BuildersKt.launch(this.scope, null, 0, new HideSheetOnCheckInEffect(this.sheetState, null), 3);
        this.state.setValue(CheckInState.SUCCESS_CHECK_IN);
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that reconciles the check-in state with the sheet's position, returning the flow
 * to DEFAULT when an expanded check-in is still pending behind a hidden sheet. create copies the
 * captured sheet state and check-in state into a new instance for a fresh continuation, and invoke
 * chains create with invokeSuspend. The body has no suspension point, so it finishes in one pass.
 */
package app.ui.checkin;

import coroutine.continuation.ContinuationCallback;

import coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import material.DetailsCallbacks;
import material.SheetValue;

import org.jetbrains.annotations.NotNull;

import results.ResultKt;

import runtime.MutableState;

import suspending.DebugMetadata;
import suspending.SuspendLambda;

@DebugMetadata(c = "io.discipline.app.ui.screens.view_commitment.location.ViewLocationCommitmentDetailsScreenKt$ViewLocationCommitmentDetailsScreen$3$1", f = "ViewLocationCommitmentDetailsScreen.kt", l = {}, m = "invokeSuspend")
public final class SheetHiddenResetEffect extends SuspendLambda implements Function2 {
    public final MutableState<CheckInState> checkInState;
    public final DetailsCallbacks sheetState;

    public SheetHiddenResetEffect(DetailsCallbacks detailsCallbacks, MutableState<CheckInState> mutableState, ContinuationCallback<? super SheetHiddenResetEffect> continuation) {
        super(2, (ContinuationCallback) continuation);
        this.sheetState = detailsCallbacks;
        this.checkInState = mutableState;
    }

    @Override
    @NotNull
    public final ContinuationCallback<Unit> create(Object obj, @NotNull ContinuationCallback<?> continuation) {
        // Each start gets its own instance bound to the given continuation; the scope argument is
        // not kept.
        return (ContinuationCallback<Unit>) (ContinuationCallback) new SheetHiddenResetEffect(this.sheetState, this.checkInState, (ContinuationCallback) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SheetHiddenResetEffect) (Object) create((CoroutineScope) obj, (ContinuationCallback) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Resets an expanded check-in once the sheet has been hidden.
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any state is read.
        ResultKt.throwOnFailure(obj);
        // Both conditions must hold; a hidden sheet in SUCCESS_CHECK_IN or PENDING_CHECK_IN is
        // left unchanged.
        if (this.sheetState.getCurrentValue() == SheetValue.Hidden && CheckInViewKt.getStatus(this.checkInState) == CheckInState.PENDING_EXPANDED_CHECK_IN) {
            this.checkInState.setValue(CheckInState.DEFAULT);
        }
        return Unit.INSTANCE;
    }
}

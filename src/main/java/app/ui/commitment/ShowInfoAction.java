/*
 * Callback that hides a boolean state, switches the deposit step to SHOW_INFO and passes a
 * DetailsLayoutAction over the captured details state to mh.g_2.n with the captured scope.
 */
package app.ui.commitment;

import dh.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import n0.h1_2;

public final class ShowInfoAction extends r_2 implements Function0 {
    public final mh.f0_2 $destination;
    public final h1_2<Boolean> $visibleState;
    public final h1_2<DepositStep> $infoState;
    public final g0.k0_2 $source;

    public ShowInfoAction(mh.f0_2 coroutineScope, h1_2<Boolean> mutableState, h1_2<DepositStep> mutableState2,
            g0.k0_2 detailsState) {
        super(0);
        this.$destination = coroutineScope;
        this.$visibleState = mutableState;
        this.$infoState = mutableState2;
        this.$source = detailsState;
    }

    @Override
    public final Object invoke() {
        // This uses ViewCommitmentScreenKt.setBooleanState, not the ViewCommitmentDetailsLayoutKt
        // helper that the other actions call.
        ViewCommitmentScreenKt.setBooleanState(this.$visibleState, false);
        this.$infoState.setValue(DepositStep.SHOW_INFO);
        // The step is set before the action is built, so it is already SHOW_INFO by the time
        // mh.g_2.n is called.
        DetailsLayoutAction action = new DetailsLayoutAction(this.$source, null);
        mh.g_2.n(this.$destination, null, 0, action, 3);
        return Unit.INSTANCE;
    }
}

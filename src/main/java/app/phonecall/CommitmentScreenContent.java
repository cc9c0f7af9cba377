/*
 * Packages a later call to PhoneCallScreen as a two-argument function that a composer invokes. The
 * view model and the confirm, cancel and dismiss callbacks are captured at construction and passed
 * through unchanged. Each invocation passes the composer, the captured flags with bit 0 set
 * through n0.c_2.y, and the captured view model and callbacks.
 */
package app.phonecall;

import dh.r_2;

import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CommitmentScreenContent extends r_2 implements Function2 {
    public final int changedFlags;
    public final AddCommitmentViewModel model;
    public final Function0<Unit> onConfirm;

    public final Function0<Unit> onDismiss;
    public final Function0<Unit> onCancel;

    public CommitmentScreenContent(int changedFlags, AddCommitmentViewModel model, Function0 onConfirm,
            Function0 onCancel, Function0 onDismiss) {
        super(2);
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onDismiss = onDismiss;
        this.model = model;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        // OR-ing 1 always sets bit 0: flags 6 become 7, while flags 7 stay 7.
        PhoneCallScreenKt.PhoneCallScreen(n0.c_2.y(1 | changedFlags),
                (n0.i_2) composer, model,
                onConfirm, onCancel, onDismiss);
        return Unit.INSTANCE;
    }
}

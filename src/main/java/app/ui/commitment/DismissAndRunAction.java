/*
 * Callback that hides a boolean state and then runs the dismiss callback.
 */
package app.ui.commitment;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class DismissAndRunAction extends Lambda implements Function0 {
    public final Function0<Unit> $onDismiss;
    public final MutableState<Boolean> $visibleState;

    /**
     * The state comes first and the callback second, the reverse of the field order.
     */
    public DismissAndRunAction(MutableState mutableState, Function0 function0) {
        super(0);
        this.$onDismiss = function0;
        this.$visibleState = mutableState;
    }

    @Override
    public final Object invoke() {
        // Hiding happens before onDismiss runs, so the callback sees the state already false.
        ViewCommitmentDetailsLayoutKt.setBooleanState(this.$visibleState, false);
        this.$onDismiss.invoke();
        return Unit.INSTANCE;
    }
}

/*
 * Callback that hides a boolean state and then passes the captured commitment to the save
 * callback.
 */
package app.ui.commitment;

import kotlin.jvm.internal.Lambda;

import io.discipline.app.data.model.Commitment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

public final class SaveAction extends Lambda implements Function0 {
    public final Function1<Commitment, Unit> $onSave;
    public final Commitment $commitment;
    public final MutableState<Boolean> $visibleState;

    /**
     * The commitment is fixed when the action is built. The save callback gets that same object on
     * every call, not a commitment created later.
     */
    public SaveAction(Function1<? super Commitment, Unit> function1, Commitment commitment, MutableState<Boolean> mutableState) {
        super(0);
        this.$onSave = (Function1<Commitment, Unit>) function1;
        this.$commitment = commitment;
        this.$visibleState = mutableState;
    }

    @Override
    public final Object invoke() {
        // Because hiding comes first, the state is already false when onSave runs, even if onSave
        // throws.
        ViewCommitmentDetailsLayoutKt.setBooleanState(this.$visibleState, false);
        this.$onSave.invoke(this.$commitment);
        return Unit.INSTANCE;
    }
}

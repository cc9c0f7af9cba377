/*
 * Re-invokes CheckInViewKt.CommitmentScreen with the composer it is given and the view model,
 * callbacks and flags captured at construction. The view model and the four callbacks are passed
 * through unchanged; only the changed flags are adjusted.
 */
package app.ui.checkin;

import io.discipline.app.data.model.Commitment;
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lambdas.Lambda;

import runtime.ChangedFlags;
import runtime.Composer;

public final class CommitmentScreenContent extends Lambda implements Function2 {
    public final CommitmentViewModel $viewModel;
    public final Function0<Unit> $openViewCommitmentDialog;
    public final Function0<Unit> $openEditCommitmentDialog;
    public final Function0<Unit> $openDeleteCommitmentDialog;
    public final Function1<Commitment, Unit> $onSelect;
    /**
     * Flags captured from the original call; they are reused on every invoke instead of the flags
     * passed to invoke.
     */
    public final int $$changed;

    public CommitmentScreenContent(int i, CommitmentViewModel commitmentViewModel, Function0 function0, Function0 function02, Function0 function03, Function1 function1) {
        super(2);
        this.$viewModel = commitmentViewModel;
        this.$openViewCommitmentDialog = function0;
        this.$openEditCommitmentDialog = function02;
        this.$openDeleteCommitmentDialog = function03;
        this.$onSelect = function1;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The lowest bit is forced on before ChangedFlags.update, e.g. captured flags of 6 become
        // 7 and captured 7 stays 7.
        CheckInViewKt.CommitmentScreen(ChangedFlags.update(this.$$changed | 1), composer, this.$viewModel, this.$openViewCommitmentDialog, this.$openEditCommitmentDialog, this.$openDeleteCommitmentDialog, this.$onSelect);
        return Unit.INSTANCE;
    }
}

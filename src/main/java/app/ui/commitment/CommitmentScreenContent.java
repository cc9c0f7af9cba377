/*
 * Captures a view model and four callbacks so that ViewCommitmentScreenKt.ViewCommitmentScreen can
 * be called again with the same values, using the composer given to invoke.
 */
package app.ui.commitment;

import dh.r_2;

import io.discipline.app.data.model.Commitment;
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CommitmentScreenContent extends r_2 implements Function2 {
    public final int $$changed;
    public final Function0<Unit> $onBack;
    public final Function1<Commitment, Unit> $onDelete;
    public final Function0<Unit> $onEdit;
    public final Function0<Unit> $onEditClick;
    public final CommitmentViewModel $viewModel;

    /**
     * Three of the callbacks share the type Function0, so swapping arguments here still compiles
     * but wires the wrong actions. They are stored by position as onEdit, onEditClick and onBack.
     */
    public CommitmentScreenContent(int i, CommitmentViewModel commitmentViewModel, Function0 function0,
            Function0 function02, Function0 function03, Function1 function1) {
        super(2);
        this.$viewModel = commitmentViewModel;
        this.$onEdit = function0;
        this.$onEditClick = function02;
        this.$onDelete = function1;
        this.$onBack = function03;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n0.i_2 composer = (n0.i_2) obj;
        ((Number) obj2).intValue();
        CommitmentViewModel commitmentViewModel = this.$viewModel;
        Function0<Unit> function0 = this.$onEdit;
        Function0<Unit> function02 = this.$onEditClick;
        Function1<Commitment, Unit> function1 = this.$onDelete;
        Function0<Unit> function03 = this.$onBack;
        // The screen takes the callbacks in the order onEdit, onEditClick, onBack, onDelete, after
        // the changed flags, which pass through n0.c_2.y with the lowest bit set. The second
        // invoke argument is ignored.
        ViewCommitmentScreenKt.ViewCommitmentScreen(n0.c_2.y(this.$$changed | 1), composer, commitmentViewModel,
                function0, function02, function03, function1);
        return Unit.INSTANCE;
    }
}

/*
 * Function2 that captures a view model, three callbacks and a change mask, and each time it runs
 * renders AppUsageScreenKt.AddAppUsageScreen with them. The first argument is cast to the
 * composer; the second is unboxed and ignored, so the captured mask is the one forwarded.
 */
package app.commitment.usage;

import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import dh.r_2;

public final class AddCommitmentContent extends r_2 implements Function2 {
    public final AddCommitmentViewModel $model;
    public final Function0<Unit> $onBack;
    public final Function0<Unit> $onDismiss;
    public final Function0<Unit> $onSave;
    public final int $$changed;

    public AddCommitmentContent(int i, AddCommitmentViewModel addCommitmentViewModel, Function0<Unit> function0, Function0<Unit> function02, Function0<Unit> function03) {
        super(2);
        this.$onBack = function0;
        this.$onSave = function02;
        this.$model = addCommitmentViewModel;
        this.$onDismiss = function03;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n0.i_2 composer = (n0.i_2) obj;
        ((Number) obj2).intValue();
        // The captured mask has its lowest bit forced on before n0.c_2.y; for example, a captured
        // 6 becomes 7.
        AppUsageScreenKt.AddAppUsageScreen(n0.c_2.y(this.$$changed | 1), composer, this.$model, this.$onBack, this.$onSave, this.$onDismiss);
        return Unit.INSTANCE;
    }
}

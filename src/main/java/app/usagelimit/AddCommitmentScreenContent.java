/*
 * Compose content lambda that forwards its call to AppUsageLimitScreenKt.ShowScreen with the
 * captured view model and three callbacks, and returns Unit.INSTANCE.
 */
package app.usagelimit;

import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AddCommitmentScreenContent extends dh.r_2 implements Function2 {
    public final AddCommitmentViewModel model;
    public final int changed;
    public final Function0<Unit> onPrimary;
    public final Function0<Unit> onSecondary;
    public final Function0<Unit> onTertiary;

    public AddCommitmentScreenContent(int i, AddCommitmentViewModel addCommitmentViewModel, Function0<Unit> function0, Function0<Unit> function02, Function0<Unit> function03) {
        super(2);
        this.onPrimary = function0;
        this.onSecondary = function02;
        this.model = addCommitmentViewModel;
        this.onTertiary = function03;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        n0.i_2 composer = (n0.i_2) obj;
        ((Number) obj2).intValue();
        // The integer argument is unboxed and discarded. The flags passed on are the captured
        // changed value with bit 0 set, run through n0.c_2.y, so 4 becomes 5 before that call.
        AppUsageLimitScreenKt.ShowScreen(n0.c_2.y(this.changed | 1), composer, this.model, this.onPrimary, this.onSecondary, this.onTertiary);
        return Unit.INSTANCE;
    }
}

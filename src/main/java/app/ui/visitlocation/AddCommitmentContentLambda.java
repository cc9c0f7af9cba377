/*
 * Function2 that receives $composer and an int, ignores the int, and forwards the captured view
 * model, its three callbacks and $$changed to VisitLocationScreenKt.AddVisitLocationScreen, then
 * returns Unit. Every captured value is fixed at construction, so only $composer differs between
 * calls.
 */
package app.ui.visitlocation;

import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AddCommitmentContentLambda extends dh.r_2 implements Function2 {
    public final int $$changed;
    public final AddCommitmentViewModel $viewModel;
    public final Function0<Unit> $firstCallback;
    public final Function0<Unit> $secondCallback;
    public final Function0<Unit> $thirdCallback;

   public AddCommitmentContentLambda(int changed, AddCommitmentViewModel viewModel, Function0 firstCallback, Function0 secondCallback, Function0 thirdCallback) {
        super(2);
        this.$firstCallback = firstCallback;
        this.$secondCallback = secondCallback;
        this.$thirdCallback = thirdCallback;
        this.$viewModel = viewModel;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object object) {
        n0.i_2 $composer = (n0.i_2) composerObject;
        ((Number) object).intValue();
        Function0<Unit> $firstCallback = this.$firstCallback;
        Function0<Unit> $secondCallback = this.$secondCallback;
        Function0<Unit> $thirdCallback = this.$thirdCallback;
        AddCommitmentViewModel $viewModel = this.$viewModel;
        // The lowest bit of $$changed is forced on before n0.c_2.y sees it: 6 becomes 7, while 7
        // stays 7.
        VisitLocationScreenKt.AddVisitLocationScreen(n0.c_2.y(this.$$changed | 1), $composer, $viewModel, $firstCallback, $secondCallback, $thirdCallback);
       return Unit.INSTANCE;
    }
}

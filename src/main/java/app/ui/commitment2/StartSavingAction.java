/*
 * Starts a save on click. invoke first sets $savingState to TRUE, then passes a new
 * DepositResumeJob for the repository to mh.g_2.n in the stored scope. It calls $onSaved in the
 * same call, right after mh.g_2.n returns.
 */
package app.ui.commitment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StartSavingAction extends dh.r_2 implements Function0 {
   public final mh.f0_2 $scope;
   public final Function0<mh.o1_2> $onSaved;
   public final n0.h1_2<Boolean> $savingState;
   public final g0.k0_2 $repository;

   public StartSavingAction(mh.f0_2 scope, Function0<? extends mh.o1_2> onSaved, n0.h1_2<Boolean> savingState, g0.k0_2 repository) {
      super(0);
      this.$scope = scope;
      this.$onSaved = (Function0<mh.o1_2>)onSaved;
      this.$savingState = savingState;
      this.$repository = repository;
   }

   public Object invoke() {
      this.$savingState.setValue(Boolean.TRUE);
      mh.g_2.n(this.$scope, null, 0, new DepositResumeJob(this.$repository, null), 3);
      this.$onSaved.invoke();
      return Unit.a;
   }
}

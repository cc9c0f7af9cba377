/*
 * Moves a deposit sheet to its charity step: every invoke sets $stepState to SELECT_CHARITY
 * whatever it held before, so repeated calls leave it unchanged.
 */
package app.ui.commitment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectCharityStepAction extends dh.r_2 implements Function0 {
   public final n0.h1_2<DepositSheet> $stepState;

   public SelectCharityStepAction(n0.h1_2<DepositSheet> stepState) {
      super(0);
      this.$stepState = stepState;
   }

   public Object invoke() {
      this.$stepState.setValue(DepositSheet.SELECT_CHARITY);
      return Unit.a;
   }
}

/*
 * Sets $visibleState to TRUE on each invoke; this class never sets it back to false.
 */
package app.ui.commitment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetTrueAction extends dh.r_2 implements Function0 {
   public final n0.h1_2<Boolean> $visibleState;

   public SetTrueAction(n0.h1_2<Boolean> visibleState) {
      super(0);
      this.$visibleState = visibleState;
   }

   public Object invoke() {
      this.$visibleState.setValue(Boolean.TRUE);
      return Unit.a;
   }
}

/*
 * Clears a text state: each invoke writes null into $textState, so code reading that state must
 * accept null.
 */
package app.ui.commitment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearTextAction extends dh.r_2 implements Function0 {
   public final n0.h1_2<String> $textState;

   public ClearTextAction(n0.h1_2<String> textState) {
      super(0);
      this.$textState = textState;
   }

   public Object invoke() {
      this.$textState.setValue(null);
      return Unit.a;
   }
}

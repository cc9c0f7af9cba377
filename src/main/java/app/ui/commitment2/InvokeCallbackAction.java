/*
 * Adapts a callback that returns an mh.o1_2 into one returning Unit.a: invoke calls
 * $onCheckboxCheckedChange and discards its result.
 */
package app.ui.commitment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeCallbackAction extends dh.r_2 implements Function0 {
   public final Function0<mh.o1_2> $onCheckboxCheckedChange;

   public InvokeCallbackAction(Function0<? extends mh.o1_2> onCheckboxCheckedChange) {
      super(0);
      this.$onCheckboxCheckedChange = (Function0<mh.o1_2>)onCheckboxCheckedChange;
   }

   public Object invoke() {
      this.$onCheckboxCheckedChange.invoke();
      return Unit.a;
   }
}

/*
 * Reacts to a boolean result. invoke acts only when the result is true and $expandedState is also
 * true; it then sets the state to false and runs the stored callback. The constructor takes that
 * callback as a PickContactAction.
 */
package app.ui.commitment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissDialogHandler extends dh.r_2 implements Function1 {
   public final Function0<Unit> $onDismiss;
   public final n0.h1_2<Boolean> $expandedState;

   public DismissDialogHandler(n0.h1_2 expandedState, PickContactAction onDismiss) {
      super(1);
      this.$onDismiss = onDismiss;
      this.$expandedState = expandedState;
   }

   public final void invoke(boolean granted) {
      if (granted && this.$expandedState.getValue().booleanValue()) {
         // Clearing the flag before the callback means a second true result does nothing until
         // something sets the state back to true.
         this.$expandedState.setValue(Boolean.FALSE);
         this.$onDismiss.invoke();
      }

   }

   public Object invoke(Object granted) {
      this.invoke(((Boolean)granted).booleanValue());
      return Unit.a;
   }
}

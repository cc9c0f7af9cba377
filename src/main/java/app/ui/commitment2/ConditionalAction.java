/*
 * Chooses between confirming and reporting an error at click time. invoke reads $confirmedState
 * when it runs, not when the action is built. If the state is true it calls $onConfirm; if it is
 * false it passes the stored $message to $onError.
 */
package app.ui.commitment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalAction extends dh.r_2 implements Function0 {
   public final Function0<Unit> $onConfirm;
   public final Function1<String, Unit> $onError;
   public final String $message;
   public final n0.h1_2<Boolean> $confirmedState;

   public ConditionalAction(Function0<Unit> onConfirm, Function1<? super String, Unit> onError, String message, n0.h1_2<Boolean> confirmedState) {
      super(0);
      this.$onConfirm = onConfirm;
      this.$onError = (Function1<String, Unit>)onError;
      this.$message = message;
      this.$confirmedState = confirmedState;
   }

   public Object invoke() {
      if (this.$confirmedState.getValue().booleanValue()) {
         this.$onConfirm.invoke();
      } else {
         this.$onError.invoke(this.$message);
      }

      return Unit.a;
   }
}

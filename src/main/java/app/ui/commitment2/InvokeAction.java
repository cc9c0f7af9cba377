/*
 * Wraps a no-argument callback so it yields Unit.a; whatever $onImageLoadFailed returns is
 * dropped.
 */
package app.ui.commitment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeAction extends dh.r_2 implements Function0 {
   public final Function0<Object> $onImageLoadFailed;

   public InvokeAction(Function0<? extends Object> onImageLoadFailed) {
      super(0);
      this.$onImageLoadFailed = (Function0<Object>)onImageLoadFailed;
   }

   public Object invoke() {
      this.$onImageLoadFailed.invoke();
      return Unit.a;
   }
}

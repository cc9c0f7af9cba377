/*
 * Draws a toolbar icon button as a two-argument composable callback by forwarding its stored click
 * handler, visibility flag and defaults to DepositScreenKt.ToolbarIconButton.
 */
package app.ui.commitment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OptionsBar extends dh.r_2 implements Function2 {
   public final Function0<Unit> $onClick;
   public final boolean $visible;
   public final int $$changed;
   public final int $$default;

   public OptionsBar(int changed, int defaults, Function0 onClick, boolean visible) {
      super(2);
      this.$onClick = onClick;
      this.$visible = visible;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   public final void invoke(n0.i_2 composer, int changed) {
      // The changed argument of this call is ignored. The captured flags are ORed with 1 first, so
      // 6 becomes 7, and the result of n0.c_2.y is passed on.
      int updatedChanged = n0.c_2.y(this.$$changed | 1);
      Function0<Unit> onClick = this.$onClick;
      boolean visible = this.$visible;
      int defaults = this.$$default;
      DepositScreenKt.ToolbarIconButton(updatedChanged, defaults, composer, onClick, visible);
   }

   public Object invoke(Object composer, Object changed) {
      this.invoke((n0.i_2)composer, ((Number)changed).intValue());
      return Unit.a;
   }
}

/*
 * Renders a clickable icon as a two-argument composable callback. The generic invoke unboxes the
 * flags and calls the typed one. That method either passes $onClick and
 * CommitmentComposableSingletons.navigationIcon to l0.m1_2.a, or calls composer.f() when skipping.
 */
package app.ui.commitment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtonContent extends dh.r_2 implements Function2 {
   public final Function0<Unit> $onClick;
   public final int $$changed;

   public ActionButtonContent(Function0<Unit> onClick, int changed) {
      super(2);
      this.$onClick = onClick;
      this.$$changed = changed;
   }

   public final void invoke(n0.i_2 composer, int changed) {
      // Skip when nothing changed and the composer allows skipping
      if ((changed & 11) != 2 || !composer.A()) {
         n0.a0_2.b marker = n0.a0_2.a_5;
         // Only bits 1 to 3 of the captured flags survive the mask 14 (for example 31 & 14 = 14),
         // and 196608 is then ORed in before the value is handed on.
         l0.m1_2.a(this.$onClick, null, false, null, null, CommitmentComposableSingletons.navigationIcon, composer, this.$$changed & 14 | 196608, 30);
      } else {
         composer.f();
      }
   }

   public Object invoke(Object composer, Object changed) {
      this.invoke((n0.i_2)composer, ((Number)changed).intValue());
      return Unit.a;
   }
}

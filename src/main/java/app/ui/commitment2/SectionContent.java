/*
 * Builds a titled top bar for a section as a composable callback. When drawing, it wraps three
 * children with u0.b_2.b under fixed keys and passes them to l0.x_2.c. TitleContent shows $title,
 * ActionButtonContent takes $onBack as its click handler, and TopAppBarActions gets the caller's
 * $content, $items and $onConfirm.
 */
package app.ui.commitment2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SectionContent extends dh.r_2 implements Function2 {
   public final String $title;
   public final int $$changed;
   public final Function0<Unit> $onBack;
   public final Function2<n0.i_2, Integer, Unit> $content;
   public final List<CommitmentInfoItem> $items;
   public final Function0<Unit> $onConfirm;

   public SectionContent(String title, int changed, Function0<Unit> onBack, Function2<? super n0.i_2, ? super Integer, Unit> content, List<CommitmentInfoItem> items, Function0<Unit> onConfirm) {
      super(2);
      this.$title = title;
      this.$$changed = changed;
      this.$onBack = onBack;
      this.$content = (Function2<n0.i_2, Integer, Unit>)content;
      this.$items = items;
      this.$onConfirm = onConfirm;
   }

   public final void invoke(n0.i_2 composer, int changed) {
      // Skip when nothing changed and the composer allows skipping
      if ((changed & 11) != 2 || !composer.A()) {
         n0.a0_2.b marker = n0.a0_2.a_5;
         // The call passes the same nulls, 3462 and 114 as CommitmentScreenContent, so the two
         // bars differ only in their child callbacks; each child gets the captured $$changed.
         l0.x_2.c(u0.b_2.b(composer, 911283036, new TitleContent(this.$title, this.$$changed)), null, u0.b_2.b(composer, -1325077990, new ActionButtonContent(this.$onBack, this.$$changed)), u0.b_2.b(composer, -897568559, new TopAppBarActions(this.$content, this.$$changed, this.$items, this.$onConfirm)), null, null, composer, 3462, 114);
      } else {
         composer.f();
      }
   }

   public Object invoke(Object composer, Object changed) {
      this.invoke((n0.i_2)composer, ((Number)changed).intValue());
      return Unit.a;
   }
}

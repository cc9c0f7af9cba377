/*
 * Binds one charity to a selection callback, so a no-argument click handler can report which
 * charity it belongs to; each invoke passes the same stored charity to $onSelect.
 */
package app.ui.commitment2;

import io.discipline.app.data.model.Charity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CharitySelectAction extends dh.r_2 implements Function0 {
   public final Function1<Charity, Unit> $onSelect;
   public final Charity $charity;

   public CharitySelectAction(Function1<? super Charity, Unit> onSelect, Charity charity) {
      super(0);
      this.$onSelect = (Function1<Charity, Unit>)onSelect;
      this.$charity = charity;
   }

   public Object invoke() {
      this.$onSelect.invoke(this.$charity);
      return Unit.a;
   }
}

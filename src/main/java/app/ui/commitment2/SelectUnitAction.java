/*
 * Makes one label entry clickable for choosing a time unit. invoke copies the entry's ChronoUnit
 * key into $unitState and never reads the label string, so the displayed text has no effect on the
 * stored unit.
 */
package app.ui.commitment2;

import java.time.temporal.ChronoUnit;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectUnitAction extends dh.r_2 implements Function0 {
   public final Map.Entry<ChronoUnit, String> $entry;
   public final n0.h1_2<ChronoUnit> $unitState;

   public SelectUnitAction(Map.Entry<? extends ChronoUnit, String> entry, n0.h1_2<ChronoUnit> unitState) {
      super(0);
      this.$entry = (Map.Entry<ChronoUnit, String>)entry;
      this.$unitState = unitState;
   }

   public Object invoke() {
      ChronoUnit unit = this.$entry.getKey();
      Map<ChronoUnit, String> labels = ReminderDialogKt.unitLabels;
      this.$unitState.setValue(unit);
      return Unit.a;
   }
}

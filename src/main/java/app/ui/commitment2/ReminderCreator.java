/*
 * Builds a Reminder from two state holders and hands it to $onReminderCreated. The values are read
 * when invoke runs, so the amount and unit picked most recently are used.
 */
package app.ui.commitment2;

import io.discipline.app.data.model.Reminder;

import java.time.temporal.ChronoUnit;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ReminderCreator extends dh.r_2 implements Function0 {
   public final Function1<Reminder, Unit> $onReminderCreated;
   public final n0.h1_2<Integer> $amountState;
   public final n0.h1_2<ChronoUnit> $unitState;

   public ReminderCreator(Function1<? super Reminder, Unit> onReminderCreated, n0.h1_2<Integer> amountState, n0.h1_2<ChronoUnit> unitState) {
      super(0);
      this.$onReminderCreated = (Function1<Reminder, Unit>)onReminderCreated;
      this.$amountState = amountState;
      this.$unitState = unitState;
   }

   public Object invoke() {
      Map<ChronoUnit, String> labels = ReminderDialogKt.unitLabels;
      Integer amountValue = this.$amountState.getValue();
      int amount;
      // An unset (null) amount becomes 0, so with unit DAYS the result is new Reminder(0, DAYS),
      // while an amount of 3 gives Reminder(3, DAYS).
      if (amountValue != null) {
         amount = amountValue;
      } else {
         amount = 0;
      }

      Reminder reminder = new Reminder(amount, this.$unitState.getValue());
      this.$onReminderCreated.invoke(reminder);
      return Unit.a;
   }
}

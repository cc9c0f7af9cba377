/*
 * Holds resumption state for ReminderNotificationService.handleCommitmentReminder: the owning
 * service, the last resumed result, a label word, and service, commitmentId and commitment slots.
 * Each resume stores the result, sets the label's top bit and re-enters the static method with
 * null for its String argument and this object.
 */
package app.service.jobs;

import io.discipline.app.data.model.Commitment;
import io.discipline.app.service.ReminderNotificationService;

import org.jetbrains.annotations.NotNull;

import coroutine.continuation.d_2;
import wg.c_2;
import wg.e_2;

@e_2(
   c = "io.discipline.app.service.ReminderNotificationService",
   f = "ReminderNotificationService.kt",
   l = {38, 42},
   m = "handleCommitmentReminder"
)
public final class ReminderNotificationContinuation extends c_2 {
   public Object result;
   public int labelState;
   public ReminderNotificationService service;
   public String commitmentId;
   public Commitment commitment;
   public final ReminderNotificationService owner;

   public ReminderNotificationContinuation(ReminderNotificationService service, d_2<? super ReminderNotificationContinuation> continuation) {
      super(continuation);
      this.owner = service;
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Bit 31 is set without touching the rest, so a label of 1 becomes 0x80000001.
      this.labelState |= Integer.MIN_VALUE;
      return ReminderNotificationService.handleCommitmentReminder(this.owner, (String)null, this);
   }
}

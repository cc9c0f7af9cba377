/*
 * Holds resumption state for CallMonitoringService.getOngoingCommitmentPhoneCall and has no local
 * slots: only the owning service, the last resumed result and a label word. Each resume stores the
 * result, sets the label's top bit and calls that static method again with the owner and this
 * object.
 */
package app.service.jobs;

import io.discipline.app.service.CallMonitoringService;

import org.jetbrains.annotations.NotNull;

import coroutine.continuation.d_2;
import wg.c_2;
import wg.e_2;

@e_2(
   c = "io.discipline.app.service.CallMonitoringService",
   f = "CallMonitoringService.kt",
   l = {119},
   m = "getOngoingCommitmentPhoneCall"
)
public final class OngoingCallContinuation extends c_2 {
   public Object result;
   public int labelState;
   public final CallMonitoringService owner;

   public OngoingCallContinuation(CallMonitoringService service, d_2<? super OngoingCallContinuation> continuation) {
      super(continuation);
      this.owner = service;
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      this.labelState |= Integer.MIN_VALUE;
      return CallMonitoringService.getOngoingCommitmentPhoneCall(this.owner, this);
   }
}

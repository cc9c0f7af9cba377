/*
 * Holds resumption state for CallMonitoringService.getMatchingCommitment: the owning service, the
 * last resumed result, a label word and a phoneNumber slot. Each resume stores the result and
 * re-enters that static method with null for its String argument and this object as the
 * continuation.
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
   l = {106, 107},
   m = "getMatchingCommitment"
)
public final class CallMonitoringMatchContinuation extends c_2 {
   public Object result;
   public int labelState;
   public String phoneNumber;
   public final CallMonitoringService owner;

   public CallMonitoringMatchContinuation(CallMonitoringService service, d_2<? super CallMonitoringMatchContinuation> continuation) {
      super(continuation);
      this.owner = service;
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Sets only the top bit and keeps the low bits, so a label of 1 becomes 0x80000001.
      this.labelState |= Integer.MIN_VALUE;
      return CallMonitoringService.getMatchingCommitment(this.owner, (String)null, this);
   }
}

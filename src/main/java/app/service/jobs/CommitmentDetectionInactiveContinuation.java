/*
 * Holds resumption state for AppNotificationListenerService.setCommitmentDetectionInactive: the
 * owning service, the last resumed result, a label word, and service and iterator slots. Each
 * resume stores the result, marks the label's top bit and calls that static method again with only
 * the owner and this object.
 */
package app.service.jobs;

import io.discipline.app.service.AppNotificationListenerService;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

import coroutine.continuation.d_2;
import wg.c_2;
import wg.e_2;

@e_2(
   c = "io.discipline.app.service.AppNotificationListenerService",
   f = "AppNotificationListenerService.kt",
   l = {89, 89, 90},
   m = "setCommitmentDetectionInactive"
)
public final class CommitmentDetectionInactiveContinuation extends c_2 {
   public Object result;
   public int labelState;
   public AppNotificationListenerService service;
   public Iterator iterator;
   public final AppNotificationListenerService owner;

   public CommitmentDetectionInactiveContinuation(AppNotificationListenerService service, d_2<? super CommitmentDetectionInactiveContinuation> continuation) {
      super(continuation);
      this.owner = service;
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // OR with Integer.MIN_VALUE sets bit 31 only, so a label of 2 becomes 0x80000002.
      this.labelState |= Integer.MIN_VALUE;
      return AppNotificationListenerService.setCommitmentDetectionInactive(this.owner, this);
   }
}

/*
 * On each invoke, builds a new DepositScreenEffectCoroutine from the stored repository and passes
 * it to mh.g_2.n with the stored scope. The constructor takes the repository before the scope.
 */
package app.ui.commitment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchTaskAction extends dh.r_2 implements Function0 {
   public final mh.f0_2 $scope;
   public final g0.k0_2 $repository;

   public LaunchTaskAction(g0.k0_2 repository, mh.f0_2 scope) {
      super(0);
      this.$scope = scope;
      this.$repository = repository;
   }

   public Object invoke() {
      mh.g_2.n(this.$scope, null, 0, new DepositScreenEffectCoroutine(this.$repository, null), 3);
      return Unit.a;
   }
}

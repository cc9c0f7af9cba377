/*
 * Builds the top bar of a commitment screen as a composable callback. When it draws, it wraps
 * three child callbacks with u0.b_2.b, each under its own fixed integer key, and passes them to
 * l0.x_2.c. CommitmentTitleContent gets the scope, expanded state, modifier and UI state,
 * NavigationIconContent gets $onDismiss, and TopBarActionsContent gets $onConfirm.
 */
package app.ui.commitment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CommitmentScreenContent extends dh.r_2 implements Function2 {
   public final mh.f0_2 $scope;
   public final n0.h1_2<Boolean> $expandedState;
   public final b1.q_2 $modifier;
   public final n0.x2_2<AddCommitmentUiState> $uiState;
   public final Function0<Unit> $onDismiss;
   public final int $$changed;
   public final Function0<Unit> $onConfirm;

   public CommitmentScreenContent(mh.f0_2 scope, n0.h1_2<Boolean> expandedState, b1.q_2 modifier, n0.x2_2<AddCommitmentUiState> uiState, Function0<Unit> onDismiss, int changed, Function0<Unit> onConfirm) {
      super(2);
      this.$scope = scope;
      this.$expandedState = expandedState;
      this.$modifier = modifier;
      this.$uiState = uiState;
      this.$onDismiss = onDismiss;
      this.$$changed = changed;
      this.$onConfirm = onConfirm;
   }

   public final void invoke(n0.i_2 composer, int changed) {
      // Skip when nothing changed and the composer allows skipping
      if ((changed & 11) != 2 || !composer.A()) {
         n0.a0_2.b marker = n0.a0_2.a_5;
         // Both child callbacks that take flags receive this object's captured $$changed, not the
         // changed argument of this call.
         l0.x_2.c(u0.b_2.b(composer, 1134968628, new CommitmentTitleContent(this.$scope, this.$expandedState, this.$modifier, this.$uiState)), null, u0.b_2.b(composer, -468490254, new NavigationIconContent(this.$onDismiss, this.$$changed)), u0.b_2.b(composer, -332578903, new TopBarActionsContent(this.$onConfirm, this.$$changed)), null, null, composer, 3462, 114);
      } else {
         composer.f();
      }
   }

   public Object invoke(Object composer, Object changed) {
      this.invoke((n0.i_2)composer, ((Number)changed).intValue());
      return Unit.a;
   }
}

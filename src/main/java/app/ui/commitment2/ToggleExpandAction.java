/*
 * Toggles an expanded flag and keeps the view model and sheet in step with it. invoke flips
 * $expandedState, picks a selected index from the new value and stores it with setSelectedIndex.
 * It then passes a ScrollToOffsetCoroutine for the sheet and slider states to mh.g_2.n.
 */
package app.ui.commitment2;

import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleExpandAction extends dh.r_2 implements Function0 {
   public final AddCommitmentViewModel $viewModel;
   public final mh.f0_2 $scope;
   public final n0.h1_2<Boolean> $expandedState;
   public final u.d3_2 $sheetState;
   public final n0.h1_2<Float> $sliderState;

   public ToggleExpandAction(AddCommitmentViewModel viewModel, mh.f0_2 scope, n0.h1_2<Boolean> expandedState, u.d3_2 sheetState, n0.h1_2<Float> sliderState) {
      super(0);
      this.$viewModel = viewModel;
      this.$scope = scope;
      this.$expandedState = expandedState;
      this.$sheetState = sheetState;
      this.$sliderState = sliderState;
   }

   public Object invoke() {
      n0.h1_2<Boolean> expanded = this.$expandedState;
      expanded.setValue(expanded.getValue().booleanValue() ^ true);
      int index;
      // The index is read after the flip: false becomes true and gives 4, and true becomes false
      // and gives 3.
      if (this.$expandedState.getValue().booleanValue()) {
         index = 4;
      } else {
         index = 3;
      }

      this.$viewModel.setSelectedIndex(index);
      mh.g_2.n(this.$scope, null, 0, new ScrollToOffsetCoroutine(this.$sheetState, this.$sliderState, null), 3);
      return Unit.a;
   }
}

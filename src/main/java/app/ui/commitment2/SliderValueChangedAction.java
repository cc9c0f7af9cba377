/*
 * Pushes slider moves into the view model's state. invoke runs the raw float through fh.c_2.b and
 * writes the result as the amount of a copied AddCommitmentUiState. stateFlow.k then swaps that
 * copy into $viewModel.mutableState.
 */
package app.ui.commitment2;

import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SliderValueChangedAction extends dh.r_2 implements Function1 {
   public final AddCommitmentViewModel $viewModel;

   public SliderValueChangedAction(AddCommitmentViewModel viewModel) {
      super(1);
      this.$viewModel = viewModel;
   }

   public final void invoke(float value) {
      float amount = fh.c_2.b(value);
      kotlinx.coroutines.flow.y0_2 stateFlow = this.$viewModel.mutableState;

      // Retry until the state is replaced without a concurrent change
      Object current;
      AddCommitmentUiState updated;
      do {
         current = stateFlow.getValue();
         AddCommitmentUiState state = (AddCommitmentUiState)current;
         // Bit 2 of 8059 is clear (8059 & 4 = 0), so the third argument, amount, comes from this
         // call; set bits keep the current field values.
         int mask = 8059;
         updated = AddCommitmentUiState.copy$default(state, null, null, amount, null, null, false, null, null, null, null, 0, null, null, mask);
      } while(!stateFlow.k(current, updated));

   }

   public Object invoke(Object value) {
      this.invoke(((Number)value).floatValue());
      return Unit.a;
   }
}

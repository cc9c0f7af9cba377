/*
 * Forwards an int from a one-argument callback to $viewModel.setSelectedIndex. The generic invoke
 * unboxes any Number, so a Long 5 becomes index 5.
 */
package app.ui.commitment2;

import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewModelIntSetter extends dh.r_2 implements Function1 {
   public final AddCommitmentViewModel $viewModel;

   public ViewModelIntSetter(AddCommitmentViewModel viewModel) {
      super(1);
      this.$viewModel = viewModel;
   }

   public final void invoke(int index) {
      this.$viewModel.setSelectedIndex(index);
   }

   public Object invoke(Object index) {
      this.invoke(((Number)index).intValue());
      return Unit.a;
   }
}

/*
 * Handles choosing a default charity. invoke hands a new UpdateFavoriteCharityCoroutine for the
 * view model and charity to mh.g_2.n, together with the scope from androidx.lifecycle.m_2.b and
 * the view model's dispatcher. It then shows a short toast in the stored context.
 */
package app.ui.commitment2;

import android.content.Context;
import android.widget.Toast;

import io.discipline.app.data.model.Charity;
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DefaultCharityUpdateAction extends dh.r_2 implements Function1 {
   public final AddCommitmentViewModel $viewModel;
   public final Context $context;

   public DefaultCharityUpdateAction(AddCommitmentViewModel viewModel, Context context) {
      super(1);
      this.$viewModel = viewModel;
      this.$context = context;
   }

   public final void invoke(Charity charity) {
      AddCommitmentViewModel viewModel = this.$viewModel;
      mh.f0_2 scope = androidx.lifecycle.m_2.b(viewModel);
      mh.g_2.n(scope, viewModel.dispatcher, 0, new UpdateFavoriteCharityCoroutine(viewModel, charity, null), 2);
      // The toast is shown in the same call, right after mh.g_2.n returns; a duration of 0 is
      // Toast.LENGTH_SHORT.
      Toast.makeText(this.$context, "Default charity updated", 0).show();
   }

   public Object invoke(Object charity) {
      this.invoke((Charity)charity);
      return Unit.a;
   }
}

/*
 * Callback holding a view model and a Context, run once a reminder has been updated.
 */
package app.ui.commitment;

import android.content.Context;
import android.widget.Toast;

import kotlin.jvm.internal.Lambda;

import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReminderUpdatedToast extends Lambda implements Function0 {
    public final CommitmentViewModel $viewModel;
    public final Context $context;

    public ReminderUpdatedToast(CommitmentViewModel commitmentViewModel, Context context) {
        super(0);
        this.$viewModel = commitmentViewModel;
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        // Clears the view model's reminder before showing the toast.
        this.$viewModel.setReminder(null);
        // The captured Context is used for the toast, so it must still be valid when the callback
        // runs. show is called at once, with the long duration.
        Toast.makeText(this.$context, "Reminder updated", Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }
}

/*
 * Wraps the delete-account click as a no-argument Kotlin function, so it can be passed where a ()
 * -> Unit callback is expected.
 */
package profile.ui;

import kotlin.jvm.internal.Lambda;

import io.discipline.app.ui.screens.profile.AccountViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeleteAccountClickAction extends Lambda implements Function0
{
    public final AccountViewModel viewModel;

    public DeleteAccountClickAction(AccountViewModel accountViewModel)
    {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.viewModel=accountViewModel;
    }

    @Override
    public final Unit invoke()
    {
        // Only asks for the delete confirmation; nothing else happens here.
        this.viewModel.setPendingDelete(true);
        return Unit.INSTANCE;
    }
}

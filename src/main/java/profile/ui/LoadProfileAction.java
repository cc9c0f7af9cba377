/*
 * Click action that starts a SignOutCoroutine for the held view model. The coroutine runs in a
 * scope obtained from the view model and on the view model's dispatcher.
 */
package profile.ui;

import functions.LambdaBase;

import io.discipline.app.ui.screens.profile.AccountViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import tasks.Launcher;
import tasks.TaskScope;

public final class LoadProfileAction extends LambdaBase implements Function0
{
    public final AccountViewModel viewModel;

    public LoadProfileAction(AccountViewModel accountViewModel)
    {
        super(0);
        this.viewModel=accountViewModel;
    }

    @Override
    public final Unit invoke()
    {
        AccountViewModel account=this.viewModel;
        TaskScope scope=androidx.lifecycle.m_2.b(account);
        SignOutCoroutine coroutine=new SignOutCoroutine(account, null);
        // Nothing returned by the launch is kept, so this action can neither cancel nor observe
        // the coroutine.
        Launcher.launch(scope, account.dispatcher, 0, coroutine, 2);
        return Unit.INSTANCE;
    }
}

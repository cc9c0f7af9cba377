/*
 * Click action that opens the system notification settings page for this app through the supplied
 * result launcher.
 */
package profile.ui;

import android.content.Intent;

import activity.ResultLauncher;

import functions.LambdaBase;

import io.discipline.app.ui.screens.profile.ProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import signin.SignInResult;

public final class OpenAppNotificationSettingsAction extends LambdaBase implements Function0
{
    public final ProfileViewModel viewModel;
    public final ResultLauncher<Intent, SignInResult> launcher;

    public OpenAppNotificationSettingsAction(ProfileViewModel profileViewModel,
            ResultLauncher<Intent, SignInResult> resultLauncher)
    {
        super(0);
        this.viewModel=profileViewModel;
        this.launcher=resultLauncher;
    }

    @Override
    public final Unit invoke()
    {
        // The intent carries only an action and a package extra, with no component, so the system
        // picks the screen that handles it.
        Intent intent=new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE",
                this.viewModel.notificationHelper.context.getPackageName());
        this.launcher.launch(intent);
        return Unit.INSTANCE;
    }
}

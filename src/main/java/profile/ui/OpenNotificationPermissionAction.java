/*
 * Click action that sets a shared flag to true and then starts the FirebaseAuthManager sign-in
 * intent through the supplied launcher.
 */
package profile.ui;

import android.content.Intent;

import activity.ResultLauncher;

import app.auth.FirebaseAuthManager;

import functions.LambdaBase;

import io.discipline.app.ui.screens.profile.ProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import runtime.StateHolder;

import signin.SignInResult;

public final class OpenNotificationPermissionAction extends LambdaBase implements Function0
{
    public final ResultLauncher<Intent, SignInResult> launcher;
    public final ProfileViewModel viewModel;
    public final StateHolder<Boolean> state;

    public OpenNotificationPermissionAction(ResultLauncher<Intent, SignInResult> resultLauncher,
            ProfileViewModel profileViewModel,StateHolder<Boolean> state)
    {
        super(0);
        this.launcher=resultLauncher;
        this.viewModel=profileViewModel;
        this.state=state;
    }

    @Override
    public final Unit invoke()
    {
        // The flag is set before the launch, so it already reads true when the launcher runs.
        this.state.setValue(true);
        // A fresh sign-in intent is built on every click rather than reused.
        Intent createSignInIntent=FirebaseAuthManager.createSignInIntent();
        this.launcher.launch(createSignInIntent);
        return Unit.INSTANCE;
    }
}

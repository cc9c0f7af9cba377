/*
 * Sends the user to the app's details screen through a result launcher, then resets the shared
 * check-in state.
 */
package app.ui.checkin;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lambdas.Lambda;

import launchers.ResultLauncher;

import permission.PermissionRequests;

import runtime.MutableState;

public final class LocationSettingsAction extends Lambda implements Function0 {
    public final ResultLauncher<Intent, ActivityResult> launcher;
    public final MutableState<CheckInState> state;

    public LocationSettingsAction(ResultLauncher<Intent, ActivityResult> resultLauncher, MutableState<CheckInState> mutableState) {
        super(0);
        this.launcher = resultLauncher;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ResultLauncher<Intent, ActivityResult> resultLauncher = this.launcher;
        // The intent comes from PermissionRequests.AppDetails; the launcher's ActivityResult is
        // not handled here.
        resultLauncher.launch(PermissionRequests.AppDetails.appDetailsIntent());
        // Set right after launching, without waiting for a result, so the flow restarts from
        // DEFAULT whatever the user changes in settings.
        this.state.setValue(CheckInState.DEFAULT);
        return Unit.INSTANCE;
    }
}

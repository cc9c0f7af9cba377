/*
 * Chooses the next check-in step from whether fine location permission is currently held.
 */
package app.ui.checkin;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lambdas.Lambda;

import permission.PermissionChecker;

import runtime.MutableState;

public final class PermissionCheckAction extends Lambda implements Function0 {
    public final Context context;
    public final MutableState<CheckInState> state;

    public PermissionCheckAction(Context context, MutableState<CheckInState> mutableState) {
        super(0);
        this.context = context;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState<CheckInState> mutableState = this.state;
        // A fresh checker is built on every invoke, so each call checks again instead of reusing
        // an earlier answer.
        PermissionChecker permissionChecker = new PermissionChecker(this.context);
        // Only ACCESS_FINE_LOCATION is checked; e.g. coarse-only access yields PENDING_PERMISSION,
        // while a grant yields PENDING_CHECK_IN.
        mutableState.setValue(permissionChecker.isGranted("android.permission.ACCESS_FINE_LOCATION") ? CheckInState.PENDING_CHECK_IN : CheckInState.PENDING_PERMISSION);
        return Unit.INSTANCE;
    }
}

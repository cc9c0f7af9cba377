/*
 * Callback that marks the settings screen as the target and then hands a new OpenSettingsTask,
 * built from the stored callbacks, to mh.g_2.n with the captured scope.
 */
package app.usagelimit;

import g0.k0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import mh.f0_2;

import n0.h1_2;

public final class OpenSettingsAction extends dh.r_2 implements Function0 {
    public final k0_2 callbacks;
    public final f0_2 scope;
    public final h1_2<ScreenTarget> screenTarget;

    public OpenSettingsAction(k0_2 detailsCallbacks, h1_2 mutableState, f0_2 coroutineScope) {
        super(0);
        this.scope = coroutineScope;
        this.screenTarget = mutableState;
        this.callbacks = detailsCallbacks;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The state is written synchronously before the task is submitted, so anything reading
        // screenTarget sees SETTINGS even if the task has not run yet.
        this.screenTarget.setValue(ScreenTarget.SETTINGS);
        OpenSettingsTask task = new OpenSettingsTask(this.callbacks, null);
        mh.g_2.n(this.scope, null, 0, task, 3);
        return Unit.a;
    }
}

/*
 * Callback that builds a LaunchSettingsTask from the stored callbacks and hands it, together with
 * the captured coroutine scope, to mh.g_2.n.
 */
package app.usagelimit;

import g0.k0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import mh.f0_2;

public final class LaunchSettingsAction extends dh.r_2 implements Function0 {
    public final k0_2 callbacks;
    public final f0_2 scope;

    public LaunchSettingsAction(k0_2 detailsCallbacks, f0_2 coroutineScope) {
        super(0);
        this.scope = coroutineScope;
        this.callbacks = detailsCallbacks;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A new task is created on every invocation; its second constructor argument is null.
        LaunchSettingsTask task = new LaunchSettingsTask(this.callbacks, null);
        mh.g_2.n(this.scope, null, 0, task, 3);
        return Unit.a;
    }
}

/*
 * Callback that, on each invocation, builds a new NavigationAction over the captured state and
 * hands it to mh.g_2.n with the captured scope.
 */
package app.ui.commitment;

import dh.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchInScope extends r_2 implements Function0 {
    public final mh.f0_2 $scope;
    public final g0.k0_2 $state;

    /**
     * The state comes first here but is stored after the scope; both stay the same for every
     * invocation.
     */
    public LaunchInScope(g0.k0_2 navigationState, mh.f0_2 coroutineScope) {
        super(0);
        this.$scope = coroutineScope;
        this.$state = navigationState;
    }

    @Override
    public final Object invoke() {
        NavigationAction action = new NavigationAction(this.$state, null);
        mh.g_2.n(this.$scope, null, 0, action, 3);
        return Unit.INSTANCE;
    }
}

/*
 * On invoke, builds a LaunchScopeCoroutine from the navigation controller and hands it, with the
 * captured scope, to mh.g_2.n.
 */
package app.ui.commitment;

public final class LaunchScopeAction extends dh.r_2 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final mh.f0_2 $scope;
    public final g0.k0_2 $navController;
    
    public LaunchScopeAction(g0.k0_2 $navController, mh.f0_2 $scope) {
        super(0);
        this.$scope = $scope;
        this.$navController = $navController;
    }
    
    @java.lang.Override()
    public final kotlin.Unit invoke() {
        // Only the controller goes into the coroutine; the scope is used just for the hand-off.
        LaunchScopeCoroutine coroutine = new LaunchScopeCoroutine($navController, null);
        mh.g_2.n($scope, null, 0, coroutine, 3);
        return kotlin.Unit.INSTANCE;
    }
}

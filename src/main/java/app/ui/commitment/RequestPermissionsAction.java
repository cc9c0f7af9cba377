/*
 * On invoke, moves the shared permission step holder to PERMISSIONS, then hands a
 * RequestPermissionsCoroutine built from the navigation controller to mh.g_2.n with the captured
 * scope.
 */
package app.ui.commitment;

public final class RequestPermissionsAction extends dh.r_2 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final mh.f0_2 $scope;
    public final n0.h1_2<app.ui.commitment.PermissionStep> $stepState;
    public final g0.k0_2 $navController;
    
    @SuppressWarnings("unchecked")
    public RequestPermissionsAction(g0.k0_2 $navController, n0.h1_2 $stepState, mh.f0_2 $scope) {
        super(0);
        this.$scope = $scope;
        this.$stepState = $stepState;
        this.$navController = $navController;
    }
    
    @java.lang.Override()
    public final kotlin.Unit invoke() {
        PermissionStep step = PermissionStep.PERMISSIONS;
        // The step is written before the coroutine is created, so the write happens regardless of
        // what mh.g_2.n does.
        $stepState.setValue(step);
        RequestPermissionsCoroutine coroutine = new RequestPermissionsCoroutine($navController, null);
        mh.g_2.n($scope, null, 0, coroutine, 3);
        return kotlin.Unit.INSTANCE;
    }
}

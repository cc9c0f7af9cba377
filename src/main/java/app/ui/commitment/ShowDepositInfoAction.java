/*
 * On invoke, moves the shared deposit step holder to DEPOSIT_INFO, then hands a
 * ShowDepositInfoCoroutine built from the navigation controller to mh.g_2.n with the captured
 * scope.
 */
package app.ui.commitment;

public final class ShowDepositInfoAction extends dh.r_2 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final mh.f0_2 $scope;
    public final n0.h1_2<app.ui.commitment.DepositStep> $stepState;
    public final g0.k0_2 $navController;
    
    @SuppressWarnings("unchecked")
    public ShowDepositInfoAction(g0.k0_2 $navController, n0.h1_2 $stepState, mh.f0_2 $scope) {
        super(0);
        this.$scope = $scope;
        this.$stepState = $stepState;
        this.$navController = $navController;
    }
    
    @java.lang.Override()
    public final kotlin.Unit invoke() {
        DepositStep step = DepositStep.DEPOSIT_INFO;
        $stepState.setValue(step);
        ShowDepositInfoCoroutine coroutine = new ShowDepositInfoCoroutine($navController, null);
        mh.g_2.n($scope, null, 0, coroutine, 3);
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * When invoked, builds a DeleteCommitmentCoroutine from the view model and context and hands it,
 * together with the captured scope, to mh.g_2.n.
 */
package app.ui.commitment;

public final class DeleteCommitmentAction extends dh.r_2 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final mh.f0_2 $scope;
    public final io.discipline.app.ui.screens.view_commitment.CommitmentViewModel $viewModel;
    public final android.content.Context $context;
    
    public DeleteCommitmentAction(mh.f0_2 $scope, io.discipline.app.ui.screens.view_commitment.CommitmentViewModel $viewModel, android.content.Context $context) {
        super(0);
        this.$scope = $scope;
        this.$viewModel = $viewModel;
        this.$context = $context;
    }
    
    @java.lang.Override()
    public final kotlin.Unit invoke() {
        // Every call builds a new coroutine object, so repeated taps each produce a separate
        // hand-off; nothing here prevents a second one.
        DeleteCommitmentCoroutine coroutine = new DeleteCommitmentCoroutine($viewModel, $context, null);
        mh.g_2.n($scope, null, 0, coroutine, 3);
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Renders a commitment details bar from three composable pieces: a title driven by $showDialog and
 * $sheetState, navigation from $onDismiss and $pageIndex, and actions fed by the loading, dialog
 * and step holders, the scope, the navigation controller and the change callback. Every captured
 * value is stored at construction and passed on unchanged each time invoke runs. As a result, the
 * action content writes to the same holder objects that the caller owns.
 */
package app.ui.commitment;

import n0.a0_2$b;

public final class CommitmentScreenContent2 extends dh.r_2 implements kotlin.jvm.functions.Function2<n0.i_2, java.lang.Integer, kotlin.Unit> {
    public final n0.x2_2<java.lang.Boolean> $showDialog;
    public final n0.x2_2<app.ui.commitment.CommitmentDetailsUiState> $sheetState;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> $onDismiss;
    public final int $pageIndex;
    public final n0.h1_2<java.lang.Boolean> $isLoading;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> $onDelete;
    public final io.discipline.app.data.model.Commitment $commitment;
    /**
     * The action content receives this same holder object, so its dialog state changes reach the
     * caller.
     */
    public final n0.h1_2<app.ui.commitment.ConfirmDialogState> $dialogStateHolder;
    public final mh.f0_2 $scope;
    public final n0.h1_2<app.ui.commitment.DepositStep> $stepState;
    public final g0.k0_2 $navController;
    public final kotlin.jvm.functions.Function1<io.discipline.app.data.model.Commitment, kotlin.Unit> $onCommitmentChanged;
    
    @SuppressWarnings("unchecked")
    public CommitmentScreenContent2(n0.x2_2<java.lang.Boolean> $showDialog, n0.x2_2<app.ui.commitment.CommitmentDetailsUiState> $sheetState, kotlin.jvm.functions.Function0<kotlin.Unit> $onDismiss, int $pageIndex, n0.h1_2<java.lang.Boolean> $isLoading, kotlin.jvm.functions.Function0<kotlin.Unit> $onDelete, io.discipline.app.data.model.Commitment $commitment, n0.h1_2<app.ui.commitment.ConfirmDialogState> $dialogStateHolder, mh.f0_2 $scope, n0.h1_2<app.ui.commitment.DepositStep> $stepState, g0.k0_2 $navController, kotlin.jvm.functions.Function1<? super io.discipline.app.data.model.Commitment, kotlin.Unit> $onCommitmentChanged) {
        super(2);
        this.$showDialog = $showDialog;
        this.$sheetState = $sheetState;
        this.$onDismiss = $onDismiss;
        this.$pageIndex = $pageIndex;
        this.$isLoading = $isLoading;
        this.$onDelete = $onDelete;
        this.$commitment = $commitment;
        this.$dialogStateHolder = $dialogStateHolder;
        this.$scope = $scope;
        this.$stepState = $stepState;
        this.$navController = $navController;
        this.$onCommitmentChanged = (kotlin.jvm.functions.Function1<io.discipline.app.data.model.Commitment, kotlin.Unit>) $onCommitmentChanged;
    }
    
    @java.lang.Override()
    public final kotlin.Unit invoke(n0.i_2 $composer, java.lang.Integer $changed) {
        // When $changed masked with 0xb equals 2 and $composer.A() returns true, it only calls
        // $composer.f() and builds no content.
        if (($changed.intValue() & 0xb) == 2 && $composer.A()) {
            $composer.f();
        } else {
            a0_2$b composerMarker = n0.a0_2.a_5;
            // u0.b_2.b wraps each piece under its own fixed integer key, and l0.x_2.c receives the
            // three results in the first, third and fourth positions; the second, fifth and sixth
            // slots get null.
            l0.x_2.c(u0.b_2.b($composer, 486882934, new DetailsTitleContent($showDialog, $sheetState)), null,
                    u0.b_2.b($composer, -966503756, new DetailsNavigationContent($onDismiss, $pageIndex)),
                    u0.b_2.b($composer, 1526441515, new DetailsActionsContent($isLoading, $onDelete, $pageIndex, $commitment,
                            $dialogStateHolder, $scope, $stepState, $navController, $onCommitmentChanged)),
                    null, null, $composer, 3462, 114);
        }
        return kotlin.Unit.INSTANCE;
    }
}

package app.ui.commitment;

public final class CancelDialogAction extends dh.r_2 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final n0.h1_2<java.lang.Boolean> $dialogVisible;
    public final n0.h1_2<app.ui.commitment.ConfirmDialogState> $dialogState;
    
    public CancelDialogAction(n0.h1_2<java.lang.Boolean> $dialogVisible, n0.h1_2<app.ui.commitment.ConfirmDialogState> $dialogState) {
        super(0);
        this.$dialogVisible = $dialogVisible;
        this.$dialogState = $dialogState;
    }
    
    @java.lang.Override()
    public final kotlin.Unit invoke() {
        // Closes the dialog and then records CANCELING as the dialog state; this action never sets
        // HIDE or DELETING.
        CommitmentScreenKt.setDialogVisible($dialogVisible, false);
        ConfirmDialogState state = ConfirmDialogState.CANCELING;
        $dialogState.setValue(state);
        return kotlin.Unit.INSTANCE;
    }
}

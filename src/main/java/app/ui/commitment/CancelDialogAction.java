/*
 * Closes a confirmation dialog and marks it as canceling when invoked as a zero-argument Kotlin
 * function, writing to two Compose MutableState holders that the caller owns.
 */
package app.ui.commitment;

public final class CancelDialogAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.runtime.MutableState<java.lang.Boolean> $dialogVisible;
    public final androidx.compose.runtime.MutableState<app.ui.commitment.ConfirmDialogState> $dialogState;
    
    public CancelDialogAction(androidx.compose.runtime.MutableState<java.lang.Boolean> $dialogVisible, androidx.compose.runtime.MutableState<app.ui.commitment.ConfirmDialogState> $dialogState) {
        super(0);
        this.$dialogVisible = $dialogVisible;
        this.$dialogState = $dialogState;
    }
    
    @java.lang.Override()
    public final kotlin.Unit invoke() {
        // Visibility is cleared before the state moves to CANCELING. Both writes go to the
        // caller's holders, so the caller sees both changes.
        ViewCommitmentDetailsLayoutKt.setBooleanState($dialogVisible, false);
        $dialogState.setValue(ConfirmDialogState.CANCELING);
        return kotlin.Unit.INSTANCE;
    }
}

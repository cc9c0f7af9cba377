/*
 * Dialog states; CancelDialogAction sets CANCELING right after hiding the dialog.
 */
package app.ui.commitment;

public enum ConfirmDialogState {
    HIDE,
    CANCELING,
    DELETING;
    
    ConfirmDialogState() {
    }
}

/*
 * Copies the receipt URL of the captured Commitment's deposit recipient to the clipboard when
 * invoked as a zero-argument function.
 */
package app.ui.commitment;

public final class CopyReceiptAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.ui.platform.ClipboardManager $clipboardManager;
    public final io.discipline.app.data.model.Commitment $commitment;
    
    public CopyReceiptAction(androidx.compose.ui.platform.ClipboardManager $clipboardManager, io.discipline.app.data.model.Commitment $commitment) {
        super(0);
        this.$clipboardManager = $clipboardManager;
        this.$commitment = $commitment;
    }
    
    @java.lang.Override()
    public final kotlin.Unit invoke() {
        // The URL is read at each invocation. If getDepositRecipient() returns null, this throws
        // NullPointerException before the clipboard is touched.
        String receipt_url = $commitment.getDepositRecipient().getReceipt_url();
        // Empty span lists make it unstyled text.
        $clipboardManager.setText(new androidx.compose.ui.text.AnnotatedString(receipt_url, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
        return kotlin.Unit.INSTANCE;
    }
}

package app.ui.commitment;

public final class CopyReceiptAction extends dh.r_2 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.ui.platform.p2 $clipboardManager;
    public final io.discipline.app.data.model.Commitment $commitment;
    
    public CopyReceiptAction(androidx.compose.ui.platform.p2 $clipboardManager, io.discipline.app.data.model.Commitment $commitment) {
        super(0);
        this.$clipboardManager = $clipboardManager;
        this.$commitment = $commitment;
    }
    
    @java.lang.Override()
    public final kotlin.Unit invoke() {
        // The URL is read at click time, not at construction. A null deposit recipient throws
        // NullPointerException here.
        String receipt_url = $commitment.getDepositRecipient().getReceipt_url();
        $clipboardManager.a(receipt_url);
        return kotlin.Unit.INSTANCE;
    }
}

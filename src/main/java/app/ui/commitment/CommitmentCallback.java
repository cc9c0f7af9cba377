/*
 * Binds one Commitment to a confirm callback so it can be handed out as a zero-argument function;
 * invoking it forwards the stored Commitment and returns Unit.
 */
package app.ui.commitment;

public final class CommitmentCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlin.jvm.functions.Function1<io.discipline.app.data.model.Commitment, kotlin.Unit> $onConfirm;
    public final io.discipline.app.data.model.Commitment $commitment;
    
    @SuppressWarnings("unchecked")
    public CommitmentCallback(kotlin.jvm.functions.Function1<? super io.discipline.app.data.model.Commitment, kotlin.Unit> $onConfirm, io.discipline.app.data.model.Commitment $commitment) {
        super(0);
        // The cast only narrows the static type. Because invoke passes nothing but a Commitment, a
        // callback that accepts any supertype still works.
        this.$onConfirm = (kotlin.jvm.functions.Function1<io.discipline.app.data.model.Commitment, kotlin.Unit>) $onConfirm;
        this.$commitment = $commitment;
    }
    
    @java.lang.Override()
    public final kotlin.Unit invoke() {
        $onConfirm.invoke($commitment);
        return kotlin.Unit.INSTANCE;
    }
}

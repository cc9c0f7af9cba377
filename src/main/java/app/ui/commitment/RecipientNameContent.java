/*
 * Shows the name of the captured Commitment's deposit recipient by passing it as the first
 * argument to s4_2.b, with null, zero or false for the other options.
 */
package app.ui.commitment;

import l0.s4_2;

import n0.a0_2$b;

public final class RecipientNameContent extends dh.r_2 implements kotlin.jvm.functions.Function2<n0.i_2, java.lang.Integer, kotlin.Unit> {
    public final io.discipline.app.data.model.Commitment $commitment;
    
    public RecipientNameContent(io.discipline.app.data.model.Commitment $commitment) {
        super(2);
        this.$commitment = $commitment;
    }
    
    @java.lang.Override()
    public final kotlin.Unit invoke(n0.i_2 $composer, java.lang.Integer $changed) {
        if (($changed.intValue() & 0xb) == 2 && $composer.A()) {
            $composer.f();
        } else {
            a0_2$b composerMarker = n0.a0_2.a_5;
            // The name is read on each run of this branch; a null from getDepositRecipient()
            // throws NullPointerException here.
            s4_2.b($commitment.getDepositRecipient().getName(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    null, null, $composer, 0, 0, 65534);
        }
        return kotlin.Unit.INSTANCE;
    }
}

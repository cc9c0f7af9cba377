/*
 * Holds the suspended state of PhoneCallCommitment.hasExistingActiveCommitment: its owner, a saved
 * phone number and the last result. On resume it records the result and re-enters that method with
 * this object, passing null for the middle argument.
 */
package app.phonecall;

import org.jetbrains.annotations.NotNull;

@wg.e_2(c = "io.discipline.app.ui.screens.add_commitment.phone_call.PhoneCallConfigBuilder", f = "PhoneCallConfigBuilder.kt", l = {109, 111}, m = "hasExistingActiveCommitment")
public final class HasActiveCommitmentContinuation extends wg.c_2 {
    public final PhoneCallCommitment owner;
    public int stateBits;
    public String savedPhoneNumber;
    public Object lastResult;

    public HasActiveCommitmentContinuation(PhoneCallCommitment self,
            ug.d_2<? super HasActiveCommitmentContinuation> outerCont) {
        super((ug.d_2) outerCont);
        owner = self;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.lastResult = result;
        // ORs in Integer.MIN_VALUE, setting only the sign bit and keeping the lower bits of
        // stateBits.
        stateBits |= Integer.MIN_VALUE;
        return PhoneCallCommitment.hasExistingActiveCommitment(owner, null, this);
    }
}

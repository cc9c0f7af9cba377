/*
 * Mutation that cannot be applied. Both apply methods call s_2.y with a transactions-only message,
 * and throw null turns any normal return from it into a NullPointerException. The two constructor
 * arguments go straight to the superclass, and equality and hashing rely only on the superclass's
 * e and f.
 */
package mutation;

import eg.s_2;

public final class VerifyMutation extends f_2 {
    public VerifyMutation(kd.i_2 precondition, l_2 fieldMask) {
        super(precondition, fieldMask);
    }

    @Override
    public final d_2 a(kd.n_2 mutableDocument, d_2 previousMask, tb.h_2 localWriteTime) {
        s_2.y("VerifyMutation should only be used in Transactions.");
        throw null;
    }

    @Override
    public final void b(kd.n_2 mutableDocument, h_2 mutationResult) {
        s_2.y("VerifyMutation should only be used in Transactions.");
        throw null;
    }

    @Override
    public final d_2 d() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && VerifyMutation.class == obj.getClass()) {
            VerifyMutation verifyMutation = (VerifyMutation)obj;
            return this.e(verifyMutation);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.f();
    }

    @Override
    public final String toString() {
        return "VerifyMutation{" + this.g() + "}";
    }
}

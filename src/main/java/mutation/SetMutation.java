/*
 * Mutation that overwrites a document's data with its stored value merged with field transform
 * results. It applies either locally or from a server result. Local application returns the
 * caller's mask unchanged when b.a rejects the document and returns null otherwise, while server
 * application always writes. Equality adds the value and c to the superclass check e.
 */
package mutation;

import java.util.HashMap;
import java.util.List;

import kd.r_2;

public final class SetMutation extends f_2 {
    public final kd.o_2 value;

    public SetMutation(kd.i_2 key, kd.o_2 value, l_2 precondition, List<e_2> fieldTransforms) {
        super(key, precondition, fieldTransforms);
        this.value = value;
    }

    @Override
    public final d_2 a(kd.n_2 mutableDocument, d_2 previousMask, tb.h_2 localWriteTime) {
        j(mutableDocument);
        if (!b.a(mutableDocument)) {
            return previousMask;
        }
        HashMap transformResults = h(localWriteTime, mutableDocument);
        kd.o_2 newData = new kd.o_2(this.value.b());
        newData.g(transformResults);
        // Passes the old d before d is set to r_2.v below, so the new data is stored under the
        // document's prior d.
        mutableDocument.a(mutableDocument.d, newData);
        mutableDocument.g = 1;
        mutableDocument.d = r_2.v;
        return null;
    }

    @Override
    public final void b(kd.n_2 mutableDocument, h_2 mutationResult) {
        j(mutableDocument);
        kd.o_2 newData = new kd.o_2(this.value.b());
        newData.g(i(mutableDocument, mutationResult.b));
        // Unlike the local path, this path takes a from the result and runs no b.a check, and g
        // becomes 2 instead of 1.
        mutableDocument.a(mutationResult.a, newData);
        mutableDocument.g = 2;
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
        if (obj != null && SetMutation.class == obj.getClass()) {
            SetMutation setMutation = (SetMutation)obj;
            return this.e(setMutation) && this.value.equals(setMutation.value) && c.equals(setMutation.c);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = f();
        // For example, f() of 7 and a value hash of 3 give 7*31+3 = 220; int overflow wraps
        // without error.
        return (result * 31 + this.value.hashCode());
    }

    @Override
    public final String toString() {
        return "SetMutation{" + this.g() + ", value=" + this.value + "}";
    }
}

/*
 * Keeps a list of d_2.a_2 entries, each with a continuation in field b. Method a calls k with a
 * cause on every entry, then requires entries.i() to hold. Method b resumes every entry with Unit,
 * then calls entries.f().
 */
package v;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

public final class c_2 {

    @NotNull
    public final o0.f_2<d_2.a_2> a = new o0.f_2<>(new d_2.a_2[16]);

    public final void a(CancellationException cause) {
        o0.f_2 entries = a;
        int length = entries.w;
        // The b fields are copied before any k call, so the second loop uses the entries as they
        // stood, even if k alters the list.
        mh.k_2[] cancellables = new mh.k_2[length];
        for (int i = 0; i < length; i++) {
            cancellables[i] = ((d_2.a_2) entries.u[i]).b;
        }

        for (int i = 0; i < length; i++) {
            cancellables[i].k(cause);
        }

        if (!entries.i()) {
            // Throws IllegalStateException with the message "Check failed." when entries.i()
            // returns false.
            throw new IllegalStateException("Check failed.".toString());
        }
    }

    public final void b() {
        int index = 0;
        o0.f_2 entries;
        // The last index is w minus 1: with 3 entries the loop resumes indices 0, 1 and 2. With 0
        // entries last is -1, so nothing resumes, but f still runs.
        int last = new IntRange(0, (entries = a).w - 1).getLast();
        if (last >= 0) {
            while (true) {
                ug.d_2 continuation = ((d_2.a_2) entries.u[index]).b;
                Unit unit = Unit.INSTANCE;
                qg.l_2.a_2 ignored = qg.l_2.v;
                continuation.resumeWith(unit);
                if (index == last) {
                    break;
                }
                index++;
            }
        }
        entries.f();
    }
}

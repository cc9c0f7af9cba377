/*
 * Content lambda that shows the commitment's notes as text through s4_2.b.
 */
package app.ui.commitment;

import dh.r_2;

import io.discipline.app.data.model.Commitment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l0.s4_2;

import n0.a0_2$b;

public final class NotesContent extends r_2 implements Function2 {
    public final Commitment $commitment;

    public NotesContent(Commitment commitment) {
        super(2);
        this.$commitment = commitment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n0.i_2 composer = (n0.i_2) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 11) != 2 || !composer.A()) {
            a0_2$b traceInfo = n0.a0_2.a_5;
            // getNotes is read on each draw, not at construction, so changes to the same
            // Commitment object appear on the next draw.
            s4_2.b(this.$commitment.getNotes(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    null, composer, 0, 0, 65534);
        } else {
            composer.f();
        }
        return Unit.INSTANCE;
    }
}

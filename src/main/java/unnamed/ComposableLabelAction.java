/*
 * A two-argument function that a composer invokes to call AccordionKt.Label with the captured
 * label text, passing the stored flags with bit 0 set through n0.c_2.y.
 */
package unnamed;

import dh.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLabelAction extends r_2 implements Function2 {
    public final String label;
    public final int flags;

    public ComposableLabelAction(String prelabel, int flags) {
        super(2);
        label = prelabel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {

        ((Number) changed).intValue();
        AccordionKt.Label(n0.c_2.y(1 | flags),
                (n0.i_2) composer,
                label);
        return Unit.INSTANCE;
    }
}

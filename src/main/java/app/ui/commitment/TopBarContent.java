/*
 * Draws the top bar through l0.x_2.c with the shared title and, as the third argument, a
 * TextButtonContent built from the same onEdit and changed flags.
 */
package app.ui.commitment;

import dh.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import n0.a0_2$b;

public final class TopBarContent extends r_2 implements Function2 {
    public final Function0<Unit> $onEdit;
    public final int $$changed;

    public TopBarContent(Function0<Unit> function0, int i) {
        super(2);
        this.$onEdit = function0;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n0.i_2 composer = (n0.i_2) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 11) != 2 || !composer.A()) {
            a0_2$b traceInfo = n0.a0_2.a_5;
            // The nested content is wrapped by u0.b_2.b with key 146069805 and recreated on every
            // draw. TextButtonContent then derives its own flags from bits 4 to 6 of changed.
            l0.x_2.c(ComposableSingletons$CommitmentScreenKt.topBarTitle, null,
                    u0.b_2.b(composer, 146069805, new TextButtonContent(this.$onEdit, this.$$changed)), null, null, null,
                    composer, 390, 122);
        } else {
            composer.f();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Content lambda that shows its body according to the current visible flag and builds that body
 * from UiStateContent over the ui state holder.
 */
package app.ui.commitment;

import dh.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import n0.a0_2$b;
import n0.x2_2;

public final class DialogContent extends r_2 implements Function2 {
    public final x2_2<Boolean> $visible;
    public final x2_2<CommitmentDetailsUiState> $uiState;

    public DialogContent(x2_2<Boolean> visible, x2_2<CommitmentDetailsUiState> uiState) {
        super(2);
        this.$visible = visible;
        this.$uiState = uiState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n0.i_2 composer = (n0.i_2) obj;
        int intValue = ((Number) obj2).intValue();
        // 11 keeps bits 0, 1 and 3 of the second argument. Only a result of exactly 2 with
        // composer.A() true takes the composer.f() branch, so 2 or 6 may skip while 3 or 4 always
        // draw.
        if ((intValue & 11) != 2 || !composer.A()) {
            a0_2$b traceInfo = n0.a0_2.a_5;
            // The visible value is read now, while the whole uiState holder, not its value, is
            // handed to UiStateContent.
            s.e0_2.d(this.$visible.getValue().booleanValue(), null, s.o0_2.c(null, 3), s.o0_2.d(null, 3), null,
                    u0.b_2.b(composer, 638763678, new UiStateContent(this.$uiState)), composer, 200064, 18);
        } else {
            composer.f();
        }
        return Unit.INSTANCE;
    }
}

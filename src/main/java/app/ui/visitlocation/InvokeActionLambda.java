/*
 * Function0 that wraps another Function0<Unit>, calling it once per invoke and returning Unit
 * instead of the wrapped action's own result.
 */
package app.ui.visitlocation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeActionLambda extends dh.r_2 implements Function0 {
    public final Function0<Unit> $action;

   public InvokeActionLambda(Function0<Unit> action) {
        super(0);
        this.$action = action;
    }

    @Override
    public final Object invoke() {
        this.$action.invoke();
       return Unit.INSTANCE;
    }
}

/*
 * A no-argument action that calls the callback with current only when current differs from
 * previous and the action is enabled.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalInvokeAction extends Lambda implements Function0 {
    public final int previous;
    public final boolean enabled;
    public final int current;
    public final Function1 callback;

    public ConditionalInvokeAction(int previous, int current, boolean enabled, Function1 function) {
        super(0);
        this.previous = previous;
        this.current = current;
        this.enabled = enabled;
        this.callback = function;
    }

    @Override
    public final Object invoke() {
        // For example, previous 2, current 3 and enabled true calls the callback with 3; previous
        // 3 and current 3, or enabled false, does nothing.
        if (previous != current && enabled) {
            callback.invoke(current);
        }

        return Unit.INSTANCE;
    }
}

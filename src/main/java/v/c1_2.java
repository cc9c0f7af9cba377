/*
 * Forwards a float to whichever Function1 the state holds at call time. Replacing the function in
 * the state changes later results without rebuilding this object.
 */
package v;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class c1_2 extends kotlin.jvm.internal.Lambda implements Function1 {

    public final State<Function1<Float, Float>> lambdaState;

    public c1_2(MutableState state) {
        super(1);
        this.lambdaState = state;
    }

    @Override
    public final Object invoke(Object value) {
        float floatValue = ((Number) value).floatValue();
        return this.lambdaState.getValue().invoke(floatValue);
    }
}

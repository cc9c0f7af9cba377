/*
 * Supplies the current value of a ValueSource as a boxed Float, read afresh on each invoke.
 */
package app.ui.checkin;

import kotlin.jvm.functions.Function0;

import lambdas.Lambda;

import values.ValueSource;

public final class StateFloatSupplier extends Lambda implements Function0 {
    public final ValueSource state;

    public StateFloatSupplier(ValueSource valueSource) {
        super(0);
        this.state = valueSource;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The value must be a Number; e.g. an Integer 3 is returned as 3.0f.
        return Float.valueOf(((Number) this.state.getValue()).floatValue());
    }
}

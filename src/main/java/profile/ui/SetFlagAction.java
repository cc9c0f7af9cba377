/*
 * Click action that reads the current boolean from the state and hands it to onChange. The state
 * itself is not modified here.
 */
package profile.ui;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

public final class SetFlagAction extends Lambda implements Function0
{
    public final Function1<Boolean, Unit> onChange;
    public final MutableState<Boolean> state;

    public SetFlagAction(Function1<? super Boolean, Unit> onChange,MutableState<Boolean> state)
    {
        super(0);
        this.onChange=(Function1<Boolean, Unit>)onChange;
        this.state=state;
    }

    @Override
    public final Unit invoke()
    {
        // The value is read at click time, not at construction. Unboxing requires the state to
        // hold a non-null value.
        this.onChange.invoke(this.state.getValue().booleanValue());
        return Unit.INSTANCE;
    }
}

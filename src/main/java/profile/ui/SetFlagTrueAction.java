/*
 * Click action that writes true into the held state, the counterpart of ResetFlagAction. Repeating
 * it keeps the value true.
 */
package profile.ui;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class SetFlagTrueAction extends Lambda implements Function0
{
    public final MutableState<Boolean> state;

    public SetFlagTrueAction(MutableState<Boolean> state)
    {
        super(0);
        this.state=state;
    }

    @Override
    public final Unit invoke()
    {
        this.state.setValue(true);
        return Unit.INSTANCE;
    }
}

/*
 * Click action that writes false into the held state. Repeated clicks leave the same result.
 */
package profile.ui;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class ResetFlagAction extends Lambda implements Function0
{
    public final MutableState<Boolean> state;

    public ResetFlagAction(MutableState<Boolean> state)
    {
        super(0);
        this.state=state;
    }

    @Override
    public final Unit invoke()
    {
        this.state.setValue(false);
        return Unit.INSTANCE;
    }
}

package profile.ui;

import functions.LambdaBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import runtime.StateHolder;

public final class ResetFlagAction extends LambdaBase implements Function0
{
    public final StateHolder<Boolean> state;

    public ResetFlagAction(StateHolder<Boolean> state)
    {
        super(0);
        this.state=state;
    }

    @Override
    public final Unit invoke()
    {
        // Always writes false, whatever the current value.
        this.state.setValue(false);
        return Unit.INSTANCE;
    }
}

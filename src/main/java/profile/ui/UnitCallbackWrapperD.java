/*
 * Function0 adapter around a callback. Each call runs the callback once and then yields Unit,
 * whatever the callback returned.
 */
package profile.ui;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitCallbackWrapperD extends Lambda implements Function0
{
    public final Function0<Unit> callback;

    public UnitCallbackWrapperD(Function0<Unit> function0)
    {
        super(0);
        this.callback=function0;
    }

    @Override
    public final Unit invoke()
    {
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}

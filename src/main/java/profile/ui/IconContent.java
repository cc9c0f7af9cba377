/*
 * Composable block that draws an icon button. The content callback is its first argument, and the
 * shared back icon from ComposableHolder is drawn inside.
 */
package profile.ui;

import controls.IconButtons;

import functions.LambdaBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.UiComposer;

public final class IconContent extends LambdaBase implements Function2
{
    public final Function0<Unit> content;
    public final int flags;

    public IconContent(Function0<Unit> content,int flags)
    {
        super(2);
        this.content=content;
        this.flags=flags;
    }

    @Override
    public final Unit invoke(Object obj,Object obj1)
    {
        UiComposer it=(UiComposer)obj;

        if((((Number)obj1).intValue()&11)==2&&it.isSkipping())
        {
            it.skipToGroupEnd();
        }
        else
        {
            // Takes its bits from higher in flags than ContentWrapper does. With flags 384: 384 >>
            // 6 gives 6, 6 & 14 gives 6, and 6 | 196608 gives 196614.
            IconButtons.iconButton( this.content,null, false, null,
                    null, ComposableHolder.backIcon, it,
                    ((flags >> 6)&14)|196608,30);
        }
        return Unit.INSTANCE;
    }
}

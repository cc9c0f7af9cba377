/*
 * Composable block that draws a text label for the held text. Every other argument is null or
 * zero, apart from the flag values.
 */
package profile.ui;

import controls.TextLabels;

import functions.LambdaBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.UiComposer;

final public class TextContent extends LambdaBase implements Function2
{
    public final String text;
    public final int flags;

    public TextContent(String text,int flags)
    {
        super(2);
        this.text=text;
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
            // Only the low bits of flags are passed on. With flags 22: 22 & 14 gives 6. The
            // remaining integer arguments are fixed.
            TextLabels.text(this.text, null,0L, 0L, null,
                    null, null, 0L, null, null, 0L,0, false,0, null, null, it,(flags&14),0,65534);
        }
        return Unit.INSTANCE;
    }
}

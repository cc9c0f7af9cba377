/*
 * A shared two-argument composable block that draws the back arrow icon. Its single static
 * instance is the one ComposableHolder wraps.
 */
package profile.ui;

import controls.IconImages;

import functions.LambdaBase;

import icons.ArrowIcons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.UiComposer;

public final class BackIconLambda extends LambdaBase implements Function2
{
    public final static BackIconLambda instance;

    public BackIconLambda()
    {
        super(2);
    }

    static
    {
        instance=new BackIconLambda();
    }

    @Override
    public final Object invoke(Object obj,Object obj1)
    {
        UiComposer it=(UiComposer)obj;

        // Skips the group only when the second argument masked with 11 equals 2 and the composer
        // reports skipping. Any other case draws the icon with the string "backIcon".
        if((((Number)obj1).intValue()&11)==2&&it.isSkipping())
        {
            it.skipToGroupEnd();
        }
        else
        {
            IconImages.icon(ArrowIcons.back(),"backIcon",null,0L,it,48,12);
        }
        return Unit.INSTANCE;
    }
}

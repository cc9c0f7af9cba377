/*
 * Calls ProfileIconButtonKt.ProfileActionButton again with the label, painter, two colors, enabled
 * flag, click callback and change masks captured at construction.
 */
package profile.ui;

import functions.LambdaBase;

import graphics.ImagePainter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ChangeFlags;
import runtime.UiComposer;

public final class SettingsRowContent extends LambdaBase implements Function2
{
    public final ImagePainter color;
    public final long endColor;
    public final boolean enabled;
    public final String label;
    public final Function0<Unit> onClick;
    public final long startColor;

    public final int flags;
    public final int changed;

    /**
     * The arguments arrive in a different order from the one ProfileActionButton takes. Each is
     * stored under its own name and reordered in invoke.
     */
    public SettingsRowContent(int flags,int changed,long startColor,long endColor,ImagePainter color,String label,Function0 onClick,boolean enabled)
    {
        super(2);
        this.label=label;
        this.color=color;
        this.startColor=startColor;
        this.endColor=endColor;
        this.enabled=enabled;
        this.onClick=onClick;
        this.flags=flags;
        this.changed=changed;
    }

    @Override
    public final Unit invoke(Object obj,Object obj1)
    {
        UiComposer it=(UiComposer)obj;
        // The second argument is ignored. flags always has its lowest bit set before
        // ChangeFlags.update, so flags 6 becomes 7. changed passes through as it is.
        int updatedFlags=ChangeFlags.update(this.flags|1);
        String string=this.label;
        ImagePainter color=this.color;
        long startColor=this.startColor;
        long endColor=this.endColor;
        boolean enabled=this.enabled;
        Function0<Unit> onClick=this.onClick;
        ProfileIconButtonKt.ProfileActionButton(updatedFlags,this.changed,startColor,endColor,it,color,string,onClick,enabled);
        return Unit.INSTANCE;
    }
}

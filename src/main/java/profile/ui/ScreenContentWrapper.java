/*
 * Calls AccountScreens.infoRow again with the title, subtitle, click callback, content block and
 * both change masks captured at construction.
 */
package profile.ui;

import functions.LambdaBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ChangeFlags;
import runtime.UiComposer;

public final class ScreenContentWrapper extends LambdaBase implements Function2
{
    public final Function2<UiComposer,Integer,Unit> content;
    public final Function0<Unit> onClick;
    public final String subtitle;
    public final String title;
    public final int $changed;
    public final int $changed1;

    public ScreenContentWrapper(String s,String s1,Function0<Unit> function0,Function2<? super UiComposer,? super Integer,Unit> function1,
            int i,int i1)
    {
        super(2);
        this.title=s;
        this.subtitle=s1;
        this.onClick=function0;
        this.content=(Function2<UiComposer,Integer,Unit>)function1;
        this.$changed=i;
        this.$changed1=i1;
    }

    @Override
    public final Unit invoke(Object obj,Object obj1)
    {
        UiComposer composer=(UiComposer)obj;
        // The second argument is ignored. $changed always has its lowest bit set before
        // ChangeFlags.update: with $changed 4, 4 | 1 gives 5. $changed1 goes through unchanged.
        int flags=ChangeFlags.update(this.$changed|1);
        AccountScreens.infoRow(this.title,this.subtitle,this.onClick,this.content,composer,flags,this.$changed1);
        return Unit.INSTANCE;
    }
}

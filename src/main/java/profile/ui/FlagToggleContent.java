/*
 * Composable block that draws a toggle icon button. Its click action is a SetFlagAction over
 * onChange and state. The action is remembered in the composer, so recompositions with the same
 * inputs hand the button the same object.
 */
package profile.ui;

import controls.IconButtons;

import functions.LambdaBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.StateHolder;
import runtime.UiComposer;

public final class FlagToggleContent extends LambdaBase implements Function2
{
    public final Function1<Boolean, Unit> onChange;
    public final StateHolder<Boolean> state;

    public FlagToggleContent(Function1<? super Boolean, Unit> onChange,StateHolder<Boolean> state,int changed)
    {
        super(2);
        this.onChange=(Function1<Boolean, Unit>)onChange;
        this.state=state;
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
            it.startGroup(511388516);
            Function1<Boolean,Unit> onChange=this.onChange;
            boolean onChangeChanged = it.changed(onChange);
            StateHolder<Boolean> state=this.state;
            // Uses | rather than ||, so changed(state) is still called when onChange has already
            // changed.
            boolean changed = onChangeChanged | it.changed(state);
            Object remembered = it.rememberedValue();
            // Reuse the remembered click action unless its inputs changed
            if(changed || remembered==UiComposer.Defaults.empty)
            {
                // On first composition rememberedValue returns the empty marker, so an action is
                // created and stored here. Later passes with the same onChange and state skip this
                // branch.
                remembered=new SetFlagAction(onChange,state);
                it.updateRememberedValue(remembered);
            }

            // Closes the group opened by startGroup, so the button call sits outside the group
            // that holds the remembered action.
            it.endGroup();
            IconButtons.iconButton((Function0<Unit>)remembered,null, false, null,
                    null, ProfileComposables.toggleButtonContent,it,
                    196608,30);
        }
        return Unit.INSTANCE;
    }
}

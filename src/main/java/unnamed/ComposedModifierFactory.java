/*
 * Builds a modifier from a modifier, a composer and a changed value. It opens a group through
 * ComposeHelpers.startComposedGroup and keeps one interaction-source object in the composer. It
 * then passes that object and a ConditionalInvokeAction to v_2.c, and calls composer.E before
 * returning the result. The captured previous, current, enabled and callback values go unchanged
 * into the action.
 */
package unnamed;

import ch.n_2;

import dh.r_2;

import kotlin.jvm.functions.Function1;

import n0.a0_2;
import n0.a0_2$b;

import u.v_2;

import x.m_2;

public final class ComposedModifierFactory extends r_2 implements n_2 {
    public final int previous;
    public final int current;
    public final boolean enabled;
    public final Function1 callback;

    public ComposedModifierFactory(int previous, int current,
                            boolean enabled, Function1 function) {
        super(3);
        this.previous = previous;
        this.current = current;
        this.enabled = enabled;
        this.callback = function;
    }

    @Override
    public final Object b0(Object modifierArg, Object composerArg, Object changed) {
        y0.f_2 modifier = (y0.f_2) modifierArg;
        n0.i_2 composer = (n0.i_2) composerArg;
        ComposeHelpers.startComposedGroup((Number) changed, modifier, "$this$composed", composer, -1469643056);
        a0_2$b ignored = a0_2.a_5;
        Object interactionSource = composer.h();
        // Only when composer.h yields the sentinel n0.i_2.a_2.a is a new x.n_2 made and handed to
        // composer.y. Otherwise the earlier object is reused. Either way it is cast to m_2 below,
        // so anything stored here must be one.
        if (interactionSource == n0.i_2.a_2.a) {
            interactionSource = new x.n_2();
            composer.y(interactionSource);
        }

        // A new ConditionalInvokeAction is built on each call, so it always carries the values
        // captured by this factory.
        y0.f_2 result = v_2.c(modifier,
                (m_2) interactionSource, null, true,
                null, new ConditionalInvokeAction(previous, current, enabled, callback),
                24);
        composer.E();
        return result;
    }
}

/*
 * Factory for a composed focus modifier. It reads a k1.b_2 value from composer.s, wraps it in
 * FocusModeProperties on the base modifier y0.f_2.a_2.u, and passes that together with
 * interactionSource and the focusable flag to FocusableModifiers.focusable.
 */
package u;

import n0.a0_2$b;

public final class ComposedFocusModifier extends dh.r_2 implements ch.n_2 {
    public final boolean focusable;
    public final x.m_2 interactionSource;

    /**
     * The constructor argument named enabled is stored as focusable.
     */
    public ComposedFocusModifier(x.m_2 source, boolean enabled) {
        super(3);
        this.focusable = enabled;
        this.interactionSource = source;
    }

    @Override // ch.n_2
    public final Object b0(Object obj, Object obj2, Object obj3) {
        y0.f_2 modifier = (y0.f_2) obj;
        n0.i_2 composer = (n0.i_2) obj2;
        unnamed.g_2.d((Number) obj3, modifier, "$this$composed", composer, -618949501);
        a0_2$b trace = n0.a0_2.a_5;
        k1.b_2 localValue = (k1.b_2) composer.s(androidx.compose.ui.platform.i1_2.j_3);
        y0.f_2 focusModifier = androidx.compose.ui.focus.a_2.a(y0.f_2.a_2.u, new FocusModeProperties(localValue));
        boolean focusable = this.focusable;
        y0.f_2 result = FocusableModifiers.focusable(interactionSource, focusModifier, focusable);
        composer.E();
        return result;
    }
}

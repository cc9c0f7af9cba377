/*
 * Forwards composition to a wrapped content function, passing it flag bits taken from the stored
 * $$changed value rather than the incoming one.
 */
package app.ui.commitment;

import n0.a0_2$b;

public final class ContentWrapper extends dh.r_2 implements kotlin.jvm.functions.Function2<n0.i_2, java.lang.Integer, kotlin.Unit> {
    public final kotlin.jvm.functions.Function2<n0.i_2, java.lang.Integer, kotlin.Unit> $content;
    public final int $$changed;
    
    @SuppressWarnings("unchecked")
    public ContentWrapper(int $$changed, kotlin.jvm.functions.Function2 $content) {
        super(2);
        this.$content = $content;
        this.$$changed = $$changed;
    }
    
    @java.lang.Override()
    public final kotlin.Unit invoke(n0.i_2 $composer, java.lang.Integer $changed) {
        if (($changed.intValue() & 0xb) == 2 && $composer.A()) {
            $composer.f();
        } else {
            a0_2$b composerMarker = n0.a0_2.a_5;
            // Shift binds tighter than the mask: $$changed 24 gives 24 >> 3 = 3, then 3 & 0xe = 2.
            java.lang.Integer contentFlags = $$changed >> 3 & 0xe;
            $content.invoke($composer, contentFlags);
        }
        return kotlin.Unit.INSTANCE;
    }
}

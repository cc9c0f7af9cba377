/*
 * Re-invokes InstantLabelKt.InstantLabel with the text, instant and flags captured at
 * construction, so the label can be composed again with the same inputs.
 */
package app.ui.commitment;

public final class InstantLabelContent extends dh.r_2 implements kotlin.jvm.functions.Function2<n0.i_2, java.lang.Integer, kotlin.Unit> {
    public final java.lang.String $text;
    public final java.time.Instant $date;
    public final int $$changed;
    public final int $$default;
    
    public InstantLabelContent(java.lang.String $text, java.time.Instant $date, int $$changed, int $$default) {
        super(2);
        this.$text = $text;
        this.$date = $date;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }
    
    @java.lang.Override()
    public final kotlin.Unit invoke(n0.i_2 $composer, java.lang.Integer $changed) {
        $changed.intValue();
        // The incoming $changed is ignored. Bit 0 is forced on before n0.c_2.y: a stored 4 becomes
        // 5, and 5 stays 5.
        int updatedFlags = n0.c_2.y($$changed | 1);
        InstantLabelKt.InstantLabel($text, $date, $composer, updatedFlags, $$default);
        return kotlin.Unit.INSTANCE;
    }
}

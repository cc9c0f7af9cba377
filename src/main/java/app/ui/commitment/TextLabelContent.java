/*
 * Re-invokes CommitmentScreenKt.TextLabel with the text, inner content, modifier, style and flags
 * captured at construction, so the label can be composed again with identical inputs.
 */
package app.ui.commitment;

public final class TextLabelContent extends dh.r_2 implements kotlin.jvm.functions.Function2<n0.i_2, java.lang.Integer, kotlin.Unit> {
    public final java.lang.String $text;
    public final kotlin.jvm.functions.Function2<n0.i_2, java.lang.Integer, kotlin.Unit> $content;
    public final h1.c_2 $modifier;
    public final y0.f_2 $textStyle;
    public final int $$changed;
    public final int $$default;
    
    @SuppressWarnings("unchecked")
    public TextLabelContent(java.lang.String $text, kotlin.jvm.functions.Function2<? super n0.i_2, ? super java.lang.Integer, kotlin.Unit> $content, h1.c_2 $modifier, y0.f_2 $textStyle, int $$changed, int $$default) {
        super(2);
        this.$text = $text;
        // The cast only narrows the static type of the content function.
        this.$content = (kotlin.jvm.functions.Function2<n0.i_2, java.lang.Integer, kotlin.Unit>) $content;
        this.$modifier = $modifier;
        this.$textStyle = $textStyle;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }
    
    @java.lang.Override()
    public final kotlin.Unit invoke(n0.i_2 $composer, java.lang.Integer $changed) {
        $changed.intValue();
        // The incoming $changed is read and dropped. The stored $$changed gets bit 0 set before
        // n0.c_2.y, so 6 becomes 7, while $$default passes through unchanged.
        CommitmentScreenKt.TextLabel($text, $content, $modifier, $textStyle, $composer, n0.c_2.y($$changed | 1), $$default);
        return kotlin.Unit.INSTANCE;
    }
}

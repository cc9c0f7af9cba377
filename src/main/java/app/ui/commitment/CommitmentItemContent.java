/*
 * Holds the arguments of one CommitmentCardKt.CommitmentActionButton call, so the button can be
 * drawn again with the same icon, text, colors, click handler and enabled flag. Invoking it
 * replays that call with the composer passed as the first argument.
 */
package app.ui.commitment;

import dh.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CommitmentItemContent extends r_2 implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final String $buttonText;
    public final long $buttonTextColor;
    public final long $endBackgroundColor;
    public final boolean $enabled;
    public final h1.c_2 $icon;
    public final Function0<Unit> $onClick;

    public CommitmentItemContent(int changed, int defaults, long buttonTextColor, long endBackgroundColor, h1.c_2 icon,
            String buttonText, Function0 onClick, boolean enabled) {
        super(2);
        this.$buttonText = buttonText;
        this.$icon = icon;
        this.$onClick = onClick;
        this.$enabled = enabled;
        this.$buttonTextColor = buttonTextColor;
        this.$endBackgroundColor = endBackgroundColor;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n0.i_2 composer = (n0.i_2) obj;
        ((Number) obj2).intValue();
        // The integer second argument is read and ignored. The stored changed flags go to n0.c_2.y
        // with their lowest bit set, so 6 becomes 7, while the default mask passes through
        // unchanged.
        CommitmentCardKt.CommitmentActionButton(n0.c_2.y(this.$$changed | 1), this.$$default, this.$buttonTextColor,
                this.$endBackgroundColor, composer, this.$icon, this.$buttonText, this.$onClick, this.$enabled);
        return Unit.INSTANCE;
    }
}

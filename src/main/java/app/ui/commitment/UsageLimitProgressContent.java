/*
 * Shows usage against the tolerance of an app usage limit as a progress value, drawn only when
 * some usage has been recorded.
 */
package app.ui.commitment;

import dh.r_2;

import io.discipline.app.data.model.AppUsageLimitConfiguration;
import io.discipline.app.data.model.CommitmentConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l0.n2_2;

import n0.a0_2$b;

import y.y1_2;

public final class UsageLimitProgressContent extends r_2 implements Function2 {
    public final long $usageSeconds;
    public final CommitmentConfiguration $commitmentConfiguration;

    public UsageLimitProgressContent(long usageSeconds, CommitmentConfiguration commitmentConfiguration) {
        super(2);
        this.$usageSeconds = usageSeconds;
        this.$commitmentConfiguration = commitmentConfiguration;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n0.i_2 composer = (n0.i_2) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 11) != 2 || !composer.A()) {
            a0_2$b traceInfo = n0.a0_2.a_5;
            long usageSeconds = this.$usageSeconds;
            // Zero or negative usage returns at once, so neither the y.f_2.b call nor the progress
            // call is made.
            if (usageSeconds > 0L) {
                y0.f_2.a_2 companion = y0.f_2.a_2.u;
                y.f_2.b(y1_2.h(companion, 10), composer, 6);
                y0.f_2 modifier = y1_2.g(companion);
                // The cast throws ClassCastException if the configuration is any other
                // CommitmentConfiguration type, so callers must pass an app usage limit.
                AppUsageLimitConfiguration appUsageLimitConfiguration = (AppUsageLimitConfiguration) this.$commitmentConfiguration;
                // The ratio is capped at 1: 1800 of 3600 seconds gives 0.5, and 7200 gives 1.0.
                // Because the division is done in double, a zero tolerance yields Infinity, which
                // the cap also turns into 1.0.
                n2_2.b(Math.min(1.0f, (float) ((double) usageSeconds / appUsageLimitConfiguration.getToleranceSeconds())),
                        modifier, 0L, 0L, composer, 48, 12);
            } else {
                return Unit.INSTANCE;
            }
        } else {
            composer.f();
        }
        return Unit.INSTANCE;
    }
}

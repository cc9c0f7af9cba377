/*
 * Compose content lambda that renders AppUsageLimitSettingsKt.ConfigurationContent for the
 * captured configuration and builder, unless its flags let it skip.
 */
package app.usagelimit;

import io.discipline.app.data.model.AppUsageLimitConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import n0.a0_2$b;

public final class AppUsageLimitContent extends dh.r_2 implements Function2 {
    public final AppUsageLimitConfiguration configuration;
    public final AppUsageLimitConfigBuilder builder;

    public AppUsageLimitContent(AppUsageLimitConfiguration appUsageLimitConfiguration, AppUsageLimitConfigBuilder appUsageLimitConfigBuilder) {
        super(2);
        this.configuration = appUsageLimitConfiguration;
        this.builder = appUsageLimitConfigBuilder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        n0.i_2 composer = (n0.i_2) obj;
        // Flags masked with 0xb must equal 2 and composer.A() must be true for the skip path. For
        // example 6 & 0xb is 2 and qualifies, while 3 & 0xb is 3 and does not.
        if ((((Number) obj2).intValue() & 0xb) == 2 && composer.A()) {
            composer.f();
        } else {
            a0_2$b trace = n0.a0_2.a_5;
            // The fixed value 72 is passed as the flags argument.
            AppUsageLimitSettingsKt.ConfigurationContent(this.configuration, this.builder, composer, 72);
        }
        return Unit.a;
    }
}

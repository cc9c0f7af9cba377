package app.usagelimit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Calls setSelectingApps(true). The dismiss actions are the ones that pass false.
 */
public final class EnableAction extends dh.r_2 implements Function0 {
    public final AppUsageLimitConfigBuilder builder;

    public EnableAction(AppUsageLimitConfigBuilder appUsageLimitConfigBuilder) {
        super(0);
        this.builder = appUsageLimitConfigBuilder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.builder.setSelectingApps(true);
        return Unit.a;
    }
}

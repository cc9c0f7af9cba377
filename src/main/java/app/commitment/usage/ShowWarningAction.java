/*
 * Callback that sets the builder's duplicating-existing-commit flag to true, the opposite of what
 * CommitmentCheckAction and OverlapCheckAction do when apps are selected.
 */
package app.commitment.usage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import dh.r_2;

public final class ShowWarningAction extends r_2 implements Function0 {
    public final AppUsageIncreaseConfigBuilder builder;

    public ShowWarningAction(AppUsageIncreaseConfigBuilder appUsageIncreaseConfigBuilder) {
        super(0);
        this.builder = appUsageIncreaseConfigBuilder;
    }

    @Override
    public final Object invoke() {
        this.builder.setDuplicatingExistingCommit(true);
        return Unit.INSTANCE;
    }
}

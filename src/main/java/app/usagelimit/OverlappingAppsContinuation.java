/*
 * Continuation object for the suspending AppUsageLimitConfigBuilder.getOverlappingCommitmentApps.
 * When resumed, invokeSuspend stores the incoming result and calls that static method again with
 * this object, passing null for the other argument.
 */
package app.usagelimit;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@wg.e_2(c = "io.discipline.app.ui.screens.add_commitment.app_usage_limit.AppUsageLimitConfigBuilder", f = "AppUsageLimitConfigBuilder.kt", l = {166,
        168}, m = "getOverlappingCommitmentApps")
public final class OverlappingAppsContinuation extends wg.c_2 {
    public List apps;
    public int label;
    public final AppUsageLimitConfigBuilder builder;
    public Object result;

    public OverlappingAppsContinuation(AppUsageLimitConfigBuilder appUsageLimitConfigBuilder, ug.d_2<? super OverlappingAppsContinuation> continuation) {
        super((ug.d_2) continuation);
        this.builder = appUsageLimitConfigBuilder;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets the top bit of label and keeps the lower bits that
        // record the suspension point.
        this.label |= Integer.MIN_VALUE;
        return AppUsageLimitConfigBuilder.getOverlappingCommitmentApps(this.builder, null, this);
    }
}

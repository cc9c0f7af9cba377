/*
 * Per-call state for the suspending AppUsageIncreaseConfigBuilder.hasOverlappingActiveCommitment.
 * It keeps the builder, a commitment list carried across suspension points, the resume label and
 * the last result. On resume, invokeSuspend stores the result and calls the static function again
 * with this object, so it continues from the saved label instead of starting over.
 */
package app.commitment.usage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@wg.e_2(f = "AppUsageIncreaseConfigBuilder.kt", l = {146, 148}, m = "hasOverlappingActiveCommitment", c = "io.discipline.app.ui.screens.add_commitment.app_usage_increase.AppUsageIncreaseConfigBuilder")
public final class HasOverlappingActiveCommitmentContinuation extends wg.c_2 {
    public final AppUsageIncreaseConfigBuilder builder;
    public List commitments;
    public int label;
    public Object result;

    public HasOverlappingActiveCommitmentContinuation(AppUsageIncreaseConfigBuilder appUsageIncreaseConfigBuilder, ug.d_2<? super HasOverlappingActiveCommitmentContinuation> continuation) {
        super((ug.d_2) continuation);
        this.builder = appUsageIncreaseConfigBuilder;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return AppUsageIncreaseConfigBuilder.hasOverlappingActiveCommitment(this.builder, null, this);
    }
}

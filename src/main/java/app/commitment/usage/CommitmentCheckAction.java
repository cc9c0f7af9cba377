/*
 * Click action that reads the current AppUsageIncreaseUiState each time it runs. If at least one
 * app is selected, it clears the builder's duplicating-existing-commit flag; otherwise it calls
 * onConfirm.
 */
package app.commitment.usage;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import dh.r_2;

import n0.x2_2;

public final class CommitmentCheckAction extends r_2 implements Function0 {
    public final AppUsageIncreaseConfigBuilder $builder;
    public final Function0<Unit> $onConfirm;
    public final x2_2<AppUsageIncreaseUiState> $state;

    public CommitmentCheckAction(AppUsageIncreaseConfigBuilder appUsageIncreaseConfigBuilder, Function0<Unit> function0, x2_2<AppUsageIncreaseUiState> uiState) {
        super(0);
        this.$builder = appUsageIncreaseConfigBuilder;
        this.$onConfirm = function0;
        this.$state = uiState;
    }

    @Override
    public final Object invoke() {
        // The state is read at call time rather than at construction, so the result follows the
        // latest selection. An empty selectedApps collection skips the builder and confirms
        // directly.
        if (!((Collection) this.$state.getValue().selectedApps).isEmpty()) {
            this.$builder.setDuplicatingExistingCommit(false);
        } else {
            this.$onConfirm.invoke();
        }
        return Unit.INSTANCE;
    }
}

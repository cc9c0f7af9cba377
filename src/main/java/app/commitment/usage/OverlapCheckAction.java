/*
 * Confirm action that clears the builder's duplicating-existing-commit flag only when apps are
 * being selected and at least one is chosen. In every other case it calls onSuccess.
 */
package app.commitment.usage;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import dh.r_2;

import n0.h1_2;
import n0.x2_2;

public final class OverlapCheckAction extends r_2 implements Function0 {
    public final AppUsageIncreaseConfigBuilder builder;
    public final Function0<Unit> onSuccess;
    public final x2_2<AppUsageIncreaseUiState> state;

    public OverlapCheckAction(AppUsageIncreaseConfigBuilder appUsageIncreaseConfigBuilder, Function0 function0, h1_2 mutableState) {
        super(0);
        this.builder = appUsageIncreaseConfigBuilder;
        this.onSuccess = function0;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        x2_2<AppUsageIncreaseUiState> uiState = this.state;
        // Both conditions must hold. With isSelectingApps false, onSuccess runs even if
        // selectedApps is non-empty, unlike CommitmentCheckAction, which checks only the
        // selection.
        if (AppUsageScreenKt.readConfig(uiState).isSelectingApps && !((Collection) AppUsageScreenKt.readConfig(uiState).selectedApps).isEmpty()) {
            this.builder.setDuplicatingExistingCommit(false);
        } else {
            this.onSuccess.invoke();
        }
        return Unit.INSTANCE;
    }
}

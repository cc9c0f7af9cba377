/*
 * No-argument callback that calls onDismiss when no apps are selected. Otherwise it calls
 * setSelectingApps(false) on the builder.
 */
package app.usagelimit;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import n0.x2_2;

public final class DismissAction extends dh.r_2 implements Function0 {
    public final AppUsageLimitConfigBuilder builder;
    public final Function0<Unit> onDismiss;
    public final x2_2<AppUsageLimitUiState> state;

    public DismissAction(AppUsageLimitConfigBuilder appUsageLimitConfigBuilder, Function0<Unit> function0, x2_2<AppUsageLimitUiState> state) {
        super(0);
        this.builder = appUsageLimitConfigBuilder;
        this.onDismiss = function0;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Unlike ConfirmDismissAction, this ignores isSelectingApps, so any non-empty selection
        // keeps the screen open.
        if (((Collection) AppUsageLimitScreenKt.readState(this.state).selectedApps).isEmpty()) {
            this.onDismiss.invoke();
        } else {
            this.builder.setSelectingApps(false);
        }
        return Unit.a;
    }
}

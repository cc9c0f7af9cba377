/*
 * No-argument callback for leaving the app-selection step. It reads the UI state through
 * AppUsageLimitScreenKt.readState and either calls onDismiss or tells the builder to stop
 * selecting apps.
 */
package app.usagelimit;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import n0.h1_2;
import n0.x2_2;

public final class ConfirmDismissAction extends dh.r_2 implements Function0 {
    public final AppUsageLimitConfigBuilder builder;
    public final Function0<Unit> onDismiss;
    public final x2_2<AppUsageLimitUiState> state;

    public ConfirmDismissAction(AppUsageLimitConfigBuilder appUsageLimitConfigBuilder, Function0 function0, h1_2 mutableState) {
        super(0);
        this.builder = appUsageLimitConfigBuilder;
        this.onDismiss = function0;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        x2_2<AppUsageLimitUiState> state = this.state;
        // Closes when apps are not being selected or none are chosen. Otherwise it keeps the
        // screen open and calls setSelectingApps(false).
        if (!AppUsageLimitScreenKt.readState(state).isSelectingApps || ((Collection) AppUsageLimitScreenKt.readState(state).selectedApps).isEmpty()) {
            // Because || short-circuits, selectedApps is read only when isSelectingApps is true.
            this.onDismiss.invoke();
        } else {
            this.builder.setSelectingApps(false);
        }
        return Unit.a;
    }
}

package app.usagelimit

import androidx.compose.ui.platform.p2
import g0.k0_2
import io.discipline.app.R
import io.discipline.app.data.model.AppUsageLimitConfiguration
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import mh.f0_2
import n0.h1_2
import n0.x2_2
import app.ui.commitment2.AddCommitmentLayout
import app.ui.commitment2.CommitmentInfoItem
import appselect.AppSelectionSheet

/**
 * Holds everything both animated states need, so one instance serves the app picker and the limit
 * form without rebuilding inputs.
 */
class AppUsageConfigAnimatedContent(
    val onDismiss: () -> Unit,
    val sheetState: k0_2,
    val viewModel: AddCommitmentViewModel,
    val stateFlags: Int,
    val uiState: x2_2<AppUsageLimitCommitmentUiState>,
    val actions: AppUsageConfigActions,
    val permissionLauncher: p2,
    val onOpenSettings: () -> Unit,
    val sheetVisible: h1_2<ScreenTarget?>,
    val configuration: AppUsageLimitConfiguration,
    val onCommit: () -> Unit,
    val scope: f0_2
) : dh.r_2(4), ch.o_2<s.f0_2, Boolean, n0.i_2, Int, Unit> {

    // Shows the app picker while apps are being selected, otherwise the limit configuration.
    override fun I0(animatedContentScope: s.f0_2, selectingApps: Boolean, composer: n0.i_2, changed: Int) {
        val marker = n0.a0_2.a_5

        // Each branch passes its own key to composer.g and closes with composer.E before leaving,
        // so the calls stay paired within whichever branch runs.
        if (selectingApps) {
            composer.g(1480299887)

            val appList = currentUiState(uiState).appList
            val selectedApps = uiState.value.selectedApps

            AppSelectionSheet(
                DismissAction(actions, onDismiss, uiState),
                false,
                ApplySelectedAppsLambda(actions),
                appList,
                selectedApps,
                "Select Apps",
                composer,
                233472,
                2
            )

            composer.E()
        } else {

            composer.g(1480300509)

            // Only the middle item uses hard-coded text and carries extra content, the battery
            // optimization help. The other two items come from string resources and pass null
            // there.
            val dialogItemList = rg.t_2.f(
                *arrayOf(
                    CommitmentInfoItem(
                        v1.c_2.b(R.string.usage_monitoring_title, composer),
                        v1.c_2.b(R.string.usage_monitoring_content, composer),
                        null
                    ),
                    CommitmentInfoItem(
                        "Are app launches blocked?",
                        "Steadfast blocks app launches, by showing an overlay which prevents the app from being used. This feature can be disabled in the advanced options. \n\nCertain device manufacturers kill apps that are running in the background, to save power. If this happens, app launches will not be blocked, even though app usage is still being monitored.\n\nThis can be fixed by disabling battery optimization for this app.",
                        u0.b_2.b(composer, 1554675366, BatteryOptimizationHelpContent(permissionLauncher))
                    ),
                    CommitmentInfoItem(
                        v1.c_2.b(R.string.usage_tolerance_title, composer),
                        v1.c_2.b(R.string.usage_tolerance_content, composer),
                        null
                    ),
                )
            )
            // The packed flag argument keeps bits 1-3 of (stateFlags shr 3) and ORs in 0xe06000.
            // For example, stateFlags = 0x50 gives 0xA, so 0xe0600A is passed.
            AddCommitmentLayout(
                onDismiss,
                sheetState,
                null,
                null,
                u0.b_2.b(
                    composer,
                    -1726899742,
                    AdvancedOptionsLambda(onOpenSettings, sheetVisible, configuration, actions)
                ),
                dialogItemList,
                viewModel,
                u0.b_2.b(
                    composer,
                    1700143013,
                    AppUsageConfigContentLambda(
                        onCommit,
                        stateFlags,
                        actions,
                        uiState,
                        scope,
                        sheetVisible,
                        sheetState
                    )
                ),
                composer,
                ((stateFlags shr 3) and 0xe) or 0xe06000,
                12
            )
            composer.E()


        }

    }

}

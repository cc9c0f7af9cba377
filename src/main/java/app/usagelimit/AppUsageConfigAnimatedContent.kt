/*
 * Chooses what the app-usage-limit flow shows for a Boolean target state, as content for an
 * animated switch: the app picker while apps are being chosen, otherwise the configuration form
 * inside AddCommitmentLayout. Both branches write through the shared builder. The picker applies
 * selections with ApplySelectedAppsLambda and leaves picking with setSelectingApps(false). The
 * form, the advanced-options sheet and this class share sheetState and screenTarget, so the form
 * can point the sheet at a target before showing it.
 */
package app.usagelimit

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.discipline.app.R
import io.discipline.app.data.model.AppUsageLimitConfiguration
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import kotlinx.coroutines.CoroutineScope
import app.ui.commitment2.AddCommitmentLayout
import app.ui.commitment2.CommitmentInfoItem
import appselect.AppSelectionSheet

/**
 * Opt-in is needed because ModalBottomSheetState comes from the experimental Material API. Each
 * constructor value is only passed on, to the picker, the layout, the form or the link button.
 */
@OptIn(ExperimentalMaterialApi::class)
class AppUsageConfigAnimatedContent(
    val onDismiss: () -> Unit,
    val sheetState: ModalBottomSheetState,
    val viewModel: AddCommitmentViewModel,
    val stateFlags: Int,
    val uiState: State<AppUsageLimitCommitmentUiState>,
    val builder: AppUsageLimitConfigBuilder,
    val uriHandler: UriHandler,
    val onCloseSettings: () -> Unit,
    val screenTarget: MutableState<ScreenTarget?>,
    val configuration: AppUsageLimitConfiguration,
    val onCommit: () -> Unit,
    val scope: CoroutineScope
) : @Composable (AnimatedContentScope, Boolean) -> Unit {

    // Shows the app picker while apps are being selected, otherwise the limit configuration.
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, selectingApps: Boolean) {
        if (selectingApps) {
            val appList = uiState.value.appList
            // These two reads happen once per composition. The dismiss lambda below reads
            // selectedApps again at tap time, so it sees the selection as it stands when the sheet
            // closes rather than this snapshot.
            val selectedApps = uiState.value.selectedApps

            // Closing with nothing selected leaves the flow; otherwise it returns to the form.
            AppSelectionSheet(
                { if (uiState.value.selectedApps.isEmpty()) onDismiss() else builder.setSelectingApps(false) },
                onSelect = ApplySelectedAppsLambda(builder),
                apps = appList,
                selectedApps = selectedApps,
                title = "Select Apps",
            )
        } else {

            // Built inside invoke because stringResource needs a composable context. A null third
            // argument means the item has no extra content below its text.
            val dialogItemList = listOf(
                    CommitmentInfoItem(
                        stringResource(R.string.usage_monitoring_title),
                        stringResource(R.string.usage_monitoring_content),
                        null
                    ),
                    CommitmentInfoItem(
                        "Are app launches blocked?",
                        "Steadfast blocks app launches, by showing an overlay which prevents the app from being used. This feature can be disabled in the advanced options. \n\nCertain device manufacturers kill apps that are running in the background, to save power. If this happens, app launches will not be blocked, even though app usage is still being monitored.\n\nThis can be fixed by disabling battery optimization for this app.",
                        {
                            // A link to help on battery optimization.
                            Spacer(Modifier.height(10.dp))
                            OutlinedButton(
                                onClick = { uriHandler.openUri("https://dontkillmyapp.com/") },
                                content = AppUsageLimitComposables.outlinedLearnMoreButtonContent
                            )
                        }
                    ),
                    CommitmentInfoItem(
                        stringResource(R.string.usage_tolerance_title),
                        stringResource(R.string.usage_tolerance_content),
                        null
                    ),
            )
            // The bottom sheet holds the advanced options, while the trailing lambda is the main
            // form. Both receive the same screenTarget.
            AddCommitmentLayout(
                onDismiss,
                sheetState,
                sheetContent = { AdvancedOptionsLambda(onCloseSettings, screenTarget, configuration, builder) },
                infoItems = dialogItemList,
                viewModel = viewModel,
            ) {
                // A fresh form object is built on each recomposition and called straight away with
                // the trailing ().
                AppUsageConfigContentLambda(
                    onCommit,
                    stateFlags,
                    builder,
                    uiState,
                    scope,
                    screenTarget,
                    sheetState
                )()
            }
        }

    }

}

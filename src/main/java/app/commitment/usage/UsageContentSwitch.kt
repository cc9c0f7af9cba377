/*
 * Chooses between a single-app selection sheet and the commitment layout that holds the
 * configuration form, depending on showSelector. The selector reads the app list and current
 * selection from uiState and sends picks to AppSelectionHandler. The form side passes the builder,
 * dialog flag, selected app and configuration through to IncreaseConfigContent. It also gives the
 * layout two fixed help entries.
 */
package app.commitment.usage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import appselect.AppInfo
import appselect.AppSelectionSheet as AppSelectionContent
import app.ui.commitment2.CommitmentInfoItem
import app.ui.commitment2.AddCommitmentLayout
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import io.discipline.app.data.model.AppUsageIncreaseConfiguration
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel

/**
 * Switches between the app selector and the configuration form.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UsageContentSwitch(
    showSelector: Boolean,
    onBack: () -> Unit,
    sheetState: ModalBottomSheetState,
    viewModel: AddCommitmentViewModel,
    uiState: State<AppUsageIncreaseUiState>,
    builder: AppUsageIncreaseConfigBuilder,
    dialogVisible: MutableState<Boolean>,
    selectedApp: AppInfo?,
    configuration: AppUsageIncreaseConfiguration,
    onContinue: () -> Unit
) {
    if (showSelector) {
        // Dismissing with nothing selected leaves the flow through onBack; with a selection, it
        // only clears the builder's selecting flag, which returns to the form.
        AppSelectionContent(
            onDismiss = {
                if (uiState.value.selectedApps.isEmpty()) onBack() else builder.setSelectingApps(false)
            },
            multiSelect = false,
            onSelect = AppSelectionHandler(viewModel = builder),
            apps = uiState.value.appList,
            selectedApps = uiState.value.selectedApps,
            title = "Select an app"
        )
    } else {
        // These are the help entries AddCommitmentLayout shows. The list is rebuilt each time this
        // branch recomposes.
        val items = listOf(
            CommitmentInfoItem(
                title = "How is app usage calculated?",
                content = "App usage is measured when the app is actively open and not running in the background. If the screen is turned off, or the app is operating solely in the background without its screen displayed, such instances will not be regarded as app usage.",
                button = null
            ),
            CommitmentInfoItem(
                title = "Do usage minutes accumulate?",
                content = "Yes, usage minutes are cumulative across multiple sessions. For example, two separate sessions of 2.5 minutes each would be regarded as a total of 5 minutes in app usage.",
                button = null
            )
        )
        // Exiting the layout also calls onBack; the title is empty because IncreaseConfigContent
        // draws its own heading.
        AddCommitmentLayout(
            onExit = onBack,
            sheetState = sheetState,
            title = "",
            infoItems = items,
            viewModel = viewModel
        ) {
            // The builder, not the screen's AddCommitmentViewModel, drives this form's state.
            IncreaseConfigContent(
                onContinue = onContinue,
                dialogVisible = dialogVisible,
                viewModel = builder,
                selectedApp = selectedApp,
                uiState = uiState,
                configuration = configuration
            )
        }
    }
}

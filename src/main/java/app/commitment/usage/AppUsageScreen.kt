/*
 * Builds the screen for an app-usage-increase commitment and a dialog for choosing its minimum
 * usage time. The screen reads its configuration from the view model's type handler as a state
 * flow, so each new builder state recomposes it. The dialog opens from a shared flag, and its
 * picked duration goes back through a change handler. Which body is shown depends on whether apps
 * are being selected.
 */
package app.commitment.usage

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.window.Dialog
import io.discipline.app.data.model.AppUsageIncreaseConfiguration
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import java.time.Duration
import kotlin.ranges.IntRange
import app.dialog.ContentDialog
import app.dialog.rememberPickerState

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AddAppUsageScreen(
    onBack: () -> Unit,
    onExit: () -> Unit,
    viewModel: AddCommitmentViewModel,
    onContinue: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // The cast throws if the view model holds another kind of handler, so this screen must only be
    // reached for app-usage commitments.
    val appUsageBuilder = viewModel.typeHandler as AppUsageIncreaseConfigBuilder
    // The State object itself is passed on to the content switch, while the delegated value below
    // is used for reads here. Both track the builder's latest state.
    val configStateState = appUsageBuilder.state.collectAsState()
    val configState by configStateState
    val context = LocalContext.current
    val config: AppUsageIncreaseConfiguration = configState.config
    // Only the first selected app counts; with none selected this is null.
    val app = configState.selectedApps.firstOrNull()
    // Starts hidden and, with half expansion skipped, moves only between hidden and fully
    // expanded.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // This flag is handed to the content so it can open the dialog; dismiss and confirm both
    // reset it.
    val showDialog = remember { mutableStateOf(false) }

    // Keyed on Unit, so the installed apps are loaded once when the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        prefetchAfterDelay(appUsageBuilder, context)
    }

    // Routes system back to onBack instead of the default back dispatch.
    BackHandler {
        onBack()
    }

    if (showDialog.value) {
        // The stored minutes become a Duration so the dialog can split them, e.g. 90 minutes shows
        // as 1 hour and 30 minutes.
        val duration = Duration.ofMinutes(config.minAppUsageMinutes.toLong())

        DurationDialog(
            duration = duration,
            title = "Minimum app usage",
            onDismiss = { showDialog.value = false },
            onConfirm = DurationChangeHandler(appUsageBuilder, showDialog)
        )
    }

    // Fades between the two bodies when isSelectingApps flips. The lambda parameter is that flag,
    // not the outer state.
    Crossfade(targetState = configState.isSelectingApps) {
        UsageContentSwitch(it, onExit, sheetState, viewModel, configStateState, appUsageBuilder, showDialog, app, config, onContinue)
    }
}

@SuppressLint("NewApi")
@Composable
fun DurationDialog(
    duration: Duration = Duration.ZERO,
    title: String,
    onDismiss: () -> Unit,
    onConfirm: (Duration) -> Unit,
) {
    // Dividers use the current content color, slightly stronger in dark theme (30% versus 20%
    // opacity).
    val dividerColor = LocalContentColor.current.copy(alpha = if (isSystemInDarkTheme()) 0.3f else 0.2f)
    // Room for seven lines of text
    val pickerHeight = with(LocalDensity.current) { MaterialTheme.typography.subtitle2.fontSize.toDp() } * 7
    // Hours run 0 to 24 and minutes 0 to 59. remember keeps the same range objects across
    // recompositions.
    val hoursRange = remember { IntRange(0, 24) }
    val hoursState = rememberPickerState(
        duration.toHours().toInt(), 0
    )
    val minutesRange = remember { IntRange(0, 59) }
    val minutesState = rememberPickerState(
        duration.toMinutesPart(), 0
    )

    Dialog(onDismissRequest = onDismiss) {
        // On confirm the two picker values are joined into one Duration in minutes, e.g. 2 hours
        // and 15 minutes gives 2 * 60 + 15 = 135. The Long literal keeps the sum in Long
        // arithmetic.
        ContentDialog(
            onDismiss = onDismiss,
            onConfirm = { onConfirm(Duration.ofMinutes(hoursState.value * 60L + minutesState.value)) },
            title = { Text(text = title) },
            content = {
                DurationPickerContent(
                    pickerHeight = pickerHeight,
                    hoursRange = hoursRange,
                    duration = duration,
                    hoursState = hoursState,
                    visibleItemsCount = 5,
                    dividerColor = dividerColor,
                    minutesRange = minutesRange,
                    minutesState = minutesState
                )
            }
        )
    }
}

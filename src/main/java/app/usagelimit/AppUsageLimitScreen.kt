package app.usagelimit

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import io.discipline.app.data.model.AppUsageLimitConfiguration
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class, ExperimentalAnimationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ShowScreen(
    viewModel: AddCommitmentViewModel,
    onBack: () -> Unit,
    onExit: () -> Unit,
    onContinue: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // The cast throws if the view model holds any other type handler, so this screen must only be
    // shown for app usage limit commitments.
    val typeHandler = viewModel.typeHandler as AppUsageLimitConfigBuilder

    val uiState by typeHandler.uiState.collectAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current

    val config: AppUsageLimitConfiguration = uiState.config

    // Keyed on Unit, so installed apps load once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { typeHandler.loadInstalledApps(context) }

    val screenTarget = remember { mutableStateOf(ScreenTarget.NONE) }
    // The sheet is either fully expanded or hidden, never left half-open.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // hide() suspends until the sheet animation ends, so it has to run in a coroutine scope.
    val hideSheet: () -> Unit = { scope.launch { sheetState.hide() } }

    BackHandler { typeHandler.navigateBack(uiState, onBack) }

    AnimatedContent(targetState = uiState.step) { step ->
        AppUsageConfigAnimatedContent(
            step,
            viewModel,
            typeHandler,
            uiState,
            config,
            sheetState,
            scope,
            keyboardController,
            hideSheet,
            screenTarget,
            onExit,
            onContinue
        )
    }

}

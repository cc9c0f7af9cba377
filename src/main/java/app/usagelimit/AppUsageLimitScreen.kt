/*
 * Hosts the app usage limit setup screen, animating between an app picker and the configuration
 * form according to the builder's isSelectingApps flag. The builder comes from the view model's
 * typeHandler, and its collected state drives both the back handler and the animated content.
 * Installed apps load once on entry, and the bottom sheet, its hide action and a remembered screen
 * target are created here and passed to the content with the navigation callbacks.
 */
package app.usagelimit

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.ui.platform.LocalUriHandler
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

@OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ShowScreen(
    viewModel: AddCommitmentViewModel,
    onBack: () -> Unit,
    onExit: () -> Unit,
    onContinue: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // The cast throws if typeHandler is any other type, so this screen works only with a view
    // model holding an AppUsageLimitConfigBuilder.
    val typeHandler = viewModel.typeHandler as AppUsageLimitConfigBuilder

    // The State object is kept alongside the delegated value because the animated content receives
    // the State and reads the current value itself.
    val uiStateState = typeHandler.uiState.collectAsState()
    val uiState by uiStateState
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current

    val config: AppUsageLimitConfiguration = uiState.config

    // Keyed on Unit, so installed apps load once when the screen enters composition, not on every
    // recomposition. The loader puts them into the builder's state, off the main thread.
    LaunchedEffect(Unit) { AppUsageConfigScreenLambda(typeHandler, context)(this) }

    // Remembered so the target survives recompositions; it starts at NONE.
    val screenTarget = remember { mutableStateOf<ScreenTarget?>(ScreenTarget.NONE) }
    // With skipHalfExpanded, the sheet moves only between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // hide() suspends while it animates, so it is launched in the composition's scope.
    val hideSheet: () -> Unit = { scope.launch { sheetState.hide() } }

    // On the form, or in the picker with nothing selected, back leaves; in the picker with a
    // selection it returns to the form.
    BackHandler {
        if (!uiState.isSelectingApps || uiState.selectedApps.isEmpty()) onBack() else typeHandler.setSelectingApps(false)
    }

    // Toggling isSelectingApps animates between the two layouts; it is the target flag handed to
    // the content.
    AnimatedContent(targetState = uiState.isSelectingApps) {
        AppUsageConfigAnimatedContent(
            onExit,
            sheetState,
            viewModel,
            0,
            uiStateState,
            typeHandler,
            LocalUriHandler.current,
            hideSheet,
            screenTarget,
            config,
            onContinue,
            scope
        )(this, it)
    }

}

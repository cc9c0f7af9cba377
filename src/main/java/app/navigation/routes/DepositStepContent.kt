package app.navigation.routes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.di.hiltViewModel
import app.ui.commitment2.DepositScreen
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel

/**
 * The deposit step: DepositScreen with the view model of the configure entry below it, so the
 * type's configuration and the deposit are one commitment. Saving returns home with it selected.
 */
class DepositStepContent(
    private val navigator: NavController
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope, backStackEntry: NavBackStackEntry) {
        val configureEntry = remember(backStackEntry) {
            navigator.getBackStackEntry("configure-commitment/{type}?duplicateId={duplicateId}")
        }
        DepositScreen(
            onBack = AddCommitmentDismiss(navigator),
            onExit = NavigateHomeAction(navigator),
            viewModel = hiltViewModel<AddCommitmentViewModel>(configureEntry),
            onSave = { id -> navigator.navigate("home?selectedId=$id", NavigateToRootPopUp) },
        )
    }
}

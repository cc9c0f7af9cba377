/*
 * Route content for adding a commitment: an AddCommitmentViewModel tied to the current back stack
 * entry picks one of five editor screens through commitmentType. Each screen gets the same three
 * callbacks over one controller: dismiss, go home and saved. The go-home callback pops back to the
 * home route, and the other two are passed through unchanged.
 */
package app.navigation.routes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.di.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.commitment.usage.AddAppUsageScreen
import app.notinstall.AppSelectionScreen
import app.phonecall.PhoneCallScreen
import app.usagelimit.ShowScreen
import app.ui.visitlocation.AddVisitLocationScreen
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel

class AddCommitmentScreenContent(
    private val navigator: NavController
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Scoped to this back stack entry
        val viewModel: AddCommitmentViewModel = hiltViewModel(backStackEntry)
        // All three callbacks are rebuilt on each recomposition and share the controller given to
        // this route.
        val onSaved = AddCommitmentSaved(navigator)
        val navigateHome = NavigateHomeAction(navigator)
        val onDismiss = AddCommitmentDismiss(navigator)

        // commitmentType is read during composition; any value other than the five listed reaches
        // the else branch, and the route draws nothing.
        when (viewModel.commitmentType) {
            CommitmentType.AppUsageLimit -> ShowScreen(
                viewModel = viewModel,
                onBack = onDismiss,
                onExit = navigateHome,
                onContinue = onSaved
            )

            CommitmentType.AppUsageIncrease -> AddAppUsageScreen(
                viewModel = viewModel,
                onBack = onDismiss,
                onExit = navigateHome,
                onContinue = onSaved
            )

            CommitmentType.AppNotInstall -> AppSelectionScreen(
                viewModel = viewModel,
                onBack = onDismiss,
                onExit = navigateHome,
                onContinue = onSaved
            )

            CommitmentType.PhoneCall -> PhoneCallScreen(
                viewModel = viewModel,
                onBack = onDismiss,
                onExit = navigateHome,
                onContinue = onSaved
            )

            // This screen takes the same callbacks under other parameter names: onDismiss as
            // navigateBack, navigateHome as navigateHome and onSaved as onSaved.
            CommitmentType.VisitLocation -> AddVisitLocationScreen(
                viewModel = viewModel,
                navigateBack = onDismiss,
                navigateHome = navigateHome,
                onSaved = onSaved
            )

            else -> Unit
        }
    }
}

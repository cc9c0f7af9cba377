/*
 * Route content for viewing one commitment: it reads the "id" argument from the back stack entry,
 * gets a CommitmentViewModel and passes back, edit, resolve and duplicate callbacks on the host
 * controller to ViewCommitmentDetailsLayout.
 */
package app.navigation.routes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.di.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.commitment.ViewCommitmentDetailsLayout
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel

class CommitmentScreenContent(
    private val navigator: NavHostController
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The !! throws NullPointerException when the entry has no arguments bundle; a missing id
        // yields "", which goes into both the edit and duplicate routes. With id "abc", the edit
        // route is "edit-commitment/abc".
        val commitId =
            backStackEntry.arguments!!.getString("id", "")
        val commitmentViewModel: CommitmentViewModel = hiltViewModel()
        ViewCommitmentDetailsLayout(
            viewModel = commitmentViewModel,
            onBack = CommitmentNavigateUp(navigator),
            onEdit = EditCommitmentClick(navigator, commitId),
            onResolve = CommitmentNavigateBack(navigator),
            onDuplicate = ConfigureCommitmentClick(navigator, commitId)
        )
    }
}

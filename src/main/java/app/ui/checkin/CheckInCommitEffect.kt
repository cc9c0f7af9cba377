/*
 * Records one visit to a location commitment. It raises the visit count, stamps the visit time and
 * marks the commitment satisfied once the count reaches the required number. The updated copy then
 * goes to UpdateCommitmentAction on the view model's scope.
 */
package app.ui.checkin

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.data.model.VisitLocationConfiguration
import app.ui.commitment.UpdateCommitmentAction
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CheckInCommitEffect(
    configuration: VisitLocationConfiguration?,
    viewModel: CommitmentViewModel,
    commitment: Commitment,
    context: Context,
    checkInState: MutableState<CheckInState>
) {
    val visitCount = configuration!!.visitCount + 1
    // Example: visitCount 2 and numVisits 3 give 3 >= 3, so this visit completes the commitment;
    // the Satisfied status and ending time are set only in that case.
    val isSatisfied = visitCount >= configuration.numVisits
    val newConfig = configuration.copy(
        visitCount = visitCount,
        lastVisitAt = Instant.now().toEpochMilli()
    )
    val updatedCommitment = commitment.copy(
        status = if (isSatisfied) CommitmentStatus.Satisfied
            else commitment.status,
        configuration = newConfig,
        endedAt = if (isSatisfied) Instant.now() else commitment.endedAt
    )
    val onCheckIn = {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            UpdateCommitmentAction(viewModel, updatedCommitment)()
        }
    }
    // The write is launched on Dispatchers.IO and not joined, so the reset and toast below run
    // before the update finishes. When the commitment is satisfied, checkInState stays at
    // SUCCESS_CHECK_IN and no toast is shown.
    onCheckIn()
    if(!isSatisfied) {
        checkInState.value = CheckInState.DEFAULT
        Toast.makeText(context, "Checked in!", Toast.LENGTH_SHORT).show()
    }
}

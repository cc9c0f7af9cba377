/*
 * Drives a location check-in by acting on the current CheckInState: it asks for coarse and fine
 * location permission, starts the radius check, shows the waiting sheet or commits the visit.
 * RadiusCheckEffect moves the state to PENDING_EXPANDED_CHECK_IN or SUCCESS_CHECK_IN.
 * CheckInCommitEffect resets it to DEFAULT after a visit that does not finish the commitment.
 */
package app.ui.checkin

import android.Manifest
import android.content.Context
import androidx.compose.runtime.MutableState
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.VisitLocationConfiguration
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun LocationCheckInEffect(
    onPermissionRequest: (Array<String>) -> Unit,
    scope: CoroutineScope,
    checkInState: MutableState<CheckInState>,
    configuration: VisitLocationConfiguration?,
    context: Context,
    isExpanded: Boolean,
    pendingState: MutableState<Boolean>,
    sheetState: ModalBottomSheetState,
    viewModel: CommitmentViewModel,
    commitment: Commitment,
) {
    // The state is read once per call. Each branch except the permission request launches its work
    // in scope and returns without waiting, and any other state, such as DEFAULT, does nothing.
    when (checkInState.value) {
        CheckInState.PENDING_PERMISSION -> {
            onPermissionRequest(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        }
        CheckInState.PENDING_CHECK_IN -> {
            scope.launch {
                // When isExpanded is true, RadiusCheckEffect skips the distance test and always
                // chooses the expanded path.
                RadiusCheckEffect(
                    configuration = configuration,
                    context = context,
                    isExpanded = isExpanded,
                    checkInState = checkInState
                )
            }
        }
        CheckInState.PENDING_EXPANDED_CHECK_IN -> {
            // pendingState is set before the wait starts, so it is already true while the sheet is shown.
            pendingState.value = true
            scope.launch {
                CheckInWaitEffect(
                    sheetState = sheetState
                )
            }
        }
        CheckInState.SUCCESS_CHECK_IN -> {
            scope.launch {
                CheckInCommitEffect(
                    configuration = configuration,
                    viewModel = viewModel,
                    commitment = commitment,
                    context = context,
                    checkInState = checkInState
                )
            }
        }
        else -> {}
    }
}

/*
 * Runs a visit commitment's check-in as a small state machine over the CheckInState held in
 * checkInState. The footer button moves it to PENDING_CHECK_IN or PENDING_PERMISSION, and the
 * permission result goes through CheckInStatusMapper. Each change relaunches
 * LocationCheckInEffect, which also gets the sheet state and pendingState. The screen itself is
 * CommitmentDetailsWithSheet, filled with this file's sheet, footer and header lambdas. Reaching
 * SUCCESS_CHECK_IN plays the success animation and hides the button.
 */
package app.ui.checkin

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WhereToVote
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.dialog.SheetContainer
import app.ui.commitment.CommitmentAction
import app.ui.commitment.CommitmentCard
import app.ui.commitment.CommitmentDetailsWithSheet
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import io.discipline.app.R
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.VisitLocationConfiguration
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel
import kotlinx.coroutines.launch
import permission.PermissionChecker

/**
 * Reading value during composition subscribes the caller, so whatever calls this recomposes when
 * the check-in state changes.
 */
fun getStatus(state: MutableState<CheckInState>): CheckInState = state.value

/**
 * A visit commitment's screen: the details with the place's map on top and a "Check in" button.
 * Checking in takes one location fix: inside the radius the visit is recorded; outside, a sheet
 * follows the live location until it comes inside the radius.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CommitmentScreen(
    viewModel: CommitmentViewModel,
    onBack: () -> Unit,
    onResolve: () -> Unit,
    onEdit: () -> Unit,
    onDuplicate: (Commitment) -> Unit,
) {
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsState()
    val commitment = state.commitment
    val configuration = commitment?.configuration as? VisitLocationConfiguration
    // This single state is the key of the effect below, the animation's play switch, the button's
    // visibility and the sheet's enabled check, so one assignment updates all four.
    val checkInState = remember { mutableStateOf(CheckInState.DEFAULT) }
    // True once the live check-in sheet was asked for; the sheet follows the location only then.
    val pendingState = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // The launcher must be registered during composition; the effect only calls launch with the
    // permissions it wants.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        CheckInStatusMapper(checkInState)
    )
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.check_in_success))
    // The animation advances only while the state is SUCCESS_CHECK_IN and stops if the state moves
    // elsewhere.
    val animationState = animateLottieCompositionAsState(
        composition.value,
        isPlaying = getStatus(checkInState) == CheckInState.SUCCESS_CHECK_IN
    )

    // Keyed on the state's value, so each transition cancels the running effect and starts
    // LocationCheckInEffect afresh with the new state. isExpanded is read once at launch, not
    // tracked afterwards, and nothing runs while the commitment is still null.
    LaunchedEffect(checkInState.value) {
        if (commitment != null) {
            LocationCheckInEffect(
                onPermissionRequest = { permissionLauncher.launch(it) },
                scope = scope,
                checkInState = checkInState,
                configuration = configuration,
                context = context,
                isExpanded = sheetState.isVisible,
                pendingState = pendingState,
                sheetState = sheetState,
                viewModel = viewModel,
                commitment = commitment,
            )
        }
    }
    // A sheet swiped away while waiting ends the wait
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden && getStatus(checkInState) == CheckInState.PENDING_EXPANDED_CHECK_IN) {
            checkInState.value = CheckInState.DEFAULT
        }
    }

    CommitmentDetailsWithSheet(
        viewModel,
        {
            // A commitment whose configuration is not a VisitLocationConfiguration gets an empty
            // default sheet.
            if (configuration != null) {
                SheetContainer(
                    title = stringResource(R.string.location_check_in),
                    onRetry = {
                        scope.launch { HideSheetOnCloseEffect(sheetState) }
                        checkInState.value = CheckInState.DEFAULT
                    },
                ) {
                    // Check-in is possible only when both pendingState is true and the state is
                    // PENDING_EXPANDED_CHECK_IN. A successful check-in hides the sheet and sets
                    // SUCCESS_CHECK_IN, which starts the animation and removes the button.
                    LocationCheckIn(
                        onCheckIn = {
                            scope.launch { HideSheetOnCheckInEffect(sheetState) }
                            checkInState.value = CheckInState.SUCCESS_CHECK_IN
                        },
                        isEnabled = pendingState.value && getStatus(checkInState) == CheckInState.PENDING_EXPANDED_CHECK_IN,
                        isMocked = false,
                        config = configuration,
                    )
                }
            }
        },
        { isOwnDevice: Boolean, visit: Commitment ->
            val onClick = {
                // Only fine location counts; without it the permission step comes first.
                checkInState.value = if (PermissionChecker(context).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    CheckInState.PENDING_CHECK_IN
                } else {
                    CheckInState.PENDING_PERMISSION
                }
            }
            // The button shows only on the device that owns the commitment, and disappears after a
            // successful check-in.
            AnimatedVisibility(getStatus(checkInState) != CheckInState.SUCCESS_CHECK_IN && isOwnDevice) {
                CommitmentCard(CommitmentAction(stringResource(R.string.action_check_in), Icons.Filled.WhereToVote, onClick), visit)
            }
        },
        { visit: Commitment ->
            LocationCheckInContent(visit, configuration, checkInState, animationState, composition)(visit)
        },
        sheetState,
        onBack,
        onEdit,
        onDuplicate,
    )
}

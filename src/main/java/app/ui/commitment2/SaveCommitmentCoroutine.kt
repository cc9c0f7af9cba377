/*
 * Turns the current add-commitment form state into a Commitment and inserts it through the
 * repository with a ten-second timeout. On success it schedules the reminder and the status check
 * and records the new id in UI state. An exception thrown by the insert, including the timeout,
 * becomes a failed Result, and a failed or empty result ends as an error message in state.
 */
package app.ui.commitment2

import android.content.Context
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.service.CommitmentStatusCheckingService
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout

suspend fun saveCommitment(viewModel: AddCommitmentViewModel, context: Context) {
    val state = viewModel.state.value

    val depositPaymentPending = state.depositPaymentPending

    // One instant is shared by the configuration and the commitment, so both carry the same
    // creation time.
    val createdAt = Instant.now()

    val configuration = viewModel.typeHandler.buildConfiguration(context, createdAt)
    val deviceUuid = viewModel.deviceUtils.getAndroidId()

    // Status is Inactive while the deposit payment is pending and Active otherwise. The amount is
    // truncated to whole units, so 42.7f becomes 42.0. endDate must be set, or the !! throws
    // before anything is saved.
    val commitment = Commitment(
        notes = state.notes,
        orderId = state.orderId,
        type = viewModel.typeHandler.getType(),
        status = if (depositPaymentPending) CommitmentStatus.Inactive else CommitmentStatus.Active,
        depositAmount = state.depositAmount.toInt().toDouble(),
        depositRecipient = state.depositRecipient,
        title = state.title,
        configuration = configuration,
        deviceId = deviceUuid,
        endsAt = state.endDate!!.atZone(ZoneId.systemDefault()).toInstant(),
        createdAt = createdAt,
        reminder = state.reminder,
    )

    val result = try {
        // The limit is 10 000 ms. On expiry withTimeout throws TimeoutCancellationException, an
        // Exception, so the catch below turns it into a failure.
        withTimeout(10_000) {
            viewModel.commitmentRepository.add(commitment)
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    // The id is set on the commitment before the reminder is scheduled. A success with a null id
    // also takes the error branch, and it gets the generic message because there is no exception.
    result.getOrNull()?.let { insertedId ->
        commitment.id = insertedId

        if (commitment.reminder != null) {
            viewModel.notificationHelper.scheduleReminder(
                commitment.reminder.toInstant(commitment.endsAt!!).toEpochMilli(),
                commitment
            )
        }

        // savedCommitmentId is set only after the insert returned an id.
        viewModel.mutableState.update { oldState: AddCommitmentUiState ->
            oldState.copy(savedCommitmentId = insertedId)
        }
        CommitmentStatusCheckingService.scheduleStatusCheck(
            context,
            commitment.endsAt!!,
            insertedId
        )
    } ?: viewModel.mutableState.update { oldState: AddCommitmentUiState ->
        oldState.copy(
            error = if (result.isSuccess) "Failed saving commitment." else result.exceptionOrNull()?.message ?: "Failed saving commitment.",
        )
    }
}

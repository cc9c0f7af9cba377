/*
 * Holds the detail-screen state for one commitment, whose id is read from the saved state handle.
 * The init block observes that commitment in the repository and copies each distinct emission into
 * mutableState, marking it loaded; uiState exposes the same flow read-only. setReminder takes the
 * current commitment from that state, saves a copy with the new reminder through the repository,
 * and then either cancels the pending alarm or schedules a new one through notificationHelper.
 */
package io.discipline.app.ui.screens.view_commitment

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.NotificationHelper
import helper.ReviewHelper
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.data.model.Reminder
import io.discipline.app.service.ReminderNotificationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import permission.PermissionChecker
import app.repository.CommitmentRepository
import app.ui.commitment.CommitmentDetailsUiState
import app.ui.commitment.ForfeitCommitmentAction

class CommitmentViewModel(
    savedStateHandle: SavedStateHandle,
    private val notificationHelper: NotificationHelper,
    val commitmentRepository: CommitmentRepository,
    permissionChecker: PermissionChecker,
) : ViewModel() {

    /**
     * The "id" argument must be present; if the key is missing, construction throws.
     */
    private val commitmentId: String = savedStateHandle["id"]!!

    /**
     * Starts unloaded with no commitment; the collector in init fills in both fields.
     */
    internal val mutableState = MutableStateFlow(
        CommitmentDetailsUiState(
            isLoaded = false,
            commitment = null,
            id = commitmentId,
        ),
    )

    val uiState = mutableState.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.Default) {
            // distinctUntilChanged drops emissions equal to the previous one, so unchanged
            // repository data does not cause a state update.
            commitmentRepository.observeById(commitmentId)
                .distinctUntilChanged()
                .collect { commitment ->
                    mutableState.update { state ->
                        state.copy(
                            isLoaded = true,
                            commitment = commitment
                        )
                    }
                }
        }
    }

    /**
     * Counts only Satisfied commitments, taking the size of the full list the repository returns.
     */
    suspend fun getTotalCompletedCommitments(): Int {
        val statuses = listOf(CommitmentStatus.Satisfied)
        return commitmentRepository.getByStatuses(statuses).size
    }

    /** Forfeits the commitment: Canceled, ended now. */
    suspend fun cancelCommitment() = ForfeitCommitmentAction(this)()

    /**
     * A new ReviewHelper is built on the given activity for each call, and the Result from
     * requestReview(false) is returned unchanged.
     */
    suspend fun requestUserReview(activity: Activity): Result<Boolean> {
        val reviewHelper = ReviewHelper(activity)
        return reviewHelper.requestReview(false)
    }

    fun setReminder(reminder: Reminder?) {
        // The commitment is read before the coroutine launches, so the update uses the state at
        // call time; if nothing has loaded yet, the !! below throws inside the coroutine.
        val commitment = mutableState.value.commitment
        viewModelScope.launch(Dispatchers.Default) {
            commitmentRepository.update(
                commitment = commitment!!.copy(
                    reminder = reminder
                )
            )

            // A null reminder means the reminder is being removed, so only the alarm has to go.
            if (reminder == null) {
                // Cancel the alarm that would fire the reminder notification
                val ctx = notificationHelper.context
                val intent = Intent(ctx, ReminderNotificationService::class.java)
                val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // AlarmManager.cancel removes only an alarm whose PendingIntent matches this one,
                // meaning the same service intent with request code commitment.idAsInt.
                val pendingIntent = PendingIntent.getService(
                    ctx,
                    commitment.idAsInt,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                alarmManager.cancel(pendingIntent)
            } else {
                // The trigger time is the reminder resolved against endsAt, in epoch milliseconds;
                // endsAt must be non-null or !! throws.
                notificationHelper.scheduleReminder(
                    reminder.toInstant(commitment.endsAt!!).toEpochMilli(),
                    commitment
                )
            }
        }
    }

}

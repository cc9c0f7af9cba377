package app.ui.commitment

import android.app.Activity
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel
import kotlinx.coroutines.delay
import java.time.Instant

/**
 * Action to request in-app review if conditions are met.
 */
internal class ReviewRequestAction(
    private val viewModel: CommitmentViewModel,
    private val activity: Activity
) {
    suspend operator fun invoke() {
        // Reads one snapshot of uiState; a missing commitment fails the status check below and
        // returns.
        val commitment = viewModel.uiState.value.commitment
        val endedAt = commitment?.endedAt
        
        // Only request review if commitment was satisfied
        if (commitment?.status != CommitmentStatus.Satisfied || endedAt == null) {
            return
        }

        // Only request review within 5 minutes after the commitment ended
        if (endedAt.plusSeconds(5L * 60).isAfter(Instant.now())) {
            // Reached while endedAt plus 300 seconds is later than now: ending at 12:00:00
            // qualifies until 12:05:00.
            val totalCompletedCommitments = viewModel.getTotalCompletedCommitments()

            // Only request review after at least 2 completed commitments
            if (totalCompletedCommitments >= 2) {
                delay(500)

                val result = viewModel.requestUserReview(activity)
                // Failures are only recorded, so the caller never sees an exception from the
                // review request.
                if (result.isFailure) {
                    // Report the failure without alerting the user
                    Firebase.crashlytics.recordException(
                        result.exceptionOrNull() ?: Exception("Failed to request user review")
                    )
                }
            }
        }
    }
}

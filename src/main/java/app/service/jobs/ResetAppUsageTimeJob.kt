package app.service.jobs

import io.discipline.app.data.model.AppUsageLimitConfiguration
import io.discipline.app.data.model.Commitment
import io.discipline.app.service.ForegroundService

/**
 * Grants extra usage to one package by raising its initialTotalUsageTimeMs.
 */
class ResetAppUsageTimeJob(
    private val commitment: Commitment,
    private val extraUsageMs: Long,
    private val service: ForegroundService,
    private val packageName: String
) {
    suspend fun resetAppUsageTime() {
        val commitmentConfiguration = commitment.configuration as AppUsageLimitConfiguration
        // Throws if the package is not in this commitment; the cast above throws for other
        // configuration types.
        val app = commitmentConfiguration.apps.first { it.packageName == packageName }
        // Example: 60000 ms initial plus 300000 ms extra gives 360000, stored as 360150 once the
        // buffer is added.
        val newInitialUsageTime = app.initialTotalUsageTimeMs + extraUsageMs

        // Adds a 150 ms buffer on top of the extra usage
        val withBufferTime = newInitialUsageTime + 150

        val updatedApps = commitmentConfiguration.apps.map {
            if (it.packageName == packageName) {
                it.copy(initialTotalUsageTimeMs = withBufferTime)
            } else {
                it
            }
        }
        val updatedCommitment = commitment.copy(
            configuration = commitmentConfiguration.copy(
                apps = updatedApps
            )
        )

        service.commitmentRepository.update(updatedCommitment)

        // Also update the local map right away instead of waiting for the commitment listener:
        // every package of this commitment gets the updated copy.
        service.commitmentsByPackage = service.commitmentsByPackage.mapValues { (_, value) ->
            if (value.id == commitment.id) {
                updatedCommitment
            } else {
                value
            }
        }
    }
}

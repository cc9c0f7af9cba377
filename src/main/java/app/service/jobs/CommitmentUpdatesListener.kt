/*
 * Keeps the foreground service in step with the repository's ongoing commitments.
 * listenForCommitmentUpdates collects the ongoing list, skipping lists equal to the previous one.
 * For each new list, the collector first refreshes the foreground notification. It then stops the
 * service when the list is empty. Otherwise it rebuilds the service's package-to-commitment map
 * and starts or cancels usage polling to match.
 */
package app.service.jobs

import io.discipline.app.data.model.AppUsageLimitConfiguration
import io.discipline.app.data.model.Commitment
import io.discipline.app.service.ForegroundService
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

class CommitmentUpdatesListener(private val service: ForegroundService) {
    private class ActiveCommitmentsCollector(private val service: ForegroundService): FlowCollector<List<Commitment>> {
        override suspend fun emit(value: List<Commitment>) {
            // If buildNotification returns null for this list, the notification built for an empty
            // list is used instead.
            val currentNotification = service.buildNotification(value) ?: service.buildNotification(emptyList())
            service.startForeground(
                1,
                currentNotification
            )

            if (value.isEmpty()) {
                // No active commitments. Stop the foreground service.
                service.stopSelf()
            } else {
                // Update the map of blocked apps for this device.
                val deviceId = service.deviceIdProvider.getAndroidId()
                // Only launch-blocking app-limit commitments for this device count, and each of
                // their packages maps to its commitment; when two commitments list the same
                // package the later one wins, since + replaces keys, e.g. A with x,y then B with y
                // gives x→A, y→B.
                service.commitmentsByPackage = value.filter {
                    it.configuration is AppUsageLimitConfiguration
                            && (it.configuration as AppUsageLimitConfiguration).blockLaunch
                            && it.deviceId == deviceId
                }.fold(emptyMap()) { acc, commitment ->
                    val config = commitment.configuration as AppUsageLimitConfiguration

                    val mapToAdd = config.apps.map {
                        it.packageName to commitment
                    }
                    // On the first fold step the pairs become the map directly, which gives the
                    // same result as adding them to the empty map.
                    if (acc == emptyMap<String, Commitment>()) {
                        mapToAdd.toMap()
                    } else {
                        acc + mapToAdd
                    }
                }

                // Polling runs only while some package is blocked; with none, any running polling
                // job is cancelled, and a null job is skipped.
                if (service.commitmentsByPackage.isEmpty()) {
                    service.usagePollingJob?.cancel()
                } else {
                    service.startAppUsagePolling()
                }
            }
        }
    }

    /**
     * Suspends for as long as the flow keeps emitting, so the caller's coroutine is tied up until
     * collection ends or is cancelled.
     */
    suspend fun listenForCommitmentUpdates() {
        service.commitmentRepository.getOngoing()
            .distinctUntilChanged()
            .collect(
                ActiveCommitmentsCollector(service)
            )
    }
}

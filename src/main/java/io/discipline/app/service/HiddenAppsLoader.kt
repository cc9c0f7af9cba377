package io.discipline.app.service

import io.discipline.app.data.model.AppUsageLimitConfiguration
import io.discipline.app.data.model.CommitmentType

/**
 * Maintains the list of packages whose notifications should be hidden.
 */
class HiddenAppsLoader(
    private val service: AppNotificationListenerService,
    private val deviceId: String
) {
    /**
     * Suspends for as long as the flow keeps emitting. Each emission replaces ignoredPackages with a
     * fresh list, so packages from removed commitments drop out. Duplicate packages are kept.
     */
    suspend fun load() {
        service.commitmentRepository.getOngoingByType(CommitmentType.AppUsageLimit).collect { commitments ->
            service.ignoredPackages = commitments
                .filter {
                    (it.configuration as AppUsageLimitConfiguration).hideNotifications &&
                            it.deviceId == deviceId
                }
                .fold(emptyList<String>()) { packages, commitment ->
                    (commitment.configuration as AppUsageLimitConfiguration).apps.map { app -> app.packageName } + packages
                }
        }
    }
}

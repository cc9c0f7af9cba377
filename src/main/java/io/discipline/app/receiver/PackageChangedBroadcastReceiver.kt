/*
 * Records package installs against ongoing AppNotInstall commitments. When an installed package
 * matches an app listed in such a commitment, it adds the package to the commitment's detected
 * installed apps and schedules an immediate status check. onReceive filters the intent and passes
 * the package name to launchInReceiver. That runs handlePackageChange, which checks for a current
 * user and then looks up the commitment through getMatchingCommitment. The injected repositories
 * must be set before onReceive runs.
 */
package io.discipline.app.receiver

import android.content.Context
import android.content.Intent
import receivers.BaseReceiver
import app.auth.goAsync as launchInReceiver
import io.discipline.app.data.model.AppNotInstallConfiguration
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.service.CommitmentStatusCheckingService
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import app.repository.CommitmentRepository
import app.repository.SettingRepository
import app.repository.UserRepository

class PackageChangedBroadcastReceiver : BaseReceiver() {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var commitmentRepository: CommitmentRepository

    @Inject
    lateinit var settingRepository: SettingRepository

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // Only installs are handled: a removal is no install to record. Any other package action
        // returns before any work is done.
        if (intent.action != Intent.ACTION_PACKAGE_ADDED) {
            return
        }

        // The package name is the scheme-specific part of the data URI, so "package:com.example"
        // yields "com.example"; an intent without data stops here.
        val packageName = intent.data?.schemeSpecificPart ?: return

        launchInReceiver {
            handlePackageChange(packageName, context)
        }
    }

    suspend fun handlePackageChange(packageName: String, context: Context) {
        if (userRepository.getCurrentUser() == null) {
            // No user yet, ignore
            return
        }

        // Get matching commitment
        val commitment = getMatchingCommitment(packageName) ?: return

        // Update commitment with detected app
        val currentCfg = commitment.configuration as AppNotInstallConfiguration
        // The configuration and commitment are copied rather than changed in place, and only the
        // stored copy carries the new package.
        val newCfg = currentCfg.copy(detectedInstalledApps = currentCfg.detectedInstalledApps + packageName)

        commitmentRepository.update(commitment.copy(configuration = newCfg))

        // Scheduling comes after the update, so a check that reads the repository sees the
        // recorded package.
        CommitmentStatusCheckingService.scheduleStatusCheck(
            context,
            Instant.now(),
            commitment.id
        )
    }

    /**
     * Reads one snapshot of ongoing AppNotInstall commitments and returns the first whose apps
     * list the package. Any later commitment listing the same package is left unchanged.
     */
    suspend fun getMatchingCommitment(
        packageName: String
    ): Commitment? {
        val commitments = commitmentRepository.getOngoingByType(CommitmentType.AppNotInstall)
            .first()

        for (commitment in commitments) {
            // The cast throws if a commitment of this type holds another configuration class.
            val configuration = commitment.configuration as AppNotInstallConfiguration
            for (app in configuration.apps) {
                if (app.packageName == packageName) {
                    return commitment
                }
            }
        }

        return null
    }
}

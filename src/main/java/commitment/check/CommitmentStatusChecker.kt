/*
 * Works out the current status of a commitment from what the device reports now. checkStatus
 * returns the stored status for commitments that have not started or have already ended. The one
 * exception is an ended commitment that is waiting on a permission, which is checked again.
 * Otherwise checkStatus branches on the commitment type: phone calls need permissions and call
 * time, the two usage types compare foreground time since the start against a recorded baseline,
 * and app-not-install hands off to checkAppNotInstalledCommitment. A final pass turns any
 * Satisfied result into RequiresPermissionForResolution when automatic time is off.
 */
package commitment.check

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

import app.auth.DeviceIdProvider
import app.auth.AppUsageUtils

import io.discipline.app.data.model.AppNotInstallConfiguration
import io.discipline.app.data.model.AppUsageIncreaseConfiguration
import io.discipline.app.data.model.AppUsageLimitConfiguration
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.data.model.PhoneCallConfiguration
import io.discipline.app.domain.PermissionDeniedException

import kotlinx.coroutines.tasks.await

import permission.PermissionChecker

import com.google.firebase.installations.FirebaseInstallations

class CommitmentStatusChecker(
    private val context: Context,
    private val usageStatsUtils: AppUsageUtils,
    private val deviceUtils: DeviceIdProvider,
    private val permissionChecker: PermissionChecker,
    private val firebaseInstallations: FirebaseInstallations,
) {
    suspend fun checkStatus(commitment: Commitment): CommitmentStatusResult {
        // A commitment that has not started keeps its stored status. This guard also makes the
        // later startedAt!! non-null.
        if ((commitment.endedAt != null &&
                    commitment.status != CommitmentStatus.RequiresPermissionForResolution) ||
            commitment.startedAt == null
        ) {
            return CommitmentStatusResult(commitment.status, null)
        }

        return when (commitment.type) {
            CommitmentType.PhoneCall -> {
                // Every one of these must be granted. One missing permission gives
                // RequiresPermissionForResolution, even when the call time would already satisfy
                // the commitment.
                val requiredPermissions = listOf(
                    "CALL_SCREENING",
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CONTACTS
                )

                if (requiredPermissions.all { permission ->
                        permissionChecker.isGranted(permission)
                    }) {
                    // The cast throws ClassCastException if the configuration class does not match
                    // the type.
                    val config = commitment.configuration as PhoneCallConfiguration
                    // Seconds become fractional minutes, so 150 s gives 2.5, which meets a
                    // 2-minute minimum.
                    val totalCallMinutes = config.totalCallDurationSeconds.toFloat() / 60

                    // The > 0 check stops a minimum of 0 from being met with no calls at all.
                    if (totalCallMinutes >= config.minCallDurationMinutes && totalCallMinutes > 0) {
                        CommitmentStatusResult(CommitmentStatus.Satisfied, null)
                    } else {
                        if (commitment.isEnded()) {
                            CommitmentStatusResult(CommitmentStatus.Broken, null)
                        } else {
                            CommitmentStatusResult(CommitmentStatus.Active, null)
                        }
                    }
                } else {
                    CommitmentStatusResult(CommitmentStatus.RequiresPermissionForResolution, null)
                }
            }

            CommitmentType.AppUsageLimit -> {
                val config = commitment.configuration as AppUsageLimitConfiguration
                try {
                    // Maps each package name to the seconds used beyond its baseline. If two
                    // entries share a package, the later one wins.
                    val currentForegroundTimes = config.apps.associate {
                        // In strict mode, an app that is uninstalled, has no recorded install
                        // time, or has a different first install time breaks the commitment. The
                        // return leaves checkStatus straight from inside the inline associate
                        // lambda.
                        if (config.strictMode) {
                            try {
                                val currentInstallTime = context.packageManager
                                    .run {
                                        // API 33 and above need the PackageInfoFlags overload, and
                                        // older versions take int flags.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                            getPackageInfo(
                                                it.packageName,
                                                PackageManager.PackageInfoFlags.of(0)
                                            )
                                        } else {
                                            getPackageInfo(it.packageName, 0)
                                        }
                                    }.firstInstallTime

                                if (it.appInstallTime == null ||
                                    currentInstallTime != it.appInstallTime
                                ) {
                                    return CommitmentStatusResult(CommitmentStatus.Broken, null)
                                }
                            } catch (e: PackageManager.NameNotFoundException) {
                                return CommitmentStatusResult(CommitmentStatus.Broken, null)
                            }
                        }

                        // The window runs from startedAt to endedAt, or to endsAt while the
                        // commitment is still running. Integer division drops partial seconds:
                        // 125_700 ms total minus a 5_000 baseline gives 120.
                        it.packageName to AppUsageUtils.getForegroundTime(
                            packageName = it.packageName,
                            since = commitment.startedAt!!,
                            until = commitment.endedAt ?: commitment.endsAt!!,
                            context = context
                        ).minus(it.initialTotalUsageTimeMs).div(1_000)
                    }

                    // Only keys already in endingTotalUsageSeconds are updated, and a key with no
                    // measured app gets 0. Measured apps that are missing as keys are not added.
                    val configuration = config
                        .copy(endingTotalUsageSeconds = config.endingTotalUsageSeconds.mapValues {
                            currentForegroundTimes[it.key] ?: 0L
                        })
                    // Usage must be strictly greater than the tolerance to break, so usage exactly
                    // at the tolerance still passes. This can break the commitment before it ends.
                    if (currentForegroundTimes.any {
                            it.value > config.toleranceSeconds
                        }) {
                        CommitmentStatusResult(CommitmentStatus.Broken, configuration)
                    } else {
                        if (commitment.isEnded()) {
                            CommitmentStatusResult(CommitmentStatus.Satisfied, configuration)
                        } else {
                            CommitmentStatusResult(CommitmentStatus.Active, configuration)
                        }
                    }
                } catch (e: PermissionDeniedException) {
                    // A permission failure drops the measured configuration and returns null.
                    CommitmentStatusResult(CommitmentStatus.RequiresPermissionForResolution, null)
                }
            }

            CommitmentType.AppUsageIncrease -> {
                val config = commitment.configuration as AppUsageIncreaseConfiguration

                try {
                    // single() throws unless exactly one app is configured.
                    val foregroundTime = AppUsageUtils.getForegroundTime(
                        packageName = config.apps.single().packageName,
                        since = commitment.startedAt!!,
                        until = commitment.endedAt ?: commitment.endsAt!!,
                        context = context
                    ).minus(config.apps.single().initialTotalUsageTimeMs)

                    // Whole minutes are rounded down, so 179_999 ms gives 179 s and then 2
                    // minutes.
                    val minutes = foregroundTime.div(1_000).div(60)
                    val configuration = config.copy(endingTotalUsageMinutes = minutes)

                    // The commitment is satisfied as soon as the minimum is reached, even before
                    // it ends.
                    if (minutes >= config.minAppUsageMinutes) {
                        CommitmentStatusResult(CommitmentStatus.Satisfied, configuration)
                    } else {
                        if (commitment.isEnded()) {
                            CommitmentStatusResult(CommitmentStatus.Broken, configuration)
                        } else {
                            CommitmentStatusResult(CommitmentStatus.Active, configuration)
                        }
                    }
                } catch (e: PermissionDeniedException) {
                    CommitmentStatusResult(CommitmentStatus.RequiresPermissionForResolution, null)
                }
            }

            // Nothing is measured here: the result is Broken once the commitment has ended, and
            // Active before that.
            CommitmentType.VisitLocation -> {
                if (commitment.isEnded()) {
                    CommitmentStatusResult(CommitmentStatus.Broken, null)
                } else {
                    CommitmentStatusResult(CommitmentStatus.Active, null)
                }
            }

            CommitmentType.AppNotInstall -> {
                checkAppNotInstalledCommitment(commitment)
            }
        }.run {
            // Only Satisfied results are checked again. An AUTO_TIME value of 0 yields
            // RequiresPermissionForResolution and discards the measured configuration. If reading
            // the setting throws, it counts as unchanged.
            if (status == CommitmentStatus.Satisfied) {
                val isTimeChanged = try {
                    Settings.Global.getInt(deviceUtils.context.contentResolver, Settings.Global.AUTO_TIME) == 0
                } catch (e: Exception) {
                    false
                }

                if (isTimeChanged) {
                    CommitmentStatusResult(CommitmentStatus.RequiresPermissionForResolution, null)
                } else {
                    this
                }
            } else {
                this
            }
        }
    }

    /**
     * The installation ID is awaited first, so this suspends even when the early return below is
     * taken, and a failed lookup throws.
     */
    suspend fun checkAppNotInstalledCommitment(commitment: Commitment): CommitmentStatusResult {
        val config = commitment.configuration as AppNotInstallConfiguration
        val currentInstallId = firebaseInstallations.id.await()

        // Apps recorded by an earlier check keep the commitment Broken without scanning again.
        if (config.detectedInstalledApps.isNotEmpty()) {
            return CommitmentStatusResult(CommitmentStatus.Broken, null)
        }

        // the apps are only checked on the installation that owns the detection
        if (config.isDetectionActive && config.selfInstallId == currentInstallId) {
            val installedPackages = AppUsageUtils.getInstalledPackages(context)
            // Matches by package name and keeps the order of config.apps.
            val detectedInstalledApps = config.apps.filter { app ->
                installedPackages.any {
                    it.packageName == app.packageName
                }
            }

            return if (detectedInstalledApps.isNotEmpty()) {
                // Saving the names makes later calls take the early Broken return above.
                val configuration = config
                    .copy(detectedInstalledApps = detectedInstalledApps.map { it.packageName })

                CommitmentStatusResult(CommitmentStatus.Broken, configuration)
            } else {
                if (commitment.isEnded()) {
                    CommitmentStatusResult(CommitmentStatus.Satisfied, null)
                } else {
                    CommitmentStatusResult(CommitmentStatus.Active, null)
                }
            }
        } else {
            // When detection is inactive, or the ID belongs to another installation, the result is
            // Broken without scanning.
            return CommitmentStatusResult(CommitmentStatus.Broken, null)
        }
    }
}

/*
 * Each test asks the status checker about commitments that started two hours ago, then changes
 * Robolectric's device state between checks and asserts the status the checker returns. The device
 * state includes granted permissions, held roles, usage-stats records, installed packages and
 * settings. The order of asserts inside a test matters, because each grant or added record stays
 * for the rest of that test. Some checks also read the configuration the checker hands back, where
 * it writes the totals or packages it found.
 */
package commitment.check

import android.Manifest
import android.app.role.RoleManager
import android.app.usage.UsageStatsManager.INTERVAL_YEARLY
import android.content.pm.PackageInfo
import android.provider.Settings
import app.di.AppComponent
import com.google.firebase.installations.FirebaseInstallations
import io.discipline.app.Background.addUsage
import io.discipline.app.Background.app
import io.discipline.app.Background.grantUsageAccess
import io.discipline.app.data.model.AppNotInstallConfiguration
import io.discipline.app.data.model.AppPackage
import io.discipline.app.data.model.AppUsageIncreaseConfiguration
import io.discipline.app.data.model.AppUsageLimitConfiguration
import io.discipline.app.data.model.AppUsagePackage
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentConfiguration
import io.discipline.app.data.model.CommitmentStatus.Active
import io.discipline.app.data.model.CommitmentStatus.Broken
import io.discipline.app.data.model.CommitmentStatus.RequiresPermissionForResolution
import io.discipline.app.data.model.CommitmentStatus.Satisfied
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.data.model.PhoneCallConfiguration
import io.discipline.app.data.model.VisitLocationConfiguration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules by which a started commitment becomes Satisfied, Broken, stays Active or waits for a permission. */
@RunWith(RobolectricTestRunner::class)
class CommitmentStatusCheckerTest {
    /**
     * The checker is built from the application's component, so it sees the same Robolectric
     * context that the tests modify.
     */
    private val checker = AppComponent.createCommitmentStatusChecker(app.component)
    /**
     * Two hours back, so the usage records added from startedAt to one hour later fall inside the
     * commitment.
     */
    private val startedAt = Instant.now().minusSeconds(7200)
    /**
     * One minute in the past: passing this as endsAt makes the commitment's time already over,
     * which is when a shortfall turns into Broken.
     */
    private val ended = Instant.now().minusSeconds(60)
    private val ongoing = Instant.now().plusSeconds(86_400)

    /**
     * Only type, configuration, startedAt and endsAt are set; every other field keeps its default.
     * Returns the whole result, so callers can read both status and configuration.
     */
    private fun check(type: CommitmentType, configuration: CommitmentConfiguration, endsAt: Instant = ongoing) =
        runBlocking { checker.checkStatus(Commitment(type = type, configuration = configuration, startedAt = startedAt, endsAt = endsAt)) }

    private fun status(type: CommitmentType, configuration: CommitmentConfiguration, endsAt: Instant = ongoing) =
        check(type, configuration, endsAt).status

    @Test
    fun phoneCallNeedsItsPermissionsAndTheMinutes() {
        // 3 minutes is 180 s: 200 s of calls meets it, while 150 s falls short and stays Active
        // until the end, then is Broken.
        val call = PhoneCallConfiguration(minCallDurationMinutes = 3, totalCallDurationSeconds = 200)
        // Nothing is granted yet, so the checker cannot resolve the call commitment.
        assertEquals(RequiresPermissionForResolution, status(CommitmentType.PhoneCall, call))
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS)
        // Besides both permissions, the app must hold the call-screening role before a result is
        // given.
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_CALL_SCREENING)

        assertEquals(Satisfied, status(CommitmentType.PhoneCall, call))
        assertEquals(Active, status(CommitmentType.PhoneCall, call.copy(totalCallDurationSeconds = 150)))
        assertEquals(Broken, status(CommitmentType.PhoneCall, call.copy(totalCallDurationSeconds = 150), ended))
        // Not started yet: the stored status stays.
        assertEquals(Active, runBlocking { checker.checkStatus(Commitment(type = CommitmentType.PhoneCall, configuration = call)) }.status)
        // A success with the clock set by hand waits for automatic time.
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 0)
        // AUTO_TIME stays 0 from here on, which this test leaves as its last step.
        assertEquals(RequiresPermissionForResolution, status(CommitmentType.PhoneCall, call))
    }

    @Test
    fun appUsageLimitBreaksPastTheToleranceOfAnyApp() {
        // 10,000 ms is the game's usage at the start, subtracted from what the usage stats report.
        val game = AppUsagePackage("com.example.game", "Game", initialTotalUsageTimeMs = 10_000)
        val limit = AppUsageLimitConfiguration(apps = listOf(game), toleranceSeconds = 60, endingTotalUsageSeconds = mapOf(game.packageName to 0L))
        // Without the usage-stats app-op the limit cannot be measured.
        assertEquals(RequiresPermissionForResolution, status(CommitmentType.AppUsageLimit, limit))
        grantUsageAccess()
        // 50 s of recorded use minus the 10 s baseline is 40 s, under the 60 s tolerance: Active
        // while ongoing, Satisfied once ended.
        addUsage(INTERVAL_YEARLY, game.packageName, 50_000, startedAt.toEpochMilli(), startedAt.toEpochMilli() + 3_600_000)

        assertEquals(Active, status(CommitmentType.AppUsageLimit, limit))
        val satisfied = check(CommitmentType.AppUsageLimit, limit, ended)
        assertEquals(Satisfied, satisfied.status)
        // The checker writes the measured 40 s into the configuration it returns.
        assertEquals(mapOf(game.packageName to 40L), (satisfied.configuration as AppUsageLimitConfiguration).endingTotalUsageSeconds)
        // Strict mode: an app that is not installed (any more) breaks it.
        assertEquals(Broken, status(CommitmentType.AppUsageLimit, limit.copy(strictMode = true)))

        // A second record adds 40 s: 90 s minus the 10 s baseline is 80 s, past the 60 s
        // tolerance.
        addUsage(INTERVAL_YEARLY, game.packageName, 40_000, startedAt.toEpochMilli(), startedAt.toEpochMilli() + 3_600_000)
        assertEquals(Broken, status(CommitmentType.AppUsageLimit, limit))
    }

    @Test
    fun appUsageIncreaseIsSatisfiedOnceTheMinutesAreUsed() {
        // 5 minutes is the least usage that satisfies the commitment.
        val reader = AppUsageIncreaseConfiguration(apps = listOf(AppUsagePackage("com.example.reader", "Reader")), minAppUsageMinutes = 5)
        assertEquals(RequiresPermissionForResolution, status(CommitmentType.AppUsageIncrease, reader))
        grantUsageAccess()
        // 120,000 ms is 2 minutes, short of 5: Active while ongoing, Broken once ended.
        addUsage(INTERVAL_YEARLY, "com.example.reader", 120_000, startedAt.toEpochMilli(), startedAt.toEpochMilli() + 3_600_000)

        assertEquals(Active, status(CommitmentType.AppUsageIncrease, reader))
        assertEquals(Broken, status(CommitmentType.AppUsageIncrease, reader, ended))
        addUsage(INTERVAL_YEARLY, "com.example.reader", 240_000, startedAt.toEpochMilli(), startedAt.toEpochMilli() + 3_600_000)
        val satisfied = check(CommitmentType.AppUsageIncrease, reader)
        assertEquals(Satisfied, satisfied.status)
        assertEquals(6L, (satisfied.configuration as AppUsageIncreaseConfiguration).endingTotalUsageMinutes)
    }

    @Test
    fun appNotInstallBreaksWhenAListedAppIsInstalled() {
        val installId = runBlocking { FirebaseInstallations.getInstance().id.await() }
        val social = AppNotInstallConfiguration(apps = listOf(AppPackage("com.example.social", "Social")), selfInstallId = installId)

        // No listed package is installed in Robolectric, so the commitment is Active while ongoing
        // and Satisfied once ended.
        assertEquals(Active, status(CommitmentType.AppNotInstall, social))
        assertEquals(Satisfied, status(CommitmentType.AppNotInstall, social, ended))
        // Detection off, or made on another installation: nothing can be proven.
        assertEquals(Broken, status(CommitmentType.AppNotInstall, social.copy(isDetectionActive = false), ended))
        assertEquals(Broken, status(CommitmentType.AppNotInstall, social.copy(selfInstallId = "other"), ended))
        // A package already listed as detected breaks the commitment even before it ends.
        assertEquals(Broken, status(CommitmentType.AppNotInstall, social.copy(detectedInstalledApps = listOf("com.example.social"))))

        // Installing the listed package in Robolectric's package manager is what the checker
        // detects.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.social" })
        val broken = check(CommitmentType.AppNotInstall, social)
        assertEquals(Broken, broken.status)
        // The checker records the detected package in the configuration it returns.
        assertEquals(listOf("com.example.social"), (broken.configuration as AppNotInstallConfiguration).detectedInstalledApps)
    }

    @Test
    fun visitLocationIsSatisfiedOnlyByTheCheckIn() {
        val place = VisitLocationConfiguration(name = "Gym", numVisits = 1)
        // Without any check-in the checker gives Active while ongoing and Broken once ended.
        assertEquals(Active, status(CommitmentType.VisitLocation, place))
        assertEquals(Broken, status(CommitmentType.VisitLocation, place, ended))
        // The check-in stores Satisfied with endedAt; the checker keeps it.
        val visited = Commitment(type = CommitmentType.VisitLocation, status = Satisfied, startedAt = startedAt, endsAt = ongoing,
            endedAt = Instant.now(), configuration = place.copy(visitCount = 1))
        assertEquals(Satisfied, runBlocking { checker.checkStatus(visited) }.status)
    }
}

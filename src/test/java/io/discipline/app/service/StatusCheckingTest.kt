/*
 * Checks each path that re-evaluates a commitment's status and stores it. The paths are
 * MainActivity with a started CommitmentStatusCheckingService, ForegroundService scheduling a
 * WorkManager worker, and alarms fired after ForegroundService records an app install or
 * CallMonitoringService counts a call's seconds. Data flows from a stored commitment through the
 * app's receivers and services into Firestore. Every assertion reads it back with stored(id)
 * inside waitFor, because the writes land asynchronously. The install and call tests keep a fixed
 * order: the event is recorded first, then the alarm fires, then the status service runs the
 * check.
 */
package io.discipline.app.service

import android.Manifest
import android.app.role.RoleManager
import android.content.Intent
import android.net.Uri
import android.telecom.Call
import android.telephony.TelephonyManager
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.installations.FirebaseInstallations
import io.discipline.app.Background.app
import io.discipline.app.Background.fireAlarm
import io.discipline.app.Background.signIn
import io.discipline.app.Background.startedService
import io.discipline.app.Background.store
import io.discipline.app.Background.stored
import io.discipline.app.Background.waitFor
import io.discipline.app.data.model.AppNotInstallConfiguration
import io.discipline.app.data.model.AppPackage
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.data.model.PhoneCallConfiguration
import io.discipline.app.data.model.VisitLocationConfiguration
import io.discipline.app.ui.MainActivity
import java.time.Instant
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CallDetailsBuilder
import org.robolectric.shadows.ShadowApplication

/** What checks the commitments' statuses, and what feeds the rules. */
@RunWith(RobolectricTestRunner::class)
class StatusCheckingTest {
    /** A visit that was due a minute ago and never made: the next check breaks it. */
    private fun missedVisit() = store(Commitment(title = "Gym", type = CommitmentType.VisitLocation,
        configuration = VisitLocationConfiguration(name = "Gym"), endsAt = Instant.now().minusSeconds(60)))

    /**
     * Builds the status service with the given intent and sends it one start command. The
     * controller is returned so the test can destroy it.
     */
    private fun runStatusService(intent: Intent) =
        Robolectric.buildService(CommitmentStatusCheckingService::class.java, intent).create().startCommand(0, 1)

    @Test
    fun mainActivityStartsTheStatusServiceWhichStoresTheNewStatus() {
        signIn()
        // The visit was due sixty seconds ago and none was recorded, so the first check should
        // mark it Broken.
        val id = missedVisit()
        // The activity runs without drawing its screens.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume()
        // The service runs from the intent that startedService returns for it, alongside the
        // resumed activity.
        val service = runStatusService(startedService(CommitmentStatusCheckingService::class.java))

        waitFor("the missed visit to break") { stored(id).status == CommitmentStatus.Broken }
        // A broken visit records its end as the scheduled end time, not as the moment the check
        // ran.
        assertEquals(stored(id).endsAt, stored(id).endedAt)
        service.destroy()
        activity.pause().stop().destroy()
    }

    @Test
    fun foregroundServiceSchedulesTheWorkerWhichStoresTheNewStatus() {
        signIn()
        val id = missedVisit()
        // The app runs in its default process (named after its package), where WorkManager runs work;
        // and a WorkManager of this test's app (one from an earlier test may remain in the JVM).
        app.applicationInfo.processName = app.packageName
        ShadowApplication.setProcessName(app.packageName)
        // setDelegate replaces the process-wide WorkManager with one built from this app's own
        // configuration, so work the service enqueues reaches this test's app.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
        // Only the foreground service is started. The worker it schedules is what must break the
        // missed visit.
        val service = Robolectric.buildService(ForegroundService::class.java).create().startCommand(0, 1)

        waitFor("the worker to break the missed visit") { stored(id).status == CommitmentStatus.Broken }
        service.destroy()
    }

    @Test
    fun anInstalledAppIsDetectedAndTheAlarmedCheckBreaksTheCommitment() {
        signIn()
        // The Firebase installation id is fetched so that the commitment's selfInstallId matches
        // this installation.
        val installId = runBlocking { FirebaseInstallations.getInstance().id.await() }
        // The commitment ends in one day (86,400 s), so it is still open when the install is
        // detected.
        val id = store(Commitment(title = "No social", type = CommitmentType.AppNotInstall, endsAt = Instant.now().plusSeconds(86_400),
            configuration = AppNotInstallConfiguration(apps = listOf(AppPackage("com.example.social")), selfInstallId = installId)))
        // ForegroundService listens for installs while it runs.
        val service = Robolectric.buildService(ForegroundService::class.java).create().startCommand(0, 1)

        // The install is broadcast with the package: scheme URI of the app the commitment lists.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.social")))
        // The package name must be recorded in detectedInstalledApps before the alarm is fired.
        waitFor("the install to be recorded") {
            (stored(id).configuration as AppNotInstallConfiguration).detectedInstalledApps == listOf("com.example.social")
        }
        // The receiver runs in the service, which sets the alarm.
        fireAlarm(CommitmentStatusCheckingService::class.java, service.get())
        // The alarmed check then reads the recorded install and breaks the commitment.
        val check = runStatusService(startedService(CommitmentStatusCheckingService::class.java))
        waitFor("the commitment to break") { stored(id).status == CommitmentStatus.Broken }
        check.destroy()
        service.destroy()
    }

    @Test
    fun aCallOfEnoughMinutesIsCountedAndTheAlarmedCheckSatisfiesTheCommitment() {
        signIn()
        // Phone-state and contacts permissions plus the call-screening role are all granted before
        // the call begins.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS)
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_CALL_SCREENING)
        // The commitment requires 3 minutes (180 s) of calls, and its stored number contains
        // spaces and a dash.
        val id = store(Commitment(title = "Call mum", type = CommitmentType.PhoneCall, endsAt = Instant.now().plusSeconds(86_400),
            configuration = PhoneCallConfiguration(minCallDurationMinutes = 3, contactPhoneNumber = "+1 415-555-0199")))
        // The settings provider holds the ongoing call as a text setting next to ordinary settings
        // such as the theme.
        val settings = app.component.settingsProvider.get()
        // The theme is written first so that the final assert can show that clearing the ongoing
        // call leaves other settings in place.
        runBlocking { settings.updateSetting("theme", "DARK") }
        // Reads the ONGOING_CALL setting as text, which is empty when the setting is absent.
        fun ongoingCall() = runBlocking { settings.getSettingValue("ONGOING_CALL", "") }

        // Android screens the incoming call (the contact's number as dialled, without its spaces and dash), then tells the phone states.
        val screening = Robolectric.buildService(CallMonitoringService::class.java).create()
        // The screened handle carries the number without spaces or a dash, so tracking depends on
        // the two forms being matched.
        screening.get().onScreenCall(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:+14155550199"))
            .setCallDirection(Call.Details.DIRECTION_INCOMING).build())
        // Once the screened call is tracked, the ongoing-call text contains the commitment's id.
        waitFor("the call to be tracked") { ongoingCall().contains(id) }
        // OFFHOOK marks the tracked call as answered.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
        waitFor("the call to be answered") { ongoingCall().contains("\"answered\":true") }
        // Three and a half minutes later (the call's start moved back):
        val startTime = Regex("\"startTime\":(\\d+)").find(ongoingCall())!!.groupValues[1].toLong()
        // Moving the start back 210,000 ms makes the call 210 s long when IDLE ends it: 3.5
        // minutes, above the 180 s required. String.replace rewrites every occurrence of that
        // number in the text.
        runBlocking { settings.updateSetting("ONGOING_CALL", ongoingCall().replace("$startTime", "${startTime - 210_000}")) }
        // IDLE ends the call, which is when its length is counted.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)

        // The check is at least 210 rather than exactly 210, since the clock moves on between the
        // edit and the hang-up.
        waitFor("the call's minutes to be counted") { (stored(id).configuration as PhoneCallConfiguration).totalCallDurationSeconds >= 210 }
        waitFor("the ongoing call to be cleared") { ongoingCall().isEmpty() }
        // The theme is still DARK, so ending the call removed only the ONGOING_CALL setting.
        assertEquals("DARK", runBlocking { settings.getSettingValue("theme", "") })
        // Unlike the install test, fireAlarm is called here without a service argument.
        fireAlarm(CommitmentStatusCheckingService::class.java)
        val check = runStatusService(startedService(CommitmentStatusCheckingService::class.java))
        waitFor("the commitment to be satisfied") { stored(id).status == CommitmentStatus.Satisfied }
        check.destroy()
    }

    /**
     * Sends the phone-state broadcast with only the EXTRA_STATE extra set.
     */
    private fun phoneState(state: String) =
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state))
}

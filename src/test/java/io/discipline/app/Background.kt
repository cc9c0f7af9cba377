package io.discipline.app

import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.repository.firebase.CommitmentFirebaseRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import io.discipline.app.data.model.Commitment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder

/** What the background tests share: a signed-in guest on this device, its commitments, usage access, alarms. */
object Background {
    const val DEVICE = "device-1"
    val app: App get() = ApplicationProvider.getApplicationContext()
    val commitments = CommitmentFirebaseRepository(FirebaseAuth.getInstance(), FirebaseFirestore.getInstance())

    /** A fresh guest (so no other test's data mixes in) on a device whose ANDROID_ID is DEVICE. */
    fun signIn(): String {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE)
        // As on Android, a service that the manifest does not declare cannot be bound (Robolectric
        // binds anything, handing a null binder, on which Firebase Sessions' client crashes the app).
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"))
        return FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid
    }

    /** Stores the commitment for this device; an Active one is started by the backend. */
    fun store(commitment: Commitment): String = runBlocking { commitments.add(commitment.copy(deviceId = DEVICE)).getOrThrow() }

    fun stored(id: String): Commitment = runBlocking { commitments.get(id)!! }

    /** Runs the main looper until the condition holds (background work runs meanwhile). */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        fail("Timed out waiting for $what")
    }

    /** The intent of the next start of the service, as Android would hand it to the service. */
    fun startedService(service: Class<*>): Intent {
        var found: Intent? = null
        waitFor("a start of ${service.simpleName}") {
            generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == service.name }
                ?.also { found = it } != null
        }
        return found!!
    }

    /** Fires the last alarm that context set for the service (the alarm starts it). */
    fun fireAlarm(service: Class<*>, context: Context = app) {
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        fun alarm() = alarms.scheduledAlarms.lastOrNull { shadowOf(it.operation).savedIntent.component?.className == service.name }
        // The receivers set their alarms from a coroutine of their own, after their other writes.
        waitFor("the alarm of ${service.simpleName}") { alarm() != null }
        alarms.fireAlarm(alarm()!!)
    }

    /** Usage access as Android grants it: the app-op, and usage stats that the system keeps. */
    fun grantUsageAccess() {
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val now = System.currentTimeMillis()
        addUsage(UsageStatsManager.INTERVAL_MONTHLY, "android", 0, now - 60_000, now + 86_400_000)
    }

    fun addUsage(interval: Int, packageName: String, foregroundMs: Long, from: Long, to: Long) =
        shadowOf(app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager).addUsageStats(
            interval, UsageStatsBuilder.newBuilder().setPackageName(packageName).setFirstTimeStamp(from)
                .setLastTimeStamp(to).setTotalTimeInForeground(foregroundMs).build()
        )
}

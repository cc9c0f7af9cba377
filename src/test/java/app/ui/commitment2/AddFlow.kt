package app.ui.commitment2

import android.Manifest
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Process
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.repository.firebase.CommitmentFirebaseRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import io.discipline.app.App
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import io.discipline.app.ui.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder

/** What the add-flow tests share: a fresh guest, installed apps, granted access, MainActivity and its navigation. */
object AddFlow {
    val app: App get() = ApplicationProvider.getApplicationContext()

    fun repository() = CommitmentFirebaseRepository(FirebaseAuth.getInstance(), FirebaseFirestore.getInstance())

    /**
     * A fresh guest, signed up an hour ago, on a device with its Android id. (A user signed up in
     * this run makes the app send AppsFlyer's sign-up event, which on this JVM fails to load
     * com.appsflyer.lvl classes that AppsFlyer leaves optional.)
     */
    fun signInGuest() {
        val metadata = FirebaseAuth.getInstance().signInAnonymously().result.user!!.metadata!!
        metadata.javaClass.getDeclaredField("creationTimestamp").apply { isAccessible = true }
            .setLong(metadata, System.currentTimeMillis() - 3_600_000)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        // Firebase Sessions' service has no binder on this host, so its client fails on a Firebase
        // background thread; Crashlytics' handler would end the JVM for it. Anything else still goes there.
        val crashlytics = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            if (!thread.name.startsWith("Firebase Background Thread")) crashlytics?.uncaughtException(thread, e)
        }
    }

    fun installApp(packageName: String, label: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            this.packageName = packageName
            firstInstallTime = 1L
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
        })
        pm.setApplicationIcon(packageName, BitmapDrawable(app.resources, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)))
    }

    /** Usage access (with some usage recorded, as the app checks) and notifications. */
    fun grantUsageAccess() {
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val now = System.currentTimeMillis()
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(
            UsageStatsManager.INTERVAL_MONTHLY,
            UsageStatsBuilder.newBuilder().setPackageName(app.packageName).setFirstTimeStamp(now - 60_000).setLastTimeStamp(now).build()
        )
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    fun launch(route: String): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { scenario -> scenario.onActivity { it.navController.navigate(route) } }

    /** The view model of the configure-commitment entry, which the deposit step shares. */
    fun configureViewModel(scenario: ActivityScenario<MainActivity>): AddCommitmentViewModel {
        lateinit var viewModel: AddCommitmentViewModel
        scenario.onActivity { activity ->
            val entry = activity.navController.getBackStackEntry("configure-commitment/{type}?duplicateId={duplicateId}")
            viewModel = ViewModelProvider(entry)[AddCommitmentViewModel::class.java]
        }
        return viewModel
    }

    fun currentRoute(scenario: ActivityScenario<MainActivity>): String? {
        var route: String? = null
        scenario.onActivity { route = it.navController.currentBackStackEntry?.destination?.route }
        return route
    }

    fun ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 10_000) =
        waitUntil(timeoutMillis) { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    fun ComposeTestRule.clickEnabled(text: String) {
        val matcher = hasText(text) and isEnabled() and hasClickAction()
        waitUntil(10_000) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        onAllNodes(matcher).onFirst().performClick()
    }

    /** The deposit step: the amount, then Continue. */
    fun ComposeTestRule.setDeposit(amount: Float) {
        onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).performSemanticsAction(SemanticsActions.SetProgress) { it(amount) }
        clickEnabled("Continue")
    }

    /** The end-date step: the picker's date, then its time as offered (an hour from now). */
    fun ComposeTestRule.openEndDatePicker() {
        onNodeWithText("Ending date").performClick()
        clickEnabled("Continue")
        waitForText("Select")
    }
}

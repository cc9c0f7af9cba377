/*
 * Entry screen that injects its dependencies, seeds the signed-in user, starts long-running
 * collectors on lifecycleScope and then sets the Compose content. The collectors run concurrently
 * and stop when the activity's lifecycle is destroyed. A commitment id passed as an intent extra
 * is checked on every resume and on each new intent, and is turned into a deep link sent back to
 * this activity. The in-app update controller created in onCreate is used in onResume and detached
 * in onDestroy.
 */
package io.discipline.app.ui

import app.analytics.AnalyticsTracker
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import app.auth.AppUpdateController
import app.auth.BillingHelper
import app.auth.DeviceRegistrationHelper
import app.auth.UpdateInfoHandler
import io.discipline.app.data.model.User
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.repository.CommitmentRepository
import app.repository.SettingRepository
import app.ui.main.AppContent
import app.ui.main.NonEmptyListCollector
import app.ui.main.ForegroundServiceStarter
import app.ui.main.PurchaseUpdateCollector
import app.ui.main.StatusCheckingLauncher
import app.ui.main.UserChangesCollectorJob
import app.ui.main.failureLogger
import app.ui.main.initBilling
import app.ui.main.listenForThemeChanges
import com.google.firebase.functions.FirebaseFunctions
import io.discipline.app.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.repository.UserRepository

@AndroidEntryPoint
class MainActivity : ComponentActivity() {

    @Inject
    lateinit var commitmentRepository: CommitmentRepository
    @Inject
    lateinit var settingRepository: SettingRepository
    @Inject
    lateinit var analyticsReporter: AnalyticsTracker
    @Inject
    lateinit var crashlytics: FirebaseCrashlytics
    @Inject
    lateinit var appCheck: FirebaseAppCheck
    @Inject
    lateinit var deviceRegistrationHelper: DeviceRegistrationHelper

    @Inject
    @Named("ioDispatcher")
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    @Named("defaultDispatcher")
    lateinit var defaultDispatcher: CoroutineDispatcher

    var appScope: Job? = null

    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    @Inject
    lateinit var functions: FirebaseFunctions

    @Inject
    lateinit var billingHelper: BillingHelper

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Created in onCreate, so onResume and onDestroy can rely on it being set.
     */
    private lateinit var inAppUpdate: AppUpdateController

    /**
     * Compose state seeded once in onCreate; handleCommitmentIntent reads it to act only for a
     * signed-in user.
     */
    val userState = mutableStateOf<User?>(null)

    /** The screens' controller, set by AppContent. */
    lateinit var navController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as App).component.createActivityComponent().inject(this)
        super.onCreate(savedInstanceState)

        inAppUpdate = AppUpdateController(this)
        userState.value = userRepository.getCurrentUser()
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Enable Firebase Crashlytics collection
        crashlytics.setCrashlyticsCollectionEnabled(true)

        // Mapping to the id with distinctUntilChanged keeps updates to the same user's data from
        // restarting the commitment collection; collectLatest cancels the running
        // observeCommitments when the id changes.
        lifecycleScope.launch(ioDispatcher) {
            // The signed-in user's commitments: none while nobody is signed in, anew for another user.
            userRepository.getUserFlow().map { it?.id }.distinctUntilChanged()
                .collectLatest { if (it != null) observeCommitments() }
        }
        lifecycleScope.launch(ioDispatcher) {
            observeBillingPurchases()
        }
        lifecycleScope.launch(ioDispatcher) {
            with(StatusCheckingLauncher) { launch(this@MainActivity) }
        }
        lifecycleScope.launch { UserChangesCollectorJob(this@MainActivity).run() }
        lifecycleScope.launch(ioDispatcher) { listenForThemeChanges(this) }

        appCheck.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())

        lifecycleScope.launch(ioDispatcher) {
            initBilling()
        }

        // AppContent receives the activity itself, which is how navController gets set.
        setContent { AppContent(this@MainActivity) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches inAppUpdate from the update manager's listeners when the activity is destroyed.
        inAppUpdate.appUpdateManager.unregisterListener(inAppUpdate)
    }

    private fun handleCommitmentIntent(intent: Intent) {
        val commitmentId = intent.extras?.getString("commitmentId")
        if (commitmentId != null && userState.value != null) {
            // The commitment id becomes the last path segment of the deep link.
            val deepLinkUri = "app://discipline.example/commitment/$commitmentId".toUri()
            val backIntent =
                Intent(Intent.ACTION_VIEW, deepLinkUri, this, MainActivity::class.java)
            // TaskStackBuilder adds the target's parent stack, so Back from the commitment leads
            // to its parents. With request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse
            // one PendingIntent with the latest data. FLAG_IMMUTABLE is the mutability flag that
            // newer Android versions require.
            val pendingIntent = TaskStackBuilder.create(this).run {
                addNextIntentWithParentStack(backIntent)
                getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            }
            // The sent intent carries no commitmentId extra, so handling it here does not send
            // another one.
            pendingIntent.send()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-check the in-app update state
        inAppUpdate.appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            UpdateInfoHandler(inAppUpdate)(info)
        }
        // Open the commitment passed with the launch intent
        handleCommitmentIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.let {
            handleCommitmentIntent(it)
        }
    }

    private suspend fun observeCommitments() {
        val commitmentsFlow = commitmentRepository.getOngoing()
        // catch logs an upstream failure and then ends the flow quietly. distinctUntilChanged
        // drops an emission equal to the previous list, so the collector sees only real changes.
        commitmentsFlow
            .catch { failureLogger(it) }
            .distinctUntilChanged()
            .collect(NonEmptyListCollector(ForegroundServiceStarter(this@MainActivity)))
    }

    /**
     * Suspends as long as purchaseFlow keeps emitting; null emissions are skipped and each
     * purchase goes to a new PurchaseUpdateCollector.
     */
    private suspend fun observeBillingPurchases() {
        billingHelper.purchaseFlow
            .collect {
                if (it != null) {
                    PurchaseUpdateCollector(this@MainActivity).emit(it)
                }
            }
    }
}

/*
 * Wires the app's dependency graph: init wraps every shared dependency in a numbered
 * SwitchingProvider, and SwitchingProvider.get maps each number to code that builds that object,
 * fetching its inputs from the component's other provider fields. The inject methods copy provider
 * results into App and the broadcast receivers. Helpers such as deviceIdProvider and
 * notificationHelper build a fresh object from the module's context on each call. Since get reads
 * sibling fields, all of them must be assigned before any get runs, and this holds because init
 * finishes before any method can be called. Activity and service components are built on demand
 * with this instance as their parent.
 */
package app.di

import android.content.Context
import androidx.work.WorkerParameters
import app.analytics.AnalyticsTracker
import app.auth.AppUsageUtils
import app.auth.DeviceIdProvider
import app.auth.FirebaseAuthManager
import app.auth.NotificationHelper
import app.repository.CommitmentRepository
import app.repository.SettingRepository
import app.repository.UserRepository
import app.repository.firebase.CommitmentFirebaseRepository
import app.repository.firebase.SettingRoomRepository
import app.repository.firebase.UserFirebaseRepository
import app.settings.SettingDao
import commitment.check.CommitmentStatusChecker
import permission.PermissionChecker
import androidx.room.Room
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.installations.FirebaseInstallations
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.SingleCheck
import javax.inject.Provider
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import io.discipline.app.App
import io.discipline.app.data.db.AppDatabase
import io.discipline.app.receiver.BootBroadcastReceiver
import io.discipline.app.receiver.NotificationPolicyBroadcastReceiver
import io.discipline.app.receiver.PackageChangedBroadcastReceiver
import io.discipline.app.receiver.PhoneStateBroadcastReceiver
import io.discipline.app.worker.UpdateCommitmentStatusWorker

/**
 * Every Context handed out here comes from module, except the one a worker receives through its
 * factory's create call.
 */
class AppComponent(@JvmField val module: ApplicationContextModule) : BaseAppComponent() {

    /**
     * Passed to each SwitchingProvider and child component so they can reach this component's
     * provider fields and helpers.
     */
    @JvmField
    val self: AppComponent = this

    @JvmField
    var functionsProvider: Provider<FirebaseFunctions>

    @JvmField
    var authProvider: Provider<FirebaseAuth>

    @JvmField
    var firestoreProvider: Provider<FirebaseFirestore>

    @JvmField
    var crashlyticsProvider: Provider<FirebaseCrashlytics>

    @JvmField
    var commitmentRepositoryProvider: Provider<CommitmentRepository>

    @JvmField
    var userRepositoryProvider: Provider<UserRepository>

    @JvmField
    var appsFlyerProvider: Provider<AppsFlyerLib>

    @JvmField
    var analyticsProvider: Provider<FirebaseAnalytics>

    @JvmField
    var installationsProvider: Provider<FirebaseInstallations>

    @JvmField
    var settingsProvider: Provider<SettingRepository>

    @JvmField
    var daoProvider: Provider<SettingDao>

    @JvmField
    var databaseProvider: Provider<AppDatabase>

    /**
     * Typed as Any because id 0 yields an anonymous WorkerAssistedFactory; injectApp stores this
     * provider under the worker's class name.
     */
    @JvmField
    var workerFactoryProvider: Provider<Any>

    @JvmField
    var appCheckProvider: Provider<FirebaseAppCheck>

    init {
        // DoubleCheck runs the wrapped get at most once under a lock and returns that value
        // afterwards, so each field wrapped this way hands out one shared instance for the
        // component's lifetime.
        this.functionsProvider = DoubleCheck.provider(SwitchingProvider(self, 6))

        this.authProvider = DoubleCheck.provider(SwitchingProvider(self, 2))

        this.firestoreProvider = DoubleCheck.provider(SwitchingProvider(self, 3))

        this.crashlyticsProvider = DoubleCheck.provider(SwitchingProvider(self, 7))

        // The order of these assignments is free: id 1 only reads authProvider and
        // firestoreProvider when get is first called, which is after init has set both.
        this.commitmentRepositoryProvider = DoubleCheck.provider(SwitchingProvider(self, 1))

        this.userRepositoryProvider = DoubleCheck.provider(SwitchingProvider(self, 5))

        this.appsFlyerProvider = DoubleCheck.provider(SwitchingProvider(self, 12))

        this.analyticsProvider = DoubleCheck.provider(SwitchingProvider(self, 11))

        this.installationsProvider = DoubleCheck.provider(SwitchingProvider(self, 4))

        // The first settingsProvider.get sets off a chain: id 8 asks daoProvider, id 9 asks
        // databaseProvider, and id 10 builds the Room database, so that single call creates all
        // three objects.
        this.settingsProvider = DoubleCheck.provider(SwitchingProvider(self, 8))

        this.daoProvider = DoubleCheck.provider(SwitchingProvider(self, 9))

        this.databaseProvider = DoubleCheck.provider(SwitchingProvider(self, 10))

        // The worker factory is cached once without locking unless it is already a caching provider.
        this.workerFactoryProvider = SingleCheck.provider(SwitchingProvider(self, 0))

        this.appCheckProvider = DoubleCheck.provider(SwitchingProvider(self, 13))
    }

    /**
     * The literal is the worker's fully qualified class name. Moving or renaming
     * UpdateCommitmentStatusWorker means updating this string, or that worker will not be looked
     * up under its new name.
     */
    public override fun injectApp(app: App): Unit {
        val workerFactories = mapOf("io.discipline.app.worker.UpdateCommitmentStatusWorker" to workerFactoryProvider)
        // Because of SingleCheck, each get on the stored provider returns the same factory object;
        // a new worker still comes from each create call.
        app.workerFactory = AppWorkerFactory(workerFactories)
    }

    /**
     * NotificationHelper is not held in a provider. Each injection builds a new one from the module
     * context.
     */
    public override fun injectBootReceiver(receiver: BootBroadcastReceiver): Unit {
        // The repositories and Crashlytics come from cached providers, so this receiver shares
        // those instances with the other receivers and with workers.
        receiver.userRepository = userRepositoryProvider.get()
        receiver.commitmentRepository = commitmentRepositoryProvider.get()
        receiver.notificationHelper = notificationHelper()
        receiver.crashlytics = crashlyticsProvider.get()
    }

    public override fun injectPackageChangedReceiver(receiver: PackageChangedBroadcastReceiver): Unit {
        receiver.userRepository = userRepositoryProvider.get()
        receiver.commitmentRepository = commitmentRepositoryProvider.get()
        // A settingsProvider.get here or in injectPhoneStateReceiver may be the first one, and in
        // that case it opens the Room database through the chain set up in init.
        receiver.settingRepository = settingsProvider.get()
    }

    public override fun injectNotificationPolicyReceiver(receiver: NotificationPolicyBroadcastReceiver): Unit {
        receiver.commitmentRepository = commitmentRepositoryProvider.get()
        receiver.userRepository = userRepositoryProvider.get()
    }

    public override fun injectPhoneStateReceiver(receiver: PhoneStateBroadcastReceiver): Unit {
        receiver.settingRepository = settingsProvider.get()
        receiver.commitmentRepository = commitmentRepositoryProvider.get()
    }

    public override fun createActivityComponent(): AppActivityComponent {
        // Each call creates a new child component; nothing here keeps or reuses it, but every one
        // of them shares this component's cached providers.
        return AppActivityComponent(self)
    }

    public override fun createServiceComponent(): AppServiceComponent {
        return AppServiceComponent(self)
    }

    /**
     * This is not cached: every call constructs a new DeviceIdProvider. This also happens for
     * each worker the factory creates.
     */
    fun deviceIdProvider(): DeviceIdProvider {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module)
        return DeviceIdProvider(context)
    }

    fun notificationHelper(): NotificationHelper {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module)
        return NotificationHelper(context)
    }

    /**
     * A new tracker per call, yet FirebaseAnalytics and AppsFlyerLib come from cached providers,
     * so every tracker wraps the same two instances.
     */
    fun analyticsTracker(): AnalyticsTracker = AnalyticsTracker(
        ApplicationContextModule_ProvideContextFactory.provideContext(module), analyticsProvider.get(), appsFlyerProvider.get())

    /**
     * Not cached; createCommitmentStatusChecker calls this, so every worker gets its own
     * PermissionChecker.
     */
    fun permissionChecker(): PermissionChecker {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module)
        return PermissionChecker(context)
    }

    /**
     * One Provider class serves all bindings: id picks the branch in get, and component supplies
     * the cached providers and helpers that branch needs. It caches nothing itself; caching comes
     * from the wrapper chosen in init.
     */
    class SwitchingProvider<T>(@JvmField val component: AppComponent,
            @JvmField val id: Int) : Provider<T> {
        /**
         * The casts to T are unchecked, so each field's type and id must match: pairing
         * daoProvider with id 8 would hand out a SettingRoomRepository typed as SettingDao and
         * only fail with ClassCastException where it is used.
         */
        @Suppress("UNCHECKED_CAST")
        public override fun get(): T = when (id) {
            // Id 0 yields a factory, not a worker. Each call to create() builds a new worker with the
            // current repository and a fresh CommitmentStatusChecker.
            0 -> {
                object : WorkerAssistedFactory<UpdateCommitmentStatusWorker> {
                    override fun create(context: Context, parameters: WorkerParameters): UpdateCommitmentStatusWorker {
                        val provider = this@SwitchingProvider
                        // The repository is fetched at create time, but its DoubleCheck wrapper
                        // returns the same instance on every call.
                        return UpdateCommitmentStatusWorker(context, parameters, provider.component.commitmentRepositoryProvider.get(),
                                AppComponent.createCommitmentStatusChecker(provider.component))
                    }
                } as T
            }
            1 -> {
                // Fetching through providers means this repository and UserFirebaseRepository
                // share the single cached FirebaseAuth and FirebaseFirestore.
                val auth = component.authProvider.get()
                val firestore = component.firestoreProvider.get()
                CommitmentFirebaseRepository(auth, firestore) as T
            }
            2 -> {
                FirebaseAuth.getInstance() as T
            }
            // The default Firestore instance.
            3 -> FirebaseFirestore.getInstance() as T
            4 -> FirebaseInstallations.getInstance() as T
            // A new FirebaseAuthManager is created each time this case runs, even though auth and
            // functions come from their own providers.
            5 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.module)
                val firestore = component.firestoreProvider.get()
                val auth = component.authProvider.get()
                val authManager = AppComponent.createFirebaseAuthManager(component)
                UserFirebaseRepository(context, firestore, auth, authManager) as T
            }
            6 -> {
                FirebaseFunctions.getInstance() as T
            }
            7 -> {
                FirebaseCrashlytics.getInstance() as T
            }
            8 -> {
                val dao = component.daoProvider.get()
                SettingRoomRepository(dao) as T
            }
            9 -> {
                val database = component.databaseProvider.get()
                // The DoubleCheck around id 9 means settingDao() is called at most once through
                // this provider.
                database.settingDao() as T
            }
            10 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.module)
                // Because id 10 is DoubleCheck-wrapped, one database instance is built per
                // component; app_database is the file name Room opens, so changing it starts from
                // an empty database.
                Room.databaseBuilder(context, AppDatabase::class.java, "app_database").build() as T
            }
            11 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.module)
                FirebaseAnalytics.getInstance(context) as T
            }
            12 -> {
                AppsFlyerLib.getInstance() as T
            }
            13 -> {
                FirebaseAppCheck.getInstance() as T
            }
            else -> {
                // An id with no branch throws AssertionError carrying that id, for example
                // SwitchingProvider(self, 14); init uses only ids 0 to 13.
                throw AssertionError(id)
            }
        }
    }

    companion object {
        /**
         * Builds a new checker on each call, with a new DeviceIdProvider and PermissionChecker but
         * the cached FirebaseInstallations; AppUsageUtils is passed by name, not constructed.
         */
        @JvmStatic
        fun createCommitmentStatusChecker(component: AppComponent): CommitmentStatusChecker {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.module)
            val deviceIdProvider = component.deviceIdProvider()
            val permissionChecker = component.permissionChecker()
            val installations = component.installationsProvider.get()
            return CommitmentStatusChecker(context, AppUsageUtils, deviceIdProvider, permissionChecker, installations)
        }

        @JvmStatic
        fun createFirebaseAuthManager(component: AppComponent): FirebaseAuthManager {
            // A new manager per call, but both arguments come from cached providers, so every
            // manager shares one FirebaseAuth and one FirebaseFunctions.
            return FirebaseAuthManager(component.authProvider.get(), component.functionsProvider.get())
        }
    }
}

package app.di

import android.content.Context
import androidx.work.WorkerParameters
import app.dao.AppDao
import app.device.DeviceInfoProvider
import app.repository.CommitmentRepository
import app.repository.PolicyRepository
import app.repository.SettingsRepository
import app.repositoryimpl.FirebaseCommitmentRepository
import app.repositoryimpl.FirebasePolicyRepository
import app.repositoryimpl.LocalSettingsRepository
import app.updater.CommitmentStatusUpdater
import app.util.BootRestorer
import app.util.DeviceStateHelper
import app.util.MessagingHelper
import app.util.StatusCalculator
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.internal.firebase_auth_api.w8_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import eg.s_2
import io.discipline.app.App
import io.discipline.app.data.db.AppDatabase
import io.discipline.app.receiver.BootBroadcastReceiver
import io.discipline.app.receiver.NotificationPolicyBroadcastReceiver
import io.discipline.app.receiver.PackageChangedBroadcastReceiver
import io.discipline.app.receiver.PhoneStateBroadcastReceiver
import io.discipline.app.worker.UpdateCommitmentStatusWorker

/**
 * Every dependency is reached through a provider field, so a binding is built only when something
 * first asks for it, not when the component is created.
 */
class AppComponent(@JvmField val module: we.a_2) : BaseAppComponent() {

    @JvmField
    val self: AppComponent = this

    @JvmField
    var messagingProvider: pg.a_2<pd.h_2>

    @JvmField
    var authProvider: pg.a_2<FirebaseAuth>

    @JvmField
    var firestoreProvider: pg.a_2<FirebaseFirestore>

    @JvmField
    var crashlyticsProvider: pg.a_2<kc.g_2>

    @JvmField
    var commitmentRepositoryProvider: pg.a_2<CommitmentRepository>

    @JvmField
    var policyProvider: pg.a_2<PolicyRepository>

    @JvmField
    var appsFlyerProvider: pg.a_2<AppsFlyerLib>

    @JvmField
    var analyticsProvider: pg.a_2<FirebaseAnalytics>

    @JvmField
    var configProvider: pg.a_2<vd.c_2>

    @JvmField
    var settingsProvider: pg.a_2<SettingsRepository>

    @JvmField
    var daoProvider: pg.a_2<AppDao>

    @JvmField
    var databaseProvider: pg.a_2<AppDatabase>

    @JvmField
    var workerFactoryProvider: pg.a_2<Any>

    @JvmField
    var featureFlagProvider: pg.a_2<yb.d_2>

    /**
     * Provider ids must match the cases in SwitchingProvider.get. Setup order here does not
     * matter, because a SwitchingProvider reads other provider fields only when get() runs, not
     * when it is constructed.
     */
    init {
        this.messagingProvider = ze.a_2.a(SwitchingProvider(self, 6))

        this.authProvider = ze.a_2.a(SwitchingProvider(self, 2))

        this.firestoreProvider = ze.a_2.a(SwitchingProvider(self, 3))

        this.crashlyticsProvider = ze.a_2.a(SwitchingProvider(self, 7))

        this.commitmentRepositoryProvider = ze.a_2.a(SwitchingProvider(self, 1))

        this.policyProvider = ze.a_2.a(SwitchingProvider(self, 5))

        this.appsFlyerProvider = ze.a_2.a(SwitchingProvider(self, 12))

        this.analyticsProvider = ze.a_2.a(SwitchingProvider(self, 11))

        this.configProvider = ze.a_2.a(SwitchingProvider(self, 4))

        this.settingsProvider = ze.a_2.a(SwitchingProvider(self, 8))

        this.daoProvider = ze.a_2.a(SwitchingProvider(self, 9))

        this.databaseProvider = ze.a_2.a(SwitchingProvider(self, 10))

        // The worker factory is cached once without locking unless it is already a caching provider.
        val workerFactorySource: pg.a_2<Any> = SwitchingProvider(self, 0)
        val uninitialized = ze.b_2.c
        this.workerFactoryProvider =
            if (workerFactorySource !is ze.b_2<*> && workerFactorySource !is ze.a_2<*>) ze.b_2(workerFactorySource) else workerFactorySource

        this.featureFlagProvider = ze.a_2.a(SwitchingProvider(self, 13))
    }

    /**
     * The literal is the worker's fully qualified class name and appears twice. Moving or renaming
     * UpdateCommitmentStatusWorker means updating both strings, or that worker will not be looked
     * up under its new name.
     */
    public override fun injectApp(app: App): Unit {
        val workerFactorySource = workerFactoryProvider
        s_2.k("io.discipline.app.worker.UpdateCommitmentStatusWorker", workerFactorySource)
        val workerFactories = pb.m_2.h(1, arrayOf<Any>("io.discipline.app.worker.UpdateCommitmentStatusWorker", workerFactorySource), null)
        app.workerFactory = x3.a_2(workerFactories)
    }

    /**
     * BootRestorer is not held in a provider. Each injection builds a new one from the module
     * context.
     */
    public override fun injectBootReceiver(receiver: BootBroadcastReceiver): Unit {
        receiver.policyRepository = policyProvider.get()
        receiver.commitmentRepository = commitmentRepositoryProvider.get()
        receiver.bootRestorer = bootRestorer()
        receiver.crashlytics = crashlyticsProvider.get()
    }

    public override fun injectPackageChangedReceiver(receiver: PackageChangedBroadcastReceiver): Unit {
        receiver.policyRepository = policyProvider.get()
        receiver.commitmentRepository = commitmentRepositoryProvider.get()
        receiver.settingsRepository = settingsProvider.get()
    }

    public override fun injectNotificationPolicyReceiver(receiver: NotificationPolicyBroadcastReceiver): Unit {
        receiver.commitmentRepository = commitmentRepositoryProvider.get()
        receiver.policyRepository = policyProvider.get()
    }

    public override fun injectPhoneStateReceiver(receiver: PhoneStateBroadcastReceiver): Unit {
        receiver.settingsRepository = settingsProvider.get()
        receiver.commitmentRepository = commitmentRepositoryProvider.get()
    }

    public override fun createReceiverSubcomponent(): ReceiverSubcomponentBuilder {
        return ReceiverSubcomponentBuilder(self)
    }

    public override fun createWorkerSubcomponent(): WorkerSubcomponentBuilder {
        return WorkerSubcomponentBuilder(self)
    }

    /**
     * This is not cached: every call constructs a new DeviceStateHelper. This also happens for
     * each worker the factory creates.
     */
    fun deviceStateHelper(): DeviceStateHelper {
        val context = module.a
        w8_2.f(context)
        return DeviceStateHelper(context)
    }

    fun bootRestorer(): BootRestorer {
        val context = module.a
        w8_2.f(context)
        return BootRestorer(context)
    }

    fun deviceInfoProvider(): DeviceInfoProvider {
        val context = module.a
        w8_2.f(context)
        return DeviceInfoProvider(context)
    }

    /**
     * One class serves every binding by switching on id. An id with no case throws AssertionError
     * when get() is called, not at construction.
     */
    class SwitchingProvider<T>(@JvmField val component: AppComponent,
            @JvmField val id: Int) : pg.a_2<T> {
        @Suppress("UNCHECKED_CAST")
        public override fun get(): T = when (id) {
            // Id 0 yields a factory, not a worker. Each call to a() builds a new worker with the
            // current repository and a fresh CommitmentStatusUpdater.
            0 -> {
                object : x3.b_2<UpdateCommitmentStatusWorker> {
                    override fun a(context: Context, parameters: WorkerParameters): UpdateCommitmentStatusWorker {
                        val provider = this@SwitchingProvider
                        return UpdateCommitmentStatusWorker(context, parameters, provider.component.commitmentRepositoryProvider.get(),
                                AppComponent.createCommitmentStatusUpdater(provider.component))
                    }
                } as T
            }
            // Depends on ids 2 and 3, so those providers are resolved first, inside this call.
            1 -> {
                val auth = component.authProvider.get()
                val firestore = component.firestoreProvider.get()
                FirebaseCommitmentRepository(auth, firestore) as T
            }
            2 -> {
                val instance = FirebaseAuth.getInstance()
                w8_2.f(instance)
                instance as T
            }
            // Lookup and creation both happen inside synchronized on the component. Concurrent
            // first calls therefore store and return one instance under the "(default)" key, and
            // later calls reuse it.
            3 -> {
                // Looks up the default Firestore instance, creating it on first use.
                val firestoreComponent = tb.e_2.d().b(fd.l_2::class.java)
                s_2.n(firestoreComponent, "Firestore component is not present.")
                var firestore: FirebaseFirestore? = null
                synchronized(firestoreComponent) {
                    firestore = firestoreComponent.a.get("(default)") as FirebaseFirestore?
                    if (firestore == null) {
                        firestore = FirebaseFirestore.b(firestoreComponent.c, firestoreComponent.b, firestoreComponent.d,
                                firestoreComponent.e, firestoreComponent.f)
                        firestoreComponent.a.put("(default)", firestore)
                    }
                }
                firestore as T
            }
            4 -> {
                val lock = vd.c_2.m
                val instance = tb.e_2.d().b(vd.d_2::class.java) as vd.c_2
                w8_2.f(instance)
                instance as T
            }
            // A new MessagingHelper is created each time this case runs, even though auth and
            // messaging come from their own providers.
            5 -> {
                val context = component.module.a
                w8_2.f(context)
                val firestore = component.firestoreProvider.get()
                val auth = component.authProvider.get()
                val messagingHelper = AppComponent.createMessagingHelper(component)
                FirebasePolicyRepository(context, firestore, auth, messagingHelper) as T
            }
            6 -> {
                val messaging = pd.h_2.c()
                w8_2.f(messaging)
                messaging as T
            }
            // A null lookup fails here with an explicit message rather than at first use.
            7 -> {
                val crashlytics = tb.e_2.d().b(kc.g_2::class.java)
                if (crashlytics == null) {
                    throw NullPointerException("FirebaseCrashlytics component is not present.")
                }
                crashlytics as T
            }
            // The settings chain is settings → dao (id 9) → database (id 10). The first settings
            // request opens the database.
            8 -> {
                val dao = component.daoProvider.get()
                LocalSettingsRepository(dao) as T
            }
            9 -> {
                val database = component.databaseProvider.get()
                val dao = database.appDao()
                w8_2.f(dao)
                dao as T
            }
            // The name string selects which stored database is opened. Every caller of this
            // provider shares that one name.
            10 -> {
                val context = component.module.a
                w8_2.f(context)
                j4.n_2.a(context, AppDatabase::class.java, "app_database").b() as T
            }
            11 -> {
                val context = component.module.a
                w8_2.f(context)
                val instance = FirebaseAnalytics.getInstance(context)
                w8_2.f(instance)
                instance as T
            }
            12 -> {
                val instance = AppsFlyerLib.getInstance()
                w8_2.f(instance)
                instance as T
            }
            13 -> {
                val instance = tb.e_2.d().b(yb.d_2::class.java)
                w8_2.f(instance)
                instance as T
            }
            else -> {
                throw AssertionError(id)
            }
        }
    }

    companion object {
        @JvmStatic
        fun createCommitmentStatusUpdater(component: AppComponent): CommitmentStatusUpdater {
            val context = component.module.a
            w8_2.f(context)
            val statusCalculator = StatusCalculator()
            val deviceStateHelper = component.deviceStateHelper()
            val deviceInfoProvider = component.deviceInfoProvider()
            val installations = component.configProvider.get()
            return CommitmentStatusUpdater(context, statusCalculator, deviceStateHelper, deviceInfoProvider, installations)
        }

        @JvmStatic
        fun createMessagingHelper(component: AppComponent): MessagingHelper {
            return MessagingHelper(component.authProvider.get(), component.messagingProvider.get())
        }
    }
}

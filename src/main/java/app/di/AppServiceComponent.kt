/*
 * Injects each of the app's services from the shared AppComponent. One instance plays every role
 * that Hilt's service path asks for: the builder, the built component and all six injector
 * interfaces. So service() and build() just return it and keep no per-service state. Each inject
 * method sets only the fields that its service declares, taking repositories through providers and
 * helpers through component factory calls.
 */
package app.di

import android.app.Service
import app.analytics.AnalyticsTracker
import app.auth.AppUsageUtils
import app.service.jobs.AppNotificationListenerInjector
import app.service.jobs.CallMonitoringInjector
import app.service.jobs.CommitmentStatusCheckingInjector
import app.service.jobs.FirebaseMessagingInjector
import app.service.jobs.ForegroundServiceInjector
import app.service.jobs.ReminderNotificationInjector
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import io.discipline.app.service.AppNotificationListenerService
import io.discipline.app.service.CallMonitoringService
import io.discipline.app.service.CommitmentStatusCheckingService
import io.discipline.app.service.FirebaseMessagingService
import io.discipline.app.service.ForegroundService
import io.discipline.app.service.ReminderNotificationService
import kotlinx.coroutines.Dispatchers

/** The services' component: injects each service that its Hilt base hands in. */
class AppServiceComponent(private val component: AppComponent) : ServiceComponentBuilder, ServiceComponent,
    ForegroundServiceInjector, CommitmentStatusCheckingInjector, ReminderNotificationInjector,
    CallMonitoringInjector, AppNotificationListenerInjector, FirebaseMessagingInjector {

    /**
     * The service argument is ignored; nothing here depends on which service asked.
     */
    override fun service(service: Service): ServiceComponentBuilder = this

    override fun build(): ServiceComponent = this

    override fun inject(instance: ForegroundService) {
        instance.commitmentRepository = component.commitmentRepositoryProvider.get()
        instance.notificationHelper = component.notificationHelper()
        // Assigns the AppUsageUtils object itself, not an instance built by the component.
        instance.usageStatsUtils = AppUsageUtils
        instance.deviceIdProvider = component.deviceIdProvider()
    }

    override fun inject(instance: CommitmentStatusCheckingService) {
        instance.commitmentRepository = component.commitmentRepositoryProvider.get()
        // Each injection calls createCommitmentStatusChecker separately, as the
        // ReminderNotificationService injection does.
        instance.commitmentStatusChecker = AppComponent.createCommitmentStatusChecker(component)
    }

    override fun inject(instance: ReminderNotificationService) {
        instance.notificationHelper = component.notificationHelper()
        instance.commitmentStatusChecker = AppComponent.createCommitmentStatusChecker(component)
        instance.commitmentRepository = component.commitmentRepositoryProvider.get()
        instance.userRepository = component.userRepositoryProvider.get()
    }

    override fun inject(instance: CallMonitoringService) {
        instance.settingRepository = component.settingsProvider.get()
        instance.commitmentRepository = component.commitmentRepositoryProvider.get()
    }

    override fun inject(instance: AppNotificationListenerService) {
        // The dispatcher is fixed to IO here rather than supplied by the component.
        instance.ioDispatcher = Dispatchers.IO
        instance.commitmentRepository = component.commitmentRepositoryProvider.get()
        instance.userRepository = component.userRepositoryProvider.get()
        // The field is named deviceUtils, but it gets the same deviceIdProvider() result that the
        // foreground service receives as deviceIdProvider.
        instance.deviceUtils = component.deviceIdProvider()
    }

    override fun inject(instance: FirebaseMessagingService) {
        instance.notificationHelper = component.notificationHelper()
        instance.userRepository = component.userRepositoryProvider.get()
        // The tracker comes from analyticsTracker() under the field name analyticsReporter, as it
        // does for MainActivity.
        instance.analyticsReporter = component.analyticsTracker()
    }
}

package app.di

import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import io.discipline.app.App
import io.discipline.app.receiver.BootBroadcastReceiver
import io.discipline.app.receiver.NotificationPolicyBroadcastReceiver
import io.discipline.app.receiver.PackageChangedBroadcastReceiver
import io.discipline.app.receiver.PhoneStateBroadcastReceiver

/**
 * The application's component as its parts see it: the application and the receivers are injected
 * from it directly, the activity and the services through the builders it makes. The services'
 * Hilt bases reach it through ServiceComponentManager, since App is its GeneratedComponentManager.
 */
abstract class BaseAppComponent : ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
    abstract fun injectApp(app: App)
    abstract fun injectBootReceiver(receiver: BootBroadcastReceiver)
    abstract fun injectPackageChangedReceiver(receiver: PackageChangedBroadcastReceiver)
    abstract fun injectNotificationPolicyReceiver(receiver: NotificationPolicyBroadcastReceiver)
    abstract fun injectPhoneStateReceiver(receiver: PhoneStateBroadcastReceiver)
    abstract fun createActivityComponent(): AppActivityComponent
    abstract fun createServiceComponent(): AppServiceComponent

    override fun serviceComponentBuilder(): ServiceComponentBuilder = createServiceComponent()
}
